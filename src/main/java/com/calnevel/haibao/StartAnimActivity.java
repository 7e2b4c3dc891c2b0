/*
 * Shows a splash image and, while it fades in, sends a device report and tries a silent login from
 * saved credentials. The login uses the stored phone and login code first, falls back to the
 * stored union id, and sends nothing if neither exists. Both requests report to onSuccess, which
 * saves the profile only for a LoginBean with code "0000". When the two-second fade ends,
 * MainActivity opens and the splash finishes whether or not any reply has come back.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.LoginBean;
import com.calnevel.haibao.bean.ResultBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.HashMap;
import java.util.Map;

public class StartAnimActivity extends Activity implements GsonRequestHelper.OnResponseListener {

	private ImageView mImageView;// 开机动画
	private long exitTime = 0;
	private int mVersion;// 版本

	/**
	 * The layout must be set before initView, which looks up the splash image.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startanim_activity);
		initView();
	}

	/**
	 * 登陆
	 */
	private void doLogin() {
		// 判断登陆类型，是自动登陆，还是快捷登陆
		if (SPHelper.getUsername() != null
				&& !"".equals(SPHelper.getUsername().trim())
				&& SPHelper.getLoginCode() != null
				&& !"".equals(SPHelper.getLoginCode())) {
			// This branch takes precedence: the username must be non-null and non-blank after
			// trim, and the login code non-null and non-empty. phonetype joins model, SDK and
			// release with "/", e.g. "X/30/11".
			Map<String, String> map = new HashMap<String, String>();
			map.put("phone", SPHelper.getUsername());
			map.put("logincode", SPHelper.getLoginCode());
			map.put("xgtoken",
					XGPushConfig.getToken(getApplicationContext()));
			map.put("phonetype",SelfUtils.getMobileModel() + "/"
							+ SelfUtils.getMobileSDK() + "/" + SelfUtils.getMobileRelease());
			GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
			gsonHelper.sendPOSTRequest(
					"https://app.insurer.example/hb-biz/app/user-login2",
					LoginBean.class, map, false, "正在登入...", "Login");
			gsonHelper.setOnResponseListener(this);
		} else if (SPHelper.getUnionId() != null
				&& !"".equals(SPHelper.getUnionId())) {
			// The union-id branch posts to the same address but sends no phonetype.
			Map<String, String> map = new HashMap<String, String>();
			map.put("unionid", SPHelper.getUnionId());
			map.put("xgtoken",
					XGPushConfig.getToken(getApplicationContext()));
			GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
			gsonHelper.sendPOSTRequest(
					"https://app.insurer.example/hb-biz/app/user-login2",
					LoginBean.class, map, false, "正在登入...", "Login");
			gsonHelper.setOnResponseListener(this);
		}

	}
	
	/**
	 * 上报设备信息
	 */
	private void useractive() {
		// Posts only the device string; the BaseBean reply reaches onSuccess but is ignored, since
		// only LoginBean is handled.
		Map<String, String> map = new HashMap<String, String>();
		GsonRequestHelper gsonHelper = new GsonRequestHelper(this);
		map.put("phonetype",
				SelfUtils.getMobileModel() + "/" 
				+ SelfUtils.getMobileSDK() + "/" + SelfUtils.getMobileRelease());
		gsonHelper.sendPOSTRequest(
				"https://app.insurer.example/hb-biz/statis/userActive",
				BaseBean.class, map, false, "正在登入...", "Login");
		gsonHelper.setOnResponseListener(this);
	}
	

	/**
	 * Any reply other than a LoginBean with code "0000" leaves stored data untouched.
	 */
	public void onSuccess(Object data) {		
		if (data != null && data instanceof LoginBean) {
			LoginBean result = (LoginBean) data;
			if ("0000".equals(result.getCode())) {
				saveUserInfo(result.getResult());
			}
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param result
	 */
	private void saveUserInfo(ResultBean result) {
		// Unlike the registration version, this one does not store the username but does store the
		// photo.
		SPHelper.setTmid(result.getId());// 保存用户md
		SPHelper.setLogin_Type("normal");// 保存登陆的判断类型；
		SPHelper.setInviteCode(result.getSessionCode());
		if (result.getNickname() != null) {
			SPHelper.setNickName(result.getNickname());// 保存呢称
		} else {
			SPHelper.setNickName("");// 保存呢称
		}
		SPHelper.setMobile(result.getPhone());// 保存手机号
		SPHelper.setPhoto(result.getPhoto());// 保存头像
	}

	/**
	 * A failed request is silent; navigation still happens when the fade ends.
	 */
	public void onError(VolleyError error) {
	}

	private void initView() {
		// Both requests are sent before the view lookup, and neither is awaited.
		useractive();
		doLogin();
		mImageView = (ImageView) findViewById(R.id.startAnim);
		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(2000);
		mImageView.startAnimation(aa);
		// The end callback fires after the fade, so attaching the listener after starting still
		// catches it; finish keeps the splash out of the back stack.
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent(StartAnimActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}

		});

	}

}
