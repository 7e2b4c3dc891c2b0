/*
 * Edits or deletes one saved receiver address. The fields arrive in a Bundle under
 * "receiverAddress" and are copied into the form. The default flag, the address id and the city
 * code are kept in fields and later sent as POST parameters. Choosing a city goes through
 * ProvinceSelectorActivity, and its choice is read back from static fields on Constant once it
 * returns RESULT_OK for request 1006. Save checks the form locally before posting a modify
 * request, and delete asks for confirmation first; both requests report to onSuccess, which closes
 * the screen when the server code is "0000".
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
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
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class EditReceiverAddressActivity extends Activity implements
		View.OnClickListener, TextWatcher, GsonRequestHelper.OnResponseListener {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private EditText mEt_receiver;
	private EditText mEt_phone;
	private EditText mEt_full_address;
	private LinearLayout mBtn_delete;
	private Button mBtn_save;
	private TextView mTxt_city;
	/**
	 * Server id of the address being edited; it is sent with both the modify and the delete
	 * request.
	 */
	private String mAddressid;
	private RelativeLayout mRl_city;
	private LinearLayout mRL_back;
	private ImageView mImg_isdefault;
	private LinearLayout mLl_isdefault;
	/**
	 * Default-address flag as text, where "1" is shown checked; the default row toggles it and it
	 * is sent as the isdefault parameter.
	 */
	private String isdefault;
	/**
	 * City code sent on save; it starts from the Bundle and is replaced by Constant.AreaID after a
	 * new city is picked.
	 */
	private String citycode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_receiveraddress_activity);
		// initEvent runs before initData, so the setText calls in initData already fire
		// afterTextChanged and the save button's enabled state matches the loaded fields.
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		// Expects the caller to pass a Bundle under "receiverAddress" with the keys cityname,
		// phone, name, address, id, isdefault and citycode.
		Bundle bundle = getIntent().getBundleExtra("receiverAddress");
		mTxt_city.setText(bundle.getString("cityname"));
		mEt_phone.setText(bundle.getString("phone"));
		mEt_receiver.setText(bundle.getString("name"));
		mEt_full_address.setText(bundle.getString("address"));
		mAddressid = bundle.getString("id");
		isdefault = bundle.getString("isdefault");
		citycode = bundle.getString("citycode");
		// Only a flag of "1" switches the icon to checked; otherwise the image set in the layout
		// is kept.
		if ("1".endsWith(isdefault)) {
			mImg_isdefault.setImageResource(R.drawable.check_on_icon);
		}
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_delete.setOnClickListener(this);
		mBtn_save.setOnClickListener(this);
		mTxt_city.addTextChangedListener(this);
		mEt_phone.addTextChangedListener(this);
		mEt_receiver.addTextChangedListener(this);
		mEt_full_address.addTextChangedListener(this);
		mRl_city.setOnClickListener(this);
		mLl_isdefault.setOnClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("修改地址");

		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);

		mImg_back = (ImageView) findViewById(R.id.img_back);

		mImg_isdefault = (ImageView) findViewById(R.id.img_isdefault);
		mEt_receiver = (EditText) findViewById(R.id.edit_address_receiver);
		mEt_phone = (EditText) findViewById(R.id.edit_address_phone);
		mTxt_city = (TextView) findViewById(R.id.edit_address_city);
		mEt_full_address = (EditText) findViewById(R.id.edit_address_full_address);
		mBtn_delete = (LinearLayout) findViewById(R.id.edit_address_delete);
		mBtn_save = (Button) findViewById(R.id.edit_address_save);

		mRl_city = (RelativeLayout) findViewById(R.id.edit_address_rl_city);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mLl_isdefault = (LinearLayout) findViewById(R.id.ll_isdefault);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.edit_address_city:
		case R.id.edit_address_rl_city:
			Log.e("editReceiverAddressAcitvity", "address");
			// Sets a shared static flag before launching the selector; the selector's choice comes
			// back through Constant fields in onActivityResult.
			Constant.isFromReceiver = true;
			Intent intent = new Intent(this, ProvinceSelectorActivity.class);
			startActivityForResult(intent, 1006);
			break;
		case R.id.ll_isdefault:
			// A flag of "0" flips to "1" with the checked icon; any other value, including "1",
			// flips to "0" with the unchecked icon.
			if ("0".endsWith(isdefault)) {
				mImg_isdefault.setImageResource(R.drawable.check_on_icon);
				isdefault = "1";
			} else {
				mImg_isdefault.setImageResource(R.drawable.check_out_icon);
				isdefault = "0";
			}
			break;
		case R.id.edit_address_delete:
			// The delete request is sent only if the user confirms through the dialog callback.
			MyDialogTextView dialogTextView = new MyDialogTextView(this,
					"删除提示", "确认删除该地址吗？");
			dialogTextView.setDialogCallback(new MyDialogTextView.DialogCallback() {

				@Override
				public void dialogOpt() {
					deleteAddress();
				}
			});
			dialogTextView.show();
			break;
		case R.id.edit_address_save:
			// The checks run in order, and each failure shows a toast and breaks out of the
			// switch, so only the first problem is reported and nothing is sent. For example, a
			// 10-digit phone fails the length test before isMobileNO is called. The city is not
			// checked here because afterTextChanged keeps the button disabled while it is empty.
			String receiver = mEt_receiver.getText().toString().trim();
			String phone = mEt_phone.getText().toString().trim();
			String city = mTxt_city.getText().toString().trim();
			String full_address = mEt_full_address.getText().toString().trim();
			if ("".equals(receiver)) {
				Toast.makeText(this, "请输入收件人姓名", Toast.LENGTH_LONG).show();
				break;
			}
			// Rejects any space left inside the trimmed name, as well as characters flagged by
			// SelfUtils.isConSpeCharacters.
			if (receiver.contains(" ") || SelfUtils.isConSpeCharacters(receiver)) {
				Toast.makeText(this, "收件人中不能包含特殊字符", Toast.LENGTH_LONG).show();
				break;
			}
			if ("".equals(phone) || phone.length() < 11) {
				Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
				break;
			}
			if (!SelfUtils.isMobileNO(phone)) {
				Toast.makeText(this, "手机号码非法，请重新输入", Toast.LENGTH_LONG).show();
				break;
			}
			if ("".equals(full_address)) {
				Toast.makeText(this, "请输入详细地址", Toast.LENGTH_LONG).show();
				break;
			}
			if (full_address.contains(" ")
					|| SelfUtils.isConSpeCharacters(full_address)) {
				Toast.makeText(this, "收件人中不能包含特殊字符", Toast.LENGTH_LONG).show();
				break;
			}
			modifyAddress(receiver, phone, city, full_address);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same page name so the analytics agent can pair them across
		// onResume and onPause.
		MobclickAgent.onPageStart("my account - address detail"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - address detail");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK
				&& requestCode == 1006) {
			// Builds the city text from the names the selector left in Constant, joined by single
			// spaces (province, city and area as three words); the area id becomes the city code
			// to save.
			mTxt_city.setText(Constant.ProvinceName + " " + Constant.CityName
					+ " " + Constant.AreaName);
			citycode = Constant.AreaID;
		}
	}

	/**
	 * 修改联系人地址
	 * 
	 * @param full_address
	 * @param city
	 * @param phone
	 * @param receiver
	 */
	private void modifyAddress(String receiver, String phone, String city,
			String full_address) {
		// Posts the edited fields together with the current isdefault and citycode state. The
		// response is parsed as BaseBean, a progress message shows while waiting, and the last
		// argument tags the call.
		Map<String, String> params = new HashMap<String, String>();
		Log.e("tad", mAddressid + ":" + receiver + ":" + phone + ":" + city
				+ ":" + full_address + ":" + Constant.ProvinceID + ":"
				+ Constant.CityID + ":" + Constant.AreaID);
		params.put("name", receiver);
		params.put("phone", phone);
		params.put("cityname", city);
		params.put("isdefault", isdefault);
		params.put("citycode", citycode);
		params.put("id", mAddressid);
		params.put("address", full_address);

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer-service.example/hb-biz/app/address-modify", BaseBean.class,
				params, true, "正在修改...", "modifyAddress");
		helper.setOnResponseListener(this);
	}

	/**
	 * 删除联系人地址
	 */
	private void deleteAddress() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the address id is needed to remove it; the result goes to the same onSuccess used
		// by a save.
		params.put("id", mAddressid);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer-service.example/hb-biz/app/address-remove", BaseBean.class,
				params, true, "正在删除...", "deleteAddress");
		helper.setOnResponseListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String receiver = mEt_receiver.getText().toString().trim();
		String phone = mEt_phone.getText().toString().trim();
		String city = mTxt_city.getText().toString().trim();
		String full_address = mEt_full_address.getText().toString().trim();
		// Save is enabled at full opacity only when all four trimmed fields are non-empty;
		// otherwise it is disabled and dimmed to half opacity. Every watched field calls this
		// method, so it reads all four fields rather than only the Editable passed in.
		if (!"".equals(receiver) && !"".equals(phone) && !"".equals(city)
				&& !"".equals(full_address)) {
			mBtn_save.setEnabled(true);
			mBtn_save.setAlpha(1f);
		} else {
			mBtn_save.setEnabled(false);
			mBtn_save.setAlpha(0.5f);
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
	public void onSuccess(Object obj) {
		// Shared by the modify and delete requests. Code "0000" shows the server message and
		// closes the screen; any other code shows the message and leaves the form open for another
		// try.
		if (obj != null && obj instanceof BaseBean) {
			BaseBean basebean = (BaseBean) obj;
			String code = basebean.getCode();
			if ("0000".equals(code)) {
				Toast.makeText(this, basebean.getMessage(), Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(this, basebean.getMessage(), Toast.LENGTH_LONG).show();
			}

		}

	}
}
