// Stand-in for the Sina Weibo SDK's SsoHandler: Weibo sign-in is not available; the result is ignored.
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

public class SsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
