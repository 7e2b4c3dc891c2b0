// Stand-in for the app's business server (not a defect): one account as the stand-in keeps it.
package server;

/**
 * A user of the stand-in. The non-transient fields are exactly what the app's ResultBean reads
 * (id, name, phone, nickname, sex, photo, sessionCode, loginCode, unionid), so a User can be sent
 * as the login reply's {@code list} as it is; transient fields never leave the server.
 */
public class User {
    public String id;
    /** The account name; the app logs in with the phone number, so it is the phone. */
    public String name;
    public String phone;
    public String nickname = "";
    /** "1" male, "2" female, "" not set. */
    public String sex = "";
    public String photo = "";
    /** Sent back by the app as {@code ascode} (it also shows it as the invite code). */
    public String sessionCode;
    /** Saved by the app and sent as {@code logincode} for the automatic login. */
    public String loginCode;
    public String unionid = "";
    /** The invite code typed at registration (user-reg's invitecode), "" when none. */
    public transient String invitedWith = "";

    public transient String password = "";
    public transient String xgtoken = "";
    public transient String phonetype = "";
}
