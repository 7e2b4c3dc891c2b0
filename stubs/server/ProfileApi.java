// Stand-in for the app's business server (not a defect): the profile endpoints (see and change
// nickname, sex, phone and avatar) and the file upload, written from the app's callers.
package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

class ProfileApi {

    static void register(final StubServer s) {

        // PersonInfoActivity {memberid} -> UserInfoBean {result: {id, name, nickname, phone, sex, photo}}
        s.route("user-info", req -> {
            User u = req.login();
            Map<String, String> info = new LinkedHashMap<String, String>();
            info.put("id", u.id);
            info.put("name", u.name);
            info.put("nickname", u.nickname);
            info.put("phone", u.phone);
            info.put("sex", u.sex);
            info.put("photo", u.photo);
            return StubServer.ok("成功", "result", info);
        });

        // EditPersonNameActivity {nick}
        s.route("user-modifynick", req -> {
            User u = req.login();
            String nick = req.p("nick");
            if (nick.isEmpty()) return StubServer.fail("1031", "请输入昵称");
            if (nick.length() > 20 || !nick.matches("[\\p{L}\\p{N}_-]+")) return StubServer.fail("1032", "昵称中不能包含特殊字符");
            u.nickname = nick;
            return StubServer.ok("昵称修改成功");
        });

        // EditPersonSexActivity {sex: "1" male, "2" female}
        s.route("user-modifysex", req -> {
            User u = req.login();
            if (!req.p("sex").matches("[12]")) return StubServer.fail("1033", "请选择性别");
            u.sex = req.p("sex");
            return StubServer.ok("性别修改成功");
        });

        // BindingActivity {username: the new phone, vcode: the SMS code of type 2 sent to it}
        s.route("user-modifyphone", req -> {
            User u = req.login();
            String phone = req.p("username");
            if (!AccountApi.isPhone(phone)) return StubServer.fail("1008", "手机号码非法，请重新输入");
            User owner = s.findUserByPhone(phone);
            if (owner != null && owner != u) return StubServer.fail("1003", "该手机号已被绑定");
            if (!s.useSmsCode(phone, AccountApi.SMS_BIND, req.p("vcode"))) return StubServer.fail("1005", "验证码错误或已失效");
            u.phone = phone;
            u.name = phone;
            return StubServer.ok("手机号码修改成功");
        });

        // PersonInfoActivity's upload: multipart/form-data with one file part -> UploadBean
        // {result: "0000", message, data: the URL the file is served at}
        s.route("files-up", req -> {
            String type = req.headers.getFirst("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            byte[] file = null;
            String name = null;
            if (b >= 0) {
                byte[] delimiter = ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
                int start = indexOf(req.body, delimiter, 0);
                while (start >= 0 && file == null) {
                    int headEnd = indexOf(req.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                    int next = indexOf(req.body, delimiter, start + delimiter.length);
                    if (headEnd < 0 || next < 0) break;
                    String head = new String(req.body, start, headEnd - start, StandardCharsets.UTF_8);
                    int f = head.indexOf("filename=\"");
                    if (f >= 0) {
                        name = head.substring(f + 10, head.indexOf('"', f + 10));
                        file = Arrays.copyOfRange(req.body, headEnd + 4, next - 2); // the part ends with CRLF
                    }
                    start = next;
                }
            }
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            if (file == null || file.length == 0) {
                reply.put("result", "1034");
                reply.put("message", "未收到上传的文件");
            } else {
                reply.put("result", "0000");
                reply.put("message", "上传成功");
                reply.put("data", s.storeFile(s.nextId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_"), file));
            }
            return reply;
        });

        // PersonInfoActivity {photo: the URL files-up answered}
        s.route("user-modifyphoto", req -> {
            User u = req.login();
            if (req.p("photo").isEmpty()) return StubServer.fail("1035", "请先上传头像");
            u.photo = req.p("photo");
            return StubServer.ok("头像修改成功");
        });
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
