// Stand-in for the app's business server (not a defect): a user's orders, kept in memory for each
// server. An order is made from a picked quote (user-createorder or createOrder), sent to the insurer
// (hebao, which checks it), and then waits for a payment that the stand-in never takes.
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderApi {

    /** An order; its fields are the keys IndentBean.Result (list rows) and InsureListBean.Result (detail) read. */
    public static class Order {
        public String id;
        /** the order number shown and sent back as oid */
        public String oid;
        public String state;
        public String statename;
        public String canEvaluate = "0";
        /** the insurer's name (name, org.name), code (insur_id) and logo URL (logo, org.pict) */
        public String name;
        public String insur_id;
        public String logo;
        public String insurancename = "机动车辆保险";
        public String cityname;
        public String car_license;
        public String model;
        public String biz_oid = "";
        public String force_oid = "";
        public String biz_day_start, biz_day_end, force_day_start, force_day_end;
        public String biz_money, force_money = "0.00", tax_money = "0.00", fav_money = "0.00";
        public String order_money, pay_money;
        public String pay_url = "";
        public String insurtype_count;
        public String deliv_username = "", deliv_phone = "", deliv_city = "", deliv_cityname = "", deliv_address = "";
        public String insur_username = "", insur_idno = "", insur_phone = "";
        public String pl_user_name = "", pl_user_idno = "", pl_user_phone = "";
        public Car car = new Car();
        public Org org = new Org();
        public List<Coverage> quotelist = new ArrayList<Coverage>();
        public transient String userId;
        /** the evaluation: stars and text, once given */
        public transient String stars, evaluation;
    }

    public static class Car {
        public String license, license_flag, name, cert_id, regdate, model, engineno;
    }

    public static class Org {
        public String name, pict;
    }

    /** One coverage of the order: its type code, the label of the chosen option, its premium. */
    public static class Coverage {
        public String type, label, premium, data = "";

        public Coverage(String type, String label, String premium) {
            this.type = type;
            this.label = label;
            this.premium = premium;
        }
    }

    static final String[] STATE_NAMES = {"", "待核保", "核保拒绝", "核保通过", "待支付", "支付成功,待办证",
            "保单生效中", "拒绝办证", "邮寄到保险公司", "保险公司已收到,快递中", "已完成"};

    private static final Map<StubServer, List<Order>> STORES = new WeakHashMap<StubServer, List<Order>>();

    /** every order this server keeps, oldest first */
    public static List<Order> orders(StubServer s) {
        synchronized (STORES) {
            List<Order> list = STORES.get(s);
            if (list == null) STORES.put(s, list = new ArrayList<Order>());
            return list;
        }
    }

    /** the user's order with this oid (or id), or null */
    public static Order find(StubServer s, User u, String oid) {
        for (Order o : orders(s)) {
            if (o.userId.equals(u.id) && (o.oid.equals(oid) || o.id.equals(oid))) return o;
        }
        return null;
    }

    /**
     * Makes an order for the user from the quote picked: the insurer (code, name, logo URL), the
     * premium, the vehicle and the coverages quoted (may be empty). It waits to be sent to the
     * insurer (state 1). Returns the order's oid.
     */
    public static String createOrder(StubServer s, User u, String insurCode, String insurName, String logo,
                                     String premium, VehicleApi.Vehicle v, List<Coverage> coverages) {
        synchronized (s) {
            Order o = new Order();
            o.id = s.nextId();
            o.oid = "HB" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + o.id;
            o.userId = u.id;
            o.insur_id = insurCode;
            o.name = o.org.name = insurName;
            o.logo = o.org.pict = logo;
            o.biz_money = money(Double.parseDouble(premium));
            o.order_money = o.pay_money = o.biz_money;
            o.quotelist.addAll(coverages);
            o.insurtype_count = String.valueOf(coverages.size());
            o.cityname = v.cityname;
            o.car_license = o.car.license = v.license;
            o.model = o.car.model = v.model;
            o.car.license_flag = "1".equals(v.transfer) ? "1" : "0";
            o.car.name = v.name;
            o.car.cert_id = v.cert_id;
            o.car.regdate = v.regdate;
            o.car.engineno = v.engineno;
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, 1);
            o.biz_day_start = o.force_day_start = day.format(c.getTime());
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            o.biz_day_end = o.force_day_end = day.format(c.getTime());
            setState(o, 1);
            orders(s).add(o);
            return o.oid;
        }
    }

    /** Stands in for the insurer issuing the policy and the order being finished (state 10), which may then be evaluated. */
    public static void complete(StubServer s, String oid) {
        synchronized (s) {
            for (Order o : orders(s)) {
                if (o.oid.equals(oid)) {
                    setState(o, 10);
                    o.canEvaluate = o.evaluation == null ? "1" : "0";
                }
            }
        }
    }

    static void setState(Order o, int state) {
        o.state = String.valueOf(state);
        o.statename = STATE_NAMES[state];
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    static Order mine(StubServer s, StubServer.Request req, String key) {
        Order o = find(s, req.login(), req.p(key));
        if (o == null) throw new StubServer.Refused(StubServer.fail("1301", "订单不存在"));
        return o;
    }

    static void register(final StubServer s) {

        // ComparisonResultItemActivity {qid, insur_code} -> CreatOrderBean {list: the order's oid}: the
        // picked insurer's premium, coverages and vehicle come from QuoteApi's offer qid. Without such an
        // offer the premium, the vehicle (vehicleid, else the user's last) and, optionally, the
        // insurer's name and logo are taken from the params.
        s.route("user-createorder", req -> {
            User u = req.login();
            QuoteApi.Offer offer = QuoteApi.findOffer(s, u, req.p("qid"));
            InsureApi.Insurer picked = QuoteApi.insurer(s, req.p("insur_code"));
            VehicleApi.Vehicle car = offer == null ? null : VehicleApi.find(s, u, offer.vehicleId);
            if (car != null && picked != null) {
                return StubServer.ok("订单已生成", "list", createOrder(s, u, picked.code, picked.name, picked.logo,
                        QuoteApi.money(QuoteApi.totalPremium(offer, picked.code)), car, QuoteApi.orderCoverages(offer, picked)));
            }
            String code = req.p("insur_code");
            String name = req.p("insur_name"), logo = req.p("logo");
            for (InsureApi.Insurer i : InsureApi.insurers(s)) {
                if (i.code.equals(code)) {
                    if (name.isEmpty()) name = i.name;
                    if (logo.isEmpty()) logo = i.logo;
                }
            }
            if (name.isEmpty()) return StubServer.fail("1307", "保险公司不存在");
            if (!req.p("premium").matches("\\d+(\\.\\d+)?")) return StubServer.fail("1308", "报价不存在，请重新报价");
            List<VehicleApi.Vehicle> cars = VehicleApi.vehiclesOf(s, u);
            VehicleApi.Vehicle v = req.p("vehicleid").isEmpty() ? (cars.isEmpty() ? null : cars.get(cars.size() - 1))
                    : VehicleApi.find(s, u, req.p("vehicleid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            return StubServer.ok("订单已生成", "list",
                    createOrder(s, u, code, name, logo, req.p("premium"), v, new ArrayList<Coverage>()));
        });

        // SubmitIndentActivity {oid, deliv_user, deliv_phone, deliv_city, deliv_cityname, deliv_address,
        // sameas_owner, user_*, pl_user_*, ticketid} -> ConfirmBean {list: {payUrl}}; the order then waits for payment
        s.route("hebao", req -> {
            User u = req.login();
            Order o = mine(s, req, "oid");
            if (!"1".equals(o.state) && !"4".equals(o.state)) return StubServer.fail("1302", "该订单已核保");
            for (String who : new String[] {"user_", "pl_user_"}) {
                if (req.p(who + "name").isEmpty() || !req.p(who + "idno").matches("\\d{15}|\\d{17}[\\dXx]")
                        || !AccountApi.isPhone(req.p(who + "phone"))) {
                    return StubServer.fail("1303", "投保人信息不完整，请填写姓名、身份证号和手机号");
                }
            }
            for (String f : new String[] {"deliv_user", "deliv_city", "deliv_cityname", "deliv_address"}) {
                if (req.p(f).isEmpty()) return StubServer.fail("1304", "请填写完整的派送地址");
            }
            if (!AccountApi.isPhone(req.p("deliv_phone"))) return StubServer.fail("1304", "请填写完整的派送地址");
            double fav = 0;
            if (!req.p("ticketid").isEmpty()) {
                String amount = MemberApi.useCoupon(s, u.id, req.p("ticketid"));
                if (amount == null) return StubServer.fail("1305", "优惠券不可用");
                fav = Double.parseDouble(amount);
            }
            o.insur_username = req.p("user_name");
            o.insur_idno = req.p("user_idno").toUpperCase();
            o.insur_phone = req.p("user_phone");
            o.pl_user_name = req.p("pl_user_name");
            o.pl_user_idno = req.p("pl_user_idno").toUpperCase();
            o.pl_user_phone = req.p("pl_user_phone");
            o.deliv_username = req.p("deliv_user");
            o.deliv_phone = req.p("deliv_phone");
            o.deliv_city = req.p("deliv_city");
            o.deliv_cityname = req.p("deliv_cityname");
            o.deliv_address = req.p("deliv_address");
            double total = Double.parseDouble(o.order_money);
            o.fav_money = money(Math.min(fav, total));
            o.pay_money = money(total - Math.min(fav, total));
            o.pay_url = s.storeFile("pay-" + o.oid + ".html", ("<html><head><meta charset=\"utf-8\"></head><body>"
                    + "<h3>订单 " + o.oid + " 应付 " + o.pay_money + " 元</h3>"
                    + "<p>这是服务器替身的支付页：不收款，订单保持待支付。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8));
            setState(o, 4);
            Map<String, Object> list = new java.util.LinkedHashMap<String, Object>();
            list.put("payUrl", o.pay_url);
            return StubServer.ok("核保通过", "list", list);
        });

        // IndentActivity {pagesize, pageno from 0} -> IndentBean {list: orders, newest first}
        s.route("user-listorders", req -> {
            User u = req.login();
            List<Order> mine = new ArrayList<Order>();
            for (Order o : orders(s)) if (o.userId.equals(u.id)) mine.add(0, o);
            int size = req.p("pagesize").matches("\\d+") ? Math.max(1, Integer.parseInt(req.p("pagesize"))) : 10;
            int page = req.p("pageno").matches("\\d+") ? Integer.parseInt(req.p("pageno")) : 0;
            int from = Math.min(page * size, mine.size());
            List<Order> rows = mine.subList(from, Math.min(from + size, mine.size()));
            if (rows.isEmpty() && page > 0) return StubServer.fail("1309", "没有更多订单了");
            return StubServer.ok("成功", "list", rows);
        });

        // IndentInfoActivity {oid} or {orderheadid: the order's id} -> InsureListBean {list: the order}
        s.route("user-getOrderDetail", req -> {
            return StubServer.ok("成功", "list", mine(s, req, req.params.containsKey("orderheadid") ? "orderheadid" : "oid"));
        });

        // IndentAdapter, IndentInfoActivity {oid}
        s.route("user-deleteOrder", req -> {
            Order o = mine(s, req, "oid");
            if ("6".equals(o.state) || "10".equals(o.state)) return StubServer.fail("1310", "该订单不能删除");
            orders(s).remove(o);
            return StubServer.ok("订单已删除");
        });

        // IndentAdapter, IndentInfoActivity {oid} -> {list: the pay URL}; the stand-in takes no money
        s.route("user-payorder", req -> {
            Order o = mine(s, req, "oid");
            if (!"4".equals(o.state)) return StubServer.fail("1311", "该订单不能支付");
            return StubServer.ok("正在前往支付", "list", o.pay_url);
        });

        // IndentEvaluateActivity {companyid, memberid, orderid (the order's id), stars, contnent} -> "100"
        s.route("app_evaluation_order", req -> {
            Order o = mine(s, req, "orderid");
            if (!"1".equals(o.canEvaluate)) return StubServer.fail("102", "该订单不能评价");
            if (req.p("contnent").isEmpty()) return StubServer.fail("102", "请填写评价内容");
            if (!req.p("stars").matches("[1-5]")) return StubServer.fail("102", "请为保险公司评分");
            o.stars = req.p("stars");
            o.evaluation = req.p("contnent");
            o.canEvaluate = "0";
            return StubServer.ok100("评价成功");
        });
    }

    /** the evaluation of the order (stars, text), or null */
    public static String[] evaluation(StubServer s, String oid) {
        synchronized (s) {
            for (Order o : orders(s)) {
                if (o.oid.equals(oid) && o.evaluation != null) return new String[] {o.stars, o.evaluation};
            }
            return null;
        }
    }
}
