/*
 * Lets a user set a new password after verification, reading the login name and code from the
 * launching Intent extras loginUser and vCode. A TextWatcher on both fields keeps the confirm
 * button disabled until each holds non-blank text. On click the inputs are checked in order, and
 * the first failure shows a centred toast and stops. When every check passes, modifyPassword posts
 * username, userpass and vcode through GsonRequestHelper with this activity as listener. A
 * response with code "0000" restarts the login screen in a fresh task.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtils;
import com.calnevel.haibao.utils.ToastUtilsCenter;
import com.calnevel.haibao.widget.NoEmojiEditText;

import java.util.HashMap;
import java.util.Map;

public class NewPasswordActivity extends Activity implements View.OnClickListener,
        TextWatcher,GsonRequestHelper.OnResponseListener {

    private TextView mTxt_title;
    private TextView mTxt_right;
    private ImageView mImg_back;
    private Button mBtn_ok;
    private NoEmojiEditText mEt_pwd;
    private NoEmojiEditText mEt_pwd_confirm;
    private LinearLayout mRL_back;


    // 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpassword_activity);
        initView();
        initEvent();
    }

    // 初始化点击事件
    private void initEvent() {
        mRL_back.setOnClickListener(this);
        mBtn_ok.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        // Both fields share one watcher, so an edit to either rechecks the pair.
        mEt_pwd.addTextChangedListener(this);
        mEt_pwd_confirm.addTextChangedListener(this);
    }

    // 初始化view
    private void initView() {
        mEt_pwd = (NoEmojiEditText) findViewById(R.id.newpwd);
        mEt_pwd_confirm = (NoEmojiEditText) findViewById(R.id.newpwd_confirm);
        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_title.setText("忘记密码");
        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setText("");
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mBtn_ok = (Button) findViewById(R.id.newpwd_btn_ok);
        mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
    }

    // 实现OnclickListener接口
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_line:
            case R.id.img_back:
                finish();
                break;
            case R.id.newpwd_btn_ok:
                // Values are trimmed before every check, so "  abc123 " counts as six characters
                // and surrounding spaces are never sent.
                String pwd = mEt_pwd.getText().toString().trim();
                String pwd_confirm = mEt_pwd_confirm.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this, "请输入新密码")
                            .show();
                    return;
                } else if (pwd.length() < 6 || pwd.length() > 20) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this,
                            "请输入6-20位长度的密码").show();
                    return;
                }

                if (TextUtils.isEmpty(pwd_confirm)) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this, "确认新密码")
                            .show();
                    return;
                } else if (pwd_confirm.length() < 6 || pwd_confirm.length() > 20) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this,
                            "请输入6-20位长度的密码").show();
                    return;
                }

                // This runs after both length checks, so a mismatch message only appears once each
                // field is valid on its own.
                if (!pwd.equals(pwd_confirm)) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this,
                            "两次新密码输入不一致").show();
                    return;
                }
                // If SelfUtils.isConSpeCharacters flags either field, the request is blocked.
                // Since the two strings are equal at this point, both calls see the same text.
                if (SelfUtils.isConSpeCharacters(pwd)
                        || SelfUtils.isConSpeCharacters(pwd_confirm)) {
                    ToastUtilsCenter.makeText(NewPasswordActivity.this,
                            "请使用数字或字母的组合作为密码").show();
                    return;
                }
                // getStringExtra yields null when the launching Intent lacks the extra, and that
                // null goes into the params map unchanged.
                String loginName = getIntent().getStringExtra("loginUser");
                String vCode = getIntent().getStringExtra("vCode");
                modifyPassword(loginName, pwd,vCode);
                break;
        }
    }

    //网络请求要一个验证码
    private void modifyPassword(String loginUser, String userPass,String vCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", loginUser);
        params.put("userpass", userPass);
        params.put("vcode", vCode);
        Log.e("newPasswordActivity", String.valueOf(loginUser));
        // A new helper is built for each submit, and the listener is attached after the send call.
        // Results are handled in onSuccess and onError below.
        GsonRequestHelper requestHelper = new GsonRequestHelper(this);
        requestHelper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-findpass", BaseBean.class, params, true, "正在修改...", "forgotPassword");
        requestHelper.setOnResponseListener(this);
    }

    // 回调afterTextChanged方法
    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are re-read instead of using s, because the watcher fires for either one. A
        // field holding only spaces counts as empty, which leaves the button half-transparent and
        // disabled.
        String pwd = mEt_pwd.getText().toString().trim();
        String pwd_confirm = mEt_pwd_confirm.getText().toString().trim();
        if ("".equals(pwd) || "".equals(pwd_confirm)) {
            mBtn_ok.setAlpha(0.5f);
            mBtn_ok.setEnabled(false);
        } else {
            mBtn_ok.setAlpha(1f);
            mBtn_ok.setEnabled(true);
        }
    }

    // 实现TextWatcher接口
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Failures are ignored here. The form stays as it is and the button stays enabled, so the user
     * can submit again.
     */
    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(Object data) {
        if (data!=null&&data instanceof BaseBean) {
            BaseBean bean = (BaseBean) data;

            String code = bean.getCode();
            // Only "0000" leaves the screen. CLEAR_TASK with NEW_TASK drops every activity in the
            // task, so back cannot return to the reset flow. The server message is toasted on
            // success and failure alike.
            if ("0000".equals(code)) {
                //进入登录页面需要清空之前的所有界面
                Intent intent = new Intent(NewPasswordActivity.this,LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            ToastUtils.makeText(this, bean.getMessage()).show();
        }
    }

}
