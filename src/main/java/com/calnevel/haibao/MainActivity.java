/*
 * Hosts the app's main screen, where a footer of tab buttons switches between three fragments
 * stacked in one container, and the header title and service-call icon follow the chosen tab.
 * onCreate starts an update check, binds the views and click listeners, picks up any fragments the
 * fragment manager kept by tag, and then selects the first tab. setTab creates the missing
 * fragments, hides them all and shows one, all in a single transaction. The update reply comes
 * back through success, which may start a download and close the activity. onResume acts on intent
 * extras and a shared exit flag, and onBtnClick lets a web view in InsureFragment take over the
 * header back button.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.bean.UpdateBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.fragment.CarInsuranceFragment;
import com.calnevel.haibao.fragment.FindFragment;
import com.calnevel.haibao.fragment.InsureFragment;
import com.calnevel.haibao.fragment.SelfFragment;
import com.calnevel.haibao.service.UpgradeService;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.widget.MakePhoneDialogTextView;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements View.OnClickListener, InsureFragment.BtnClickListener {
	private LinearLayout mLine_one;
	private LinearLayout mLine_two;
	private LinearLayout mLine_three;
	private LinearLayout mLine_four;

	private ImageView mImg_one;
	private TextView mTxt_one;
	private ImageView mImg_two;
	private TextView mTxt_two;
	private ImageView mImg_three;
	private TextView mTxt_three;
	private ImageView mImg_four;
	private TextView mTxt_four;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;

	private List<Fragment> mFragments;
	private boolean isNoLogin = true;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_service;
	/**
	 * Footer bar that holds the tab buttons; onBtnClick hides it while the header back button is
	 * steering a web view.
	 */
	private View mView;
	private LinearLayout mImg_back;

	private InsureFragment mInsureFragment;
	private SelfFragment mSelfFragment;
	private FindFragment mFindFragment;
	public CarInsuranceFragment mCarInsuranceFragment;
	private View head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Fires the version request; an UpdateBean reply is handled later in success.
		checkUpdate();
		initView();
		initEvent();
		// A recreated activity gets its old fragments back from the fragment manager; they are
		// taken up by tag so that setTab does not add a second set on top of them.
		FragmentManager fm = getSupportFragmentManager();
		mCarInsuranceFragment = (CarInsuranceFragment) fm.findFragmentByTag("car");
		mInsureFragment = (InsureFragment) fm.findFragmentByTag("insure");
		mSelfFragment = (SelfFragment) fm.findFragmentByTag("self");
		// Tab 0 is the default: the car fragment is shown, the header is hidden and the first
		// footer item is highlighted.
		setSelect(0);

	}

	protected void initView() {

		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("海保");
		mTxt_title.setGravity(Gravity.CENTER_HORIZONTAL);

		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);

		mImg_back = (LinearLayout) findViewById(R.id.img_back_line);
		mImg_back.setVisibility(View.GONE);

		mImg_service = (ImageView) findViewById(R.id.img_service);

		mView = findViewById(R.id.foot);

		head = findViewById(R.id.head);

		mImg_one = (ImageView) findViewById(R.id.view_foot_one_img);
		mTxt_one = (TextView) findViewById(R.id.view_foot_one_txt);

		mImg_two = (ImageView) findViewById(R.id.view_foot_two_img);
		mTxt_two = (TextView) findViewById(R.id.view_foot_two_txt);

		mImg_three = (ImageView) findViewById(R.id.view_foot_three_img);
		mTxt_three = (TextView) findViewById(R.id.view_foot_three_txt);

		mImg_four = (ImageView) findViewById(R.id.view_foot_four_img);
		mTxt_four = (TextView) findViewById(R.id.view_foot_four_txt);

		mLine_one = (LinearLayout) findViewById(R.id.view_foot_one);
		mLine_two = (LinearLayout) findViewById(R.id.view_foot_two);
		mLine_three = (LinearLayout) findViewById(R.id.view_foot_three);
		mLine_four = (LinearLayout) findViewById(R.id.view_foot_four);

	}

	protected void initEvent() {
		// Both each footer container and its icon are wired, because TabClick maps each pair of
		// ids to the same tab.
		mLine_one.setOnClickListener(this);
		mLine_two.setOnClickListener(this);
		mLine_three.setOnClickListener(this);
		mLine_four.setOnClickListener(this);

		mImg_one.setOnClickListener(this);
		mImg_two.setOnClickListener(this);
		mImg_three.setOnClickListener(this);
		mImg_four.setOnClickListener(this);
		// The service icon and back container also report to onClick; onBtnClick later replaces
		// the back container's listener with its own.
		mImg_service.setOnClickListener(this);
		mImg_back.setOnClickListener(this);

	}

	private void initFragment() {
		mCarInsuranceFragment = new CarInsuranceFragment();
		mInsureFragment = new InsureFragment();
		mFindFragment = new FindFragment();
		mSelfFragment = new SelfFragment();
	}

	/**
	 * Builds one transaction per tab switch: it adds any fragment that is still null, hides every
	 * fragment, shows the one for the position, updates the header and footer, and then commits.
	 */
	private void setTab(int position) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// A fragment is created and added only while its field is null, using the same tags that
		// onCreate looks up. Later switches therefore reuse the same instances instead of stacking
		// new ones in main_content.
		if (mCarInsuranceFragment == null) {
			mCarInsuranceFragment = new CarInsuranceFragment();
			transaction.add(R.id.main_content, mCarInsuranceFragment, "car");
		}
		
		if (mInsureFragment == null) {
			mInsureFragment = new InsureFragment();
			transaction.add(R.id.main_content, mInsureFragment, "insure");
		}
		
		if (mSelfFragment == null) {
			mSelfFragment = new SelfFragment();
			transaction.add(R.id.main_content, mSelfFragment, "self");
		}
		// Hiding everything before the one show leaves a single fragment visible. hideFragment
		// skips any field that is still null.
		hideFragment(transaction);
		// The footer is greyed first, and the case below then turns the chosen item blue with its
		// 'in' icon.
		resetViewFoot();
		// Example: position 2 shows SelfFragment, makes the header visible, enables the service
		// icon and highlights the fourth footer item. A position outside 0 to 2 shows nothing, but
		// the hides still commit.
		switch (position) {
		case 0:
			head.setVisibility(View.GONE);
			transaction.show(mCarInsuranceFragment);
			mTxt_title.setText("海保");
			// On tabs 0 and 1 the service icon is both hidden and made unclickable; only tab 2
			// turns it back on.
			mImg_service.setVisibility(View.GONE);
			mImg_service.setClickable(false);

			mImg_one.setImageResource(R.drawable.foot_1_in);
			mTxt_one.setTextColor(getResources()
					.getColor(R.color.md_blue_btn));
			break;
		case 1:
			head.setVisibility(View.VISIBLE);
			transaction.show(mInsureFragment);
			mTxt_title.setText(getResources().getString(R.string.find));
			mImg_service.setVisibility(View.GONE);
			mImg_service.setClickable(false);

			mImg_two.setImageResource(R.drawable.foot_2_in);

			mTxt_two.setTextColor(getResources().getColor(R.color.md_blue_btn));

			break;
		case 2:
			head.setVisibility(View.VISIBLE);
			transaction.show(mSelfFragment);

			mTxt_title.setText(getResources().getString(R.string.myself));
			mImg_service.setVisibility(View.VISIBLE);
			mImg_service.setClickable(true);

			mImg_four.setImageResource(R.drawable.foot_4_in);
			mTxt_four.setTextColor(getResources().getColor(R.color.md_blue_btn));
			break;
		}
		// The adds, hides and show all take effect together when this one commit runs.
		transaction.commit();

	}

	/**
	 * Hides each fragment field that is not null, on the transaction passed in; the caller decides
	 * what to show and when to commit.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mCarInsuranceFragment != null) {
			transaction.hide(mCarInsuranceFragment);
		}
		if (mInsureFragment != null) {
			transaction.hide(mInsureFragment);
		}
		if (mFindFragment != null) {
			transaction.hide(mFindFragment);
		}
		if (mSelfFragment != null) {
			transaction.hide(mSelfFragment);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking; this call pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Like "back_from", "insure" is removed before switching so the jump to the second tab
		// happens only once per incoming intent.
		if("insure".equals(getIntent().getStringExtra("insure"))){
			getIntent().removeExtra("insure");
			TabClick(R.id.view_foot_two);
		}
		// Coming back from the pay screen lands on the fourth footer item, which is tab position
		// 2.
		if("payActivity".equals(getIntent().getStringExtra("back_from"))){
			getIntent().removeExtra("back_from");
			TabClick(R.id.view_foot_four);
		}
		//退出程序
		if(Constant.IS_EXIST){
			// The flag is cleared before finishing, so that it does not also close the next
			// MainActivity that resumes.
			Constant.IS_EXIST = false;
			this.finish();
		}
	}

	// 按钮触发事件
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.img_service) {// 当服务热线被点击时拨打电话
			// In the dialog callback, ACTION_CALL places the call directly instead of opening the
			// dialer. On Android this needs the CALL_PHONE permission.
			final MakePhoneDialogTextView dialog = new MakePhoneDialogTextView(
					MainActivity.this, R.layout.my_dialog_text, "客服电话",
					"0000-00000000");
			dialog.btn_cancel.setText("拨号");
			dialog.btn_confirm.setText("取消");
			dialog.setDialogCallback(new MakePhoneDialogTextView.DialogCallback() {
				@Override
				public void dialogOpt(Button bun_cancel) {
					Intent intent = new Intent(
							Intent.ACTION_CALL,
							Uri.parse("tel:0000-00000000"));
					startActivity(intent);
				}
			});
			dialog.show();
		} else {
			// Every other id goes to TabClick, which ignores ids it does not map to a tab.
			TabClick(id);
		}
	}

	private void setSelect(int position) {
		setTab(position);
	}

	/**
	 * Maps the footer container or icon ids to tab positions. The first item maps to 0, the second
	 * to 1 and the fourth to 2. Each case logs a Umeng event before switching. The third item's
	 * ids are not listed, so they reach default.
	 */
	private void TabClick(int id) {
		resetViewFoot();
		switch (id) {
		case R.id.view_foot_one:
		case R.id.view_foot_one_img:
			MobclickAgent.onEvent(this," bonav_haibao");
			setSelect(0);
			break;
		case R.id.view_foot_two:
		case R.id.view_foot_two_img:
			MobclickAgent.onEvent(this,"bonav_find");
			setSelect(1);
			break;
		case R.id.view_foot_four:
		case R.id.view_foot_four_img:
			MobclickAgent.onEvent(this,"bonav_my_account");
			setSelect(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts all four footer items, including the third, into their grey 'out' state.
	 */
	private void resetViewFoot() {
		mImg_one.setImageResource(R.drawable.foot_1_out);
		mTxt_one.setTextColor(getResources().getColor(R.color.md_grey_500));
		mImg_two.setImageResource(R.drawable.foot_2_out);
		mTxt_two.setTextColor(getResources().getColor(R.color.md_grey_500));
		mImg_three.setImageResource(R.drawable.foot_3_out);
		mTxt_three.setTextColor(getResources().getColor(R.color.md_grey_500));
		mImg_four.setImageResource(R.drawable.foot_4_out);
		mTxt_four.setTextColor(getResources().getColor(R.color.md_grey_500));
	}

	// 按返回键时关闭当前页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the activity; other keys keep their usual handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检查更新.
	 */
	private void checkUpdate() {
		String url = "https://app.company.example/hb-biz/app/tools-version";
		Map<String, String> params = new HashMap<String, String>();
		// HttpRequest comes from BaseActivity. The request carries no parameters and uses the tag
		// "update".
		HttpRequest(url, UpdateBean.class, params, false, "正在检查更新...", "update");
	}

	// 更新弹窗
	@Override
	protected void success(Object data) {
		// Replies of any other type are ignored here.
		if (data instanceof UpdateBean) {
			final UpdateBean bean = (UpdateBean) data;
			final UpdateBean.Result result = bean.getResult();
			String serverVersioin = result.getVersion();
			final String version = SelfUtils.getVersion(this);

			// Versions are compared part by part as numbers, so "1.10" counts as higher than "1.9".
			if (SelfUtils.compareVersion(version, serverVersioin) < 0) {
				final MyDialogTextView dialogTextView = new MyDialogTextView(
						MainActivity.this, "有新版本", result.getRemarks());
				// An updatetype of "1" offers a choice between later and now. Any other value
				// starts the download at once and closes the activity without asking.
				if (result.getUpdatetype().equals("1")) {

					dialogTextView.btn_cancel.setText("稍后更新");
					dialogTextView.btn_confirm.setText("立即更新");
					dialogTextView.setDialogCallback(new MyDialogTextView.DialogCallback() {
						@Override
						public void dialogOpt() {
							// The download is started before finish, so the service or viewer is
							// already launched when this screen closes.
							downloadFile(result.getUrl());

							MainActivity.this.finish();

						}
					});

					dialogTextView
							.setDialogCallbackCancle(new MyDialogTextView.DialogCallbackCancle() {
								@Override
								public void dialogOptCancle() {
									// Choosing later only closes the dialog; the check runs again
									// the next time onCreate runs.
									dialogTextView.dismiss();
								}
							});
					dialogTextView.show();
				} else {
					downloadFile(result.getUrl());
					MainActivity.this.finish();
				}
			}
		}
	}

	// 更新帮助方法
	private void downloadFile(String url) {
		// GINGERBREAD is API level 9. Older devices hand the url to whatever app handles
		// ACTION_VIEW.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			// api大于9的通过service实现下载
			Intent service = new Intent(this, UpgradeService.class);
			service.putExtra("url", url);
			startService(service);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
		}
	}

	@Override
	public void onBtnClick(final WebView view,int type,final View mLL) {
		mImg_back.setVisibility(View.VISIBLE);
		mView.setVisibility(View.GONE);
		mImg_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					view.goBack();
					if(!SelfUtils.checkNetworkInfo(MainActivity.this)){
						view.setVisibility(View.GONE);
						mLL.setVisibility(View.VISIBLE);
					}
				mImg_back.setVisibility(View.GONE);
				mView.setVisibility(View.VISIBLE);
				
			}

			
		});
	}
}
