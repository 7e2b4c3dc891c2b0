// Stand-in for the app's business server (not a defect): the settings endpoints (current app
// version, password change, feedback), written from the app's callers.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The current version is the stand-in's own setting: it starts at the app's own version (so the
 * app is up to date) and a test moves it with {@link #setVersion}; each version's package is a
 * small stored file.
 */
public class SettingsApi {

    private static final Map<StubServer, SettingsApi> STATE =
            Collections.synchronizedMap(new WeakHashMap<StubServer, SettingsApi>());

    private Map<String, String> version;
    private final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();

    static void register(final StubServer s) {
        final SettingsApi api = new SettingsApi();
        STATE.put(s, api);
        setVersion(s, "1.0", "1", "当前版本");

        // SystemSettingActivity, MainActivity: {} -> UpdateBean {list: {version, remarks, updatetype, url}}
        s.route("tools-version", req -> StubServer.ok("成功", "list", api.version));

        // ModifyPasswordActivity: {username, oldpass, userpass}. A user who only ever logged in by
        // SMS has no password yet: the screen still asks for an "old" one, which is then not
        // checked, and the new one becomes the account's first password.
        s.route("user-modifypass", req -> {
            User u = req.login();
            String username = req.p("username"), pass = req.p("userpass");
            if (!username.equals(u.name) && !username.equals(u.phone)) return StubServer.fail("1011", "用户名不正确");
            boolean hasPassword = u.password != null && !u.password.isEmpty();
            if (hasPassword && !u.password.equals(req.p("oldpass"))) return StubServer.fail("1010", "原密码错误");
            if (!AccountApi.isPassword(pass)) return StubServer.fail("1007", "请使用6-20位数字或字母的组合作为密码");
            u.password = pass;
            return StubServer.ok("密码修改成功");
        });

        // FeedBackActivity: {tmId, tfContent, tfContact} -> BaseBean, "100" when recorded
        s.route("feedBack", req -> {
            String content = req.p("tfContent");
            if (content.isEmpty()) return StubServer.fail("101", "请输入反馈内容");
            if (content.length() > 300) return StubServer.fail("102", "请控制在300字以内");
            Map<String, String> f = new LinkedHashMap<String, String>();
            f.put("tmId", req.user != null ? req.user.id : req.p("tmId"));
            f.put("content", content);
            f.put("contact", req.p("tfContact"));
            api.feedbacks.add(f);
            return StubServer.ok100("感谢您的反馈");
        });
    }

    /** Sets the version the server offers ("1" lets the user postpone; other types force it). */
    public static void setVersion(StubServer s, String version, String updatetype, String remarks) {
        SettingsApi api = STATE.get(s);
        synchronized (s) {
            Map<String, String> v = new LinkedHashMap<String, String>();
            v.put("version", version);
            v.put("remarks", remarks);
            v.put("updatetype", updatetype);
            v.put("url", s.storeFile("haibao-" + version + ".apk", ("haibao apk " + version).getBytes()));
            api.version = v;
        }
    }

    /** The feedback received so far: tmId, content, contact. */
    public static List<Map<String, String>> getFeedbacks(StubServer s) {
        SettingsApi api = STATE.get(s);
        synchronized (s) {
            return new ArrayList<Map<String, String>>(api.feedbacks);
        }
    }
}
