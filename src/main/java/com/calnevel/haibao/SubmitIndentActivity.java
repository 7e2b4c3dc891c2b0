/*
 * Drives the order-submission screen for an insurance purchase. onCreate builds the views, wires
 * listeners, fills the product and owner rows from the launching intent and asks the server for a
 * default delivery address. The address picker, insured-person editor and coupon screen report
 * back through onActivityResult; their values are kept in fields (citycode, name, phone, address,
 * mTicketID) that confirmInsure later posts. Every network reply arrives at the single onSuccess,
 * which branches on the response bean's class. afterTextChanged enables the submit button only
 * while all seven watched fields hold non-blank text.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.AddAddressBean;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.ConfirmBean;
import com.calnevel.haibao.bean.DefaultAddressBean;
import com.calnevel.haibao.bean.InsureItemBean;
import com.calnevel.haibao.bean.OrderBean;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitIndentActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener, TextWatcher {

	/**
	 * Toggled by the same-owner checkbox and cleared by the change-owner action. Together with the
	 * visibility of mLl_indent_info, it decides whether confirmInsure sends the displayed owner or
	 * the six separate edit texts.
	 */
	private boolean isSameOwner = true;
	private ImageView mImg_back;
	private ImageView mImg_company_icon;
	private Button mBtn_submit;
	private TextView mTxt_company_name;
	private TextView mTxt_insure_price;
	private TextView mTxt_select_address;
	private TextView mTxt_insures_count;
	private TextView mTxt_change_owner;
	private TextView mTxt_owner;
	private TextView mTxt_owner_id;
	private TextView mTxt_owner_phone;
	private TextView mTxt_use_coupon;
	private TextView mTxt_coupon;
	private TextView mTxt_price;
	private TextView mTxt_pay;
	private TextView mTxt_receiver;
	private TextView mTxt_phone;
	private TextView mTxt_select_city;
	private TextView mTxt_full_address;
	private TextView mTxt_title;
	private RelativeLayout mRl_city_selector;
	private RelativeLayout mRl_coupon;
	private ImageView mImg_sameOwner;
	private TextView mTxt_sameOwner;
	private RelativeLayout mRl_reciver;
	private RelativeLayout mRl_phone;
	private RelativeLayout mRl_full_address;
	private LinearLayout mRl_divide_one;
	private LinearLayout mRl_divide_two;
	private LinearLayout mRl_divide_three;
	private LinearLayout mLl_submit_indent;
	private LinearLayout mLl_indent_info;
	private TextView mTxt_right;
	private ImageView mIma_rigt_back;
	/**
	 * Order id taken from the "oid" intent extra and sent as the first field of the confirm
	 * request.
	 */
	private String oid;
	private DisplayImageOptions defaultDisplayImageOptions;
	private List<InsureItemBean.Result> mInsureData;
	private String citycode;
	/**
	 * citycode, cityname, name, phone and address are filled by the default-address reply or by
	 * the address picker result. They stay null until one of those arrives, and confirmInsure
	 * posts them as they are.
	 */
	private String cityname;
	private String name;
	private String phone;
	private String address;
	private String mCompanyID = "";
	/**
	 * Empty until the coupon screen returns. confirmInsure sends it as "ticketid" in every case,
	 * so the value is an empty string when no coupon was chosen.
	 */
	private String mTicketID = "";
	private String mAddressID = "";// 收件地址id
	private String mCityName = "";
	private String mAmount = "";
	private String mAmountPay = "";
	private String mCityID = "";
	/**
	 * Set from a successful OrderBean reply and posted by updateOrder as "orderid".
	 */
	private String mParentID = "";
	/**
	 * Each field gets its own ten-digit random string when the activity object is constructed.
	 * getIndentID reads no fields, so calling it from an initializer is fine.
	 */
	private String mOrderID = getIndentID();
	private String mItemID = getIndentID();
	private String mDelivCityName;
	private String mAddress;
	private String mReceiver;
	private String mPhone;
	private boolean isNewAddress = true;
	private String mBeforeAddress;
	private String mBeforeCity;
	private String mBeforeReceiver;
	private String mBeforePhone;

	/**
	 * Inputs inside mLl_indent_info for a separate holder and "pl_" person. getUser_info reads
	 * them only when that block is visible and the checkbox is off.
	 */
	private EditText user_name;
	private EditText user_idno;
	private EditText user_phone;
	private EditText Pl_user_name;
	private EditText Pl_user_idno;
	private EditText Pl_user_phone;
	private String mUser_name;
	private String mUser_idno;
	private String mUser_phone;
	private String mPl_user_name;
	private String mPl_user_idno;
	private String mPl_user_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initView must run first because the other two use the view fields.
		// initEvent must precede initData because it builds defaultDisplayImageOptions, which
		// initData passes to the image loader. The text watchers also fire while initData fills
		// the owner rows.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_indent_activity);
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		oid = intent.getStringExtra("oid");
		final String comlogo = intent.getStringExtra("companyLogo");
		ImageLoader.getInstance().displayImage(comlogo, mImg_company_icon, defaultDisplayImageOptions);
		mTxt_company_name.setText(intent.getStringExtra("companyName"));
		String price = intent.getStringExtra("insure_price");
		mTxt_insures_count.setText(intent.getStringExtra("insure_count"));
		mTxt_insure_price.setText(price);
		// Drops the last character of the price extra, so "100X" is shown as ￥100. The extra must
		// be present and at least one character long, or substring throws.
		mTxt_price.setText("￥" + price.substring(0, price.length() - 1));
		mTxt_pay.setText(price);
		// The same three helper calls restore these rows when the same-owner checkbox is ticked
		// again in onClick.
		mTxt_owner.setText(IntentUtil.getOwnerName());
		mTxt_owner_id.setText(IntentUtil.getOwnerIdNo());
		mTxt_owner_phone.setText(IndentUtils.getOwnerPhone());
		// Asynchronous. The reply is handled in the DefaultAddressBean branch of onSuccess.
		getdefaultaddr();

	}

	private void initEvent() {
		mIma_rigt_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_submit.setOnClickListener(this);

		// Each of these seven views feeds afterTextChanged, which re-checks the state of the
		// submit button.
		mTxt_owner.addTextChangedListener(this);
		mTxt_owner_phone.addTextChangedListener(this);
		mTxt_owner_id.addTextChangedListener(this);
		mTxt_receiver.addTextChangedListener(this);
		mTxt_phone.addTextChangedListener(this);
		mTxt_full_address.addTextChangedListener(this);
		mTxt_select_city.addTextChangedListener(this);

		mTxt_select_address.setOnClickListener(this);
		mRl_city_selector.setOnClickListener(this);
		mRl_reciver.setOnClickListener(this);
		mRl_full_address.setOnClickListener(this);
		mRl_phone.setOnClickListener(this);
		mTxt_change_owner.setOnClickListener(this);
		mRl_coupon.setOnClickListener(this);
		mImg_sameOwner.setOnClickListener(this);
		mTxt_sameOwner.setOnClickListener(this);

		// Decodes logos as ARGB_4444 and caches them on disk but not in memory. The insure icon
		// shows while loading.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
				.cacheInMemory(false).showImageOnLoading(R.drawable.insure_icon)
				.build();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("立即购买");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_company_icon = (ImageView) findViewById(R.id.submit_indent_company_icon);
		mBtn_submit = (Button) findViewById(R.id.submit_indent_btn_submit);
		mTxt_company_name = (TextView) findViewById(R.id.submit_indent_company_name);
		mTxt_insure_price = (TextView) findViewById(R.id.submit_indent_price_count);
		mTxt_select_address = (TextView) findViewById(R.id.submit_indent_select_address);
		mTxt_insures_count = (TextView) findViewById(R.id.submit_indent_insure_count);
		mTxt_change_owner = (TextView) findViewById(R.id.submit_indent_txt_change_owner);
		mTxt_owner = (TextView) findViewById(R.id.submit_indent_txt_owner);
		mTxt_owner_id = (TextView) findViewById(R.id.submit_indent_txt_owner_id);
		mTxt_owner_phone = (TextView) findViewById(R.id.submit_indent_txt_owner_phone);
		mTxt_use_coupon = (TextView) findViewById(R.id.submit_indent_txt_use_coupon);
		mTxt_coupon = (TextView) findViewById(R.id.submit_indent_txt_used_coupon);
		mTxt_price = (TextView) findViewById(R.id.submit_indent_txt_price);
		mTxt_pay = (TextView) findViewById(R.id.submit_indent_txt_pay);
		mTxt_receiver = (TextView) findViewById(R.id.submit_indent_et_receiver);
		mTxt_phone = (TextView) findViewById(R.id.submit_indent_et_phone);
		mTxt_select_city = (TextView) findViewById(R.id.submit_indent_et_city);
		mTxt_full_address = (TextView) findViewById(R.id.submit_indent_et_full_address);
		mRl_city_selector = (RelativeLayout) findViewById(R.id.submit_indent_rl_city_selector);
		mRl_coupon = (RelativeLayout) findViewById(R.id.submit_indent_rl_coupon);
		mImg_sameOwner = (ImageView) findViewById(R.id.submit_indent_same_owner);
		mTxt_sameOwner = (TextView) findViewById(R.id.submit_indent_same_owner_txt);
		mRl_reciver = (RelativeLayout) findViewById(R.id.submit_indent_rl_receiver);
		mRl_phone = (RelativeLayout) findViewById(R.id.submit_indent_rl_phone);
		mRl_full_address = (RelativeLayout) findViewById(R.id.submit_indent_rl_full_address);
		mRl_divide_one = (LinearLayout) findViewById(R.id.submit_indent_rl_divide1);
		mRl_divide_two = (LinearLayout) findViewById(R.id.submit_indent_rl_divide2);
		mLl_submit_indent = (LinearLayout) findViewById(R.id.submit_indent_ll);
		mRl_divide_three = (LinearLayout) findViewById(R.id.submit_indent_rl_divide3);

		mLl_indent_info = (LinearLayout) findViewById(R.id.submit_indent_ll_info);

		mTxt_select_address.setVisibility(View.VISIBLE);
		// The right-hand header image shows an edit icon, but onClick treats a tap on it like the
		// back button.
		mIma_rigt_back = (ImageView) findViewById(R.id.img_service);
		mIma_rigt_back.setVisibility(View.VISIBLE);
		mIma_rigt_back.setImageDrawable(getResources().getDrawable(R.drawable.edit_icon));
		user_phone = (EditText) findViewById(R.id.user_phone);
		user_name = (EditText) findViewById(R.id.user_name);
		user_idno = (EditText) findViewById(R.id.user_idno);
		Pl_user_phone = (EditText) findViewById(R.id.Pl_user_phone);
		Pl_user_name = (EditText) findViewById(R.id.Pl_user_name);
		Pl_user_idno = (EditText) findViewById(R.id.Pl_user_idno);
	}

	// 每个页面开始时调用，记录每个页面的时间
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so the two calls pair
		// up.
		MobclickAgent.onPageStart("car quote step 3 - order submit");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("car quote step 3 - order submit");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_service:
			finish();
			break;
		// Unticking shows the separate-person block so confirmInsure reads its edit texts. Ticking
		// restores the owner rows from the helpers and hides the block.
		case R.id.submit_indent_same_owner_txt:// 通投保人一致
		case R.id.submit_indent_same_owner:// 通投保人一致
			if (isSameOwner) {
				isSameOwner = false;
				mImg_sameOwner.setImageResource(R.drawable.check_out_icon);
				mLl_indent_info.setVisibility(View.VISIBLE);
			} else {
				isSameOwner = true;
				mImg_sameOwner.setImageResource(R.drawable.check_on_icon);
				mTxt_owner.setText(IntentUtil.getOwnerName());
				mTxt_owner_id.setText(IntentUtil.getOwnerIdNo());
				mTxt_owner_phone.setText(IndentUtils.getOwnerPhone());
				mLl_indent_info.setVisibility(View.GONE);
			}
			break;
		case R.id.submit_indent_txt_change_owner:// 更改投保人

			// Clears only the owner name and id; the phone row is kept. The editor's reply,
			// request code 1013, is applied in onActivityResult whatever its result code.
			// mLl_indent_info is not shown here, so confirmInsure still takes its same-owner
			// branch.
			isSameOwner = false;
			mImg_sameOwner.setImageResource(R.drawable.sameowner_out_icon);
			mTxt_owner.setText("");
			mTxt_owner_id.setText("");
			Intent insuredIntent = new Intent(this, EditInsuredActivity.class);
			startActivityForResult(insuredIntent, 1013);
			break;
		// All five address entries open the same picker. Its reply is applied only when it comes
		// back with result code 1012.
		case R.id.submit_indent_select_address:// 选择默认地址
		case R.id.submit_indent_rl_receiver:// 地址信息 姓名
		case R.id.submit_indent_rl_phone:// 地址信息 手机号
		case R.id.submit_indent_rl_city_selector:// 地址信息 上门城市
		case R.id.submit_indent_rl_full_address:// 地址信息 详细地址
			Intent intent = new Intent(this, ReceiverAddressActivity.class);
			startActivityForResult(intent, 1011);
			break;
		// The coupon choice is applied only when request 1015 returns result code 1016 with data.
		case R.id.submit_indent_rl_coupon:// 优惠券
			Intent couponIntent = new Intent(this, CouponActivity.class);
			startActivityForResult(couponIntent, 1015);
			break;
		case R.id.submit_indent_btn_submit:// 提交订单
			// The displayed price and pay labels are captured before the confirm request. The
			// button is enabled only after afterTextChanged finds all watched fields filled.
			mAmount = mTxt_price.getText().toString().trim();
			mAmountPay = mTxt_pay.getText().toString().trim();
			MobclickAgent.onEvent(this, "QP_ordersubmit");// QP_ordersubmit确认提交订单
			confirmInsure();
			break;
		default:
			break;
		}
	}

	private void getdefaultaddr() {
		// Posts an empty body. The reply comes back as a DefaultAddressBean.
		Map<String, String> map = new HashMap<String, String>();
		GsonRequestHelper helper = new GsonRequestHelper(SubmitIndentActivity.this);
		helper.sendPOSTRequest("https://app.insure-shop.example/api/app/address-defaultAddr", DefaultAddressBean.class,
				map, false, "正在核实...", "");
		helper.setOnResponseListener(this);
	}

	private void confirmInsure() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("oid", oid);
		map.put("deliv_user", name);
		map.put("deliv_phone", phone);
		map.put("deliv_city", citycode);
		map.put("deliv_cityname", cityname);
		map.put("deliv_address", address);
		map.put("ticketid", mTicketID);
		// The displayed holder is sent as both "user_" and "pl_" whenever the checkbox is ticked
		// or the separate block is hidden. For example, after change-owner returns an edited
		// person, isSameOwner is false but the block stays hidden, so that person goes out with
		// sameas_owner "1".
		if (isSameOwner == true || mLl_indent_info.getVisibility() != View.VISIBLE) {// the holder shown (the owner or the one chosen)
			String owner = mTxt_owner.getText().toString().trim();// 投保人姓名
			String owner_id = mTxt_owner_id.getText().toString().trim();// 投保人身份证号
			String owner_phone = mTxt_owner_phone.getText().toString().trim();// 投保人手机号
			map.put("sameas_owner", "1");
			map.put("user_name", owner);
			map.put("user_idno", owner_id);
			map.put("user_phone", owner_phone);
			map.put("pl_user_name", owner);
			map.put("pl_user_idno", owner_id);
			map.put("pl_user_phone", owner_phone);
		} else {
			// Reached only with the checkbox off and the block visible. All six edit texts must be
			// non-empty; otherwise a toast is shown and no request is sent.
			map.put("sameas_owner", "0");
			if (getUser_info()) {
				map.put("user_name", mUser_name);
				map.put("user_idno", mUser_idno);
				map.put("user_phone", mUser_phone);
				map.put("pl_user_phone", mPl_user_phone);
				map.put("pl_user_name", mPl_user_name);
				map.put("pl_user_idno", mPl_user_idno);
			} else {
				Toast.makeText(SubmitIndentActivity.this, "请填写完整", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}
		// The reply is parsed as ConfirmBean and handled in onSuccess.
		GsonRequestHelper helper = new GsonRequestHelper(SubmitIndentActivity.this);
		helper.sendPOSTRequest("https://app.insure-shop.example/api/biz/api/hebao", ConfirmBean.class, map, true,
				"正在核实...", "115");
		helper.setOnResponseListener(this);
	}

	/**
	 * Copies the six edit texts into the m-prefixed fields that confirmInsure puts in the map,
	 * then reports whether none is empty. Unlike afterTextChanged it does not trim, so text made
	 * only of spaces counts as filled.
	 */
	private Boolean getUser_info() {
		mUser_phone = user_phone.getText().toString();
		mUser_idno = user_idno.getText().toString();
		mUser_name = user_name.getText().toString();
		mPl_user_phone = Pl_user_phone.getText().toString();
		mPl_user_name = Pl_user_name.getText().toString();
		mPl_user_idno = Pl_user_idno.getText().toString();
		return (!"".equals(mUser_phone) && !"".equals(mUser_idno) && !"".equals(mUser_name)
				&& !"".equals(mPl_user_phone) && !"".equals(mPl_user_name) && !"".equals(mPl_user_idno)) ? true
				: false;
	}

	/**
	 * Appends ten digits, each (int)(10 * Math.random()), which falls in 0..9. The result is
	 * always ten characters and may start with zeros, for example "0384729165". Uniqueness is not
	 * checked.
	 */
	public String getIndentID() {
		StringBuffer str = new StringBuffer();
		int[] codes = new int[10];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = (int) (10 * (Math.random()));
			str.append(String.valueOf(codes[i]));
		}
		return str.toString();
	}

	private void searchCity(String cityName) {// 按城市名查询城市
		// The SelectCityBean reply stores mCityID and then calls confirmInsure.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityname", cityName);

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insure-shop.example/api/app/tools-getCity", SelectCityBean.class, map, false,
				"", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 由身份证号码获取性别 如果为0 or 2 为女 如果为1 为男
	 * 
	 * @param idcode
	 *            身份证字符串
	 * @return
	 */
	private String getSexByID(String idcode) {
		// Parses the second-to-last character. For an id ending "...0023", that digit is 2, which
		// is even, so the result is "0"; an odd digit gives "1". Ids shorter than two characters,
		// or with a non-digit in that position, throw.
		int SexNum = Integer.parseInt(idcode.substring(idcode.length() - 2, idcode.length() - 1));// 取得性别代码
		return (SexNum % 2) == 0 ? "0" : (SexNum % 2) == 1 ? "1" : "1";
					// 1：代表男生，0：代表女生
	}

	/**
	 * 由身份证号码获取出生日期 如：1992-09-23
	 * 
	 * @param idcode
	 *            身份证字符串
	 * @return
	 */
	private String getBirthdayByID(String idcode) {
		// Takes characters 6 to 13 and splits them 4-2-2, so an id whose digits 6 to 13 are
		// "20010507" yields "2001-05-07". The id needs at least 14 characters.
		String birthday = idcode.substring(6, 14);
		StringBuffer sb = new StringBuffer();
		sb.append(birthday.substring(0, 4)).append("-")
				.append(birthday.substring(4, 6)).append("-")
				.append(birthday.substring(6));
		return sb.toString();
	}

	private void updateOrder(String url) {
		Log.e("TAG", "update order ");
		Map<String, String> map = new HashMap<String, String>();
		// The reply is a BaseBean, whose branch in onSuccess takes no action on any code.
		map.put("orderid", mParentID);
		map.put("url", url);

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest(ApiDefine.UPLOAD_PAY_URL, BaseBean.class, map, false, "", null);
		helper.setOnResponseListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. data is read without a null check, so this branch relies on the
		// picker returning an intent.
		if ((resultCode == 1012) && (requestCode == 1011)) {
			Bundle bundle = data.getBundleExtra("receiverInfo");
			if (bundle != null) {// 判断bundle是否为空
				// Shows the address rows and hides mLl_submit_indent, the same layout change made
				// for the default-address reply. Setting the texts below triggers
				// afterTextChanged.
				mRl_reciver.setVisibility(View.VISIBLE);
				mRl_phone.setVisibility(View.VISIBLE);
				mRl_city_selector.setVisibility(View.VISIBLE);
				mTxt_select_address.setVisibility(View.VISIBLE);
				mLl_submit_indent.setVisibility(View.GONE);
				mRl_divide_one.setVisibility(View.VISIBLE);
				mRl_divide_two.setVisibility(View.VISIBLE);
				mRl_divide_three.setVisibility(View.VISIBLE);

				citycode = bundle.getString("citycode");
				cityname = bundle.getString("cityname");
				mTxt_select_city.setText(cityname);
				name = bundle.getString("name");
				mTxt_receiver.setText(name);
				phone = bundle.getString("phone");
				mTxt_phone.setText(phone);
				address = bundle.getString("address");
				mTxt_full_address.setText(address);
			}

		}
		// Name and id come from the returned extras, but the phone comes from
		// IndentUtils.getInsuredPhone.
		if (requestCode == 1013 && data != null) {
			mTxt_owner.setText(data.getStringExtra("insured_name"));
			mTxt_owner_id.setText(data.getStringExtra("insured_idNum"));
			mTxt_owner_phone.setText(IndentUtils.getInsuredPhone());
		}
		if (requestCode == 1015 && resultCode == 1016 && data != null) {// 优惠券
			// The id is sent later as "ticketid". Only the coupon label changes here; the price
			// and pay labels are not recalculated.
			mTicketID = data.getStringExtra("coupon_id");
			mTxt_coupon.setText(data.getStringExtra("coupon_values") + "元");
		}
	}

	/**
	 * Failures are ignored, so the screen stays as it was and no message is shown.
	 */
	@Override
	public void onError(VolleyError error) {

	}

	@Override
	public void onSuccess(Object result) {
		// Specific bean types are tested before BaseBean, so a subclass, if any, reaches its own
		// branch first.
		if (result != null) {
			Log.v("TOG", result + "");
			if (result instanceof ConfirmBean) {
				ConfirmBean bean = (ConfirmBean) result;
				// String concatenation turns a numeric or null code into text. A null code becomes
				// "null" and falls to the else branch.
				String code = bean.getCode() + "";
				if ("0000".equals(code)) {

					// The pay URL is stored in IndentUtils and also passed as an extra. This
					// activity is not finished, so it stays on the back stack beneath PayActivity.
					Intent intent = new Intent(SubmitIndentActivity.this,
							PayActivity.class);
					String url = bean.getList().getPayUrl();
					Log.e("submit", "order url:" + url);
					IndentUtils.setPayUrl(url);
					intent.putExtra("url", url);

					startActivity(intent);
				} else {
					// Any code other than "0000" shows the server message with the cancel button
					// hidden. Confirming dismisses the dialog and opens IndentActivity.
					final MyDialogTextView dialog = new MyDialogTextView(
							SubmitIndentActivity.this, "提示", bean.getMessage());
					dialog.btn_cancel.setVisibility(View.GONE);
					dialog.show();
					dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {

						@Override
						public void dialogOpt() {
							dialog.dismiss();
							Intent intent = new Intent(
									SubmitIndentActivity.this,
									IndentActivity.class);
							startActivity(intent);
						}
					});
				}
			} else if (result instanceof DefaultAddressBean) {
				DefaultAddressBean bean = (DefaultAddressBean) result;
				String code = bean.getCode() + "";
				// On any other code the address rows keep their layout state, and the address
				// fields stay as they were.
				if ("0000".equals(code)) {
					DefaultAddressBean.result defaultAddress = bean.getResult();
					mRl_reciver.setVisibility(View.VISIBLE);
					mRl_phone.setVisibility(View.VISIBLE);
					mRl_city_selector.setVisibility(View.VISIBLE);
					mTxt_select_address.setVisibility(View.VISIBLE);
					mLl_submit_indent.setVisibility(View.GONE);
					mRl_divide_one.setVisibility(View.VISIBLE);
					mRl_divide_two.setVisibility(View.VISIBLE);
					mRl_divide_three.setVisibility(View.VISIBLE);
					Log.v("result", defaultAddress.toString());
					Log.v("citycode", defaultAddress.getCitycode());
					citycode = defaultAddress.getCitycode();
					cityname = defaultAddress.getCityname();
					name = defaultAddress.getName();
					phone = defaultAddress.getPhone();
					address = defaultAddress.getAddress();

					mTxt_select_city.setText(cityname);
					mTxt_receiver.setText(name);
					mTxt_phone.setText(phone);
					mTxt_full_address.setText(address);
				}

			} else if (result instanceof OrderBean) {
				OrderBean bean = (OrderBean) result;
				String code = bean.getCode() + "";
				// Stores the returned id as mParentID and then sends the confirm request.
				if ("100".equals(code)) {
					Log.e("submit", "cofirm insure");
					mParentID = bean.getResult();

					// 开始对保单进行确认

					confirmInsure();
				} else {
					Toast.makeText(SubmitIndentActivity.this, "提交订单失败", Toast.LENGTH_LONG).show();
				}
			} else if (result instanceof AddAddressBean) {
				AddAddressBean bean = (AddAddressBean) result;
				String code = bean.getCode() + "";
				// On success only the id is logged and kept; confirmInsure does not send
				// mAddressID.
				if ("100".equals(code)) {
					mAddressID = bean.getResult();
					Log.e("submit", "add address id :" + mAddressID);
				} else {
					Toast.makeText(SubmitIndentActivity.this, "请正确填写保单派送地址", Toast.LENGTH_LONG).show();
				}
			} else if (result instanceof SelectCityBean) {
				SelectCityBean bean = (SelectCityBean) result;
				String code = bean.getCode() + "";
				// mCityID is stored, but confirmInsure does not read it. The call re-sends the
				// request with the current address fields.
				if ("0000".equals(code)) {
					mCityID = bean.getResult().getCode();
					confirmInsure();
					Log.e("submit", "search cityid :" + mCityID);
				}
			} else if (result instanceof BaseBean) {
				BaseBean bean = (BaseBean) result;
				String code = bean.getCode() + "";
				if ("100".equals(code)) {
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Re-checks all seven views whatever view changed. Trimming means a receiver of only
		// spaces counts as empty, which disables the button and dims it to half alpha. The coupon
		// row is not watched.
		String receiver = mTxt_receiver.getText().toString()
				.trim();
		String receiver_phone = mTxt_phone.getText().toString().trim();
		String receiver_city = mTxt_select_city.getText().toString()
				.trim();
		String fulladdress = mTxt_full_address.getText().toString().trim();
		String name = mTxt_owner.getText().toString().trim();
		String idnum = mTxt_owner_id.getText().toString().trim();
		String phone = mTxt_owner_phone.getText().toString().trim();
		if (!("".equals(receiver) || "".equals(receiver_phone) || "".equals(receiver_city)
				|| "".equals(fulladdress) || "".equals(name) || "".equals(phone) || "".equals(idnum))) {
			mBtn_submit.setEnabled(true);
			mBtn_submit.setAlpha(1f);
		} else {
			mBtn_submit.setEnabled(false);
			mBtn_submit.setAlpha(0.5f);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
