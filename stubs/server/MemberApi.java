// Stand-in for the app's business server (not a defect): a member's own records (messages,
// coupons, points, gifts), written from the app's callers.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

/**
 * The app never creates these records, so each user starts with a few of each (made the first time
 * the user's records are asked for). Lists are paged by {@link #PAGE_SIZE}.
 */
public class MemberApi {

    static final int PAGE_SIZE = 5;
    private static final long DAY = 24L * 3600 * 1000;

    private static final Map<StubServer, MemberApi> STATE =
            Collections.synchronizedMap(new WeakHashMap<StubServer, MemberApi>());

    /** A message as MessageBean.Result reads it. */
    static class Message {
        String tms_title, tms_content, tms_add_date;
    }

    /** A coupon as CouponBean.Result reads it; tmt_status 0 unused, 1 used, -1 expired. */
    static class Coupon {
        String tmt_ticket_id, tmt_status, tmt_use_date, tt_name, tt_amount, tt_condition, tt_start_date, tt_end_date;
    }

    /** A points entry as IntegralBean.Result reads it; tcd_type 1 earned, 2 spent. */
    static class Points {
        String tcd_type, tct_name, tcd_get_count, tcd_add_date;
    }

    /** A gift as GiftBean.Result reads it; gift_status is its tab: 1 to claim, 2 claimed, 0 expired. */
    static class Gift {
        String uuid, gift_title, gift_type, gift_status, gift_origin_value, assign_rule_name, activeDateStr, expireDateStr;
        /** Where a claimed physical gift goes: name, phone, cityname, citycode, address. */
        transient Map<String, String> address;
        /** A claimed card's password, shown only as a picture (user-requestCardImage). */
        transient String cardPassword;
    }

    static class Records {
        final List<Message> messages = new ArrayList<Message>();
        final List<Coupon> coupons = new ArrayList<Coupon>();
        final List<Points> points = new ArrayList<Points>();
        final List<Gift> gifts = new ArrayList<Gift>();
    }

    private final StubServer s;
    private final Map<String, Records> records = new HashMap<String, Records>();

    private MemberApi(StubServer s) {
        this.s = s;
    }

    static void register(final StubServer s) {
        final MemberApi api = new MemberApi(s);
        STATE.put(s, api);

        // MessageActivity: {tmId, page} -> MessageBean {result: [..]}, "100"; an empty page is refused,
        // which the screen reads as "no more data"
        s.route("findMessageList", req -> {
            List<Message> page = page(api.recordsOf(req.login(), req.p("tmId")).messages, req.p("page"));
            if (page.isEmpty()) return StubServer.fail("101", "没有更多数据了");
            return StubServer.ok100("成功", "result", page);
        });

        // CouponActivity: {memberid, page} -> CouponBean {result: [..]}; an empty page is refused,
        // which the screen reads as "no more data"
        s.route("app_get_member_ticket", req -> {
            List<Coupon> page = page(api.recordsOf(req.login(), req.p("memberid")).coupons, req.p("page"));
            if (page.isEmpty()) return StubServer.fail("101", "没有更多数据了");
            return StubServer.ok100("成功", "result", page);
        });

        // IntegralActivity: {memberid, page} -> IntegralBean {coins, result: [..]}; an empty page is refused
        s.route("app_get_member_score_detail", req -> {
            Records r = api.recordsOf(req.login(), req.p("memberid"));
            List<Points> page = page(r.points, req.p("page"));
            if (page.isEmpty()) return StubServer.fail("101", "没有更多数据了");
            int coins = 0;
            for (Points p : r.points) coins += ("2".equals(p.tcd_type) ? -1 : 1) * Integer.parseInt(p.tcd_get_count);
            return StubServer.ok100("成功", "coins", String.valueOf(coins), "result", page);
        });

        // MyGiftActivity: {gs} (1 to claim, 2 claimed, 0 expired) -> GiftBean {list: [..]}
        s.route("user-listGift", req -> {
            String gs = req.p("gs");
            List<Gift> list = new ArrayList<Gift>();
            for (Gift g : api.recordsOf(req.login(), null).gifts) if (g.gift_status.equals(gs)) list.add(g);
            return StubServer.ok("成功", "list", list);
        });

        // GiftAdapter: {uuid}; AddReceiverAddressActivity (a physical gift): {uuid, name, phone,
        // cityname, citycode, address}
        s.route("user-requestCardImage", req -> api.cardImage(req.p("uuid")));

        s.route("user-requestGift", req -> {
            Gift g = null;
            for (Gift x : api.recordsOf(req.login(), null).gifts) if (x.uuid.equals(req.p("uuid"))) g = x;
            if (g == null) return StubServer.fail("1201", "礼品券不存在");
            if ("0".equals(g.gift_status)) return StubServer.fail("1202", "礼品券已过期");
            if ("2".equals(g.gift_status)) return StubServer.fail("1203", "礼品券已领取");
            if ("1".equals(g.gift_type)) {
                Map<String, String> a = new HashMap<String, String>();
                for (String k : new String[] {"name", "phone", "cityname", "citycode", "address"}) {
                    if (req.p(k).isEmpty() && !k.equals("citycode")) return StubServer.fail("1204", "请填写完整的收货地址");
                    a.put(k, req.p(k));
                }
                g.address = a;
            } else {
                g.cardPassword = StubServer.randomCode("0123456789", 16);
            }
            g.gift_status = "2";
            return StubServer.ok("1".equals(g.gift_type) ? "领取成功，礼品将寄往您的收货地址" : "领取成功");
        });
    }

    /** GiftAdapter, through the image loader: {uuid} -> a PNG of the claimed card's password. */
    private byte[] cardImage(String uuid) throws IOException {
        for (Records r : records.values()) {
            for (Gift g : r.gifts) {
                if (g.uuid.equals(uuid) && g.cardPassword != null) {
                    BufferedImage img = new BufferedImage(320, 60, BufferedImage.TYPE_INT_RGB);
                    Graphics2D pen = img.createGraphics();
                    pen.setColor(Color.WHITE);
                    pen.fillRect(0, 0, 320, 60);
                    pen.setColor(Color.BLACK);
                    pen.drawString("PIN " + g.cardPassword, 20, 35);
                    pen.dispose();
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(img, "png", png);
                    return png.toByteArray();
                }
            }
        }
        throw new StubServer.Refused(StubServer.fail("1205", "卡密不存在"));
    }

    /** The user's records, made with the seed the first time; memberId, when sent, must be the user's. */
    private Records recordsOf(User u, String memberId) {
        if (memberId != null && !memberId.equals(u.id)) throw new StubServer.Refused(StubServer.fail("1001", "请先登录"));
        Records r = records.get(u.id);
        if (r == null) {
            r = seed();
            records.put(u.id, r);
        }
        return r;
    }

    private static <T> List<T> page(List<T> all, String pageParam) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageParam));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Records seed() {
        Records r = new Records();
        long now = System.currentTimeMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String[][] messages = {{"欢迎加入", "感谢您注册海保，祝您用车愉快"}, {"新人礼包", "新人礼品券已放入您的账户，请在我的礼品中领取"},
                {"优惠券到账", "您获得一张50元车险优惠券"}, {"积分到账", "注册奖励积分100分已到账"}, {"车险到期提醒", "记得在到期前为爱车续保"},
                {"活动通知", "本月续保享双倍积分"}, {"系统通知", "海保已更新到新版本"}};
        for (int i = 0; i < messages.length; i++) {
            Message m = new Message();
            m.tms_title = messages[i][0];
            m.tms_content = messages[i][1];
            m.tms_add_date = String.valueOf(now - i * DAY);
            r.messages.add(m);
        }
        String[][] coupons = {{"50", "新人车险优惠券", "满1000元可用", "0"}, {"100", "续保优惠券", "满3000元可用", "0"},
                {"20", "体验优惠券", "无门槛", "-1"}};
        for (String[] c : coupons) {
            Coupon t = new Coupon();
            t.tmt_ticket_id = s.nextId();
            t.tt_amount = c[0];
            t.tt_name = c[1];
            t.tt_condition = c[2];
            t.tmt_status = c[3];
            t.tt_start_date = day.format(new Date(now - 30 * DAY));
            t.tt_end_date = day.format(new Date(now + ("-1".equals(c[3]) ? -1 : 90) * DAY));
            r.coupons.add(t);
        }
        String[][] points = {{"1", "注册", "100"}, {"1", "签到", "5"}, {"1", "签到", "5"}, {"1", "完善资料", "20"},
                {"2", "兑换礼品", "50"}, {"1", "签到", "5"}, {"1", "分享", "10"}};
        for (int i = 0; i < points.length; i++) {
            Points p = new Points();
            p.tcd_type = points[i][0];
            p.tct_name = points[i][1];
            p.tcd_get_count = points[i][2];
            p.tcd_add_date = String.valueOf(now - (points.length - i) * DAY);
            r.points.add(0, p);
        }
        String[][] gifts = {{"1", "1", "车载吸尘器", "199", "首保礼品"}, {"2", "1", "50元话费充值卡", "50", "首购礼品"},
                {"2", "2", "30元话费充值卡", "30", "注册礼品"}, {"1", "0", "车载吸尘器", "199", "开门红礼品"}};
        for (String[] g : gifts) {
            Gift x = new Gift();
            x.uuid = s.nextId();
            x.gift_type = g[0];
            x.gift_status = g[1];
            x.gift_title = g[2];
            x.gift_origin_value = g[3];
            x.assign_rule_name = g[4];
            x.activeDateStr = day.format(new Date(now - 30 * DAY));
            x.expireDateStr = day.format(new Date(now + ("0".equals(g[1]) ? -1 : 60) * DAY));
            r.gifts.add(x);
        }
        return r;
    }

    /**
     * For orders: marks the user's unused coupon used and returns its amount, or null when the user
     * has no such unused coupon.
     */
    public static String useCoupon(StubServer s, String userId, String ticketId) {
        MemberApi api = STATE.get(s);
        synchronized (s) {
            User u = s.getUser(userId);
            if (u == null) return null;
            for (Coupon c : api.recordsOf(u, null).coupons) {
                if (c.tmt_ticket_id.equals(ticketId) && "0".equals(c.tmt_status)) {
                    c.tmt_status = "1";
                    c.tmt_use_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    return c.tt_amount;
                }
            }
            return null;
        }
    }

    /** A user's gift state (1 to claim, 2 claimed, 0 expired) by title, and where a claimed physical one goes. */
    public static List<String[]> gifts(StubServer s, String userId) {
        MemberApi api = STATE.get(s);
        synchronized (s) {
            List<String[]> out = new ArrayList<String[]>();
            for (Gift g : api.recordsOf(s.getUser(userId), null).gifts) {
                out.add(new String[] {g.uuid, g.gift_title, g.gift_status, g.address == null ? null : g.address.toString()});
            }
            return out;
        }
    }
}
