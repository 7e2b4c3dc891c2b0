// Stand-in for the app's business server (not a defect): the account endpoints (SMS codes, device
// report, registration, login, password reset), written from the app's callers.
package server;

import java.util.LinkedHashMap;

/**
 * SMS code types as the callers send them: 1 register (RegisterActivity), 2 bind a new phone
 * (BindingActivity), 3 reset the password (ForgetPasswordActivity), 4 log in (LoginActivity).
 */
class AccountApi {

    static final String SMS_REGISTER = "1", SMS_BIND = "2", SMS_RESET = "3", SMS_LOGIN = "4";

    static void register(final StubServer s) {

        // LoginActivity, RegisterActivity, ForgetPasswordActivity, BindingActivity: {phone, type}
        s.route("sms-send", req -> {
            String phone = req.p("phone"), type = req.p("type");
            if (!isPhone(phone)) return StubServer.fail("1008", "手机号码非法，请重新输入");
            if (!type.matches("[1-4]")) return StubServer.fail("1009", "验证码类型错误");
            User owner = s.findUserByPhone(phone);
            if (SMS_REGISTER.equals(type) && owner != null) return StubServer.fail("1003", "该手机号已注册");
            if (SMS_BIND.equals(type) && owner != null) return StubServer.fail("1003", "该手机号已被绑定");
            if (SMS_RESET.equals(type) && owner == null) return StubServer.fail("1004", "该手机号尚未注册");
            s.sendSmsCode(phone, type);
            return StubServer.ok("验证码已发送");
        });

        // StartAnimActivity: {phonetype} plus the common params (did, ck, plat, downloadfrom, ...)
        s.route("userActive", req -> {
            s.addDeviceReport(new LinkedHashMap<String, String>(req.params));
            return StubServer.ok("成功");
        });

        // RegisterActivity: {username (the phone), userpass, vcode, type=1, invitecode} -> LoginBean {list: user}
        s.route("user-reg", req -> {
            String phone = req.p("username"), pass = req.p("userpass");
            if (!isPhone(phone)) return StubServer.fail("1008", "手机号码非法，请重新输入");
            if (!isPassword(pass)) return StubServer.fail("1007", "请使用6-20位数字或字母的组合作为密码");
            if (s.findUserByPhone(phone) != null) return StubServer.fail("1003", "该手机号已注册");
            if (!s.useSmsCode(phone, SMS_REGISTER, req.p("vcode"))) return StubServer.fail("1005", "验证码错误或已失效");
            User u = s.addUser(phone);
            u.password = pass;
            u.invitedWith = req.p("invitecode");
            return StubServer.ok("注册成功", "list", u);
        });

        // LoginActivity {phone, code, xgtoken, phonetype}; StartAnimActivity {phone, logincode,
        // xgtoken, phonetype} or {unionid, xgtoken} -> LoginBean {list: user}
        s.route("user-login2", req -> {
            String phone = req.p("phone");
            User u;
            if (phone.isEmpty() && !req.p("unionid").isEmpty()) {
                u = s.findUserByUnionid(req.p("unionid"));
                if (u == null) return StubServer.fail("1006", "请绑定手机");
            } else if (!req.p("logincode").isEmpty()) {
                u = s.findUserByPhone(phone);
                if (u == null || !u.loginCode.equals(req.p("logincode")))
                    return StubServer.fail("1002", "登录已失效，请重新登录");
            } else {
                if (!isPhone(phone)) return StubServer.fail("1008", "手机号码非法，请重新输入");
                if (!s.useSmsCode(phone, SMS_LOGIN, req.p("code"))) return StubServer.fail("1005", "验证码错误或已失效");
                u = s.findUserByPhone(phone);
                // The app's only way in is this SMS login (its register entry is hidden): a new phone gets an account.
                if (u == null) u = s.addUser(phone);
            }
            if (!req.p("xgtoken").isEmpty()) u.xgtoken = req.p("xgtoken");
            if (!req.p("phonetype").isEmpty()) u.phonetype = req.p("phonetype");
            return StubServer.ok("登录成功", "list", u);
        });

        // NewPasswordActivity: {username (the phone), userpass, vcode (a type-3 code)}
        s.route("user-findpass", req -> {
            String phone = req.p("username"), pass = req.p("userpass");
            User u = s.findUserByPhone(phone);
            if (u == null) return StubServer.fail("1004", "该手机号尚未注册");
            if (!isPassword(pass)) return StubServer.fail("1007", "请使用6-20位数字或字母的组合作为密码");
            if (!s.useSmsCode(phone, SMS_RESET, req.p("vcode"))) return StubServer.fail("1005", "验证码错误或已失效");
            u.password = pass;
            return StubServer.ok("密码修改成功，请重新登录");
        });
    }

    static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    static boolean isPassword(String s) {
        return s.matches("[A-Za-z0-9]{6,20}");
    }
}
