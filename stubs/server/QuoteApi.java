// Stand-in for the app's business server (not a defect): car-insurance quotes. An insurer's own
// rating cannot be had, so each insurer's premium is a plain stand-in computed from the coverages
// chosen (see premiums()).
//
// The quote flow and its replies (hb-biz, success code "0000"):
//   user-isDirectEnable {vid} -> {list: {id, cityCode, direct_quote_enable, policy_biz_enddateStr,
//       policy_force_enddateStr}}; direct_quote_enable: "2" details missing (FillInfoAvtivity patch),
//       "1" the vehicle has a quote whose start dates are still ahead (the quote sheet), "3" otherwise
//       (ConfirmDateActivity: pick the start dates, then prequote)
//   policyDate {vehicleId} -> {message, list: {canQuote "1"/"0", bizDate, forceDate}}: the start dates,
//       the day after the stored policies end or tomorrow; "0" with the reason in message
//   prequote {vehicleid, biz_start_date, force_start_date, insurances: [{code, value}] as JSON}
//       -> {list: the offer id (qid)}; a vehicle with missing details, a bad date or coverage is refused
//   quote {qid} (after a prequote) or {vehicleid [, BizDate, ForceDate]} (newQuate "1": the car's latest
//       offer; with dates, or without an offer, a new one from those dates (else the next start dates) and
//       the latest offer's coverages, else ConfirmDateActivity's usual set)
//       -> {qid, list: [{insur_code, name, logo, premium, errorMessageDetail (why an insurer gave none)}]}
//   quotedetail {qid, insur_code} -> DetailBean {result: {org: {code, name, logo, score, coop_level},
//       itemcount: the insurer's deal count (shown as "N单"), items: [{code, label, premium, data_show}],
//       totalPremium}}
//   user-createorder (OrderApi) {qid, insur_code}: the order takes the picked insurer's premium and coverages
// Amounts are yuan with two decimals, as text; dates yyyy-MM-dd (yyyy年MM月dd日 is read too).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class QuoteApi {

    /** how many days ahead a policy may start and still be quoted */
    static final int QUOTE_DAYS = 90;

    /** A quote request as stored: the vehicle as it was, the start dates and the coverages chosen. */
    public static class Offer {
        public String id, userId, vehicleId, license, model;
        public double carPrice;
        /** null when no coverage of that kind is chosen */
        public LocalDate bizStart, forceStart;
        /** coverage code (InsureApi's) -> value sent */
        public final Map<String, String> coverages = new LinkedHashMap<String, String>();
    }

    /** each insurer's terms: code, price factor, score, deal count, coop_level ("2" orders online) */
    private static final Object[][] TERMS = {
            {"PICC", 1.00, "4.5", 25300, "2"}, {"PAIC", 0.95, "4.0", 18600, "2"}, {"CPIC", 0.98, "3.5", 9400, "1"}};

    /** the fixed coverage set of ConfirmDateActivity's quote by name -> InsureApi's codes */
    private static final String[][] ALIASES = {{"force", "10001"}, {"jidongchesunshi", "20001"}, {"chesunbm", "30001"},
            {"sanzhezeren", "20002"}, {"sanzhebm", "30002"}};

    /** a no-deductible rider costs this share of its coverage's premium */
    static final double RIDER_SHARE = 0.15;

    private static final Map<StubServer, List<Offer>> STORES = new WeakHashMap<StubServer, List<Offer>>();

    /** every offer this server keeps, oldest first */
    public static List<Offer> offers(StubServer s) {
        synchronized (STORES) {
            List<Offer> list = STORES.get(s);
            if (list == null) {
                list = new ArrayList<Offer>();
                STORES.put(s, list);
            }
            return list;
        }
    }

    /** the user's offer with this id, or null */
    public static Offer findOffer(StubServer s, User u, String id) {
        for (Offer o : offers(s)) if (o.id.equals(id) && o.userId.equals(u.id)) return o;
        return null;
    }

    /** the vehicle's latest offer, or null */
    static Offer latestOffer(StubServer s, VehicleApi.Vehicle v) {
        Offer latest = null;
        for (Offer o : offers(s)) if (o.vehicleId.equals(v.id)) latest = o;
        return latest;
    }

    // ---- the premium rule ----

    /**
     * The premium of each coverage chosen (code -> value), in yuan rounded to cents, at an insurer with
     * this factor, for a car of this price: a base rate per coverage, times the sum insured where the
     * coverage has one (the car's price, or the sum chosen), times the factor. A no-deductible rider
     * (code 3xxxx) costs RIDER_SHARE of its coverage's premium.
     *
     * @throws IllegalArgumentException with the message for the app: an unknown coverage, a sum not
     *         offered, a rider without its coverage
     */
    public static Map<String, Double> premiums(Map<String, String> chosen, double carPrice, double factor) {
        Map<String, Double> mains = new LinkedHashMap<String, Double>();
        for (Map.Entry<String, String> c : chosen.entrySet()) {
            String code = c.getKey(), value = c.getValue();
            Map<String, Object> type = InsureApi.typeByCode(code);
            if (type == null) {
                Map<String, Object> main = mainOf(code);
                if (main == null) throw new IllegalArgumentException("不支持的险种：" + code);
                if (!chosen.containsKey(main.get("code"))) {
                    throw new IllegalArgumentException("不计免赔须与" + main.get("name") + "同时投保");
                }
                continue;
            }
            @SuppressWarnings("unchecked")
            List<String> options = (List<String>) type.get("jsonvalueoptions");
            double sum = 0;
            if (options != null) {
                if (!options.contains(value + "|" + label(type, value))) {
                    throw new IllegalArgumentException("请选择" + type.get("name") + "的保额");
                }
                sum = Double.parseDouble(value);
            }
            double base;
            switch (code) {
                case "10001": base = 950; break; // compulsory: a flat amount
                case "20001": base = 0.012 * carPrice; break; // own damage: of the car's price
                case "20002": base = 0.003 * sum; break; // third party
                case "20003": base = 0.004 * sum; break; // driver's seat
                case "20004": base = 0.01 * sum; break; // passengers' seats (four)
                case "20005": base = 0.0045 * carPrice; break; // theft
                case "20006": base = ("2".equals(value) ? 0.003 : 0.002) * carPrice; break; // glass: imported, domestic
                case "20007": base = 0.08 * sum; break; // scratches
                default: throw new IllegalArgumentException("不支持的险种：" + code);
            }
            mains.put(code, cents(base * factor));
        }
        Map<String, Double> out = new LinkedHashMap<String, Double>();
        for (String code : chosen.keySet()) {
            Double main = mains.get(code);
            out.put(code, main != null ? main : cents(mains.get(mainOf(code).get("code")) * RIDER_SHARE));
        }
        return out;
    }

    /** the coverage whose no-deductible rider this code is, or null */
    private static Map<String, Object> mainOf(String riderCode) {
        for (Map<String, Object> t : InsureApi.TYPES) if (riderCode.equals(t.get("free_code"))) return t;
        return null;
    }

    private static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    /** the shown text of a value: its option's label, else "投保" */
    @SuppressWarnings("unchecked")
    private static String label(Map<String, Object> type, String value) {
        List<String> options = (List<String>) type.get("jsonvalueoptions");
        if (options != null) for (String o : options) if (o.startsWith(value + "|")) return o.substring(o.indexOf('|') + 1);
        return "投保";
    }

    /** a catalogue price such as "17.98万" in yuan */
    static double price(CarApi.Model m) {
        return Double.parseDouble(m.price.replace("万", "")) * 10000;
    }

    // ---- dates ----

    /** a date sent as yyyy-MM-dd (or yyyy-M-d, or yyyy年MM月dd日), or null */
    public static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        for (String f : new String[] {"yyyy-M-d", "yyyy年M月d日"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(f));
            } catch (DateTimeParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /** a new policy's first day: the day after the stored one ends, or tomorrow */
    static LocalDate startAfter(String endDate) {
        LocalDate end = date(endDate), tomorrow = LocalDate.now().plusDays(1);
        return end == null || !end.plusDays(1).isAfter(tomorrow) ? tomorrow : end.plusDays(1);
    }

    private static boolean quotable(LocalDate start) {
        return start.isAfter(LocalDate.now()) && !start.isAfter(LocalDate.now().plusDays(QUOTE_DAYS));
    }

    /** the next step for the vehicle: "2" details missing, "1" a quote still ahead, "3" pick dates and quote */
    public static String directQuoteEnable(StubServer s, User u, VehicleApi.Vehicle v) {
        if (!VehicleApi.missingFields(v).isEmpty()) return "2";
        Offer o = latestOffer(s, v);
        if (o == null) return "3";
        for (LocalDate d : new LocalDate[] {o.bizStart, o.forceStart}) {
            if (d != null && !d.isAfter(LocalDate.now())) return "3";
        }
        return "1";
    }

    // ---- the quote sheet ----

    /** one insurer's quote for this offer, as DetailBean's result */
    public static Map<String, Object> detail(Offer o, InsureApi.Insurer ins) {
        Object[] terms = terms(ins.code);
        Map<String, Double> premiums = premiums(o.coverages, o.carPrice, (Double) terms[1]);
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        double total = 0;
        for (Map.Entry<String, Double> p : premiums.entrySet()) {
            Map<String, Object> type = InsureApi.typeByCode(p.getKey());
            String label, shown;
            if (type == null) {
                label = "不计免赔(" + mainOf(p.getKey()).get("name") + ")";
                shown = "投保";
            } else {
                label = (String) type.get("name");
                boolean ofPrice = "20001".equals(p.getKey()) || "20005".equals(p.getKey());
                shown = ofPrice ? "保额" + String.format("%.0f", o.carPrice) + "元" : label(type, o.coverages.get(p.getKey()));
            }
            items.add(CityApi.row("code", p.getKey(), "label", label, "premium", money(p.getValue()), "data_show", shown));
            total += p.getValue();
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("org", CityApi.row("code", ins.code, "name", ins.name, "logo", ins.logo, "score", (String) terms[2],
                "coop_level", (String) terms[4]));
        result.put("itemcount", String.valueOf(terms[3]));
        result.put("items", items);
        result.put("totalPremium", money(total));
        return result;
    }

    /** an insurer's total premium for this offer, in yuan */
    public static double totalPremium(Offer o, String insurerCode) {
        double total = 0;
        for (double p : premiums(o.coverages, o.carPrice, (Double) terms(insurerCode)[1]).values()) total += p;
        return cents(total);
    }

    private static Object[] terms(String insurerCode) {
        for (Object[] t : TERMS) if (t[0].equals(insurerCode)) return t;
        throw new IllegalArgumentException("no terms for " + insurerCode);
    }

    static String money(double yuan) {
        return String.format("%.2f", yuan);
    }

    /** the insurer with this code, or null */
    static InsureApi.Insurer insurer(StubServer s, String code) {
        for (InsureApi.Insurer ins : InsureApi.insurers(s)) if (ins.code.equals(code)) return ins;
        return null;
    }

    /** the offer's coverages at this insurer as an order keeps them: class (InsureApi's type), label, premium */
    @SuppressWarnings("unchecked")
    static List<OrderApi.Coverage> orderCoverages(Offer o, InsureApi.Insurer ins) {
        List<OrderApi.Coverage> list = new ArrayList<OrderApi.Coverage>();
        for (Map<String, String> i : (List<Map<String, String>>) detail(o, ins).get("items")) {
            Map<String, Object> type = InsureApi.typeByCode(i.get("code"));
            list.add(new OrderApi.Coverage(type == null ? "2" : (String) type.get("type"), i.get("label"), i.get("premium")));
        }
        return list;
    }

    /** ConfirmDateActivity's usual coverage set (its fixed quote), in InsureApi's codes */
    private static final String[][] USUAL = {{"20001", "1"}, {"30001", "1"}, {"20002", "500000"}, {"30002", "1"}, {"10001", "1"}};

    /**
     * Stores a new offer for the vehicle: these coverages (code -> value) from these start dates.
     *
     * @throws StubServer.Refused a vehicle with missing details, a bad coverage or date
     */
    static Offer newOffer(StubServer s, User u, VehicleApi.Vehicle v, Map<String, String> coverages, String bizDate,
                          String forceDate) {
        if (!VehicleApi.missingFields(v).isEmpty()) {
            throw new StubServer.Refused(StubServer.fail("1401", "车辆信息不完整，请先补充" + VehicleApi.missingLabels(v)));
        }
        CarApi.Model model = VehicleApi.modelOf(s, v);
        if (model == null) throw new StubServer.Refused(StubServer.fail("1402", "未找到该车辆的品牌型号，请重新选择"));
        Offer o = new Offer();
        o.coverages.putAll(coverages);
        if (o.coverages.isEmpty()) throw new StubServer.Refused(StubServer.fail("1404", "请至少选择一个险种"));
        try {
            premiums(o.coverages, price(model), 1);
        } catch (IllegalArgumentException e) {
            throw new StubServer.Refused(StubServer.fail("1405", e.getMessage()));
        }
        for (String code : o.coverages.keySet()) {
            boolean force = "10001".equals(code);
            LocalDate start = date(force ? forceDate : bizDate);
            String kind = force ? "交强险" : "商业险";
            if (start == null) throw new StubServer.Refused(StubServer.fail("1406", "请选择" + kind + "起保日期"));
            if (!quotable(start)) {
                throw new StubServer.Refused(StubServer.fail("1407", kind + "起保日期须在明天起" + QUOTE_DAYS + "天以内"));
            }
            if (force) o.forceStart = start;
            else o.bizStart = start;
        }
        o.id = s.nextId();
        o.userId = u.id;
        o.vehicleId = v.id;
        o.license = v.license;
        o.model = model.name;
        o.carPrice = price(model);
        offers(s).add(o);
        return o;
    }

    static void register(final StubServer s) {

        // AddCarActivity {vid} -> DirectEnableBean {list: the next step and the stored policy end dates}
        s.route("user-isDirectEnable", req -> {
            User u = req.login();
            VehicleApi.Vehicle v = VehicleApi.find(s, u, req.p("vid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            Map<String, String> r = CityApi.row("id", v.id, "cityCode", v.citycode,
                    "direct_quote_enable", directQuoteEnable(s, u, v), "policy_biz_enddateStr", v.policy_biz_enddate,
                    "policy_force_enddateStr", v.policy_force_enddate);
            return StubServer.ok("成功", "list", r);
        });

        // FillInfoAvtivity, InsureSelectActivity {vehicleId} -> DataBean {list: {canQuote, bizDate, forceDate}}
        s.route("policyDate", req -> {
            VehicleApi.Vehicle v = VehicleApi.find(s, req.login(), req.p("vehicleId"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            LocalDate biz = startAfter(v.policy_biz_enddate), force = startAfter(v.policy_force_enddate);
            LocalDate first = biz.isBefore(force) ? biz : force;
            String can = "1", message = "可以报价";
            if (!VehicleApi.missingFields(v).isEmpty()) {
                can = "0";
                message = "车辆信息不完整（缺少" + VehicleApi.missingLabels(v) + "），暂不能报价";
            } else if (!quotable(first)) {
                can = "0";
                message = "您的保单将于" + first.minusDays(1) + "到期，请在到期前" + QUOTE_DAYS + "天内再来报价";
            }
            Map<String, String> r = CityApi.row("canQuote", can, "bizDate", biz.toString(), "forceDate", force.toString());
            return StubServer.ok(message, "list", r);
        });

        // ConfirmDateActivity {vehicleid, biz_start_date, force_start_date, insurances} -> CarConfirmBean {list: offer id}
        s.route("prequote", req -> {
            User u = req.login();
            VehicleApi.Vehicle v = VehicleApi.find(s, u, req.p("vehicleid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            Map<String, String> coverages = new LinkedHashMap<String, String>();
            try {
                for (JsonElement e : JsonParser.parseString(req.p("insurances")).getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    String code = c.get("code").getAsString(), value = c.has("value") ? c.get("value").getAsString() : "";
                    for (String[] a : ALIASES) if (a[0].equals(code)) code = a[1];
                    coverages.put(code, value.trim());
                }
            } catch (RuntimeException e) {
                return StubServer.fail("1403", "险种信息格式有误");
            }
            Offer o = newOffer(s, u, v, coverages, req.p("biz_start_date"), req.p("force_start_date"));
            return StubServer.ok("成功", "list", o.id);
        });

        // ComparisonResultActivity {qid} or {vehicleid [, BizDate, ForceDate]} -> QuoteBean {qid, list: one row per insurer}
        s.route("quote", req -> {
            User u = req.login();
            Offer o = findOffer(s, u, req.p("qid"));
            if (!req.p("vehicleid").isEmpty()) {
                VehicleApi.Vehicle v = VehicleApi.find(s, u, req.p("vehicleid"));
                if (v == null) return StubServer.fail("1201", "车辆不存在");
                o = latestOffer(s, v);
                if (o == null || !req.p("BizDate").isEmpty() || !req.p("ForceDate").isEmpty()) {
                    Map<String, String> coverages = new LinkedHashMap<String, String>();
                    if (o != null) coverages.putAll(o.coverages);
                    else for (String[] c : USUAL) coverages.put(c[0], c[1]);
                    String biz = req.p("BizDate").isEmpty() ? startAfter(v.policy_biz_enddate).toString() : req.p("BizDate");
                    String force = req.p("ForceDate").isEmpty() ? startAfter(v.policy_force_enddate).toString() : req.p("ForceDate");
                    o = newOffer(s, u, v, coverages, biz, force);
                }
            }
            if (o == null) return StubServer.fail("1408", "报价不存在，请先选择险种报价");
            if (VehicleApi.find(s, u, o.vehicleId) == null) return StubServer.fail("1201", "车辆不存在");
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (InsureApi.Insurer ins : InsureApi.insurers(s)) {
                Map<String, String> row = CityApi.row("insur_code", ins.code, "name", ins.name, "logo", ins.logo);
                try {
                    row.put("premium", money(totalPremium(o, ins.code)));
                } catch (IllegalArgumentException e) {
                    row.put("errorMessageDetail", e.getMessage());
                }
                rows.add(row);
            }
            return StubServer.ok("成功", "qid", o.id, "list", rows);
        });

        // ComparisonResultActivity (a tapped insurer) {qid, insur_code} -> DetailBean {result}
        s.route("quotedetail", req -> {
            User u = req.login();
            Offer o = findOffer(s, u, req.p("qid"));
            if (o == null) return StubServer.fail("1408", "报价不存在，请先选择险种报价");
            InsureApi.Insurer ins = insurer(s, req.p("insur_code"));
            if (ins == null) return StubServer.fail("1409", "该保险公司暂不提供报价");
            return StubServer.ok("成功", "result", detail(o, ins));
        });
    }
}
