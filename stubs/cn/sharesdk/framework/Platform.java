// Stand-in for ShareSDK's Platform: a sign-in platform with an in-memory account. showUser signs in
// the one user that signIn() describes and answers the listener later on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True while an account is signed in (after showUser, until removeAccount). */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void SSOSetting(boolean disable) {
    }

    /** Signs the user in (account may be null: the signed-in user) and reports ACTION_USER_INFOR. */
    public void showUser(String account) {
        final HashMap<String, Object> res = signIn(db);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (res == null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new IllegalStateException(name + " sign-in is not available"));
                } else {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    public void removeAccount() {
        db.clear();
    }

    /** Fills the db with the signed-in user and returns the user info, or null when not possible. */
    protected HashMap<String, Object> signIn(PlatformDb db) {
        return null;
    }

    protected static void store(PlatformDb db, String key, String value) {
        db.put(key, value);
    }
}
