/*
 * Shows the details of one order. onCreate binds the views first. initDataView then reads "oid"
 * and "state" from the launching Intent, sets which action rows are visible, and sends a detail
 * request. initData then fills the views from the "indent_info" Bundle extra and sends a second
 * detail request keyed by that bundle's indent_id. Each request registers this activity as its
 * listener. In onSuccess, a "0000" InsureListBean overwrites the bundle-filled fields and payUrl,
 * while a "0000" BaseBean only shows its message. The buttons delete the order after a confirm
 * dialog, pay by opening PayActivity, or open IndentEvaluateActivity, whose 1019 result also
 * closes this screen.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.InsureListAdapter;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.InsureListBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndentInfoActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener {

	private TextView mTxt_title;
	private LinearLayout mRL_back;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private TextView mTxt_indent_num, mTxt_business_num, mTxt_SALI_num;
	private TextView mTxt_business_date, mTxt_SALI_date, mTxt_biz_money,
			mTxt_pl_money;
	private TextView mTxt_pl_username, mTxt_pl_useridno, mTxt_pl_userphone;

	private TextView mTxt_car_num, mTxt_car_owner_id, mTxt_car_owner,
			mTxt_car_owner_regdate, mTxt_car_owner_lincese_flag,
			mTxt_car_owner_model, mTxt_car_owner_engineno;
	private TextView mTxt_insurant_name, mTxt_insurant_card, mTxt_insurant_phone;
	private TextView mTxt_receiver_name, mTxt_receiver_phone,
			mTxt_receiver_address;
	private TextView mTxt_insure_count, mTxt_insure_value, mTxt_insure_statename,
			mTxt_insure_cityname;
	private TextView mTxt_insure_coupon, mTxt_insure_price;
	private TextView mTxt_insure_forceonly, mTxt_insure_vehicle;
	private TextView mTxt_city;
	private ListView mList_insure;
	private LinearLayout mLine_evaluate, mLine_delete;
	private Button mBtn_delete, mBtn_pay, mBtn_evualte;

	/**
	 * Order id from the Bundle extra; it is sent as "orderheadid" by getInsureList and as
	 * "orderId" to the evaluation screen.
	 */
	private String indent_id;
	/**
	 * Order id from the Intent extra; getData sends it for the detail, delete and pay requests.
	 */
	private String oid;
	/**
	 * Starts as the Bundle's "payUrl" and is replaced by the server's pay_url when a detail
	 * response succeeds; the pay button refuses to proceed while it is null or empty.
	 */
	private String payUrl;
	
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultDisplayImageOptions;
	private ImageView mImg_insure_iocn;
	private TextView mTxt_insure_name;
	private TextView mTxt_insure_money1;
	private TextView mTxt_insure_money2;
	private TextView mTxt_insure_money3;
	private TextView mTxt_insure_money4;
	/**
	 * Company fields come only from the Bundle and are forwarded to the evaluation screen; a
	 * detail response updates the logo and name views but not these fields.
	 */
	private String companyID;
	private String companyLogo;
	private String companyName;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.indent_info_activity);
		
		// ARGB_4444 stores 2 bytes per pixel instead of 4 for ARGB_8888; images are cached on disk
		// only, not in memory.
		defaultDisplayImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true).cacheInMemory(false)
		.build();

		// initView must run first, because initDataView and initData read the bound views.
		initView();

		initDataView();

		initEvent();
	}

	private void initDataView() {
		oid = getIntent().getStringExtra("oid");
		String state = getIntent().getStringExtra("state");
		// The launching Intent must carry a numeric "state" string; parseInt throws
		// NumberFormatException for null or non-digit text.
		int stateInt = Integer.parseInt(state);

		// Both rows are hidden first so the switch alone decides. States 1–5 and 7–9 show the
		// delete row, and state 4 also restyles delete and shows pay. State 6 or any other value
		// leaves both rows hidden.
		mLine_evaluate.setVisibility(View.GONE);
		mLine_delete.setVisibility(View.GONE);
		switch (stateInt) {
		case 1:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 2:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 3:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 4:
			mBtn_delete.setBackground(getResources().getDrawable(R.drawable.spinner_bg));
			mBtn_delete.setTextColor(getResources().getColor(R.color.black));
			mLine_delete.setVisibility(View.VISIBLE);
			mBtn_pay.setVisibility(View.VISIBLE);
			break;
		case 5:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 7:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 8:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		case 9:
			mLine_delete.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Type "0" selects the detail request in getData.
		String type = "0";
		getData(oid, type);
		// initData can override the visibility chosen above, because it applies the Bundle's own
		// "state" afterwards.
		initData();
	}

	/**
	 * type picks the endpoint and the response class: "0" detail → InsureListBean, "1" delete →
	 * BaseBean, "2" pay → BaseBean. Any other type sends nothing but still sets the listener. All
	 * three share the tag "getInsureList".
	 */
	private void getData(String oid, String type) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("oid", oid);

		GsonRequestHelper mHelper = new GsonRequestHelper(this);
		if ("0".equals(type)) {
			mHelper.sendPOSTRequest("https://app.orders.example/api/app/user-getOrderDetail",
					InsureListBean.class, params, true, "正在加载...", "getInsureList");
		} else if ("1".equals(type)) {
			mHelper.sendPOSTRequest("https://app.orders.example/api/app/user-deleteOrder",
					BaseBean.class, params, true, "正在加载...", "getInsureList");
		} else if ("2".equals(type)) {
			mHelper.sendPOSTRequest("https://app.orders.example/api/app/user-payorder",
					BaseBean.class, params, true, "正在加载...", "getInsureList");
		}

		// Registering this activity sends the parsed bean to onSuccess and a VolleyError to
		// onError.
		mHelper.setOnResponseListener(this);
	}

	private void initData() {
		// getBundleExtra returns null when the extra is absent, so the launching Intent must
		// include "indent_info" or the next getString call fails.
		Bundle bundle = getIntent().getBundleExtra("indent_info");

		indent_id = bundle.getString("indent_id");

		String state = bundle.getString("state");
		Log.e("TAG", state);
		// The Bundle's "1" or "3" shows delete and hides evaluate ("3" also hides pay), and "2"
		// shows only evaluate. Other values keep what initDataView set.
		if ("1".equals(state)) {
			mLine_delete.setVisibility(View.VISIBLE);
			mLine_evaluate.setVisibility(View.GONE);
		} else if ("2".equals(state)) {
			mLine_delete.setVisibility(View.GONE);
			mLine_evaluate.setVisibility(View.VISIBLE);
		} else if ("3".equals(state)) {
			mLine_delete.setVisibility(View.VISIBLE);
			mLine_evaluate.setVisibility(View.GONE);
			mBtn_pay.setVisibility(View.GONE);
		}

		payUrl = bundle.getString("payUrl");

		mTxt_indent_num.setText(bundle.getString("indent_number"));
		mTxt_business_num.setText(bundle.getString("business_number"));
		mTxt_SALI_num.setText(bundle.getString("SALI_number"));

		mTxt_insurant_name.setText(bundle.getString("insurant_name"));
		mTxt_insurant_card.setText(bundle.getString("insurant_card"));
		mTxt_insurant_phone.setText(bundle.getString("insurant_phone"));

		mTxt_receiver_name.setText(bundle.getString("receiver_name"));
		mTxt_receiver_phone.setText(bundle.getString("receiver_phone"));

		// These amounts are only provisional; a successful detail response replaces both with
		// pay_money plus "元".
		mTxt_insure_value
				.setText(bundle.getString("insure_count") + "元");
		mTxt_insure_price.setText(bundle.getString("insure_price") + "元");

		companyID = bundle.getString("companyid");
		companyLogo = bundle.getString("companyLogo");
		companyName = bundle.getString("companyName");
		
		// The Bundle's logo path is appended to a fixed image host. The detail response later
		// replaces it with org.pict, passed as given.
		ImageLoader.getInstance().displayImage("http://203.0.113.10/image-api" + companyLogo, mImg_insure_iocn, defaultDisplayImageOptions);
		mTxt_insure_name.setText(companyName);
		// Two detail requests are now pending, one by oid and one by orderheadid. Both land in the
		// same onSuccess, so the response handled last decides the final view contents.
		getInsureList(indent_id);
	}

	private void getInsureList(String indentID) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("orderheadid", indentID);

		GsonRequestHelper mHelper = new GsonRequestHelper(this);
		mHelper.sendPOSTRequest("https://app.orders.example/api/app/user-getOrderDetail",
				InsureListBean.class, params, true, "正在加载...", "getInsureList");
		mHelper.setOnResponseListener(this);
	}

	/**
	 * Parses epoch milliseconds and returns that instant plus 365 days, formatted in the device's
	 * default time zone. The result is rounded down to whole seconds: "1500" → 1 s + 31,536,000 s
	 * → 31,536,001,000 ms. The unshifted time is only logged.
	 */
	private String getDate(String time) {

		long y = 1 * 365 * 24 * 60 * 60; // 年
		long l = Long.parseLong(time);
		long yl = (Long.valueOf(l / 1000 + y) * 1000);

		Date date = new Date(yl);
		Date date1 = new Date(l);

		SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		String d = sf.format(date);
		String e = sf.format(date1);

		Log.e("TAG", d + "|" + e);

		return d;
	}

	/**
	 * The back arrow and its surrounding container both close the screen.
	 */
	private void initEvent() {

		mImg_back.setOnClickListener(this);
		mBtn_evualte.setOnClickListener(this);
		mBtn_pay.setOnClickListener(this);
		mBtn_delete.setOnClickListener(this);
		mRL_back.setOnClickListener(this);

	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的订单");

		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);

		mImg_back = (ImageView) findViewById(R.id.img_back);

		mTxt_indent_num = (TextView) findViewById(R.id.indent_info_num);

		mTxt_business_num = (TextView) findViewById(R.id.indent_info_business_num);

		mTxt_SALI_num = (TextView) findViewById(R.id.indent_info_sali_num);

		mTxt_business_date = (TextView) findViewById(R.id.indent_info_business_end_date);

		mTxt_SALI_date = (TextView) findViewById(R.id.indent_info_sali_end_date);

		mTxt_biz_money = (TextView) findViewById(R.id.indent_info_biz_money);

		mTxt_pl_money = (TextView) findViewById(R.id.indent_info_pl_money);

		mTxt_pl_username = (TextView) findViewById(R.id.indent_info_pl_user_name);

		mTxt_pl_userphone = (TextView) findViewById(R.id.indent_info_pl_user_phone);

		mTxt_pl_useridno = (TextView) findViewById(R.id.indent_info_pl_user_idno);

		mTxt_car_num = (TextView) findViewById(R.id.indent_info_car_num);

		mTxt_car_owner_id = (TextView) findViewById(R.id.indent_info_owner_id);

		mTxt_car_owner = (TextView) findViewById(R.id.indent_info_owner);

		mTxt_car_owner_regdate = (TextView) findViewById(R.id.indent_info_owner_regdate);

		mTxt_car_owner_lincese_flag = (TextView) findViewById(R.id.indent_info_owner_lincese_flag);

		mTxt_car_owner_model = (TextView) findViewById(R.id.indent_info_owner_model);

		mTxt_car_owner_engineno = (TextView) findViewById(R.id.indent_info_owner_engineno);

		mTxt_insurant_name = (TextView) findViewById(R.id.indent_info_insure_owner);

		mTxt_insurant_card = (TextView) findViewById(R.id.indent_info_IDCode);

		mTxt_insurant_phone = (TextView) findViewById(R.id.indent_info_insure_phone);

		mTxt_receiver_name = (TextView) findViewById(R.id.indent_info_receiver_owner);

		mTxt_receiver_phone = (TextView) findViewById(R.id.indent_info_receiver_phone);

		mTxt_receiver_address = (TextView) findViewById(R.id.indent_info_receiver_address);

		mTxt_insure_count = (TextView) findViewById(R.id.indent_info_count);

		mTxt_insure_value = (TextView) findViewById(R.id.indent_info_insure_count);

		mTxt_insure_statename = (TextView) findViewById(R.id.indent_info_statename);

		mTxt_insure_cityname = (TextView) findViewById(R.id.indent_info_cityname);

		mTxt_insure_coupon = (TextView) findViewById(R.id.indent_info_insure_coupon);

		mTxt_insure_price = (TextView) findViewById(R.id.indent_info_insure_pay);

		mTxt_insure_forceonly = (TextView) findViewById(R.id.indent_info_forceonly);

		mTxt_insure_vehicle = (TextView) findViewById(R.id.indent_info_vehicle);

		mTxt_city = (TextView) findViewById(R.id.indent_info_city);

		mBtn_evualte = (Button) findViewById(R.id.indent_info_btn_evaluate);

		mList_insure = (ListView) findViewById(R.id.indent_info_list);

		mLine_evaluate = (LinearLayout) findViewById(R.id.indent_info_evaluate);

		mLine_delete = (LinearLayout) findViewById(R.id.indent_info_delete);

		mBtn_delete = (Button) findViewById(R.id.indent_info_btn_delete);

		mBtn_pay = (Button) findViewById(R.id.indent_info_btn_pay);

		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);

		mImg_insure_iocn = (ImageView) findViewById(R.id.indent_info_icon);
		
		mTxt_insure_name = (TextView) findViewById(R.id.indent_info_insure_company);
	
		mTxt_insure_money1 = (TextView) findViewById(R.id.indent_info_money1);
		mTxt_insure_money2 = (TextView) findViewById(R.id.indent_info_money2);
		mTxt_insure_money3 = (TextView) findViewById(R.id.indent_info_money3);
		mTxt_insure_money4 = (TextView) findViewById(R.id.indent_info_money4);
		
		// Making the order-number text focusable in touch mode lets requestFocus give it the
		// initial focus.
		mTxt_indent_num.setFocusable(true);
		mTxt_indent_num.setFocusableInTouchMode(true);
		mTxt_indent_num.requestFocus();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		// Request code 1018 is matched in onActivityResult together with the evaluation screen's
		// 1019 result.
		case R.id.indent_info_btn_evaluate:
			Intent intent = new Intent(IndentInfoActivity.this,
					IndentEvaluateActivity.class);
			intent.putExtra("companyid", companyID);
			intent.putExtra("companyName", companyName);
			intent.putExtra("companyLogo", companyLogo);
			intent.putExtra("orderId", indent_id);
			startActivityForResult(intent, 1018);
			break;
		case R.id.indent_info_btn_delete:

			MyDialogTextView dialog = new MyDialogTextView(this, "删除提示",
					"确认删除此订单吗？");
			// The delete request is sent only after the user confirms. finish follows immediately
			// without waiting for the response.
			dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {

				@Override
				public void dialogOpt() {
					getData(oid, "1");
					finish();
				}
			});
			dialog.show();

			break;
		case R.id.indent_info_btn_pay:
			// With no pay address, only a toast appears and the screen stays open; the pay request
			// is not sent.
			if(payUrl==null || "".equals(payUrl)){
				Toast.makeText(this, "该订单没有支付地址", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The pay request (type "2") is sent, then PayActivity opens with payUrl, then this
			// screen closes.
			getData(oid, "2");

			Intent intentPay = new Intent(this, PayActivity.class);
			intentPay.putExtra("url", payUrl);
			startActivity(intentPay);
			finish();
			break;
		}
	}

	/**
	 * The page name passed to onPageStart here must match the one given to onPageEnd in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("my account - order detail");
		MobclickAgent.onResume(IndentInfoActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - order detail");
		MobclickAgent.onPause(IndentInfoActivity.this);
	}

	/**
	 * Sends "orderid" with the tag "deleteUserIndent", whereas getData's type "1" sends "oid".
	 */
	private void deleteUserIndent(String indentID) {

		Map<String, String> params = new HashMap<String, String>();

		params.put("orderid", indentID);

		GsonRequestHelper mHelper = new GsonRequestHelper(this);
		mHelper.sendPOSTRequest("https://app.orders.example/api/app/user-deleteOrder",
				BaseBean.class, params, true, "正在删除...", "deleteUserIndent");
		mHelper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError error) {

	}

	/**
	 * Responses are dispatched by bean class. A null result or a non-"0000" code changes nothing.
	 */
	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			if (result instanceof InsureListBean) {
				InsureListBean insBean = ((InsureListBean) result);
				String code = insBean.getCode();
				if ("0000".equals(code)) {
					InsureListBean.Result list = insBean.getList();
					List<InsureListBean.Quotelist> quotelist = list
							.getQuotelist();
					
					// A new adapter is built for every successful response, replacing the previous
					// rows.
					InsureListAdapter<InsureListBean.Quotelist> mAdapter = new InsureListAdapter<InsureListBean.Quotelist>(
							this, quotelist);
					mList_insure.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();

					// Must run after setAdapter, because it measures the rows through the adapter
					// it finds on the list.
					setListViewHeightBasedOnChildren(mList_insure);

					payUrl = list.getPay_url();

					mTxt_insure_statename.setText(list.getStatename());
					mTxt_insure_cityname.setText(list.getCityname());

					mTxt_indent_num.setText(list.getOid());
					mTxt_business_num.setText(list.getBiz_oid());
					mTxt_SALI_num.setText(list.getForce_oid());

					mTxt_business_date.setText(list.getBiz_day_start() + "-"
							+ list.getBiz_day_end());
					mTxt_SALI_date.setText(list.getForce_day_start() + "-"
							+ list.getForce_day_end());

					// A license_flag of "0" shows the first label; any other value, including
					// null, shows the second.
					if ("0".equals(list.getCar().getLicense_flag())) {
						mTxt_car_owner_lincese_flag.setText("未过户");
					} else {
						mTxt_car_owner_lincese_flag.setText("过户");
					}
					mTxt_car_owner_regdate.setText(list.getCar().getRegdate());
					mTxt_car_owner_engineno.setText(list.getCar().getEngineno());
					mTxt_car_owner_model.setText(list.getCar().getModel());
					mTxt_car_owner_id.setText(list.getCar().getCert_id());
					mTxt_car_num.setText(list.getCar().getLicense());
					mTxt_car_owner.setText(list.getCar().getName());

					mTxt_pl_username.setText(list.getPl_user_name());
					mTxt_pl_useridno.setText(list.getPl_user_idno());
					mTxt_pl_userphone.setText(list.getPl_user_phone());

					mTxt_insurant_name.setText(list.getInsur_username());
					mTxt_insurant_card.setText(list.getInsur_idno());
					mTxt_insurant_phone.setText(list.getInsur_phone());

					mTxt_receiver_name.setText(list.getDeliv_username());
					mTxt_receiver_phone.setText(list.getDeliv_phone());
					mTxt_receiver_address.setText(list.getDeliv_address());

					// Both the value and the price views show pay_money.
					mTxt_insure_value.setText(list.getPay_money()+"元");
					mTxt_insure_price.setText(list.getPay_money()+"元");
					mTxt_insure_coupon.setText(list.getFav_money());

					ImageLoader.getInstance().displayImage(list.getOrg().getPict(), mImg_insure_iocn, defaultDisplayImageOptions);
					mTxt_insure_name.setText(list.getOrg().getName());
					
					mTxt_insure_count.setText(list.getInsurtype_count());
					mTxt_biz_money.setText("￥"+list.getBiz_money());
					// This fav_money text is overwritten a few lines below by the tax and force
					// sum.
					mTxt_pl_money.setText(list.getFav_money());
					mTxt_insure_vehicle.setText(list.getTax_money());
					mTxt_insure_money3.setText(list.getTax_money());
					mTxt_insure_forceonly.setText(list.getForce_money());
					mTxt_insure_money2.setText(list.getForce_money());

					// Tax plus force money, shown with two decimals: tax "300" and force "950.5"
					// give "￥1250.50"; an empty force value counts as 0, so tax "300" alone gives
					// "￥300.00".
					mTxt_pl_money.setText("￥"+String.format("%.2f", money(list.getTax_money())+money(list.getForce_money())));

					mTxt_insure_money1.setText(list.getBiz_money());
					mTxt_insure_money4.setText(list.getPay_money());
				}
			} else if(result instanceof BaseBean){
				if("0000".equals(((BaseBean) result).getCode())){
					Toast.makeText(this, ((BaseBean) result).getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/** an amount of the order; none (an order without 交强险) is 0 */
	private static double money(String amount) {
		// TextUtils.isEmpty treats null and "" alike. Any other text goes to parseDouble, which
		// throws NumberFormatException for non-numeric input.
		return TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match: 1018 comes from the evaluate button and 1019 from the evaluation
		// screen. Then this screen closes as well.
		if (resultCode == 1019 && requestCode == 1018) {
			finish();
		}
	}

	/**
	 * Sums the heights of every row plus the dividers between them. For example, three rows of 120
	 * px with a 2 px divider give 360 + 2 × 2 = 364. The list must already have LayoutParams,
	 * which is the case once it is inflated inside a parent.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A MeasureSpec of 0 is UNSPECIFIED, so each row reports its natural height regardless
			// of the list's width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
																			// params.height最后得到整个ListView完整显示需要的高度

		listView.setLayoutParams(params);
	}
}
