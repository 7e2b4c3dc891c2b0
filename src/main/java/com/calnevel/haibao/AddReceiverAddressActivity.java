/*
 * Collects a delivery recipient's name, phone, region and street address and posts them to the
 * server as a new saved address. When launched with a non-empty "gift" extra, it also submits them
 * as a gift request. onCreate can prefill the form from the user's default address when the
 * "isDefaultAddAddress" extra is "1". The region comes back either from ProvinceSelectorActivity
 * (request 1006) through static Constant fields or from ReceiverAddressActivity (request 1023)
 * through a returned bundle, and the matching city code is kept in IntentUtil until a request
 * reads it. All server replies come back to onSuccess, which tells a prefill reply from a
 * submission result by its bean class.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calnevel.haibao.bean.DefaultAddressBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AddReceiverAddressActivity extends Activity implements GsonRequestHelper.OnResponseListener, View.OnClickListener,TextWatcher{


	private static final String TAG = "AddReceiverAddressActivity";
	private EditText mEt_receiver;
	private EditText mEt_phone;
	private RelativeLayout mRl_city_selector;
	private LinearLayout mRL_back;
	private ImageView mImg_back;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private TextView mTxt_city;
	private EditText mEt_full_address;
	private Button mBtn_save;
	private LinearLayout mLl_default;
	private ImageView mImg_isdefault;
	/**
	 * Either "0" or "1"; flipped by tapping the isdefault row and sent unchanged as the
	 * "isdefault" parameter in saveReceiverAddress, so a new address starts as not default.
	 */
	private String isdefault = "0";
	/**
	 * This field and the one below are only looked up in gift mode; otherwise they stay null and
	 * the gift select button never gets a click listener.
	 */
	private Button mBtn_gift_select_address;
	private TextView mTxt_gift_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_receiver_address_activity);
		initView();
		initEvent();
		//适用与自动填充当前地址信息的Intent值，若激活失败则默认不请求
		String isDefaultAddr = getIntent().getStringExtra("isDefaultAddAddress");
		//判断是否激活自动填充
		if ("1".equals(isDefaultAddr)) {
			getdefaultaddr();
		}

	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_save.setOnClickListener(this);
		mLl_default.setOnClickListener(this);
		mRl_city_selector.setOnClickListener(this);
		//添加并监听值是否合法
		mEt_receiver.addTextChangedListener(this);
		mEt_phone.addTextChangedListener(this);
		// The city text is also set from code (onActivityResult, onSuccess), and the watcher fires
		// for those changes too, so a prefilled or selected region still re-evaluates the save
		// button.
		mTxt_city.addTextChangedListener(this);
		mEt_full_address.addTextChangedListener(this);

	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("新增地址");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_isdefault = (ImageView) findViewById(R.id.img_isdefault);
		mBtn_save = (Button) findViewById(R.id.add_btn_save);
		mEt_receiver = (EditText) findViewById(R.id.add_et_receiver);
		mEt_phone = (EditText) findViewById(R.id.add_et_phone);
		mTxt_city = (TextView) findViewById(R.id.add_et_city);
		mEt_full_address = (EditText) findViewById(R.id.add_et_full_address);
		mRl_city_selector = (RelativeLayout) findViewById(R.id.add_rl_city_selector);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mLl_default = (LinearLayout) findViewById(R.id.isdefault);

		//是否从送礼填写地址链接过来
		String gift = getIntent().getStringExtra("gift");
		//判断是否填写gift信息
		if (!TextUtils.isEmpty(gift)) {
			mTxt_gift_info = (TextView) findViewById(R.id.txt_gift_info);
			mBtn_gift_select_address = (Button) findViewById(R.id.btn_gift_select_address);
			View view = findViewById(R.id.view);
			mBtn_gift_select_address.setVisibility(View.VISIBLE);
			mBtn_gift_select_address.setOnClickListener(this);
			view.setVisibility(View.VISIBLE);
			mTxt_gift_info.setVisibility(View.VISIBLE);
			mLl_default.setVisibility(View.GONE);
			mTxt_gift_info.setText("请确认地址信息");
			mBtn_save.setText("提交");
		}
	}

	private void getdefaultaddr(){
		Map<String, String> params = new HashMap<String, String>();
		GsonRequestHelper gsonRequest = new GsonRequestHelper(this);
		// Sends no parameters and shows no loading dialog; the reply is parsed as
		// DefaultAddressBean, which onSuccess uses to fill the four fields.
		gsonRequest.sendPOSTRequest("https://app.insurer.example/hb-biz/app/address-defaultAddr", DefaultAddressBean.class, params, false, "正在核实...", "");
		gsonRequest.setOnResponseListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
			case R.id.add_et_city://启动地区选择栏位
			case R.id.add_rl_city_selector:
				// Flag read by the selector flow; the chosen province, city and area come back in
				// Constant fields and are read when request code 1006 returns.
				Constant.isFromReceiver = true;
				Intent cityselector_intent = new Intent(this,ProvinceSelectorActivity.class);
				startActivityForResult(cityselector_intent, 1006);
				break;
			case R.id.add_btn_save:
				//保存收件人信息
				String receiver = mEt_receiver.getText().toString().trim();
				String phone = mEt_phone.getText().toString().trim();
				String full_address = mEt_full_address.getText().toString().trim();
				// Because the input is trimmed first, only inner spaces are caught here, e.g. "Li
				// Lei" is rejected while " Lei " passes as "Lei"; empty names are not checked here
				// but keep the save button disabled.
				if (receiver.contains(" ") || SelfUtils.isConSpeCharacters(receiver)) {
					Toast.makeText(this, "收件人姓名不能包含特殊字符", Toast.LENGTH_LONG).show();
					return;
				}
				if(TextUtils.isEmpty(phone)){
					ToastUtils.makeText(this,"请输入手机号码").show();
					return;
				}else { //验证手机号
					// The length test runs before isMobileNO, so a 10-digit input such as
					// "1380013800" is rejected without calling it.
					if (phone.length()<11||!SelfUtils.isMobileNO(phone)) {
						ToastUtils.makeText(this,"手机号码非法，请重新输入").show();
						return;
					}
				}
				if (full_address.contains(" ") || SelfUtils.isConSpeCharacters(full_address)) {
					Toast.makeText(this, "详细地址中不能包含特殊字符", Toast.LENGTH_LONG).show();
					return;
				}
				// Not trimmed or checked for spaces, since the region text is built as "province
				// city area" joined by spaces.
				String cityname = mTxt_city.getText().toString();
				// The address-add request is always sent; the IntentUtil setters then record the
				// same values for later screens while the request is still in flight.
				saveReceiverAddress(receiver,phone,full_address,cityname);
				IntentUtil.setDelvUser(receiver);
				IntentUtil.setDelivPhone(phone);
				IntentUtil.setDelivCityName(cityname);
				IntentUtil.setDelivAddress(full_address);

				//判断是否为从送礼过来的
				String gift = getIntent().getStringExtra("gift");
				if (!TextUtils.isEmpty(gift)) {
					String uuid = getIntent().getStringExtra("uuid");
					requestGift(receiver,phone,full_address,cityname,uuid);
				}
				break;// the screen closes in onSuccess once the server has saved it
			case R.id.isdefault:
				// Toggles the checkbox icon and the flag together so the icon always matches what
				// will be sent.
				if (isdefault.equals("0")) {
					mImg_isdefault.setImageResource(R.drawable.check_on_icon);
					isdefault = "1";
				} else {
					mImg_isdefault.setImageResource(R.drawable.check_out_icon);
					isdefault = "0";
				}
				break;

			case R.id.btn_gift_select_address:
				//点击选择已有地址
				Intent mIntent = new Intent(this, ReceiverAddressActivity.class);
				// Marks the address list as opened from the gift flow; its pick comes back under
				// request code 1023.
				mIntent.putExtra("gift","gift");
				startActivityForResult(mIntent,1023);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
        MobclickAgent.onPageStart("my account - add address");
        MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
	    MobclickAgent.onPageEnd("my account - add address");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Only RESULT_OK is handled, so a cancelled picker leaves the form as it was.
		 if (resultCode == RESULT_OK) {
		    if (requestCode == 1006) {
		    	// E.g. province "A", city "B", area "C" shows as "A B C"; the city code itself was
		    	// already stored in IntentUtil by the area picker.
		    	mTxt_city.setText(Constant.ProvinceName+" "+Constant.CityName+" "+Constant.AreaName);
			}else if(requestCode == 1023){
				//选中后直接返回获取选中结果
				Bundle intentParamer = data.getBundleExtra("receiverInfo");
				mTxt_city.setText(intentParamer.getString("cityname"));
				IntentUtil.setDelivCity(intentParamer.getString("citycode"));
				mEt_phone.setText(intentParamer.getString("phone"));
				mEt_receiver.setText(intentParamer.getString("name"));
				mEt_full_address.setText(intentParamer.getString("address"));
			}
		}
	}

	/**
	 * 网络请求 提交收件人信息
	 * @param receiver
	 * @param phone
	 * @param full_address
	 * @param cityname
	 * @param uuid
	 */
	private void requestGift(String receiver,String phone,String full_address,String cityname,String uuid){
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", receiver);
		params.put("phone", phone);
		params.put("cityname", cityname);
		// City code comes from IntentUtil, which the area picker, request 1023 or the
		// default-address reply last set.
		params.put("citycode",IntentUtil.getDelivCity());
		params.put("uuid", uuid);
		params.put("address", full_address);
		GsonRequestHelper gsonRequest = new GsonRequestHelper(this);
		// No loading dialog here, unlike address-add, and both requests share the
		// "saveReceiverAddress" tag.
		gsonRequest.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-requestGift", BaseBean.class, params, false, "正在提交...", "saveReceiverAddress");
		gsonRequest.setOnResponseListener(this);
	}

	/**
	 * 保存新增收件人地址
	 * @param receiver
	 * @param phone
	 * @param full_address
	 * @param cityname
	 */
	private void saveReceiverAddress(String receiver,String phone,String full_address,String cityname) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", receiver);
		params.put("phone", phone);
		params.put("cityname", cityname);
		params.put("citycode",IntentUtil.getDelivCity());
		params.put("isdefault", isdefault);
		params.put("address", full_address);
		GsonRequestHelper gsonRequest = new GsonRequestHelper(this);
		gsonRequest.sendPOSTRequest("https://app.insurer.example/hb-biz/app/address-add", BaseBean.class, params, true, "正在提交...", "saveReceiverAddress");
		gsonRequest.setOnResponseListener(this);
	}

	 @Override
	public void afterTextChanged(Editable s) {  // s:变化后的所有字符
		 // Reads all four fields instead of s because the same watcher serves every field;
		 // trimming makes whitespace-only input count as empty.
		 String receiver = mEt_receiver.getText().toString().trim();
         String phone = mEt_phone.getText().toString().trim(); 
         String city = mTxt_city.getText().toString().trim();
         String full_address = mEt_full_address.getText().toString().trim();
         if(!"".equals(receiver) && !"".equals(phone)  && !"".equals(city) && !"".equals(full_address)){
        	 mBtn_save.setEnabled(true);
        	 mBtn_save.setAlpha(1f);
         }else {
        	 mBtn_save.setEnabled(false);
        	 // Half alpha dims the disabled button so the state is visible.
        	 mBtn_save.setAlpha(0.5f);
		}
	}

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
	            int after) {  // s:变化前的所有字符   start:开始变化的位置  count:变化的字符数量  after:变化后此处位置的字符数量  
	    }

	    @Override  
	    public void onTextChanged(CharSequence s, int start, int before, int count) {  // s:变化后的所有字符   start:开始变化的位置  before:变化前此处位置的字符数量  count:变化后新增的字符数量
	    }

	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onSuccess(Object obj) {
		 if (obj instanceof DefaultAddressBean) {
			DefaultAddressBean defaultAddressBean = (DefaultAddressBean) obj;
			String code = defaultAddressBean.getCode();
			// "0000" is the success code; any other code leaves the form untouched without a
			// message.
			if ("0000".equals(code)) {
				DefaultAddressBean.result data = defaultAddressBean.getResult();
				String citycode = data.getCitycode();
				IntentUtil.setDelivCity(citycode);
				String cityname = data.getCityname();
				String name = data.getName();
				String phone = data.getPhone();
				String address = data.getAddress();
				mTxt_city.setText(cityname);
				mEt_receiver.setText(name);
				mEt_phone.setText(phone);
				mEt_full_address.setText(address);
			}
		} else if(obj instanceof BaseBean) {
			BaseBean commitBean = (BaseBean) obj;
			String code = commitBean.getCode();
			// Success or failure, the server's message is shown, but only "0000" closes the
			// screen.
			if ("0000".equals(code)) {//提交成功
				Toast.makeText(this, commitBean.getMessage(), Toast.LENGTH_LONG).show();
				finish();
			}else {
				Toast.makeText(this, commitBean.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
}
