/*
 * Shows the details of one saved vehicle and lets the user edit it or move on to comparing
 * insurance quotes. Each time the screen resumes, initData reads the vehicle id and city code from
 * the launching intent's "carInfo" bundle and posts the id to the getVehicle endpoint. onSuccess
 * fills the text views from the returned CarSubmitBean and keeps the plate, city and owner name in
 * fields. Those fields go to MyCarEditActivity when the edit icon is tapped, so they hold values
 * only after a successful reply. The id is also stored through IntentUtil for the screens that
 * follow.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.CarSubmitBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CarInfoActivity extends Activity implements View.OnClickListener, GsonRequestHelper.OnResponseListener {
	
	private  TextView mTxt_title;
	private  ImageView mImg_back;
	/**
	 * Vehicle id read from the launching intent on every resume; it is sent to the server and
	 * passed to the edit and compare screens.
	 */
	private  String id;
	
	/**汽车车牌号码*/
	private TextView mTxt_carNum;
	/**所在地区*/
	private  TextView mTxt_city;
	/**发动机号*/
	private  TextView mTxt_engine;
	/**车架号*/
	private  TextView mTxt_cdKey;
	/**汽车型号*/
	private TextView mTxt_brand;
	/**上次注册时间*/
	private  TextView mTxt_register;
	/**过户时间*/
	private TextView mTxt_transfer;
	/**车主*/
	private TextView mTxt_owner;
	/**身份证号码*/
	private TextView mTxt_idCode;
	/**手机号码*/
	private TextView mTxt_phone;
	private RelativeLayout mRl_transfer;
	private Button mCar_compare;
	private TextView mTxt_right;
	/**车辆信息的后退按钮*/
	private  LinearLayout mRl_back;
	/**车辆信息的横条*/
	private LinearLayout mRL_divide;
	/**编辑车辆*/
	private ImageView mIma_rigt_back;
	/**
	 * City code from the launching bundle, passed unchanged to the edit screen; the server reply
	 * does not set it.
	 */
	private String CityCode;
	/**车牌*/
	private String carNum;
	/***车所在城市*/
	private String mCarCity;
	/**车主*/
	private  String name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_info_activity);
		initView();
		initEvent();
	}
	/**
	 * All five clickable views share this activity's onClick, which dispatches on the view id.
	 */
	private void initEvent() {
		mRl_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mTxt_right.setOnClickListener(this);
		mCar_compare.setOnClickListener(this);
		mIma_rigt_back.setOnClickListener(this);
	}
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("爱车详情");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView)findViewById(R.id.img_back);
		
		// 填充车辆信息
		mTxt_carNum = (TextView) findViewById(R.id.car_info_carNum);
		mTxt_city = (TextView) findViewById(R.id.car_info_city);
		mTxt_engine = (TextView) findViewById(R.id.car_info_engine);
		mTxt_cdKey = (TextView) findViewById(R.id.car_info_cdkey);
		mTxt_brand = (TextView) findViewById(R.id.car_info_brand);
		mTxt_register = (TextView) findViewById(R.id.car_info_register_date);
		mTxt_transfer = (TextView) findViewById(R.id.car_info_transfer_date);
		mTxt_owner = (TextView) findViewById(R.id.car_info_owner);
		mTxt_idCode = (TextView) findViewById(R.id.car_info_idCode);
		mTxt_phone = (TextView) findViewById(R.id.car_info_phone);
		
		mRl_transfer = (RelativeLayout) findViewById(R.id.car_info_transfer_date_rl);
		mRl_back = (LinearLayout)findViewById(R.id.img_back_line);
		mRL_divide = (LinearLayout)findViewById(R.id.car_info_transfer_date_divide);
		mCar_compare = (Button) findViewById(R.id.car_info_compare);
		// The header's service icon is reused as the edit button: it is made visible and given the
		// edit icon, and onClick opens the edit screen for R.id.img_service.
		mIma_rigt_back = (ImageView)findViewById(R.id.img_service);
		mIma_rigt_back.setVisibility(View.VISIBLE);
		mIma_rigt_back.setImageDrawable(getResources().getDrawable(R.drawable.edit_on_icon));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate means the vehicle is fetched again when the user
		// returns from the edit screen, so saved edits are shown.
		initData();
	}
	
	
	private  void getCar(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// The id is the only form parameter; the parsed CarSubmitBean comes back through onSuccess
		// because this activity is set as the helper's listener.
		helper.sendPOSTRequest("https://app.carinsure.example/hb-biz/app/user-getVehicle", CarSubmitBean.class, params, true, "", "submitUserCar");
		helper.setOnResponseListener(this);
	}
	
	
	/**初始化车辆信息*/
	private void initData() {
		// The intent must carry a "carInfo" bundle; if the bundle is absent, the getString call on
		// it throws a NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("carInfo");
		 id = bundle.getString("id");
		 getCar(id);
		 IntentUtil.setVehicleidName(id);
	     // CityCode is read after the request is sent, but it is only used later, when the edit
	     // icon is clicked.
	     CityCode = bundle.getString("CityCode");
	}
	
	
	/**将日期字符串格式化为 yyyy-MM-dd*/
	private String getDate(String timeStamp) {
		// Date(String) is the deprecated parsing constructor and throws IllegalArgumentException
		// for text it cannot parse; the result is formatted in the device's default time zone.
		Date date = new Date(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.img_service:
			// Passes the values cached from the last successful reply; if no reply has arrived
			// yet, they are null.
			Intent intent = new Intent(this, MyCarEditActivity.class);
			intent.putExtra("license", carNum);
			intent.putExtra("carcity", mCarCity);
			intent.putExtra("citycode", CityCode);
			intent.putExtra("id", id);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.img_back_line:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;

		case R.id.car_info_compare:
		
				//比较报价
				IntentUtil.setVehicleId(id); // 险种和报价都按 vehicleId 取这辆车
				Intent intent3 = new Intent(this, InsureSelectActivity.class);
				startActivity(intent3);
				// Finishing removes this screen from the back stack, so backing out of the quote
				// flow does not return here.
				finish();
			
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onError(VolleyError volleyError) {
		
	}
	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			if (result instanceof CarSubmitBean) {
				CarSubmitBean bean = (CarSubmitBean) result;
				String code = bean.getCode();
				// Only code "0000" counts as success; any other code leaves every view as it was.
				if ("0000".equals(code)) {
					CarSubmitBean.Result car = bean.getResult();
					IntentUtil.setVehicleModelId(car.getModel_code());
					carNum = car.getLicense();
					// A missing or empty plate is shown as "未上牌", while carNum keeps the raw value
					// for the edit screen.
					if( carNum != null && !"".equals(carNum)){
						mTxt_carNum.setText(carNum);
						
					}else{
						mTxt_carNum.setText("未上牌");
						
					}
					
					mCarCity = car.getCityname();
					mTxt_city.setText(car.getCityname());

					final String carEngine = car.getEngineno();
					// Optional fields are set only when they are non-empty, so missing values keep
					// the layout's default text.
					if( carEngine != null && !"".equals(carEngine)){
						mTxt_engine.setText(carEngine);
					
					}
					final String carCdKey = car.getFramecode();
					if(carCdKey != null && !"".equals(carCdKey)){
						mTxt_cdKey.setText(carCdKey);
					
					}
					if(car.getModel() != null&&!"".equals(car.getModel())){
						mTxt_brand.setText(car.getModel());
					
					}
					final String register_date = car.getRegdate();
					final String transfer_date = car.getTrans_data();
					if( register_date != null && !"".equals(register_date)){
						mTxt_register.setText(register_date);
					}
					// The transfer-date divider is shown only when a transfer date exists;
					// otherwise the row and its divider are both hidden.
					if( !"".equals(transfer_date) && transfer_date != null){
						mRL_divide.setVisibility(View.VISIBLE);
						mTxt_transfer.setText(transfer_date);
					}else{
						mRl_transfer.setVisibility(View.GONE);
						mRL_divide.setVisibility(View.GONE);
					}
					name = car.getName();
					if (name != null && !"".equals(name)) {
						mTxt_owner.setText(name);
					}
					final String carIDCode = car.getCert_id();
					if( carIDCode != null && !"".equals(carIDCode)){
						mTxt_idCode.setText(carIDCode);
					
					}
					final String carPhone = car.getPhone();
					if( carPhone != null && !"".equals(carPhone)){
						mTxt_phone.setText(carPhone);
					}

				}
			}
		}
	}
}
