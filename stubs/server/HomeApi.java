// Stand-in for the app's business server (not a defect): the home tab's and the find screens'
// endpoints (banners, insurer logos, weather, common values, articles) and the WeChat sign-in.
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    /** banner catalogues: "1" the home tab (no tacCataId sent), "3" the encyclopedia */
    static final String HOME = "1", FIND = "3";
    static final int ARTICLE_PAGE_SIZE = 10;

    /** the seeded weather of a city: name, temperature */
    static final Map<String, String[]> WEATHER = new HashMap<String, String[]>();
    static final Map<String, String> COMMON_VALUES = new HashMap<String, String>();

    static {
        WEATHER.put("上海", new String[] {"多云", "18"});
        WEATHER.put("北京", new String[] {"晴", "12"});
        WEATHER.put("南京", new String[] {"小雨", "15"});
        WEATHER.put("苏州", new String[] {"阴", "16"});
        WEATHER.put("广州", new String[] {"晴", "25"});
        WEATHER.put("深圳", new String[] {"阵雨", "26"});
        // SelfFragment: the invitation offer shown under "邀请有礼"
        COMMON_VALUES.put("YQUL", "邀请好友投保，双方各得50元加油卡");
    }

    static void register(final StubServer s) {
        final List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
        banner(s, banners, HOME, "IDX-BANNER", 0x1E88E5, "https://www.insurer.example/promo/spring.html");
        banner(s, banners, HOME, "IDX-BANNER", 0x43A047, "https://www.insurer.example/promo/new-car.html");
        banner(s, banners, HOME, "IDX-L", 0xFB8C00, "https://www.insurer.example/promo/left.html");
        banner(s, banners, HOME, "IDX-RU", 0x8E24AA, "");
        banner(s, banners, HOME, "IDX-RD", 0xE53935, "https://www.insurer.example/promo/right.html");
        banner(s, banners, FIND, "FIND-BANNER", 0x00897B, "https://www.insurer.example/baike/guide.html");
        banner(s, banners, FIND, "FIND-BANNER", 0x3949AB, "https://www.insurer.example/baike/claims.html");

        final List<Map<String, String>> articles = new ArrayList<Map<String, String>>();
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        for (int i = 1; i <= 9; i++) { // older tips: with the three below, more than one page
            article(articles, "用车小贴士（" + i + "）", "海保小编", now - (13 - i) * day, "<p>用车小贴士第" + i + "篇。</p>");
        }
        article(articles, "交强险和商业险有什么区别", "海保小编", now - 3 * day,
                "<p>交强险是国家强制投保的，只赔第三方；商业险自愿投保，保障自己的车和更高的第三者赔偿。</p>");
        article(articles, "车辆出险后的理赔流程", "理赔专员", now - 2 * day,
                "<p>报案、查勘定损、提交资料、领取赔款，四步完成理赔。</p>");
        article(articles, "不计免赔险值得买吗", "海保小编", now - day,
                "<p>投保不计免赔后，按责任比例应由自己承担的免赔金额也由保险公司赔付。</p>");

        // CarInsuranceFragment, CarInsuranceActivity, AddCarActivity {}; FindItemActivity {tacCataId=3}
        // -> ADBean {result: [{layoutPosCode, pict, url}]}
        s.route("tools-banner", req -> {
            String cata = req.p("tacCataId").isEmpty() ? HOME : req.p("tacCataId");
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> b : banners) {
                if (b.get("cata").equals(cata)) {
                    rows.add(CityApi.row("layoutPosCode", b.get("layoutPosCode"), "pict", b.get("pict"), "url", b.get("url")));
                }
            }
            return StubServer.ok("成功", "result", rows);
        });

        // the home tab, CarInsuranceActivity, AddCarActivity {} -> CompanyLogoBean {result: [logo URL]}
        s.route("listallorglogos", req -> {
            List<String> logos = new ArrayList<String>();
            for (InsureApi.Insurer i : InsureApi.insurers(s)) logos.add(i.logo);
            return StubServer.ok("成功", "result", logos);
        });

        // the home tab {cityname} -> WeatherBean {data: {weatherName, temperature, vehicleRestrict,
        // carWashing, weatherImageUrl}}
        s.route("getHeaderInfo", req -> {
            CityApi.Region city = CityApi.cityNamed(req.p("cityname"));
            String[] weather = city == null ? null : WEATHER.get(city.name);
            if (weather == null) return StubServer.fail("1012", "暂无该城市天气");
            boolean rainy = weather[0].contains("雨");
            Map<String, String> data = CityApi.row("weatherName", weather[0], "temperature", weather[1],
                    "vehicleRestrict", restriction(city.name, Calendar.getInstance()),
                    "carWashing", rainy ? "不宜" : "适宜",
                    "weatherImageUrl", s.storeFile("weather-" + (rainy ? "rain" : "fair") + ".png",
                            StubServer.png(rainy ? 0x607D8B : 0xFDD835)));
            return StubServer.ok("成功", "data", data);
        });

        // SelfFragment {key} -> CommonvBase {list: the value}
        s.route("commonValue", req -> {
            String value = COMMON_VALUES.get(req.p("key"));
            if (value == null) return StubServer.fail("1013", "没有该配置项");
            return StubServer.ok("成功", "list", value);
        });

        // FindItemActivity {page, from 1} -> ArticleBean {result: [{tiTitle, tiEditor, tiAddDate, tiContent}]}, newest first
        s.route("app_get_article", req -> {
            int page;
            try {
                page = Integer.parseInt(req.p("page"));
            } catch (NumberFormatException e) {
                return StubServer.fail("101", "页码错误");
            }
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (int i = articles.size() - 1 - (page - 1) * ARTICLE_PAGE_SIZE; i >= 0 && rows.size() < ARTICLE_PAGE_SIZE
                    && page > 0; i--) {
                rows.add(articles.get(i));
            }
            if (rows.isEmpty()) return StubServer.fail("101", "没有更多数据");
            return StubServer.ok100("成功", "result", rows);
        });

        // LoginActivity, after the WeChat sign-in {nick, unionid, photo} -> OtherLoginBean {list: user};
        // a WeChat account not yet bound to a phone is refused, and the app asks to bind one
        s.route("user-wxCheckPhone", req -> {
            if (req.p("unionid").isEmpty()) return StubServer.fail("1014", "微信授权失败");
            User u = s.findUserByUnionid(req.p("unionid"));
            if (u == null) return StubServer.fail("1006", "请绑定手机");
            return StubServer.ok("登录成功", "list", u);
        });

        // LoginActivity {phone, code (a type-4 code), xgtoken, phonetype, unionid, nick, photo}
        // -> LoginBean {list: user}: binds the WeChat account to the phone's user (made if new)
        s.route("user-wxBindPhone", req -> {
            String phone = req.p("phone"), unionid = req.p("unionid");
            if (unionid.isEmpty()) return StubServer.fail("1014", "微信授权失败");
            if (!AccountApi.isPhone(phone)) return StubServer.fail("1008", "手机号码非法，请重新输入");
            User bound = s.findUserByUnionid(unionid);
            if (bound != null && !bound.phone.equals(phone)) return StubServer.fail("1015", "该微信已绑定其他手机");
            User u = s.findUserByPhone(phone);
            if (u != null && !u.unionid.isEmpty() && !u.unionid.equals(unionid))
                return StubServer.fail("1003", "该手机号已绑定其他微信");
            if (!s.useSmsCode(phone, AccountApi.SMS_LOGIN, req.p("code"))) return StubServer.fail("1005", "验证码错误或已失效");
            if (u == null) u = s.addUser(phone);
            u.unionid = unionid;
            if (!req.p("nick").isEmpty()) u.nickname = req.p("nick");
            if (u.photo.isEmpty()) u.photo = req.p("photo");
            if (!req.p("xgtoken").isEmpty()) u.xgtoken = req.p("xgtoken");
            if (!req.p("phonetype").isEmpty()) u.phonetype = req.p("phonetype");
            return StubServer.ok("绑定成功", "list", u);
        });
    }

    /** Beijing's weekday rule by the plate's last digit; the other seeded cities have none. */
    static String restriction(String city, Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        if (!"北京".equals(city) || weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY) return "不限行";
        int n = weekday - Calendar.MONDAY + 1;
        return n + "和" + (n + 5) % 10;
    }

    private static void banner(StubServer s, List<Map<String, String>> into, String cata, String pos, int rgb, String url) {
        String pict = s.storeFile("banner-" + cata + "-" + into.size() + ".png", StubServer.png(rgb));
        into.add(CityApi.row("cata", cata, "layoutPosCode", pos, "pict", pict, "url", url));
    }

    private static void article(List<Map<String, String>> into, String title, String editor, long date, String content) {
        into.add(CityApi.row("tiTitle", title, "tiEditor", editor, "tiAddDate", String.valueOf(date), "tiContent", content));
    }
}
