// Stand-in for the app's business server (not a defect): the news channels and the home page's
// headlines, over a few seeded articles (the editors' work, which the app never creates).
package server;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


class NewsApi {

    /** the channels: 推荐, 专题, 真相 */
    static final List<String> CHANNELS = Arrays.asList("tuij", "zhuant", "zhenx");
    static final int PAGE_SIZE = 10;

    static class News {
        String newsId, title, author, chnlCode, publishDateTimeStr, bannerFlag, bannerImageUrl,
                sidebarImageUrl, newsUrl;
    }

    static void register(StubServer s) {
        final List<News> news = new ArrayList<News>();
        // oldest first; replies give the newest first
        seed(s, news, "tuij", true, "车险费率改革后，车主要知道的几件事", "2026-12-01 09:30");
        seed(s, news, "tuij", false, "交强险和商业险有什么区别", "2026-12-02 10:00");
        seed(s, news, "tuij", true, "出险以后怎么理赔，一张图看懂", "2026-12-03 08:45");
        seed(s, news, "tuij", false, "不计免赔值不值得买", "2026-12-04 14:20");
        seed(s, news, "zhuant", true, "专题：雨季行车与涉水险", "2026-12-01 11:00");
        seed(s, news, "zhuant", false, "专题：新手司机的第一份车险", "2026-12-02 16:00");
        seed(s, news, "zhuant", false, "专题：二手车过户后的保险", "2026-12-05 09:00");
        seed(s, news, "zhenx", false, "真相：车险越便宜越好吗", "2026-12-02 08:00");
        seed(s, news, "zhenx", false, "真相：小刮蹭要不要走保险", "2026-12-03 18:30");
        seed(s, news, "zhenx", false, "真相：忘了续保会怎样", "2026-12-06 07:50");

        // a channel's news, newest first, a page at a time (page from 1)
        s.route("ListNews", req -> {
            String chnl = req.p("chnlcode");
            if (!CHANNELS.contains(chnl)) return StubServer.fail("2001", "没有这个频道");
            int page = 1;
            if (!req.p("page").isEmpty()) {
                try {
                    page = Integer.parseInt(req.p("page"));
                } catch (NumberFormatException e) {
                    page = 0;
                }
                if (page < 1) return StubServer.fail("2002", "页码不对");
            }
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            int skip = (page - 1) * PAGE_SIZE;
            for (int i = news.size() - 1; i >= 0 && data.size() < PAGE_SIZE; i--) {
                News n = news.get(i);
                if (!n.chnlCode.equals(chnl) || skip-- > 0) continue;
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("newsId", n.newsId);
                m.put("title", n.title);
                m.put("author", n.author);
                m.put("publishDateTimeStr", n.publishDateTimeStr);
                m.put("bannerFlag", n.bannerFlag);
                m.put("bannerImageUrl", n.bannerImageUrl);
                m.put("sidebarImageUrl", n.sidebarImageUrl);
                m.put("newsUrl", n.newsUrl);
                data.add(m);
            }
            return StubServer.ok("成功", "data", data);
        });

        // the home page's headlines: the newest few of every channel
        s.route("listIndexNews", req -> {
            List<News> sorted = new ArrayList<News>(news);
            sorted.sort((a, b) -> b.publishDateTimeStr.compareTo(a.publishDateTimeStr));
            List<Map<String, String>> data = new ArrayList<Map<String, String>>();
            for (News n : sorted.subList(0, Math.min(5, sorted.size()))) {
                Map<String, String> m = new LinkedHashMap<String, String>();
                m.put("newsId", n.newsId);
                m.put("title", n.title);
                m.put("chnlCode", n.chnlCode);
                m.put("newsUrl", n.newsUrl);
                data.add(m);
            }
            return StubServer.ok("成功", "data", data);
        });
    }

    /** an article with its page and pictures, kept as files the server serves */
    private static void seed(StubServer s, List<News> news, String chnl, boolean banner, String title,
            String date) {
        News n = new News();
        n.newsId = String.valueOf(501 + news.size());
        n.title = title;
        n.author = "海保编辑部";
        n.chnlCode = chnl;
        n.publishDateTimeStr = date;
        n.bannerFlag = banner ? "1" : "0";
        byte[] picture = StubServer.png(0x1E88E5 + news.size() * 0x101010);
        n.bannerImageUrl = s.storeFile("news-" + n.newsId + "-banner.png", picture);
        n.sidebarImageUrl = s.storeFile("news-" + n.newsId + "-side.png", picture);
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + n.author + " " + date + "</p></body></html>";
        try {
            n.newsUrl = s.storeFile("news-" + n.newsId + ".html", page.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        news.add(n);
    }
}
