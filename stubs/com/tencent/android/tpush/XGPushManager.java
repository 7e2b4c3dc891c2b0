// Stand-in for the XG (Tencent) push SDK's XGPushManager. Registration always succeeds: the token is
// the system property "haibao.xg.token" (default "xg-token-stand-in"); the callback form answers
// onSuccess(token, 0) later on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class XGPushManager {
    public static void registerPush(Context context, String account) {
        XGPushConfig.token = System.getProperty("haibao.xg.token", "xg-token-stand-in");
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        registerPush(context, account);
        final String token = XGPushConfig.token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(token, 0);
                }
            });
        }
    }
}
