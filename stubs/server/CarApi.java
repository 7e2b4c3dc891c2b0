// Stand-in for the app's business server (not a defect): the car catalogue (makes with letters and
// logos, hot makes, families, models, keyword search), over a small seed.
package server;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;


class CarApi {

    static class Make {
        String uuid, name, letter, logo;
        boolean hot;
    }

    static class Family {
        String uuid, name, makeUuid, brandCode, brandName;
    }

    static class Model {
        String uuid, familyUuid, name, displacement, style, price, gearBox;
    }

    private final List<Make> makes = new ArrayList<Make>();
    private final List<Family> families = new ArrayList<Family>();
    private final List<Model> models = new ArrayList<Model>();

    /** the seed: makes by letter, families grouped by manufacturer, models grouped by displacement */
    private CarApi(StubServer s) throws IOException {
        make(s, "b-audi", "奥迪", "A", false, 0xB71C1C);
        family("b-audi", "FAW-AUDI", "一汽-大众奥迪", "f-a4l", "A4L", 299800, "2.0T", "2.0T");
        family("b-audi", "FAW-AUDI", "一汽-大众奥迪", "f-q5", "Q5", 389800, "2.0T", "2.0T");
        make(s, "b-bmw", "宝马", "B", false, 0x1565C0);
        family("b-bmw", "BMW-BJ", "华晨宝马", "f-3series", "3系", 289900, "1.5T", "2.0T");
        make(s, "b-honda", "本田", "B", true, 0x424242);
        family("b-honda", "GAC-HONDA", "广汽本田", "f-accord", "雅阁", 179800, "1.5T", "2.0L");
        family("b-honda", "DF-HONDA", "东风本田", "f-civic", "思域", 129900, "1.5T", "1.5T");
        make(s, "b-vw", "大众", "D", true, 0x0D47A1);
        family("b-vw", "SVW", "上汽大众", "f-lavida", "朗逸", 99900, "1.4T", "1.4T", "1.6L", "1.6L");
        family("b-vw", "SVW", "上汽大众", "f-passat", "帕萨特", 189900, "1.4T", "1.4T", "2.0T", "2.0T");
        family("b-vw", "FAW-VW", "一汽-大众", "f-sagitar", "速腾", 139900, "1.2T", "1.4T", "1.4T", "1.6L");
        make(s, "b-toyota", "丰田", "F", true, 0xC62828);
        family("b-toyota", "FAW-TOYOTA", "一汽丰田", "f-corolla", "卡罗拉", 107800, "1.2T", "1.6L");
        family("b-toyota", "GAC-TOYOTA", "广汽丰田", "f-camry", "凯美瑞", 179800, "2.0L", "2.5L");
        make(s, "b-hyundai", "现代", "X", false, 0x283593);
        family("b-hyundai", "BJ-HYUNDAI", "北京现代", "f-elantra", "伊兰特", 99800, "1.5L", "1.5L");
    }

    private void make(StubServer s, String uuid, String name, String letter, boolean hot, int rgb) throws IOException {
        Make m = new Make();
        m.uuid = uuid;
        m.name = name;
        m.letter = letter;
        m.hot = hot;
        m.logo = s.storeFile(uuid + ".png", StubServer.png(rgb));
        makes.add(m);
    }

    /** a family and its models, one for each displacement given: manual or automatic, base or top trim */
    private void family(String makeUuid, String brandCode, String brandName, String uuid, String name, int price,
            String... displacements) {
        Family f = new Family();
        f.uuid = uuid;
        f.name = name;
        f.makeUuid = makeUuid;
        f.brandCode = brandCode;
        f.brandName = brandName;
        families.add(f);
        for (int i = 0; i < displacements.length; i++) {
            Model m = new Model();
            m.uuid = uuid + "-" + (i + 1);
            m.familyUuid = uuid;
            m.displacement = displacements[i];
            m.gearBox = i % 2 == 0 ? "手动" : "自动";
            m.style = (2016 + i / 2) + "款 " + (i % 2 == 0 ? "舒适版" : "豪华版");
            m.price = String.format("%.2f万", (price + i * 10000) / 10000.0);
            m.name = makeOf(f).name + name + " " + m.displacement + " " + m.gearBox + " " + m.style;
            models.add(m);
        }
    }

    private static final Map<StubServer, CarApi> CATALOGUES = new WeakHashMap<StubServer, CarApi>();

    /** this server's catalogue, for the vehicle and quote endpoints */
    static CarApi of(StubServer s) {
        synchronized (CATALOGUES) {
            return CATALOGUES.get(s);
        }
    }

    List<Model> models() {
        return models;
    }

    Family familyOf(Model m) {
        for (Family f : families) if (f.uuid.equals(m.familyUuid)) return f;
        return null;
    }

    Make makeOf(Family f) {
        for (Make m : makes) if (m.uuid.equals(f.makeUuid)) return m;
        return null;
    }

    static void register(final StubServer s) throws IOException {
        final CarApi c = new CarApi(s);
        synchronized (CATALOGUES) {
            CATALOGUES.put(s, c);
        }

        // CarSelectorActivity {} -> SelectCarInfoBean {list: [{uuid, brand_name, letter, image_url}]}, A to Z
        s.route("brands", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (String letter = "A"; letter.charAt(0) <= 'Z'; letter = String.valueOf((char) (letter.charAt(0) + 1))) {
                for (Make m : c.makes) {
                    if (m.letter.equals(letter)) rows.add(CityApi.row("uuid", m.uuid, "brand_name", m.name,
                            "letter", m.letter, "image_url", m.logo));
                }
            }
            return StubServer.ok("成功", "list", rows);
        });

        // CarSelectorActivity {} -> HotCarInfoBean {list: [{uuid, brand_name, image_url}]}
        s.route("hotbrands", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Make m : c.makes) {
                if (m.hot) rows.add(CityApi.row("uuid", m.uuid, "brand_name", m.name, "image_url", m.logo));
            }
            return StubServer.ok("成功", "list", rows);
        });

        // CarNameListActivity {brandId, showType} -> SelectCarInfoBean {list: the make's families by manufacturer}
        s.route("familyByBrandGroup", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Family f : c.families) {
                if (f.makeUuid.equals(req.p("brandId"))) rows.add(CityApi.row("uuid", f.uuid, "family_name", f.name,
                        "brand_code", f.brandCode, "brand_name", f.brandName, "image_url", c.makeOf(f).logo));
            }
            if (rows.isEmpty()) return StubServer.fail("1101", "没有找到该品牌的车系");
            return StubServer.ok("成功", "list", rows);
        });

        // CarModelListActivity {familyId} -> SelectCarModelInfoBean {list: the family's models by displacement}
        s.route("model", req -> {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Model m : c.models) {
                if (m.familyUuid.equals(req.p("familyId"))) rows.add(modelRow(m));
            }
            if (rows.isEmpty()) return StubServer.fail("1102", "没有找到该车系的车型");
            return StubServer.ok("成功", "list", rows);
        });

        // BrandSelectActivity {searchCode (URL-encoded by the app), page from 0, pageSize} -> BrandBean {list};
        // a page past the last one is refused
        s.route("modelByKeywords", req -> {
            String key = URLDecoder.decode(req.p("searchCode"), "UTF-8").trim().toUpperCase();
            if (key.isEmpty()) return StubServer.fail("1103", "请输入车型关键字");
            int page = Math.max(0, number(req.p("page"), 0)), size = Math.max(1, number(req.p("pageSize"), 10));
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            int found = 0;
            for (Model m : c.models) {
                if (m.name.toUpperCase().contains(key) && found++ >= page * size && rows.size() < size) {
                    rows.add(modelRow(m));
                }
            }
            if (page > 0 && rows.isEmpty()) return StubServer.fail("1104", "没有更多数据了");
            return StubServer.ok("成功", "list", rows);
        });
    }

    private static Map<String, String> modelRow(Model m) {
        return CityApi.row("model_uuid", m.uuid, "modelNameShow", m.name, "family_uuid", m.familyUuid,
                "displacement", m.displacement, "style", m.style, "new_price", m.price, "gear_box", m.gearBox);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
