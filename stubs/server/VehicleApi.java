// Stand-in for the app's business server (not a defect): a user's vehicles, kept in memory for
// each server: adding, editing, listing and deleting them, the details a quote still needs
// (patch fields, model candidates for a VIN) and the renewal booking; quotes (QuoteApi) reach
// the store through vehicles().
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VehicleApi {

    /** A stored vehicle; its fields are the keys the app's beans read. */
    public static class Vehicle {
        public String id;
        public String license = "";
        /** "1" a new car without a plate */
        public String license_flag = "0";
        public String cityname = "";
        public String citycode = "";
        /** the owner's name */
        public String name = "";
        public String framecode = "";
        public String engineno = "";
        public String model = "";
        public String model_code = "";
        public String model_id = "";
        public String regdate = "";
        public String cert_id = "";
        public String phone = "";
        public String transfer = "0";
        public String trans_data = "";
        /** the current policies' last days (yyyy-MM-dd), "" unknown: given by a renewal booking */
        public String policy_biz_enddate = "";
        public String policy_force_enddate = "";
        /** "1" once a renewal is booked */
        public String reserve_flag = "0";
        public transient String userId;
    }

    private static final Map<StubServer, List<Vehicle>> STORES = new WeakHashMap<StubServer, List<Vehicle>>();

    /** every vehicle this server keeps, in the order they were added */
    public static List<Vehicle> vehicles(StubServer s) {
        synchronized (STORES) {
            List<Vehicle> list = STORES.get(s);
            if (list == null) {
                list = new ArrayList<Vehicle>();
                STORES.put(s, list);
            }
            return list;
        }
    }

    /** the codes and labels of the details a quote needs, in FillInfoAvtivity's order */
    static final String[][] PATCH_FIELDS = {{"framecode", "车架号"}, {"engineno", "发动机号"}, {"regdate", "注册日期"},
            {"transfer", "是否过户"}, {"transferdate", "过户日期"}, {"vhlmodel", "品牌型号"}};

    /** the patch-field codes the vehicle still lacks; the transfer question goes with the register date */
    public static List<String> missingFields(Vehicle v) {
        List<String> missing = new ArrayList<String>();
        if (v.framecode.isEmpty()) missing.add("framecode");
        if (v.engineno.isEmpty()) missing.add("engineno");
        if (v.regdate.isEmpty()) missing.add("regdate");
        if (v.regdate.isEmpty()) missing.add("transfer");
        if (v.regdate.isEmpty() || "1".equals(v.transfer) && v.trans_data.isEmpty()) missing.add("transferdate");
        if (v.model_code.isEmpty()) missing.add("vhlmodel");
        return missing;
    }

    /** the labels of the details missing, e.g. "车架号、品牌型号" (the transfer date only for a transferred car) */
    public static String missingLabels(Vehicle v) {
        List<String> missing = missingFields(v);
        StringBuilder sb = new StringBuilder();
        for (String[] f : PATCH_FIELDS) {
            boolean asked = !"transfer".equals(f[0]) && (!"transferdate".equals(f[0]) || "1".equals(v.transfer));
            if (missing.contains(f[0]) && asked) sb.append(sb.length() > 0 ? "、" : "").append(f[1]);
        }
        return sb.toString();
    }

    /** the vehicle's model in the car catalogue, or null */
    static CarApi.Model modelOf(StubServer s, Vehicle v) {
        for (CarApi.Model m : CarApi.of(s).models()) if (m.uuid.equals(v.model_code)) return m;
        return null;
    }

    /** the vehicle as the list beans read it (LasterCarBean, CarInfoBean): stored fields, image, next step, dates */
    static JsonObject row(StubServer s, User u, Vehicle v) {
        JsonObject r = new Gson().toJsonTree(v).getAsJsonObject();
        CarApi.Model m = modelOf(s, v);
        r.addProperty("vehicleImageUrl", m == null ? "" : CarApi.of(s).makeOf(CarApi.of(s).familyOf(m)).logo);
        r.addProperty("uid", u.id);
        r.addProperty("trans_date", v.trans_data);
        r.addProperty("direct_quote_enable", QuoteApi.directQuoteEnable(s, u, v));
        r.addProperty("policy_biz_enddateStr", v.policy_biz_enddate);
        r.addProperty("policy_force_enddateStr", v.policy_force_enddate);
        r.addProperty("endDaysDesc", endDaysDesc(v));
        return r;
    }

    /** "可投保" when no policy end is known or the next policy's start is within the quote window, else when it opens */
    static String endDaysDesc(Vehicle v) {
        LocalDate end = null;
        for (String d : new String[] {v.policy_biz_enddate, v.policy_force_enddate}) {
            LocalDate e = QuoteApi.date(d);
            if (e != null && (end == null || e.isBefore(end))) end = e;
        }
        long days = end == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), end.plusDays(1));
        return days <= QuoteApi.QUOTE_DAYS ? "可投保" : (days - QuoteApi.QUOTE_DAYS) + "天后可投保";
    }

    /** the user's vehicles, newest first */
    static List<Vehicle> newestFirst(StubServer s, User u) {
        List<Vehicle> mine = vehiclesOf(s, u);
        Collections.reverse(mine);
        return mine;
    }

    /** the user's vehicles */
    public static List<Vehicle> vehiclesOf(StubServer s, User u) {
        List<Vehicle> mine = new ArrayList<Vehicle>();
        for (Vehicle v : vehicles(s)) if (v.userId.equals(u.id)) mine.add(v);
        return mine;
    }

    /** the user's vehicle with this id, or null */
    public static Vehicle find(StubServer s, User u, String id) {
        for (Vehicle v : vehiclesOf(s, u)) if (v.id.equals(id)) return v;
        return null;
    }

    static void register(final StubServer s) {

        // CarInfoActivity, MyCarEditActivity {id} -> CarSubmitBean {result: the vehicle, totalVhls}
        s.route("user-getVehicle", req -> {
            User u = req.login();
            Vehicle v = find(s, u, req.p("id"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            JsonObject result = new Gson().toJsonTree(v).getAsJsonObject();
            result.addProperty("totalVhls", vehiclesOf(s, u).size());
            return StubServer.ok("成功", "result", result);
        });

        // the quick-quote forms {license, citycode, license_flag, name}; MyCarEditActivity adds vehicleid
        // and the details -> {list: the vehicle id}; a vehicleid updates that vehicle, so does a plate the
        // user already has (AddCarActivity's "确认车辆" sends a stored car again), else one is added
        s.route("user-addVehicle", req -> {
            User u = req.login();
            Vehicle v = null;
            if (!req.p("vehicleid").isEmpty()) {
                v = find(s, u, req.p("vehicleid"));
                if (v == null) return StubServer.fail("1201", "车辆不存在");
            }
            boolean newCar = "1".equals(req.p("license_flag"));
            String license = req.p("license").toUpperCase();
            if (!newCar && license.isEmpty()) return StubServer.fail("1202", "请输入车牌号");
            CityApi.Region city = CityApi.byId(req.p("citycode"));
            if (city == null || !CityApi.isCity(city)) return StubServer.fail("1203", "请选择投保城市");
            for (Vehicle mine : vehiclesOf(s, u)) if (v == null && !newCar && mine.license.equals(license)) v = mine;
            if (v == null) {
                v = new Vehicle();
                v.id = s.nextId();
                v.userId = u.id;
                vehicles(s).add(v);
            }
            v.license = newCar ? "" : license;
            v.license_flag = newCar ? "1" : "0";
            v.citycode = city.id;
            v.cityname = city.name;
            if (req.params.containsKey("name")) v.name = req.p("name");
            if (req.params.containsKey("framecode")) v.framecode = req.p("framecode").toUpperCase();
            if (req.params.containsKey("engineno")) v.engineno = req.p("engineno").toUpperCase();
            if (req.params.containsKey("regdate")) v.regdate = req.p("regdate");
            if (req.params.containsKey("model")) v.model = req.p("model");
            if (req.params.containsKey("model_code")) v.model_code = v.model_id = req.p("model_code");
            if (req.params.containsKey("cert_id")) v.cert_id = req.p("cert_id").toUpperCase();
            if (req.params.containsKey("phone")) v.phone = req.p("phone");
            if (req.params.containsKey("transfer")) {
                v.transfer = "1".equals(req.p("transfer")) ? "1" : "0";
                v.trans_data = "1".equals(v.transfer) ? req.p("trans_date") : "";
            }
            return StubServer.ok("成功", "list", v.id);
        });
        // CarInsuranceFragment {} -> LasterCarBean {list: the user's vehicles, newest first}; none is a refusal
        s.route("user-latestVehicle", req -> {
            User u = req.login();
            JsonArray list = new JsonArray();
            for (Vehicle v : newestFirst(s, u)) list.add(row(s, u, v));
            if (list.size() == 0) return StubServer.fail("1301", "您还没有添加车辆");
            return StubServer.ok("成功", "list", list);
        });

        // MyCarActivity {pageno from 0, pagesize} -> CarInfoBean {result: that page of the user's vehicles}
        s.route("user-listmycar", req -> {
            User u = req.login();
            return StubServer.ok("成功", "result", page(s, u, newestFirst(s, u), req.p("pageno"), req.p("pagesize")));
        });

        // MyCarActivity {id} -> BaseBean: the vehicle is removed
        s.route("user-deleteVehicle", req -> {
            Vehicle v = find(s, req.login(), req.p("id"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            vehicles(s).remove(v);
            return StubServer.ok("删除成功");
        });

        // AddCarActivity {vehicleid, license (a plated car)} -> UploadInfoBean {list: the stored details;
        // type "1" all there, else type "0" with opState "1" some there, "0" none}
        s.route("vehicleTmpinfo", req -> {
            Vehicle v = find(s, req.login(), req.p("vehicleid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            if (!req.p("license").isEmpty() && !req.p("license").equalsIgnoreCase(v.license)) {
                return StubServer.fail("1204", "车牌号与车辆不符");
            }
            int missing = missingFields(v).size();
            Map<String, String> r = CityApi.row("vehicleid", v.id, "modelId", v.model_id, "modelCode", v.model_code,
                    "type", missing == 0 ? "1" : "0", "opState", missing == PATCH_FIELDS.length ? "0" : "1",
                    "framecode", v.framecode, "model", v.model, "regdate", v.regdate, "engineno", v.engineno,
                    "cert_id", v.cert_id, "phone", v.phone, "transDate", v.trans_data);
            return StubServer.ok("成功", "list", r);
        });

        // FillInfoAvtivity {vid, actionType} -> FieldsBean {fields: [{code, isNeedPatch, value}]}: with
        // actionType "patch" only the details not yet stored are flagged "1", otherwise all of them
        s.route("user-getVehiclePatchFields", req -> {
            Vehicle v = find(s, req.login(), req.p("vid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            List<String> missing = missingFields(v);
            boolean patch = "patch".equals(req.p("actionType"));
            List<Map<String, String>> fields = new ArrayList<Map<String, String>>();
            String[] values = {v.framecode, v.engineno, v.regdate, v.transfer, v.trans_data, v.model};
            for (int i = 0; i < PATCH_FIELDS.length; i++) {
                String code = PATCH_FIELDS[i][0];
                fields.add(CityApi.row("code", code, "isNeedPatch", !patch || missing.contains(code) ? "1" : "0",
                        "value", values[i]));
            }
            return StubServer.ok("成功", "fields", fields);
        });

        // FillInfoAvtivity {vid, vhlfields: the FieldsBean as JSON} -> InsuresListBean: the fields flagged "1"
        // are checked and stored (vhlmodel by its catalogue name)
        s.route("user-saveVehicle", req -> {
            Vehicle v = find(s, req.login(), req.p("vid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            Map<String, String> in = new LinkedHashMap<String, String>();
            try {
                for (JsonElement e : JsonParser.parseString(req.p("vhlfields")).getAsJsonObject().getAsJsonArray("fields")) {
                    JsonObject f = e.getAsJsonObject();
                    if ("1".equals(text(f, "isNeedPatch"))) in.put(text(f, "code"), text(f, "value").trim());
                }
            } catch (RuntimeException e) {
                return StubServer.fail("1205", "车辆信息格式有误");
            }
            String vin = in.containsKey("framecode") ? in.get("framecode").toUpperCase() : v.framecode;
            if (in.containsKey("framecode") && !vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
                return StubServer.fail("1206", "请输入正确的17位车辆识别代码");
            }
            if (in.containsKey("engineno") && in.get("engineno").isEmpty()) return StubServer.fail("1207", "请输入发动机号");
            LocalDate reg = QuoteApi.date(in.containsKey("regdate") ? in.get("regdate") : v.regdate);
            if (in.containsKey("regdate") && (reg == null || reg.isAfter(LocalDate.now()))) {
                return StubServer.fail("1208", "请输入正确的注册日期");
            }
            String transfer = in.containsKey("transfer") ? ("1".equals(in.get("transfer")) ? "1" : "0") : v.transfer;
            LocalDate trans = "1".equals(transfer)
                    ? QuoteApi.date(in.containsKey("transferdate") ? in.get("transferdate") : v.trans_data) : null;
            if ("1".equals(transfer) && (trans == null || trans.isAfter(LocalDate.now()) || reg != null && trans.isBefore(reg))) {
                return StubServer.fail("1209", "请输入正确的过户日期");
            }
            CarApi.Model model = null;
            if (in.containsKey("vhlmodel")) {
                for (CarApi.Model m : CarApi.of(s).models()) if (m.name.equals(in.get("vhlmodel"))) model = m;
                if (model == null) return StubServer.fail("1210", "未找到该品牌型号，请重新选择");
            }
            v.framecode = vin;
            if (in.containsKey("engineno")) v.engineno = in.get("engineno").toUpperCase();
            if (in.containsKey("regdate")) v.regdate = reg.toString();
            v.transfer = transfer;
            v.trans_data = trans == null ? "" : trans.toString();
            if (model != null) {
                v.model = model.name;
                v.model_code = v.model_id = model.uuid;
            }
            return StubServer.ok("保存成功");
        });

        // FillInfoAvtivity {vehicleid, frameNo} -> VehicleInfoBean {data: catalogue model names}: the VIN's
        // maker code (its first 3 characters) names the manufacturer, its 10th character the model year
        s.route("queryVehicleInfo", req -> {
            req.login();
            String vin = req.p("frameNo").toUpperCase();
            if (!vin.matches("[A-HJ-NPR-Z0-9]{17}")) return StubServer.fail("1206", "请输入正确的17位车辆识别代码");
            ArrayList<String> names = new ArrayList<String>(), sameYear = new ArrayList<String>();
            int year = 2001 + "123456789ABCDEFGHJKLMNPRSTVWXY".indexOf(vin.charAt(9));
            CarApi c = CarApi.of(s);
            for (CarApi.Model m : c.models()) {
                if (!vin.startsWith(MAKER_CODES.get(c.familyOf(m).brandCode))) continue;
                names.add(m.name);
                if (m.style.startsWith(year + "款")) sameYear.add(m.name);
            }
            if (names.isEmpty()) return StubServer.fail("1211", "未查到该车架号对应的车型，请手动选择");
            return StubServer.ok("成功", "data", sameYear.isEmpty() ? names : sameYear);
        });

        // BookingInsuranceActivity {pageon from 0} -> CarInfoBean {result: the user's plated vehicles with
        // their policy end dates, endDaysDesc and reserve_flag}
        s.route("user-getReserveVhls", req -> {
            User u = req.login();
            List<Vehicle> plated = new ArrayList<Vehicle>();
            for (Vehicle v : newestFirst(s, u)) if (!"1".equals(v.license_flag)) plated.add(v);
            return StubServer.ok("成功", "result", page(s, u, plated, req.p("pageon"), "10"));
        });

        // ConfirmDateActivity (booking) {vid, bizEndDate, forceEndDate} -> BaseBean: the policies' end dates
        // are stored and the renewal booked
        s.route("user-submitReserveVhl", req -> {
            Vehicle v = find(s, req.login(), req.p("vid"));
            if (v == null) return StubServer.fail("1201", "车辆不存在");
            LocalDate biz = QuoteApi.date(req.p("bizEndDate")), force = QuoteApi.date(req.p("forceEndDate"));
            if (biz == null || force == null) return StubServer.fail("1212", "请选择保险到期日期");
            if (!biz.isAfter(LocalDate.now()) || !force.isAfter(LocalDate.now())) {
                return StubServer.fail("1213", "保险到期日期须晚于今天");
            }
            v.policy_biz_enddate = biz.toString();
            v.policy_force_enddate = force.toString();
            v.reserve_flag = "1";
            return StubServer.ok("预约成功");
        });
    }

    /** the manufacturers' VIN maker codes (WMI), by the catalogue's brand code */
    private static final Map<String, String> MAKER_CODES = new LinkedHashMap<String, String>();

    static {
        String[] codes = {"FAW-AUDI", "LFV", "BMW-BJ", "LBV", "GAC-HONDA", "LHG", "DF-HONDA", "LVH", "SVW", "LSV",
                "FAW-VW", "LFV", "FAW-TOYOTA", "LFM", "GAC-TOYOTA", "LVG", "BJ-HYUNDAI", "LBE"};
        for (int i = 0; i < codes.length; i += 2) MAKER_CODES.put(codes[i], codes[i + 1]);
    }

    /** one page (from 0) of these vehicles as list rows */
    private static JsonArray page(StubServer s, User u, List<Vehicle> all, String pageNo, String pageSize) {
        int page = Math.max(0, number(pageNo, 0)), size = Math.max(1, number(pageSize, 10));
        JsonArray rows = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) rows.add(row(s, u, all.get(i)));
        return rows;
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
