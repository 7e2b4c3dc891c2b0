// Stand-in for the XG (Tencent) push SDK's XGIOperateCallback: the registration result callback.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
