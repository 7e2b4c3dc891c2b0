/*
 * Runs phone-number login with an SMS code, plus a WeChat sign-in that may need a phone number
 * bound to it. onCreate wires the views and listeners and stores the screen scale in SPHelper. On
 * the phone path, the code button sends an SMS request and starts a countdown, and the login
 * button goes through verifyLogin to doLogin. On the WeChat path, authorize or onComplete calls
 * OtherLogin. If that reply is not "0000", the login button is relabelled "绑定手机", and the next
 * submit posts a bind request using the saved nickName, userIcon and unionid. Each request
 * registers this activity as listener, so replies arrive in onSuccess, which branches on the bean
 * class.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.LoginBean;
import com.calnevel.haibao.bean.OtherLoginBean;
import com.calnevel.haibao.bean.ResultBean;
import com.calnevel.haibao.bean.VCodeBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.BitmapDownloadUtils;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.TimeCount;
import com.calnevel.haibao.utils.ToastUtils;
import com.calnevel.haibao.utils.ToastUtilsCenter;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.mob.tools.utils.UIHandler;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录注册页的activity
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, GsonRequestHelper.OnResponseListener, PlatformActionListener, Handler.Callback {
	/**
	 * Log tag used by every Log call in this class.
	 */
	private String TAG = "LoginActivity";
	/**
	 * Written by getScreenMatrix on each onCreate; public static so other classes can read the
	 * last measured screen size and ratios.
	 */
	public static double scaleRate;//比例
	public static double scaleRate_W;//比例
	public static int screenWidth;
	public static int screenHeight;//屏幕宽高

	/*====微信相关开始====*/
	private static final int MSG_USERID_FOUND = 1;
	/**
	 * Values for Message.what that are posted through UIHandler; handleMessage only prints which
	 * one arrived.
	 */
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	/*====微信相关结束====*/

	private LinearLayout mOtherlogin;
	private Button mCode;
	/**
	 * Set only in the WeChat branch of onClick; onCancel and onComplete call cancelDialog on it,
	 * so those callbacks rely on that branch having run first.
	 */
	private GsonRequestHelper helper;
	private RelativeLayout mLoginStyle;
	private TextView mTxt_userAgreement;
	private EditText mCode_Verify;
	private TimeCount timeCount;
	/**
	 * nickName, userIcon and unionid are filled by authorize or onComplete, and doLogin reads
	 * nickName and userIcon again when binding a phone.
	 */
	private String nickName;
	private String userIcon;
	private String unionid;
	/**
	 * Copies of the profile from WeChat or QQ, initialised to "" so they are never null before a
	 * callback fills them.
	 */
	private String mNickName = "";
	private String mUserIcon = "";


	public static String mOpenid = null;

	//登录类型，正常登录为“”，第三方登录为“QQ/WEIBO/WEIXIN”
	private String mLoginType = "";

	private LinearLayout mRL_back;

	private TextView mTxt_title, mTxt_register, mTxt_forget;
	private Button mBtn_login;
	private EditText mEt_username, mEt_password;
	private ImageView mImg_weibo, mImg_qq, mImg_weixin, mImg_back, mImg_zhifubao;
	public static final int REGISTER_FLAG = 0;
	public static final int FORGET_PASSWORD_FLAG = 1;

	/**
	 * QQ 第三方登录
	 */
	private Tencent mTencent;
	/**
	 * Created together with mTencent in initQQLogin; the login listener hands off to the user-info
	 * listener once the token is set.
	 */
	private IUiListener mQQLoginListener;
	private IUiListener mQQUserInfoListener;
	/**
	 * end QQ
	 */

	/**
	 * 新浪微博相关
	 */
	private Oauth2AccessToken mWeiBoAccessToken;
	private AuthInfo mWeiBoAuthInfo;
	private SsoHandler mWeiBoSsoHandler;
	private UsersAPI mWeiBoUsersAPI;
	/**
	 * 新浪微博相关
	 */


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before onClick calls ShareSDK.getPlatform; onDestroy calls
		// stopSDK to match.
		ShareSDK.initSDK(LoginActivity.this);
		setContentView(R.layout.login_activity);
		initView();
		initEvent();
		getScreenMatrix();
	}

	/**
	 * 获取屏幕宽高适配
	 */

	private void getScreenMatrix() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Ratios against a 640x1136 design size: a 1080x1920 screen gives scaleRate_W = 1080/640 =
		// 1.6875 and scaleRate = 1920/1136 ≈ 1.690.
		scaleRate_W = screenWidth * 1.0 / 640;
		scaleRate = screenHeight * 1.0 / 1136;
		SPHelper.setScaleRate((float) scaleRate);
		// Despite the setter names, these two store the raw pixel width and height, not the ratios
		// computed above.
		SPHelper.setScaleRate_W(screenWidth);
		SPHelper.setScaleRate_H(screenHeight);
	}

	private void initEvent() {
		mBtn_login.setOnClickListener(this);
		mTxt_forget.setOnClickListener(this);
		mTxt_register.setOnClickListener(this);
		mImg_weibo.setOnClickListener(this);
		mImg_qq.setOnClickListener(this);
		mImg_weixin.setOnClickListener(this);
		mImg_zhifubao.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mEt_username.addTextChangedListener(this);
		mCode_Verify.addTextChangedListener(this);
		mEt_password.addTextChangedListener(this);
		mRL_back.setOnClickListener(this);
		mCode.setOnClickListener(this);
		mTxt_userAgreement.setOnClickListener(this);
		// Built with a 60000 ms total, a 1000 ms step and the code button; started from onClick
		// once a code request has been sent.
		timeCount = new TimeCount(60000, 1000, mCode);
	}

	private void initView() {
		/*titlebar*/
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("登录");
		/*内容区域*/
		mEt_username = (EditText) findViewById(R.id.et_username);
		mEt_password = (EditText) findViewById(R.id.et_password);
		mBtn_login = (Button) findViewById(R.id.login_ok);
		mTxt_register = (TextView) findViewById(R.id.txt_right);
		mTxt_register.setText("注册");
		// The register entry is hidden, so the txt_right case in onClick is reached only if
		// something makes this view visible again.
		mTxt_register.setVisibility(View.GONE);
		mTxt_forget = (TextView) findViewById(R.id.login_forget);
		mImg_weibo = (ImageView) findViewById(R.id.login_weibo);
		mImg_qq = (ImageView) findViewById(R.id.login_QQ);
		mImg_weixin = (ImageView) findViewById(R.id.login_weixin);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_zhifubao = (ImageView) findViewById(R.id.login_zhifubao);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mOtherlogin = (LinearLayout) findViewById(R.id.other_login);
		mLoginStyle = (RelativeLayout) findViewById(R.id.login_style);
		mCode = (Button) findViewById(R.id.register_btn_verify_code);
		mCode_Verify = (EditText) findViewById(R.id.register_et_verify);
		mTxt_userAgreement = (TextView) findViewById(R.id.register_txt_useragreement);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking; onPause ends the same page name.
		MobclickAgent.onPageStart("login register");
		MobclickAgent.onResume(this);
		// mTencent stays null unless initQQLogin has run; logging out on every resume makes
		// loginQQ's isSessionValid check fail, so the user is asked again.
		if (mTencent != null) {
			mTencent.logout(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("login register");
		MobclickAgent.onPause(this);
	}

	/**
	 * Stores the phone in SPHelper before the request goes out; the VCodeBean reply is handled in
	 * onSuccess.
	 */
	private void getVerifyCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("type", "4");
		SPHelper.setUsername(phone);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.service.example/hb-biz/app/sms-send", VCodeBean.class, params, false, "正在获取...", "GetCode");
		helper.setOnResponseListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		String mPhone;
		switch (view.getId()) {
			/*====返回键====*/
			case R.id.img_back_line:
			case R.id.img_back:
				finish();
				break;

			/*===========立即注册==========*/
			case R.id.txt_right:
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				startActivity(registerIntent);
				break;
			case R.id.register_btn_verify_code:
				// Only emptiness and a minimum of 11 characters are checked, so any 11-character
				// input such as "abcdefghijk" passes.
				mPhone = mEt_username.getText().toString().trim();
				if (TextUtils.isEmpty(mPhone)) {
					ToastUtils.makeText(LoginActivity.this, "请输入手机号码").show();
					return;
				}
				if (mPhone.length() < 11) {
					ToastUtils.makeText(LoginActivity.this, "手机号码非法，请重新输入").show();
					return;
				}
				getVerifyCode(mPhone);
				// The countdown starts as soon as the request is sent, whatever the server later
				// replies.
				timeCount.start();
                /*====启动别名推送====*/
				initPush();
				break;

			case R.id.login_ok:
				mPhone = mEt_username.getText().toString().trim();
				String code = mCode_Verify.getText().toString().trim();
				// The phone number and code are validated in verifyLogin, which also picks plain
				// login or phone binding.
				verifyLogin(mPhone, code);
				break;

			case R.id.register_txt_useragreement:
				Intent intentAgreement = new Intent(this, WebActivity.class);
				// WebActivity gets a flag marking this as the user agreement and the page address
				// under "info".
				intentAgreement.putExtra("userAgreement", true);
				intentAgreement.putExtra("info", "http://app.service.example/hb-biz/h5/agreement.html");
				startActivity(intentAgreement);
				break;
			case R.id.login_forget:
				intent = new Intent(this, ForgetPasswordActivity.class);
				startActivity(intent);
				break;

			/**
			 * 登录新浪微博
			 */
			case R.id.login_weibo:
				//暂时处理为功能未开放
				mLoginType = "WEIBO";
				Toast.makeText(LoginActivity.this, "功能暂未开放", Toast.LENGTH_LONG).show();
				break;
			/**
			 * end新浪微博
			 */

			/*====微信登陆====*/
			case R.id.login_weixin:
				// mLoginType records which third-party button was pressed.
				mLoginType = "WEIXIN";
				Platform mWeixin = ShareSDK.getPlatform(Wechat.NAME);
				mWeixin.setPlatformActionListener(this);
				// authorize either posts OtherLogin at once from cached platform data, or asks for
				// user info, which comes back through onComplete, onError or onCancel.
				authorize(mWeixin);
				Toast.makeText(LoginActivity.this, "正在获取权限", Toast.LENGTH_LONG).show();
				// The normal login area and the third-party buttons are hidden while WeChat
				// authorization is running.
				mLoginStyle.setVisibility(View.GONE);
				mOtherlogin.setVisibility(View.GONE);
				helper = new GsonRequestHelper(LoginActivity.this);
				helper.initDialog(true, "请稍后");
				break;

			/**
			 * 登录QQ
			 */
			case R.id.login_QQ:
				mLoginType = "QQ";
				Toast.makeText(LoginActivity.this, "功能暂未开放", Toast.LENGTH_LONG).show();
				break;
			/**
			 * end 登录QQ
			 */


			/*支付宝*/
			case R.id.login_zhifubao:
				Toast.makeText(LoginActivity.this, "功能暂未开放", Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
		}

	}

	/*====微信授权开始====*/
	private void authorize(Platform plat) {
		// Uses the platform's stored profile when it is valid and has a user id; otherwise it
		// calls SSOSetting(false) and showUser(null) to fetch user info through the listener
		// callbacks.
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				nickName = plat.getDb().getUserName();
				unionid = plat.getDb().get("unionid");
				userIcon = plat.getDb().getUserIcon();
				OtherLogin(nickName, unionid, userIcon);
				return;
			}
		} else {
			Log.e(TAG, "plat is invalid");
		}
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	/**
	 * The plat and userId arguments are ignored; only userInfo is posted to handleMessage as
	 * MSG_LOGIN.
	 */
	private void login(String plat, String userId, HashMap<String, Object> userInfo) {
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = userInfo;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		helper.cancelDialog();
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The dialog is dismissed first; the MSG_ messages are posted only for ACTION_USER_INFOR,
		// but the profile read and OtherLogin below run for any action.
		helper.cancelDialog();
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
			login(platform.getName(), platform.getDb().getUserId(), res);
		}
		nickName = platform.getDb().getUserName();
		unionid = platform.getDb().get("unionid");
		userIcon = platform.getDb().getUserIcon();
		String userId = platform.getDb().getUserId();

		// Marked as "other" here; saveUserInfo overwrites it with "normal" once the server accepts
		// the login.
		SPHelper.setLogin_Type("other");
        /*====保存到本地====*/
		mNickName = nickName;
		mUserIcon = userIcon;
        /*====保存到本地====*/
		Log.e(TAG, "weixin:" + nickName + ":" + userIcon + ":" + userId);
        /*====请求接口====*/
		OtherLogin(nickName, unionid, userIcon);
		Log.e(TAG, "weixin openID:" + userId);

		/*====开启子线程去下载前一个头像====*/
		new Thread() {
			@Override
			public void run() {
				Constant.USER_ICON_BITMAP = BitmapDownloadUtils.getbitmap(userIcon);
			}
		}.start();

		// Drops the platform account after its fields have been read above, so authorize will not
		// find it cached on the next tap.
		platform.removeAccount();

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Shows a retry toast for any failed action; only ACTION_USER_INFOR failures are also
		// posted to handleMessage.
		Toast.makeText(LoginActivity.this, "请重试", Toast.LENGTH_SHORT).show();
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
		}
		t.printStackTrace();
	}

	/**
	 * Saves unionid to SPHelper so a later bind request from doLogin can send it; the
	 * OtherLoginBean reply decides in onSuccess between finishing and switching to bind mode.
	 */
	private void OtherLogin(String nickName, String unionid, final String userIcon) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("nick", nickName);
		params.put("unionid", unionid);
		params.put("photo", userIcon);
		SPHelper.setUnionId(unionid);
		GsonRequestHelper helper = new GsonRequestHelper(LoginActivity.this);
		helper.sendPOSTRequest("https://app.service.example/hb-biz/app/user-wxCheckPhone", OtherLoginBean.class, params, true, "", "Login");
		helper.setOnResponseListener(this);

	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// 微信相关返回
			case MSG_LOGIN: {
				System.out.println("-------MSG_LOGIN--------");
			}
			break;
			case MSG_AUTH_CANCEL: {
				System.out.println("-------MSG_AUTH_CANCEL--------");
			}
			break;
			case MSG_AUTH_ERROR: {
				System.out.println("-------MSG_AUTH_ERROR--------");
			}
			break;
			case MSG_AUTH_COMPLETE: {
				System.out.println("--------MSG_AUTH_COMPLETE-------");
			}
			break;
		}
		return false;
	}

	/*====微信授权结束====*/


	/**
	 * 开始QQ登录
	 */
	private void loginQQ() {
		initQQLogin();
		if (!mTencent.isSessionValid()) {
			mTencent.login(this, "all", mQQLoginListener);
		}
	}

	/**
	 * 初始化QQ登录的相关参数
	 */
	private void initQQLogin() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		mQQLoginListener = new IUiListener() {
			@Override
			public void onError(UiError arg0) {

			}

			@Override
			public void onComplete(Object value) {
				Log.e(TAG, "qq return data back");
				// Only ret == 0 is handled: the openid is registered with type "3", then the token
				// is set and the user info is requested. Any exception during parsing ends the
				// callback with no action.
				if (value != null) {
					try {
						JSONObject jo = (JSONObject) value;
						int ret = jo.getInt("ret");
						Log.i(TAG, "QQ Login ret=" + ret);
						if (ret == 0) {
							String openID = jo.getString("openid");
							String accessToken = jo.getString("access_token");
							String expires = jo.getString("expires_in");
							SPHelper.setLogin_Type("other");
							doOtherRegister(openID, "3");
							mTencent.setOpenId(openID);
							mTencent.setAccessToken(accessToken, expires);
							UserInfo userInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
							userInfo.getUserInfo(mQQUserInfoListener);
							Log.e(TAG, "Login QQ success");
						}


					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onCancel() {

			}
		};

		// Stores the QQ nickname and the figureurl_qq_2 avatar into the profile fields and
		// downloads the avatar in the background, without calling any login request.
		mQQUserInfoListener = new IUiListener() {
			@Override
			public void onError(UiError arg0) {

			}

			@Override
			public void onComplete(Object response) {
				if (response != null) {
					try {
						JSONObject jo = (JSONObject) response;
						Log.i(TAG, "QQ UserInfo json=" + jo);
						final String nickname = jo.getString("nickname");
						final String userIcon = jo.getString("figureurl_qq_2");
						/*====保存到本地====*/
						mUserIcon = userIcon;
						mNickName = nickname;
						Log.e(TAG, jo.getString("nickname") + ":" + jo.getString("figureurl_qq_2"));

						/*====开启子线程去下载前一个头像====*/
						new Thread() {
							@Override
							public void run() {
								try {
									Constant.USER_ICON_BITMAP = BitmapDownloadUtils.getbitmap(userIcon);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();


					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onCancel() {

			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QQ 登录的请求码
		if (requestCode == 11101) {
			Tencent.handleResultData(data, mQQLoginListener);
		}

		// Weibo results are forwarded only when an SSO handler has been created.
		if (mWeiBoSsoHandler != null) {
			mWeiBoSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (requestCode == 1020 && resultCode == 1021) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Matches initSDK from onCreate; every destroy also resets the preferred login mode to
		// "self".
		ShareSDK.stopSDK(this);
		/*以自己登录*/
		SPHelper.setTo_login("self");
		super.onDestroy();
	}

	// 普通登陆
	private void verifyLogin(String phone, String code) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtilsCenter.makeText(LoginActivity.this, "手机号码不能为空").show();
		} else if (TextUtils.isEmpty(code)) {
			ToastUtilsCenter.makeText(LoginActivity.this, "不能为空").show();
		} else if (phone.length() < 11) {
			ToastUtilsCenter.makeText(LoginActivity.this, "手机号码非法，请重新输入").show();
		} else {
			if (mBtn_login.getText().toString().trim().equals("绑定手机")) {
				doLogin(phone, code, "2");
			} else {
				doLogin(phone, code, "1");
			}
		}
	}

	// 第三方在登陆执行注册

	private void doOtherRegister(String openid, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("zhanghao", openid);
		params.put("type", type);
		Log.e(TAG, openid + ":" + type + ":" + ApiDefine.OTHER_LOGIN_REGISTER);
		GsonRequestHelper helper = new GsonRequestHelper(LoginActivity.this);
		helper.sendPOSTRequest(ApiDefine.OTHER_LOGIN_REGISTER, OtherLoginBean.class, params, false, "", "otherLogin");
		helper.setOnResponseListener(this);
	}

	/**
	 * The xgtoken comes from SPHelper.getPassword, and phonetype joins model, SDK and release with
	 * "/". Type "1" posts a plain login; any other type also adds the unionid from SPHelper and
	 * the WeChat nickName and userIcon, which are null if the WeChat flow never filled them.
	 */
	private void doLogin(String username, String code, String type) {
		Log.e(TAG, "username:" + username);
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", username);
		params.put("xgtoken", SPHelper.getPassword());//密码，token
		params.put("code", code);
		params.put("phonetype", SelfUtils.getMobileModel() + "/" + SelfUtils.getMobileSDK() + "/" + SelfUtils.getMobileRelease());
		GsonRequestHelper helper = new GsonRequestHelper(LoginActivity.this);
		if (type.equals("1")) {
			helper.sendPOSTRequest("https://app.service.example/hb-biz/app/user-login2", LoginBean.class, params, true, "正在登入...", "Login");
		} else {
			params.put("unionid", SPHelper.getUnionId());
			//微信登录
			params.put("nick", nickName);
			params.put("photo", userIcon);
			helper.sendPOSTRequest("https://app.service.example/hb-biz/app/user-wxBindPhone", LoginBean.class, params, true, "正在登入...", "Login");
		}
		helper.setOnResponseListener(this);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String username = mEt_username.getText().toString().trim();
		String code = mCode_Verify.getText().toString().trim();
		if (!"".equals(username) && !"".equals(code)) {
			mBtn_login.setEnabled(true);
			mBtn_login.setAlpha(1.0f);
		} else {
			mBtn_login.setEnabled(false);
			mBtn_login.setAlpha(0.5f);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onError(VolleyError error) {
		// Network failures are only logged; no message is shown to the user here.
		Log.e(TAG, error.toString());
	}

	@Override
	public void onSuccess(Object data) {
		// Null replies are ignored; a VCodeBean reply that is not "0000" is also ignored without
		// feedback.
		if (data == null) {
			return;
		}
		if (data instanceof VCodeBean) {
			if ("0000".equals(((VCodeBean) data).getCode())) {
				mCode_Verify.requestFocus();
				ToastUtils.makeText(LoginActivity.this, "发送成功,请查收").show();
			}
		}
		if (data instanceof LoginBean) {
			LoginBean bean = (LoginBean) data;
			// On "0000" the user is saved and the activity finishes; any other code shows a
			// one-button dialog whose callback does nothing.
			if (bean.getCode().equals("0000")) {
				saveUserInfo(bean.getResult());
                /*====自动登录====*/
				Constant.SELF_LOAD_FIRST = true;
				finish();
			} else {
				MyDialogTextView dialogTextView = new MyDialogTextView(this, "登录失败", "账号或密码错误，请重新输入");
				dialogTextView.btn_cancel.setVisibility(View.GONE);
				dialogTextView.setDialogCallback(new MyDialogTextView.DialogCallback() {
					@Override
					public void dialogOpt() {
					}
				});
				dialogTextView.show();
			}
		} else if (data instanceof OtherLoginBean) {
			OtherLoginBean bean = (OtherLoginBean) data;
			String code = bean.getCode();
			// A non-"0000" reply switches the screen to bind mode by relabelling the login button,
			// which verifyLogin checks on the next submit.
			if ("0000".equals(code)) {
				saveUserInfo(bean.getResult());
                /*====自动登录====*/
				Constant.SELF_LOAD_FIRST = true;

				finish();
			} else {
				Toast.makeText(LoginActivity.this, "请绑定手机", Toast.LENGTH_LONG).show();
				mBtn_login.setText("绑定手机");
			}
		}
	}

	/**
	 * Stores the returned phone under both username and mobile, sets the login type to "normal",
	 * and writes "" when the nickname is null.
	 */
	private void saveUserInfo(ResultBean result) {
		SPHelper.setUsername(result.getPhone());
		SPHelper.setTmid(result.getId());
		SPHelper.setLogin_Type("normal");
		SPHelper.setInviteCode(result.getSessionCode());
		if (result.getNickname() != null) {
			SPHelper.setNickName(result.getNickname());
		} else {
			SPHelper.setNickName("");
		}
		SPHelper.setMobile(result.getPhone());
		SPHelper.setPhoto(result.getPhoto());
		SPHelper.setLoginCode(result.getLoginCode());
	}


	@Override
	protected void success(Object data) {

	}
}
