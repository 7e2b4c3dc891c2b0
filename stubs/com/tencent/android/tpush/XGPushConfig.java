// Stand-in for the XG (Tencent) push SDK's XGPushConfig: no push service; the token is the one
// XGPushManager handed out, or "" before any registration.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile String token;

    public static void enableDebug(Context context, boolean debug) {
    }

    /** Never null: "" until a registration has answered. */
    public static String getToken(Context context) {
        String t = token;
        return t == null ? "" : t;
    }
}
