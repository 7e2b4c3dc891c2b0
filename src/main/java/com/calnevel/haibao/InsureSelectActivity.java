/*
 * Drives the coverage-selection screen: on creation it posts the vehicle id to the package-list
 * endpoint, and only after a "0000" reply does it build four fragments, wire the views, and show
 * them in a ViewPager with four tab headers. Tab taps and page swipes both end up in onClick,
 * because onPageSelected re-enters it through callOnClick. onClick recolours the headers, moves
 * the pager, and stores the tab name in Constant.CurrentInsureType along with the package's item
 * count. The result button posts to the policy-date endpoint. Both requests share onSuccess, which
 * routes each reply by the class of its response bean.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.Prom.IntroductionCount;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.DataBean;
import com.calnevel.haibao.bean.InsureBean;
import com.calnevel.haibao.bean.InsureSelectBean;
import com.calnevel.haibao.bean.XianPackagesBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.fragment.IntroductionFragment;
import com.calnevel.haibao.fragment.LuxuryFragment;
import com.calnevel.haibao.fragment.SkillFragment;
import com.calnevel.haibao.fragment.UserDefineFragment;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选险种界面
 **/
public class InsureSelectActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener,
		GsonRequestHelper.OnResponseListener, IntroductionCount {

	/**
	 * Filled once in initInsureBean in page order 0 to 3; the adapter reads this list directly, so
	 * it reports zero pages until the package list arrives.
	 */
	private List<Fragment> mFragments = new ArrayList<Fragment>();

	private ViewPager mViewPager;

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private ImageView mIma_rigt_back;// 客服按钮

	private TextView mTxt_introduction;
	private TextView mTxt_skill;
	private TextView mTxt_luxury;
	private TextView mTxt_define;
	private ImageView mImg_define;
	private TextView mTxt_select_count;

	private LinearLayout mLine_bottom_intr;
	private LinearLayout mLine_bottom_skill;
	private LinearLayout mLine_bottom_lux;
	private LinearLayout mLine_bottom_define;

	private RelativeLayout mRl_introduction;
	private RelativeLayout mRl_skill;
	private RelativeLayout mRl_luxury;
	private RelativeLayout mRl_define;

	private FragmentPagerAdapter mAdapter;

	private InsureBean insureBean;

	private LinearLayout mBtn_show_result;

	// 返回按钮点击事件区域
	private LinearLayout mRL_back;
	/**
	 * Null until a package list succeeds. onError relies on that null, and onClick and setTitle
	 * index entries 0 to 3, so the list must hold at least four packages.
	 */
	private List<XianPackagesBean> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_select_activity);

		// Views are not looked up here: initView and initEvent run only from initInsureBean after
		// a successful package list, so every view field is null until then.
		getAllInsureList();
	}

	/**
	 * 获取所有险种数据
	 */
	public void getAllInsureList() {
		GsonRequestHelper helper = new GsonRequestHelper(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("vehicleId", IntentUtil.getVehicleId());
		helper.sendPOSTRequest(
				"https://app.insure-quote.example/hb-biz/biz/api/newListInsurances",
				InsureSelectBean.class, params, true, "", "getAllInsureList");
		// The listener is attached after the send call, and both callbacks come back into this
		// activity's onSuccess and onError.
		helper.setOnResponseListener(this);
	}

	/**
	 * Asks for the policy dates of the current vehicle; the reply is handled by the DataBean
	 * branch of onSuccess.
	 */
	public void getConfirmData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vehicleId", IntentUtil.getVehicleId());
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest(
				"https://app.insure-quote.example/hb-biz/biz/api/policyDate",
				DataBean.class, params, true, "", "");
		helper.setOnResponseListener(this);
	}

	// 控件初始化
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("险种选择");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mIma_rigt_back = (ImageView) findViewById(R.id.img_service);
		mIma_rigt_back.setVisibility(View.VISIBLE);
		mIma_rigt_back.setImageDrawable(getResources().getDrawable(
				R.drawable.customer_nomal_icon));

		mViewPager = (ViewPager) findViewById(R.id.insure_select_pager);

		mTxt_introduction = (TextView) findViewById(R.id.insure_select_txt_introduction);
		mTxt_skill = (TextView) findViewById(R.id.insure_select_txt_skill);
		mTxt_luxury = (TextView) findViewById(R.id.insure_select_txt_luxury);
		mTxt_define = (TextView) findViewById(R.id.insure_select_txt_define);
		mImg_define = (ImageView) findViewById(R.id.insure_select_img_define);
		mTxt_select_count = (TextView) findViewById(R.id.insure_select_txt_count);

		mLine_bottom_intr = (LinearLayout) findViewById(R.id.insure_select_line_introduction_bottom);
		mLine_bottom_skill = (LinearLayout) findViewById(R.id.insure_select_line_skill_bottom);
		mLine_bottom_lux = (LinearLayout) findViewById(R.id.insure_select_line_luxury_bottom);
		mLine_bottom_define = (LinearLayout) findViewById(R.id.insure_select_line_define_bottom);

		mRl_introduction = (RelativeLayout) findViewById(R.id.insure_select_line_introduction);
		mRl_introduction.setVisibility(View.VISIBLE);
		mRl_skill = (RelativeLayout) findViewById(R.id.insure_select_line_skill);
		mRl_luxury = (RelativeLayout) findViewById(R.id.insure_select_line_luxury);
		mRl_define = (RelativeLayout) findViewById(R.id.insure_select_line_define);

		mBtn_show_result = (LinearLayout) findViewById(R.id.insure_select_btn_show_result);

		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		// With extra newQuate equal to "1", ConfirmDateActivity opens at once with the incoming
		// BizDate and ForceDate, the same extras onSuccess sends for a quotable reply. Because
		// initView runs only after the package list loads, this jump waits for that request to
		// succeed.
		if ("1".equals(getIntent().getStringExtra("newQuate"))) {
			Intent intent2 = new Intent(this, ConfirmDateActivity.class);
			String bizDate = getIntent().getStringExtra("BizDate");
			String forceDate = getIntent().getStringExtra("ForceDate");
			intent2.putExtra("BizDate", bizDate);
			intent2.putExtra("newQuate", "1");
			intent2.putExtra("ForceDate", forceDate);
			startActivity(intent2);
		}
	}

	/**
	 * 事件初始化
	 */
	private void initEvent() {
		// 返回点击
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mIma_rigt_back.setOnClickListener(this);
		mRl_introduction.setOnClickListener(this);
		mRl_skill.setOnClickListener(this);
		mRl_luxury.setOnClickListener(this);
		mRl_define.setOnClickListener(this);
		mBtn_show_result.setOnClickListener(this);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}
		};

		// A limit of 3 next to the current page keeps all four pages alive while switching tabs.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		// The listener is registered before the jump below, so moving to page 3 fires
		// onPageSelected(3), which clicks the define header and selects the last package.
		mViewPager.setOnPageChangeListener(this);

		// 初始化设置
		mViewPager.setCurrentItem(3);
	}

	@Override
	public void onClick(View v) {
		// For a tab, each case clears all headers, highlights one, moves the pager and records its
		// name. Moving to the page already shown does not fire onPageSelected again, so the swipe
		// to click to setCurrentItem path does not loop.
		switch (v.getId()) {
		case R.id.img_back_line:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		case R.id.img_service:
			Intent intent1 = new Intent(this, WebActivity.class);
			intent1.putExtra("customer",
					"http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID");
			startActivity(intent1);
			break;
		case R.id.insure_select_btn_show_result:
			// 起保日期向 policyDate 要：可报价时带着日期进入“确认投保页面”
			getConfirmData();
			break;
		case R.id.insure_select_line_introduction:
			resetIndicator();
			mTxt_introduction.setTextColor(getResources().getColor(
					R.color.md_blue_btn));
			mLine_bottom_intr.setBackgroundColor(getResources().getColor(
					R.color.md_blue_btn));
			mViewPager.setCurrentItem(0);
			Constant.CurrentInsureType = mTxt_introduction.getText().toString()
					.trim();
			// The count is the size of that package's content list; for example, a package with 5
			// entries shows 已选险种5种.
			mTxt_select_count.setText("已选险种" + mData.get(0).getContent().size()
					+ "种");
			break;
		case R.id.insure_select_line_skill:
			resetIndicator();
			mTxt_skill.setTextColor(getResources().getColor(R.color.md_blue_btn));
			mLine_bottom_skill.setBackgroundColor(getResources().getColor(
					R.color.md_blue_btn));
			mViewPager.setCurrentItem(1);
			Constant.CurrentInsureType = mTxt_skill.getText().toString().trim();
			mTxt_select_count.setText("已选险种" + mData.get(1).getContent().size()
					+ "种");
			break;
		case R.id.insure_select_line_luxury:
			resetIndicator();
			mTxt_luxury.setTextColor(getResources().getColor(R.color.md_blue_btn));
			mLine_bottom_lux.setBackgroundColor(getResources().getColor(
					R.color.md_blue_btn));
			mViewPager.setCurrentItem(2);
			Constant.CurrentInsureType = mTxt_luxury.getText().toString().trim();
			mTxt_select_count.setText("已选险种" + mData.get(2).getContent().size()
					+ "种");
			break;
		case R.id.insure_select_line_define:
			resetIndicator();
			mTxt_define.setTextColor(getResources()
					.getColor(R.color.md_blue_btn));
			// Only the define tab also has an icon, switched here to the on drawable;
			// resetIndicator puts the out drawable back.
			mImg_define.setImageDrawable(getResources().getDrawable(
					R.drawable.insure_select_on_icon));
			mLine_bottom_define.setBackgroundColor(getResources().getColor(
					R.color.md_blue_btn));
			mViewPager.setCurrentItem(3);
			Constant.CurrentInsureType = mTxt_define.getText().toString()
					.trim();

			mTxt_select_count.setText("已选险种" + mData.get(3).getContent().size()
					+ "种");

			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageEnd in onPause, so the start and end events pair
		// up.
		MobclickAgent.onPageStart("car quote step 2 - select coverage");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("car quote step 2 - select coverage");
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns all four headers to their unselected colours (and the define icon to out), so each
	 * tab case only has to highlight its own header.
	 */
	private void resetIndicator() {
		mLine_bottom_define.setBackgroundColor(getResources().getColor(
				R.color.back));
		mLine_bottom_intr.setBackgroundColor(getResources().getColor(
				R.color.back));
		mLine_bottom_skill.setBackgroundColor(getResources().getColor(
				R.color.back));
		mLine_bottom_lux.setBackgroundColor(getResources().getColor(
				R.color.back));

		mTxt_define.setTextColor(getResources()
				.getColor(R.color.insure_item_text));
		mImg_define.setImageDrawable(getResources().getDrawable(
				R.drawable.insure_select_out_icon));
		mTxt_introduction.setTextColor(getResources().getColor(
				R.color.insure_item_text));
		mTxt_skill.setTextColor(getResources()
				.getColor(R.color.insure_item_text));
		mTxt_luxury.setTextColor(getResources()
				.getColor(R.color.insure_item_text));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		// Maps a page index to the matching header click; any other index does nothing.
		switch (index) {
		case 0:
			mRl_introduction.callOnClick();
			break;
		case 1:
			mRl_skill.callOnClick();
			break;
		case 2:
			mRl_luxury.callOnClick();
			break;
		case 3:
			mRl_define.callOnClick();
			break;
		}
	}

	@Override
	public void onError(VolleyError error) {
		// While mData is null only the package list has been asked for: without it the screen has
		// nothing to show, so it closes (the helper has already shown the network message).
		if (mData == null) {
			finish();
		}
	}

	@Override
	public void onSuccess(Object data) {
		// Shared callback for both requests, dispatched by the response bean type; a package list
		// refused by the server shows its message and closes the screen, other codes are ignored.
		if (data != null) {
			if (data instanceof InsureSelectBean) {
				InsureSelectBean bean = (InsureSelectBean) data;
				String code = bean.getCode();
				// insureBean is stored before the code is checked, so it is also set on a refused
				// reply, which then closes the screen.
				insureBean = bean.getList();
				if ("0000".equals(code)) {
					Log.e("InsureBean",
							String.valueOf(insureBean.getPackages().size()));
					// mData must be set before initInsureBean, because the initial page-3
					// selection triggered inside it reads mData.get(3).
					mData = insureBean.getPackages();
					initInsureBean(insureBean);
					setTitle(mData);
				} else {
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
					finish();
				}
			} else if (data instanceof DataBean) {
				String code = ((DataBean) data).getCode();

				if ("0000".equals(code)) {
					DataBean result = (DataBean) data;
					// On "0000", canQuote "1" goes straight to ConfirmDateActivity with both
					// dates; any other value shows the server message in a dialog. A non-"0000"
					// date reply is ignored.
					if (result.getResult().getCanQuote().equals("1")) {
						// 直接进入“确认投保页面”
						Intent intent2 = new Intent(this,
								ConfirmDateActivity.class);
						intent2.putExtra("newQuate", "1");
						intent2.putExtra("BizDate", result.getResult()
								.getBizDate());
						intent2.putExtra("ForceDate", result.getResult()
								.getForceDate());
						startActivity(intent2);
					} else {
						final MyDialogTextView dialog = new MyDialogTextView(
								InsureSelectActivity.this, "提示",
								result.getMessage());
						// Hiding cancel leaves a single button, so dismissing the dialog always
						// takes the dialogOpt path below.
						dialog.btn_cancel.setVisibility(View.GONE);
						dialog.show();

						dialog.setDialogCallback(new
								 MyDialogTextView.DialogCallback() {
								 @Override public void dialogOpt() {
								 dialog.dismiss();
								 // Confirming calls the application's exit, then starts
								 // MainActivity in a new cleared task with back_from set to
								 // payActivity and SELF_LOAD_FIRST set, and finishes this screen.
								 JuBaoXianApp.getInstance().exit(); Intent intent
								 = new Intent(InsureSelectActivity.this,
								 MainActivity.class);
								 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										 | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								 intent.putExtra("back_from", "payActivity");
								 Constant.SELF_LOAD_FIRST = true;
								 startActivity(intent); InsureSelectActivity.this.finish(); }
								 });
					}
				}
			}
		}
	}

	/**
	 * Writes the names of packages 0 to 3 to the headers and Constant, and the ids of the first
	 * three only. It runs after initInsureBean, so it replaces the CurrentInsureType taken from
	 * the define header before that header had text, and sets the count for package 3, the default
	 * tab.
	 */
	private void setTitle(List<XianPackagesBean> mData) {
		String name = mData.get(0).getName();
		Constant.IntroductionType = name;
		mTxt_introduction.setText(mData.get(0).getName());
		Constant.SkillType = mData.get(1).getName();
		mTxt_skill.setText(mData.get(1).getName());
		Constant.LuxuryType = mData.get(2).getName();
		mTxt_luxury.setText(mData.get(2).getName());
		mTxt_define.setText(mData.get(3).getName());
		Constant.IntroductionID = mData.get(0).getId();
		Constant.SkillID = mData.get(1).getId();
		Constant.LuxuryID = mData.get(2).getId();
		Constant.UserDefineType = mData.get(3).getName();
		Constant.CurrentInsureType = mData.get(3).getName();
		mTxt_select_count.setText("已选险种" + mData.get(3).getContent().size() + "种");
		mImg_define.setVisibility(View.VISIBLE);
	}

	/**
	 * A separate InsureBean is built from the response through the InsureBean(InsureBean)
	 * constructor for each fragment. The views and adapter are set up only after the list is
	 * filled, so the pager sees all four pages from the start.
	 */
	private void initInsureBean(InsureBean insure) {
		InsureBean mIntroductionInsure = new InsureBean(insure);
		InsureBean mSkillInsure = new InsureBean(insure);
		InsureBean mUserDefineInsure = new InsureBean(insure);
		InsureBean mLuxuryInsure = new InsureBean(insure);
		Fragment mIntroductionFragment = IntroductionFragment
				.newInstance(mIntroductionInsure);
		Fragment mSkillFragment = SkillFragment.newInstance(mSkillInsure);
		Fragment mLuxuryFragment = LuxuryFragment.newInstance(mUserDefineInsure);
		Fragment mUserDefineFragment = UserDefineFragment
				.newInstance(mLuxuryInsure);

		mFragments.add(mIntroductionFragment);
		mFragments.add(mSkillFragment);
		mFragments.add(mLuxuryFragment);
		mFragments.add(mUserDefineFragment);

		initView();
		initEvent();
	}

	@Override
	public void getIntroductionCount(int count) {
		// Replaces the selected-count label with any value reported through the IntroductionCount
		// interface.
		mTxt_select_count.setText("已选险种" + count + "种");
	}
}
