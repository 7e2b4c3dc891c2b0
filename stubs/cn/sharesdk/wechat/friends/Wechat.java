// Stand-in for ShareSDK's WeChat platform. It signs in one user whose ids come from the system
// properties haibao.wechat.userid, haibao.wechat.unionid, haibao.wechat.name and haibao.wechat.icon,
// with fixed defaults.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> signIn(PlatformDb db) {
        String userId = System.getProperty("haibao.wechat.userid", "wx-openid-0001");
        String unionid = System.getProperty("haibao.wechat.unionid", "wx-unionid-0001");
        String name = System.getProperty("haibao.wechat.name", "WeChatUser");
        String icon = System.getProperty("haibao.wechat.icon", "http://wx.example/haibao/icon.png");
        store(db, "userID", userId);
        store(db, "unionid", unionid);
        store(db, "nickname", name);
        store(db, "icon", icon);
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("openid", userId);
        res.put("unionid", unionid);
        res.put("nickname", name);
        res.put("headimgurl", icon);
        return res;
    }
}
