/*
 * Runs the sign-up screen: phone, password, SMS code and optional invite code fields feed two
 * requests, one for an SMS code and one for registration. The verify button checks the phone
 * before sending the SMS request, and the OK button checks every field before posting the
 * registration form. Both requests attach this activity as listener, so each response comes back
 * through onSuccess, which branches on the bean type. A successful registration saves the returned
 * profile through SPHelper and opens MainActivity in a fresh task, while afterTextChanged keeps OK
 * disabled until the three required fields hold text.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.LoginBean;
import com.calnevel.haibao.bean.ProtoclBean;
import com.calnevel.haibao.bean.ResultBean;
import com.calnevel.haibao.bean.VCodeBean;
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

/**
 * 注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener,
		TextWatcher, GsonRequestHelper.OnResponseListener {
	private String TAG = RegisterActivity.class.getSimpleName();
	private EditText mEt_username;
	private EditText mEt_password;
	private EditText mEt_verify;
	private EditText mEt_invite;
	private Button mBtn_ok;
	private Button mBtn_verify;
	private String mVCode;// 验证码
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private TimeCount timeCount;// 计时器
	private String username;
	private TextView mTxt_userAgreement;
	/**
	 * Message code that mHandler answers by setting mVCode to "-1".
	 */
	private static final int TIMEOVER = 1;
	private int mSelectionEnd;
	private String inoutAfterText;
	private String password;
	private Timer mTimer;
	/**
	 * Created with no Looper argument, so it binds to the thread building the activity, the main
	 * thread; handleMessage therefore always runs there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TIMEOVER:
				mVCode = "-1";
				break;
			}
		};
	};
	/**
	 * Runs on a Timer background thread, so it only posts TIMEOVER to mHandler and leaves the
	 * change to mVCode to the main thread.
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
		setContentView(R.layout.register_activity);
		initView();
		initEvent();
	}

	/**
	 * Must run after initView because it uses the views found there; TimeCount receives 60000 ms
	 * in total, 1000 ms ticks and the verify button, and it is started only in onSuccess.
	 */
	private void initEvent() {
		mBtn_ok.setOnClickListener(this);
		mBtn_verify.setOnClickListener(this);
		mEt_username.addTextChangedListener(this);
		mEt_password.addTextChangedListener(this);
		mEt_verify.addTextChangedListener(this);
		mTxt_userAgreement.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		// 计时过程显示
		timeCount = new TimeCount(60000, 1000, mBtn_verify);

	}

	private void initView() {
		mEt_username = (EditText) findViewById(R.id.register_et_username);
		mEt_password = (EditText) findViewById(R.id.register_et_password);
		mEt_verify = (EditText) findViewById(R.id.register_et_verify);
		mEt_invite = (EditText) findViewById(R.id.register_et_invitecode);
		mBtn_ok = (Button) findViewById(R.id.register_btn_ok);
		mBtn_verify = (Button) findViewById(R.id.register_btn_verify_code);
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("用户注册");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setText("");
		mTxt_userAgreement = (TextView) findViewById(R.id.register_txt_useragreement);
		mImg_back = (ImageView) findViewById(R.id.img_back);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order and the first failure stops: empty, then shorter than 11 characters,
		// then SelfUtils.isMobileNO; "12345" fails on length before the pattern check runs.
		case R.id.register_btn_verify_code:
			String phone = mEt_username.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				ToastUtils.makeText(this, "请输入手机号码").show();
			} else if (phone.length() < 11) {
				ToastUtils.makeText(this, "手机号码非法，请重新输入").show();
			} else {
				boolean result = SelfUtils.isMobileNO(phone);
				if (result) {
					getVerifyCode(phone);
				} else {
					ToastUtils.makeText(this, "手机号码非法，请重新输入").show();
				}
			}
			break;
		case R.id.register_btn_ok:
			// 注册
			String username = mEt_username.getText().toString().trim();
			// The password is also kept in the field, while the phone number stays in a local
			// variable.
			password = mEt_password.getText().toString().trim();
			String verify_code = mEt_verify.getText().toString().trim();
			verifyRegister(username, password, verify_code);
			break;
		case R.id.register_txt_useragreement:
			// 用户协议
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("userAgreement", true);
			intent.putExtra("info", "http://app.insurer.example/hb-biz/h5/agreement.html");
			startActivity(intent);
			break;
		// Both back views close the screen.
		case R.id.img_back:
		case R.id.img_back_line:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户协议
	 * 
	 * @param url
	 */
	private void getOnlineInfo(String url) {
		// Sends no parameters; the ProtoclBean reply is handled in onSuccess under the tag
		// "protocl".
		GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
		gsonHelper.sendPOSTRequest(url, ProtoclBean.class, null, true,
				"正在获取...", "protocl");
		gsonHelper.setOnResponseListener(this);
	}

	/**
	 * 验证输入内容
	 * 
	 * @param username
	 * @param password
	 * @param verify_code
	 */
	private void verifyRegister(String username, String password,
			String verify_code) {
		// The first rule that fails shows a centred toast and stops. The password must be 6 to 20
		// characters inclusive, so length 5 or 21 is rejected and length 20 passes; only then is
		// the special-character check applied.
		if (TextUtils.isEmpty(username)) {
			ToastUtilsCenter.makeText(this, "手机号码不能为空").show();
		} else if (TextUtils.isEmpty(password)) {
			ToastUtilsCenter.makeText(this, "密码不能为空").show();
		} else if (TextUtils.isEmpty(verify_code)) {
			ToastUtilsCenter.makeText(this, "验证码不能为空").show();
		} else if (username.length() < 11) {
			ToastUtilsCenter.makeText(this, "手机号码非法，请重新输入").show();
		} else {
			boolean result = SelfUtils.isMobileNO(username);
			if (result) {
				if (password.length() >= 6 && password.length() <= 20) {
					if (SelfUtils.isConSpeCharacters(password)) {
						ToastUtilsCenter.makeText(this, "请使用数字或字母的组合作为密码")
								.show();
					} else {
						// 把手机号码保存
						ConfigManager.PHONE = username;
						// Written to the static ConfigManager fields before the request is sent,
						// so they stay set even if registration later fails.
						ConfigManager.VCODE = verify_code;
						// 用户注册
						registerUser(username, password, verify_code);

					}
				} else {
					ToastUtilsCenter.makeText(this, "请输入6-20位长度的密码")
							.show();

				}
			} else {
				ToastUtilsCenter.makeText(this, "手机号码非法，请重新输入").show();
			}

		}
	}

	/**
	 * 注册
	 * 
	 * @param username
	 * @param password
	 * @param verify_code
	 */
	private void registerUser(String username, String password,
			String verify_code) {
		// Type "1" is also sent by getVerifyCode; invitecode is sent even when empty, as an empty
		// string.
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("userpass", password);
		map.put("vcode", verify_code);
		map.put("type", "1");
		map.put("invitecode", mEt_invite.getText().toString().trim());
		GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
		gsonHelper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-reg", LoginBean.class, map,
				true, "正在注册...", "Register");
		// The listener is attached after the send call, which works only if the helper delivers
		// the response later and not within sendPOSTRequest.
		gsonHelper.setOnResponseListener(this);
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode(String phone) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", phone);
		map.put("type", "1");
		GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
		gsonHelper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/sms-send", VCodeBean.class,
				map, true, "正在获取...", "GetCode");
		gsonHelper.setOnResponseListener(this);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * Shared by all three watched fields, so it rereads every field whatever changed;
	 * whitespace-only input counts as empty after trim, e.g. "  " keeps OK at alpha 0.5 and
	 * disabled.
	 */
	public void afterTextChanged(Editable s) {
		String username = mEt_username.getText().toString().trim();
		String password = mEt_password.getText().toString().trim();
		String verify = mEt_verify.getText().toString().trim();
		if (!"".equals(username) && !"".equals(password) && !"".equals(verify)) {
			mBtn_ok.setAlpha(1);
			mBtn_ok.setEnabled(true);
		} else {
			mBtn_ok.setAlpha((float) 0.5);
			mBtn_ok.setEnabled(false);
		}
	}

	/**
	 * Request failures produce no message or state change here.
	 */
	public void onError(VolleyError error) {

	}

	/**
	 * One listener serves every request, so the reply type picks the branch: VCodeBean for SMS,
	 * LoginBean for registration, ProtoclBean for the agreement.
	 */
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof VCodeBean) {
				VCodeBean vcode = (VCodeBean) data;
				if (vcode.getCode().equals("0000")) {
					// The countdown on the verify button starts only for "0000"; any other code
					// just shows the server message.
					timeCount.start();
					ToastUtils.makeText(RegisterActivity.this,
							vcode.getMessage()).show();
					Log.e(TAG, "VCode:" + mVCode);
				} else {
					ToastUtils.makeText(RegisterActivity.this,
							vcode.getMessage()).show();
				}
			} else if (data instanceof LoginBean) {
				LoginBean result = (LoginBean) data;
				if (result.getCode().equals("0000")) {
					// 注册成功，跳转到首页
					saveUserInfo(result.getResult());
					Intent intent = new Intent(this, MainActivity.class);
					// NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
					// cannot return here even though this activity does not call finish.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				} else {
					// 注册失败

					MyDialogTextView dialogMyDialog = new MyDialogTextView(this,
							"注册失败", result.getMessage());
					// Shows only one button, and the callback does nothing, so the dialog only
					// displays the server's message.
					dialogMyDialog.btn_cancel.setVisibility(View.GONE);
					dialogMyDialog
							.setDialogCallback(new MyDialogTextView.DialogCallback() {

								@Override
								public void dialogOpt() {

								}
							});
					dialogMyDialog.show();

				}
			} else if (data instanceof ProtoclBean) {
				ProtoclBean bean = (ProtoclBean) data;
				String code = bean.getCode();
				// Only code "100" opens WebActivity, and only the first result entry's content is
				// passed on.
				if ("100".equals(code)) {
					// 跳转到web Activity
					Intent intent = new Intent(this, WebActivity.class);
					intent.putExtra("userAgreement", true);
					intent.putExtra("info", bean.getResult().get(0).getTiContent());
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param result
	 */
	private void saveUserInfo(ResultBean result) {
		// A null nickname is stored as "" so later reads get an empty string; the other values are
		// passed through unchanged.
		SPHelper.setUsername(result.getName());// 保存用户名
		SPHelper.setTmid(result.getId());// 保存用户md
		SPHelper.setLogin_Type("normal");// 保存登陆的判断类型；
		SPHelper.setInviteCode(result.getSessionCode());// 保存邀请码
		if (result.getNickname() != null) {
			SPHelper.setNickName(result.getNickname());// 保存呢称
		} else {
			SPHelper.setNickName("");// 保存呢称
		}

		SPHelper.setMobile(result.getPhone());
	}

	/**
	 * Adds nothing to the base teardown.
	 */
	protected void onDestroy() {
		super.onDestroy();
	}
}
