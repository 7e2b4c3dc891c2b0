// Stand-in for the app's business server (not a defect): the region tree and the insurance
// cities, over a small seed of provinces, cities and areas.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CityApi {

    /** a node of the region tree; a city also carries its pinyin, first letter and plate prefix */
    static class Region {
        final String id, name, pid, py, pz;

        Region(String id, String name, String pid, String py, String pz) {
            this.id = id;
            this.name = name;
            this.pid = pid;
            this.py = py;
            this.pz = pz;
        }
    }

    static final String TOP = "0";
    static final List<Region> REGIONS = new ArrayList<Region>();

    static {
        province("310000", "上海");
        city("310100", "上海", "310000", "SHANGHAI", "沪A", "310101", "黄浦区", "310115", "浦东新区");
        province("110000", "北京");
        city("110100", "北京", "110000", "BEIJING", "京A", "110101", "东城区", "110105", "朝阳区");
        province("320000", "江苏");
        city("320100", "南京", "320000", "NANJING", "苏A", "320102", "玄武区", "320106", "鼓楼区");
        city("320500", "苏州", "320000", "SUZHOU", "苏E", "320508", "姑苏区", "320506", "吴中区");
        province("440000", "广东");
        city("440100", "广州", "440000", "GUANGZHOU", "粤A", "440106", "天河区", "440104", "越秀区");
        city("440300", "深圳", "440000", "SHENZHEN", "粤B", "440305", "南山区", "440304", "福田区");
    }

    private static void province(String id, String name) {
        REGIONS.add(new Region(id, name, TOP, null, null));
    }

    private static void city(String id, String name, String pid, String py, String pz, String... areas) {
        REGIONS.add(new Region(id, name, pid, py, pz));
        for (int i = 0; i < areas.length; i += 2) {
            REGIONS.add(new Region(areas[i], areas[i + 1], id, null, null));
        }
    }

    static boolean isCity(Region r) {
        return r.py != null;
    }

    /** the city of that name, with or without its trailing 市, or null */
    static Region cityNamed(String name) {
        String plain = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        for (Region r : REGIONS) {
            if (isCity(r) && r.name.equals(plain)) return r;
        }
        return null;
    }

    static Region byId(String id) {
        for (Region r : REGIONS) {
            if (r.id.equals(id)) return r;
        }
        return null;
    }

    static void register(final StubServer s) {

        // CitySelectorActivity, AreaActivity, ProvinceSelectorActivity {pcode} -> LocationBean {result: [{id, name}]};
        // CityListActivity {} -> CityRespData {list: every city as the city table stores it}
        s.route("tools-listcity", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            String pcode = req.p("pcode");
            for (Region r : REGIONS) {
                if (pcode.isEmpty() ? isCity(r) : r.pid.equals(pcode)) {
                    rows.add(pcode.isEmpty() ? cityRow(r) : row("id", r.id, "name", r.name));
                }
            }
            return pcode.isEmpty() ? StubServer.ok("成功", "list", rows) : StubServer.ok("成功", "result", rows);
        });

        // the car screens {cityname} -> SelectCityBean {result: {code, cityID, cid, pz, name}}
        s.route("tools-getCity", req -> {
            Region r = cityNamed(req.p("cityname"));
            if (r == null) return StubServer.fail("1010", "暂不支持该城市");
            Map<String, String> city = cityRow(r);
            city.put("code", r.id);
            return StubServer.ok("成功", "result", city);
        });
    }

    static Map<String, String> cityRow(Region r) {
        return row("cid", r.id, "cityID", r.id, "pid", r.pid, "py", r.py, "name", r.name,
                "pfl", r.py.substring(0, 1), "pz", r.pz);
    }

    static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        return row;
    }
}
