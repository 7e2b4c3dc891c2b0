/*
 * Requests a password-reset SMS code for a phone number, then passes the number and the typed code
 * on to NewPasswordActivity. The code button and Next check the phone the same way: it must be
 * non-empty, at least 11 characters long and accepted by SelfUtils.isMobileNO. The first failed
 * check shows a toast and stops. A "0000" answer to the code request starts the countdown on the
 * code button. A text watcher on both fields keeps Next enabled only while both hold text, and the
 * code itself is not checked on this screen.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.VCodeBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.TimeCount;
import com.calnevel.haibao.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码界面
 * 
 */
public class ForgetPasswordActivity extends Activity implements
		View.OnClickListener , TextWatcher , GsonRequestHelper.OnResponseListener{
	private TextView mTxt_title, mTxt_right;
	private ImageView mImg_back;
	private Button mBtn_next,mBtn_verify_get;
	private EditText mEt_username,mEt_verify_code;
	private LinearLayout mRl_back;
	
	private Timer mTimer;
	/**
	 * Message code posted by timerTask; mHandler turns it into mVCode = "-1" on the thread that
	 * created the handler.
	 */
	private static final int TIMEOVER = 1;
	private String mVCode;

	private TimeCount timeCount;
	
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
	 * Runs on the Timer's own thread, so it only posts TIMEOVER to mHandler instead of touching
	 * fields directly.
	 */
	private TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			Message message = mHandler.obtainMessage();
			message.what = TIMEOVER;
			mHandler.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRl_back.setOnClickListener(this);
		mBtn_next.setOnClickListener(this);
		mBtn_verify_get.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mEt_username.addTextChangedListener(this);
		mEt_verify_code.addTextChangedListener(this);
		// Countdown of 60000 ms in 1000 ms ticks, bound to the code button; it is started only in
		// onSuccess.
		timeCount = new TimeCount(60000, 1000, mBtn_verify_get);
	}

	private void initView() {
		mEt_username = (EditText) findViewById(R.id.forget_et_username);
		mEt_verify_code = (EditText) findViewById(R.id.forget_et_verify);
		mBtn_verify_get = (Button) findViewById(R.id.forget_btn_verify_code);
		mBtn_next = (Button) findViewById(R.id.forget_btn_next);
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("忘记密码");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setText("");
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.forget_btn_verify_code:
			String phone = mEt_username.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
				break;
			}
			// The length check runs before isMobileNO, so a 10-digit number is rejected here.
			if (phone.length() < 11) {
				Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
				break;
			}
			if (!SelfUtils.isMobileNO(phone)) {
				Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
				break;
			}
			verifyPhone(phone);
			break;
		case R.id.forget_btn_next:
				String verifyCode = mEt_verify_code.getText().toString().trim();
				// Reads both fields again, since the phone may have changed after a code was
				// requested.
				phone = mEt_username.getText().toString().trim();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
					break;
				}
				if (phone.length() < 11) {
					Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
					break;
				}
				if (!SelfUtils.isMobileNO(phone)) {
					Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
					break;
				}
				Intent intent = new Intent(this,
						NewPasswordActivity.class);
				// The code is passed as typed; Next can only be clicked when it is non-empty.
				intent.putExtra("vCode", verifyCode);
				intent.putExtra("loginUser", mEt_username.getText().toString()
						.trim());
				startActivity(intent);
			break;
		}
	}
	
	/**
	 * 验证手机号
	 * 
	 * @param number
	 */
	private void verifyPhone(String number) {
		getVerifyCode(number);
	}
	
	/**
	 * 获取忘记密码验证码（type 为 3）
	 * 
	 * @param number
	 */
	private void getVerifyCode(String number) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", number);
		params.put("type", "3");
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.sample-host.example/hb-biz/app/sms-send", VCodeBean.class,
				params, true, "正在获取...", "getVerifyCode");
		helper.setOnResponseListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String username = mEt_username.getText().toString().trim();
		String verify = mEt_verify_code.getText().toString().trim();
		// Runs after either field changes and checks both. Next stays disabled at half opacity
		// until both hold text after trimming, so a field with only spaces counts as empty.
		if ("".equals(username) || "".equals(verify)) {
			mBtn_next.setEnabled(false);
			mBtn_next.setAlpha((float) 0.5);
		} else {
			mBtn_next.setEnabled(true);
			mBtn_next.setAlpha((float) 1.0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof VCodeBean) {
				VCodeBean bean = (VCodeBean) data;
				// The server message is shown either way; only "0000" starts the countdown.
				if (bean.getCode().equals("0000")) {
					timeCount.start();
					ToastUtils.makeText(ForgetPasswordActivity.this, bean.getMessage()).show();
				} else {
					ToastUtils.makeText(ForgetPasswordActivity.this, bean.getMessage()).show();
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
