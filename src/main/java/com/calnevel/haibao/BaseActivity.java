/*
 * Base for fragment-based screens. It removes the title bar and switches analytics to per-page
 * tracking that subclasses report themselves. HttpRequest posts a form and routes the reply back
 * to this activity, where onSuccess passes "0000" replies to the success hook and shows any other
 * reply's message as a toast. Each resume starts, at most one at a time, a shared background
 * thread that waits for a logged-in user and then registers that username for push, and starts the
 * push service.
 */
package com.calnevel.haibao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

@SuppressLint("NewApi")
public abstract class BaseActivity extends FragmentActivity implements GsonRequestHelper.OnResponseListener {

    private static final String TAG = "BaseActivity";
    /** the one thread that waits for a login to register push; kept so a resume doesn't start another */
    private static Thread pushWait;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置去除标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置debug模式
        MobclickAgent.setDebugMode(true);
        // SDK在统计Fragment时，需要关闭Activity自带的页面统计，
        // 然后在每个页面中重新集成页面统计的代码(包括调用了 onResume 和 onPause 的Activity)。
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 发送网络请求
     * @param url 请求地址
     * @param clz 接收的bean
     * @param params 请求集合
     * @param loading 是否加载等待中
     * @param loadingMsg 加载时显示的文字
     * @param tag 取消请求获取取消标记时用
     */
    protected void HttpRequest(String url, @SuppressWarnings("rawtypes") Class clz, Map<String,String> params, boolean loading, String loadingMsg, Object tag) {
        // A fresh helper per call; replies come back through this activity's onSuccess and
        // onError.
        GsonRequestHelper gsonRequest = new GsonRequestHelper(this); // this 为context
        gsonRequest.sendPOSTRequest(url, clz, params, loading, loadingMsg, tag);
        gsonRequest.setOnResponseListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
		//初始化推送通道
        initPush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(VolleyError error) {
    	ToToast(this, error.toString());
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj != null){
        	// Every class passed to HttpRequest must be BaseBean or a subclass, because each
        	// non-null reply is cast to it here.
        	BaseBean result=(BaseBean)obj;
        	if("0000".equals(result.getCode())){
        		success(obj);
        	}else{
        		ToToast(this, result.getMessage());
        	}
        }
    }

    /**
     * Subclass hook; called only for non-null replies whose code is "0000".
     */
    protected void success(Object obj) {
    }

    protected static void ToToast(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化信鸽推送注册
     */
    protected void initPush() {
        XGPushConfig.enableDebug(this, false);
        //单独设置线程，已在等待时不再另起
        if (pushWait == null || !pushWait.isAlive()) {
            // Static, so one waiting thread is shared by every screen; a resume while it is still
            // alive starts no second one.
            pushWait = new Thread(new Runnable() {

                @Override
                public void run() {
                    //在没有注册和反注册的包体下等待 通知的返回
                    while(Constant.IS_NO_LOGIN){
                        SystemClock.sleep(500);
                        //注册
                        if (SPHelper.getTmid() != null && !"".equals(SPHelper.getUsername())) {
                            Log.e(TAG, "user register:" + SPHelper.getUsername());
                            //修改标识 注册成功
                            Constant.IS_NO_LOGIN = false;
                            XGPushManager.registerPush(getApplicationContext(),
                                    SPHelper.getUsername(),
                                    new XGIOperateCallback() {
                                        @Override
                                        public void onSuccess(Object data, int flag) {
                                            // The data value returned by a successful registration
                                            // is stored through SPHelper.setPassword.
                                            SPHelper.setPassword((String) data);
                                        }

                                        @Override
                                        public void onFail(Object data, int errCode, String msg) {

                                        }
                                    });
                        }
                    }
                }

            });
            pushWait.start();
        }

        // Started on every resume, whether or not a waiting thread was created.
        Intent service = new Intent(this, XGPushService.class);
        startService(service);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch extras.
        setIntent(intent);
    }


}
