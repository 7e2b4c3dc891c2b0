// Stand-in for the app's business server (not a defect): the insurers and the coverage catalogue
// (coverage types and the four packages of the coverage tabs).
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InsureApi {

    /** an insurer: its code, name and logo URL on this server */
    static class Insurer {
        final String code, name, logo;

        Insurer(String code, String name, String logo) {
            this.code = code;
            this.name = name;
            this.logo = logo;
        }
    }

    private static final Object[][] INSURERS = {
            {"PICC", "人保财险", 0xC62828}, {"PAIC", "平安产险", 0xEF6C00}, {"CPIC", "太平洋产险", 0x1565C0}};

    /** The seeded insurers; their logos are stored on the server. */
    static List<Insurer> insurers(StubServer s) {
        List<Insurer> list = new ArrayList<Insurer>();
        for (Object[] i : INSURERS) {
            String code = (String) i[0];
            list.add(new Insurer(code, (String) i[1], s.storeFile("logo-" + code + ".png", StubServer.png((Integer) i[2]))));
        }
        return list;
    }

    /** Coverage types as XianTypeBean reads them; options are "value|label", the first is the default. */
    static final List<Map<String, Object>> TYPES = new ArrayList<Map<String, Object>>();
    /** The four packages as XianPackagesBean reads them: content items {t: type code, v, text, f: "1" no deductible}. */
    static final List<Map<String, Object>> PACKAGES = new ArrayList<Map<String, Object>>();

    static {
        type("1", "10001", "3", "交强险", "0", null, "国家强制投保，赔偿第三方的人身和财产损失");
        type("2", "20001", "1", "车辆损失险", "1", null, "赔偿自己车辆因事故造成的损失");
        type("3", "20002", "1", "第三者责任险", "1", "100000|10万,200000|20万,500000|50万,1000000|100万", "赔偿事故中第三方的损失");
        type("4", "20003", "1", "司机座位险", "1", "10000|1万,20000|2万,50000|5万", "赔偿本车司机的人身伤亡");
        type("5", "20004", "1", "乘客座位险", "1", "10000|1万,20000|2万,50000|5万", "赔偿本车乘客的人身伤亡");
        type("6", "20005", "1", "全车盗抢险", "1", null, "赔偿车辆被盗抢的损失");
        type("7", "20006", "2", "玻璃单独破碎险", "0", "1|国产玻璃,2|进口玻璃", "赔偿车窗和挡风玻璃单独破碎的损失");
        type("8", "20007", "2", "车身划痕险", "1", "2000|2000元,5000|5000元,10000|1万", "赔偿无碰撞痕迹的车身划痕");
        typeByCode("20001").put("buypercent", "投保率95%"); // who it suits, on its row as "buypercent:fit_user"
        typeByCode("20001").put("fit_user", "所有车主");
        pack("1", "BASIC", "基础型", "10001", "", "", "20002", "100000", "0");
        pack("2", "ECONOMY", "经济型", "10001", "", "", "20001", "", "1", "20002", "200000", "1", "20003", "10000", "0");
        pack("3", "LUXURY", "豪华型", "10001", "", "", "20001", "", "1", "20002", "1000000", "1", "20003", "50000", "1",
                "20004", "50000", "1", "20005", "", "1", "20006", "2", "0", "20007", "5000", "1");
        pack("4", "DEFINE", "自定义", "10001", "", "", "20001", "", "1", "20002", "500000", "1");
    }

    static void register(final StubServer s) {
        // InsureSelectActivity {vehicleId} (and the coverage tabs' unused reload {}) -> InsureSelectBean
        // {list: {type: [...], packages: [...]}}; a vehicleId that is not the user's is refused
        s.route("newListInsurances", req -> {
            String vid = req.p("vehicleId");
            if (!vid.isEmpty() && VehicleApi.find(s, req.login(), vid) == null) return StubServer.fail("1201", "车辆不存在");
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            list.put("type", TYPES);
            list.put("packages", PACKAGES);
            return StubServer.ok("成功", "list", list);
        });
    }

    static Map<String, Object> typeByCode(String code) {
        for (Map<String, Object> t : TYPES) if (t.get("code").equals(code)) return t;
        return null;
    }

    private static void type(String id, String code, String kind, String name, String freePay, String options, String intro) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", id);
        t.put("code", code);
        t.put("type", kind);
        t.put("name", name);
        t.put("free_pay", freePay);
        if ("1".equals(freePay)) t.put("free_code", "3" + code.substring(1));
        if (options != null) t.put("jsonvalueoptions", Arrays.asList(options.split(",")));
        t.put("intro", intro);
        t.put("short_intro", intro);
        TYPES.add(t);
    }

    /** items: type code, value, no-deductible flag, repeated; the shown text is the value's label */
    private static void pack(String id, String code, String name, String... items) {
        List<Map<String, String>> content = new ArrayList<Map<String, String>>();
        for (int i = 0; i < items.length; i += 3) {
            content.add(CityApi.row("t", items[i], "v", items[i + 1], "text", label(items[i], items[i + 1]), "f", items[i + 2]));
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("code", code);
        p.put("name", name);
        p.put("content", content);
        PACKAGES.add(p);
    }

    @SuppressWarnings("unchecked")
    private static String label(String typeCode, String value) {
        List<String> options = (List<String>) typeByCode(typeCode).get("jsonvalueoptions");
        if (options != null) for (String o : options) if (o.startsWith(value + "|")) return o.substring(o.indexOf('|') + 1);
        return "投保";
    }
}
