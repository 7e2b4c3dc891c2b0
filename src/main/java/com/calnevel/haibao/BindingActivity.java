/*
 * Binds or changes the user's mobile number in two steps: the number is checked locally and sent
 * to the server to request an SMS code, then the number and the typed code are posted to change
 * the phone. Both requests use this activity as their listener, and onSuccess tells the replies
 * apart by type, checking VCodeBean before BaseBean so a code reply never reaches the bind branch.
 * A bind reply of "0000" saves the mobile through SPHelper and finishes with a result chosen from
 * the launching intent's extras and the stored login type. When the intent has "otherLogin", the
 * back controls are hidden and the back key asks for confirmation, then clears the stored tmid.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.VCodeBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.net.ConfigManager;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.TimeCount;
import com.calnevel.haibao.utils.ToastUtils;
import com.calnevel.haibao.utils.ToastUtilsCenter;
import com.calnevel.haibao.widget.MyDialogTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BindingActivity extends Activity implements TextWatcher, View.OnClickListener,
        GsonRequestHelper.OnResponseListener {

    private static final int TIMEOVER = 1;
    private EditText mEt_username;
    private EditText mEt_verify_code;
    private Button mBtn_verify;
    private Button mBtn_ok;
    private TextView mTxt_ignore;
    private TextView mTxt_title;
    private TextView mTxt_right;
    private LinearLayout mRl_back;
    private ImageView mImg_back;

    private TimeCount timeCount;
    private String mVCode; // 验证码
    public final static int REQUEST_BIND = 1008;

    private Timer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_activity);
        initView();
        initEvent();
    }

    private void initEvent() {
        mEt_username.addTextChangedListener(this);
        mEt_verify_code.addTextChangedListener(this);
        mBtn_ok.setOnClickListener(this);
        mBtn_verify.setOnClickListener(this);
        mTxt_ignore.setOnClickListener(this);
        // Built with 60000, 1000 and the verify button. It is started only in onSuccess, after the
        // SMS request comes back with code "0000", so a rejected request leaves the button as it
        // is.
        timeCount = new TimeCount(60000, 1000, mBtn_verify);

        // 第三方登陆过来的绑定界面
        if (getIntent().hasExtra("otherLogin")) {
            mImg_back.setVisibility(View.GONE);
            mRl_back.setVisibility(View.GONE);
            mBtn_ok.setText("绑定手机");
        } else {
            mImg_back.setOnClickListener(this);
            mRl_back.setOnClickListener(this);
        }
    }

    private void initView() {
        mEt_username = (EditText) findViewById(R.id.bind_et_username);
        mEt_verify_code = (EditText) findViewById(R.id.bind_et_verify);
        mBtn_verify = (Button) findViewById(R.id.bind_btn_verify_code);
        mBtn_ok = (Button) findViewById(R.id.bind_btn_ok);
        mTxt_ignore = (TextView) findViewById(R.id.binding_ignore);

        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_title.setText("修改手机");
        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setText("");
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
        // The ignore link is hidden here even though initEvent gives it a listener; if it is shown
        // again, its click shares the back icon's branch in onClick.
        mTxt_ignore.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.binding_ignore:
        case R.id.img_back:
            // Only the "other" login type sets result code 1021 before closing; any other type
            // finishes with no explicit result.
            if ("other".equals(SPHelper.getLogin_Type())) {
                setResult(1021);
            }
            finish();
            break;

        case R.id.bind_btn_ok:
            String username = mEt_username.getText().toString().trim();
            String verify_code = mEt_verify_code.getText().toString().trim();
            verifyBind(username, verify_code);

            break;
        case R.id.bind_btn_verify_code:
            String phone = mEt_username.getText().toString().trim();
            // Checks run in order: empty, shorter than 11 characters, then SelfUtils.isMobileNO.
            // For example, "1380013" has 7 characters and stops at the length check, so isMobileNO
            // never sees it.
            if (TextUtils.isEmpty(phone)) {
                ToastUtilsCenter.makeText(BindingActivity.this, "请输入手机号码").show();
            } else if (phone.length() < 11) {
                ToastUtilsCenter.makeText(BindingActivity.this, "手机号码非法，请重新输入").show();
            } else if (!SelfUtils.isMobileNO(phone)) {
                ToastUtilsCenter.makeText(BindingActivity.this, "手机号码非法，请重新输入").show();
            } else {
                // Both branches send the same code request; the extra only decides whether a log
                // line is written.
                if (getIntent().hasExtra("fromPersonInfo")) {
                    getVerifyCode(phone);
                } else {
                    Log.e("bindActivity", "other");
                    getVerifyCode(phone);

                }

            }
            break;

        }
    }

    /**
     * Each failure shows one toast and sends nothing. The phone check comes first, so when both
     * fields are empty only the phone message appears.
     */
    private void verifyBind(String username, String verify_code) {
        if (TextUtils.isEmpty(username)) {
            ToastUtilsCenter.makeText(BindingActivity.this, "手机号码不能为空").show();
        } else if (TextUtils.isEmpty(verify_code)) {
            ToastUtilsCenter.makeText(BindingActivity.this, "验证码不能为空").show();
        } else if (username.length() < 11) {
            ToastUtilsCenter.makeText(BindingActivity.this, "手机号码非法，请重新输入").show();
        } else if (!SelfUtils.isMobileNO(username)) {
            ToastUtilsCenter.makeText(BindingActivity.this, "手机号码非法，请重新输入").show();
        } else {

            // The number and code are written to static ConfigManager fields before the request is
            // sent, so other code can read them whether or not the bind succeeds.
            ConfigManager.PHONE = username;
            ConfigManager.VCODE = verify_code;

            modifyPersonalInfo(SPHelper.getTmid(), username);

        }
    }

    private void modifyPersonalInfo(String tmid, String mobile) {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("username", mobile);
        params.put("vcode", mEt_verify_code.getText().toString());
        GsonRequestHelper helper = new GsonRequestHelper(this);
        // The true flag and the "submitting" text match the helper's progress-dialog form used
        // elsewhere; the reply is parsed as BaseBean, which is how onSuccess recognises it.
        helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-modifyphone", BaseBean.class, params, true,
                "正在提交...", "modifyMobile");
        helper.setOnResponseListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled, and returning true consumes it so
        // the default back behaviour does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            if (getIntent().hasExtra("otherLogin")) {
                MyDialogTextView dialogTextView = new MyDialogTextView(BindingActivity.this, "登录提示", "确认放弃本次登录？");
                dialogTextView.setDialogCallback(new MyDialogTextView.DialogCallback() {
                    @Override
                    public void dialogOpt() {
                        // Confirming clears the stored tmid and sets SELF_LOAD_FIRST before
                        // closing; dismissing the dialog leaves the activity open.
                        Constant.SELF_LOAD_FIRST = true;
                        SPHelper.setTmid("");
                        BindingActivity.this.finish();
                    }
                });
                dialogTextView.show();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /*****
     * 获取验证码
     *******/
    private void getVerifyCode(String phone) {

        final Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("type", "2");
        GsonRequestHelper helper = new GsonRequestHelper(this);
        // Parsed as VCodeBean, which sends the reply down the first branch of onSuccess.
        helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/sms-send", VCodeBean.class, params, true,
                "正在获取...", "getVeriyCodeMobile");
        helper.setOnResponseListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = mEt_username.getText().toString().trim();
        String verify = mEt_verify_code.getText().toString().trim();
        // Both fields share this watcher, so either edit rechecks both trimmed values; the confirm
        // button is enabled only when neither is empty.
        if ("".equals(username) || "".equals(verify)) {
            mBtn_ok.setAlpha(0.5f);
            mBtn_ok.setEnabled(false);
        } else {
            mBtn_ok.setAlpha(1.0f);
            mBtn_ok.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public void onSuccess(Object msg) {
        if (msg != null) {
            if (msg instanceof VCodeBean) {
                VCodeBean bean = (VCodeBean) msg;
                String code = bean.getCode();
                // "0000" starts the countdown and shows the server's message. "1003" shows a fixed
                // already-bound toast, and any other code shows the server's message without
                // starting the countdown.
                if (code.equals("0000")) {
                    timeCount.start();
                    ToastUtils.makeText(BindingActivity.this, bean.getMessage()).show();
                } else if (code.equals("1003")) {
                    ToastUtilsCenter.makeText(BindingActivity.this, "该手机号已被绑定").show();
                } else {
                    ToastUtils.makeText(BindingActivity.this, bean.getMessage()).show();
                }
            } else if (msg instanceof BaseBean) {
                BaseBean bean = (BaseBean) msg;
                if ("0000".equals(bean.getCode())) {
                    // 判断是从哪个界面过来的
                    SPHelper.setMobile(mEt_username.getText().toString().trim());
                    // From the personal info screen, a "normal" login returns RESULT_OK with the
                    // trimmed phone in "phone", while "other" just finishes; any other login type
                    // leaves the screen open. Every other entry finishes with result 1021.
                    if (getIntent().hasExtra("fromPersonInfo")) {
                        // 判断是用户名密码登录还是第三方登录
                        String login_type = SPHelper.getLogin_Type();
                        if ("normal".equals(login_type)) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", mEt_username.getText().toString().trim());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if ("other".equals(login_type)) {
                            finish();
                        }
                    } else {
                        Log.e("binding success ", SPHelper.getMobile());
                        setResult(1021);
                        finish();
                    }

                }
                // Runs for every bind reply, success or not, so the server's message is shown even
                // after finish has been called.
                ToastUtils.makeText(BindingActivity.this, bean.getMessage()).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs there; a TIMEOVER
     * message sets mVCode to "-1".
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case TIMEOVER:
                mVCode = "-1";
                break;
            }

        }
    };

    /**
     * Runs on the Timer's thread, so instead of touching fields it posts TIMEOVER to mHandler,
     * which makes the change on the main thread.
     */
    private TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {

            Message message = mHandler.obtainMessage();
            message.what = TIMEOVER;
            mHandler.sendMessage(message);

        }
    };
}
