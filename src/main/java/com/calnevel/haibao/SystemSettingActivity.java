/*
 * Settings screen where each row or button tap goes through one onClick switch to a web page,
 * password change, share sheet, logout or update check. The update check reads the installed
 * versionName, posts to the version endpoint and gets the parsed UpdateBean back in onSuccess.
 * From there it either offers or forces a download through downloadFile. onSuccess also handles
 * OnlineInfoBean responses, using mType (set by the last help or about tap) to pick which page to
 * open. Logout resets two shared flags, keeps the mobile number, wipes stored preferences and
 * closes the screen.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.OnlineInfoBean;
import com.calnevel.haibao.bean.UpdateBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.service.UpgradeService;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

public class SystemSettingActivity extends Activity implements
		View.OnClickListener, GsonRequestHelper.OnResponseListener {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private Button mButton_exit;
	private Button mButton_share;
	private RelativeLayout mRl_update;
	private RelativeLayout mRl_help;
	private RelativeLayout mRl_about_us;
	private RelativeLayout mRl_feedback;
	private RelativeLayout mRl_modify_pwd;
	/**
	 * Set to "help" or "about_us" by onClick and read in onSuccess's OnlineInfoBean branch; any
	 * value other than "about_us", including the initial empty string, opens the help page.
	 */
	private String mType = "";
	/**
	 * Installed versionName, filled by checkUpdate just before the request is sent; it stays null
	 * if the package lookup fails, and onSuccess compares it with the server version.
	 */
	private String mVersion;
	private LinearLayout mRl_back;
	/**
	 * initView must run before initEvent, since initEvent attaches listeners to the view fields
	 * that initView assigns and would hit null fields otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_setting_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRl_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mRl_update.setOnClickListener(this);
		mRl_help.setOnClickListener(this);
		mRl_about_us.setOnClickListener(this);
		mRl_feedback.setOnClickListener(this);
		mButton_share.setOnClickListener(this);
		mRl_modify_pwd.setOnClickListener(this);
		mButton_exit.setOnClickListener(this);
	}

	/**
	 * Looks up every view in system_setting_activity, sets the header title and hides the
	 * right-hand header text.
	 */
	private void initView() {
		mTxt_title = (TextView) this.findViewById(R.id.txt_title);
		mTxt_title.setText("系统设置");
		mTxt_right = (TextView) this.findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) this.findViewById(R.id.img_back);
		mButton_exit = (Button) this.findViewById(R.id.button_exit);
		mButton_share = (Button) this.findViewById(R.id.button_share);
		mRl_update = (RelativeLayout) this.findViewById(R.id.setting_rl_update);
		mRl_help = (RelativeLayout) this.findViewById(R.id.setting_rl_help);
		mRl_about_us = (RelativeLayout) this.findViewById(R.id.setting_rl_about_us);
		mRl_feedback = (RelativeLayout) this.findViewById(R.id.setting_rl_feedback);
		mRl_modify_pwd = (RelativeLayout) this.findViewById(R.id.setting_rl_modify_pwd);
		mRl_back = (LinearLayout) this.findViewById(R.id.img_back_line);
	}

	/**
	 * 用户退出
	 */
	private void userExit() {
		Constant.SELF_LOAD_FIRST = true;
		Constant.IS_NO_LOGIN = true;
		
		// The mobile number is copied out of SPHelper into IntentUtil first; this must stay before
		// clearData so the number survives the wipe of stored data.
		IntentUtil.setMobile(SPHelper.getMobile());
		Log.e("Mobile", IntentUtil.getMobile());
		SPHelper.clearData();
		// Re-registers push with the "*" account before the screen closes.
		XGPushManager.registerPush(this, "*");
		finish();
	}

	@Override
	public void onClick(View v) {
		// Both the back icon and the layout around it close the screen. Help and about-us set
		// mType and open WebActivity with a fixed page URL plus a boolean extra naming the page.
		switch (v.getId()) {
		case R.id.img_back: 
		case R.id.img_back_line:
			this.finish();
			break;
		case R.id.setting_rl_update://检查更新
			checkUpdate();
			break;
		case R.id.setting_rl_help://常见问题
			mType = "help";
			Intent helpIntent = new Intent(SystemSettingActivity.this,WebActivity.class);
			helpIntent.putExtra("help", true);
			helpIntent.putExtra("info", "http://app.carinsure.example/hb-biz/h5/help.html");
			startActivity(helpIntent);
			break;
		case R.id.setting_rl_about_us://关于我们
			mType = "about_us";
			Intent aboutIntent = new Intent(SystemSettingActivity.this,WebActivity.class);
			aboutIntent.putExtra("about_us", true);
			aboutIntent.putExtra("info", "http://app.carinsure.example/hb-biz/h5/abouts.html");
			startActivity(aboutIntent);
			break;
		case R.id.setting_rl_feedback://好评和意见
			Intent feedbackIntent = new Intent(SystemSettingActivity.this,WebActivity.class);
			feedbackIntent.putExtra("suggestion", true);
			feedbackIntent.putExtra("info", "http://app.carinsure.example/hb-biz/h5/suggestion.html");
			startActivity(feedbackIntent);
			break;
		case R.id.button_exit://注销
			userExit();
			break;
		// Builds a share sheet with fixed title, text, image and link, and shows it from this
		// activity.
		case R.id.button_share://分享 
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle("分享");
			oks.setText("文本");
			oks.setImageUrl("http://img.mukewang.com/5567c9270001715001000100-200-200.jpg");
			oks.setUrl("http://www.baidu.com");
			// 启动分享GUI
			oks.show(this);
			break;
		case R.id.setting_rl_modify_pwd://修改密码
			Intent modifyIntent = new Intent(SystemSettingActivity.this,ModifyPasswordActivity.class);
			startActivity(modifyIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts with no parameters under the "onLineInfo" tag while showing a progress message; the
	 * parsed OnlineInfoBean arrives in onSuccess, where mType decides which page opens.
	 */
	private void getOnlineInfo(String url) {
		GsonRequestHelper requestHelper = new GsonRequestHelper(this);
		requestHelper.sendPOSTRequest(url, OnlineInfoBean.class, null,
				true, "正在获取...", "onLineInfo");
		requestHelper.setOnResponseListener(this);
	}
	
	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// Reads versionName first so mVersion is ready when the response comes back; on
		// NameNotFoundException the stack trace is printed and the request is still sent.
		PackageManager mPackageManager = getPackageManager();
        try {
            mVersion = mPackageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		// Posts an empty parameter map, and the UpdateBean result is handled in onSuccess.
		final Map<String, String> params = new HashMap<String, String>();
		GsonRequestHelper requestHelper = new GsonRequestHelper(this);
		requestHelper.sendPOSTRequest("https://app.carinsure.example/hb-biz/app/tools-version", UpdateBean.class,
				params, true, "正在检查更新...", "update");
		requestHelper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError e) {
		
	}

	@Override
	public void onSuccess(Object result) {
		// Dispatches on the runtime type of the parsed response; a null result or any other bean
		// type is ignored.
		if (result != null) {
			if(result instanceof UpdateBean){
				final UpdateBean updateBean = (UpdateBean) result;

				String code = updateBean.getCode();
				// Only code "0000" is acted on; any other code shows nothing.
				if ("0000".equals(code)) {
					final UpdateBean.Result mResult = updateBean.getResult();
					String serverVersioin = mResult.getVersion();
					String localVersion = mVersion;
					// A negative comparison is taken to mean the server has a newer version; zero
					// or positive shows the up-to-date toast.
					int comparison = SelfUtils.compareVersion(localVersion, serverVersioin);
					if(comparison < 0){
						final MyDialogTextView dialogTextView = new MyDialogTextView(
								SystemSettingActivity.this, "有新版本", mResult.getRemarks());
						// Update type "1" asks first: confirm downloads and finishes, while cancel
						// only dismisses. Any other type, for example "2", starts the download and
						// finishes without asking.
						if(mResult.getUpdatetype().equals("1")){
							dialogTextView.btn_cancel.setText("稍后更新");
							dialogTextView.btn_confirm.setText("立即更新");
							dialogTextView.setDialogCallback(new MyDialogTextView.DialogCallback() {
								@Override
								public void dialogOpt() {
									downloadFile(mResult.getUrl());
									finish();
								}
							});
							dialogTextView.setDialogCallbackCancle(new MyDialogTextView.DialogCallbackCancle() {
								@Override
								public void dialogOptCancle() {
									dialogTextView.dismiss();
								}
							});
							dialogTextView.show();
						}else{
							downloadFile(mResult.getUrl());
							finish();
						}
						
					}else{
						Toast.makeText(SystemSettingActivity.this, "已是最新版本", Toast.LENGTH_LONG).show();
					}
				}
			}else if(result instanceof OnlineInfoBean){//常见问题/关于我们
				OnlineInfoBean onlineInfoBean = (OnlineInfoBean) result;
				String code = onlineInfoBean.getCode();
				// Only code "100" opens a page, and that page is built from the returned content
				// rather than a fixed URL.
				if("100".equals(code)){
					if("about_us".equals(mType)){
						Intent aboutIntent = new Intent(SystemSettingActivity.this,WebActivity.class);
						aboutIntent.putExtra("info", onlineInfoBean.getResult().getTiContent());
						aboutIntent.putExtra("about_us", true);
						startActivity(aboutIntent);
					}else{
						Intent helpIntent = new Intent(SystemSettingActivity.this,WebActivity.class);
						helpIntent.putExtra("info", onlineInfoBean.getResult().getTiContent());
						helpIntent.putExtra("help", true);
						startActivity(helpIntent);
					}
				}
			}
		}
	}


	/**
	 * 文件下载
	 * @param url
	 */
	private void downloadFile(String url) {
		// From API 9 (Gingerbread) on, UpgradeService receives the URL as the "url" extra. On
		// older versions the URL is handed to whatever app handles a VIEW intent for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			Intent i = new Intent(this, UpgradeService.class);
			i.putExtra("url", url);
			startService(i);
		} else {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(url));
			startActivity(intent);
		}
	}
}
