/*
 * Collects the vehicle details needed to save a car for an insurance quote, then walks the user
 * through the follow-up requests. On creation it asks the server which vehicle fields need filling
 * and pre-fills the form from intent extras. The fields reply then shows only the flagged rows
 * with their server values and keeps the reply in fieldsbean. Tapping next validates the flagged
 * fields, writes them back into that same bean and posts it; a successful save stores the entered
 * values in IntentUtil and chains a policy-date request whose reply picks the next screen. Every
 * response comes back to onSuccess, which branches on the bean type, and all date pickers share
 * one listener that reads the type field to know which date is being edited.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.CarSubmitBean;
import com.calnevel.haibao.bean.DataBean;
import com.calnevel.haibao.bean.FieldsBean;
import com.calnevel.haibao.bean.InsuresListBean;
import com.calnevel.haibao.bean.VehicleInfoBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.widget.CustomDatePickerDialog;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 填写信息界面
 */
public class FillInfoAvtivity extends Activity implements View.OnClickListener, GsonRequestHelper.OnResponseListener {
	
	private static final String TAG ="FillInfoActivity";
	/**
	 * Values stored in type to tell the shared date listener which row opened the picker; onClick
	 * sets only the register and transfer values.
	 */
	private static final int CHANGE_REGISTER_DATE = 0;
	private static final int CHANGE_TRANSFER_DATE = 1;
	private static final int CHANGE_INVOICE_DATE = 2;
	
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private ImageView mImg_point;
	private ImageView mImg_transfer;
	private ImageView mImg_take_phone;
	private LinearLayout mRL_back;
	private EditText mEt_VIN;
	private EditText mEt_engine;
	private EditText mEt_owner_id;
	private EditText mEt_phone;
	private TextView mTxt_register_date;
	private TextView mTxt_transfer_date;
	private TextView mTxt_tip;
	private TextView mTxt_brand;
	private Button mBtn_next;
	private RelativeLayout mRl_brand;
	private RelativeLayout mRl_register;
	private RelativeLayout mRl_invoice;
	private RelativeLayout mRl_transfer;
	private RelativeLayout mRl_transferdata;
	private RelativeLayout mRl_engine;
	private TextView mTxt_transfer;
	/**
	 * VIN, registerDate, engineCode and nextDate are copied from the form by goToNext and read
	 * again in onSuccess after the save succeeds, so they must hold the submitted values between
	 * the two.
	 */
	private String VIN;
	private String registerDate;
	private String invoiceData;
	private String brand;
	private String engineCode;
	private String model;
	private String ownerPhone;
	private String vehicleid;
	/**
	 * Policy start date computed by goToNext; it is sent as both the business and the compulsory
	 * start date and later stored as both begin dates.
	 */
	private String nextDate;
	/**
	 * Whether the car has changed owners. The transfer icon toggles it, and intent extras or the
	 * fields reply can also set it; it decides whether a transfer date is validated, sent and
	 * stored.
	 */
	private boolean isTransfer = false;
	private RelativeLayout mRl_VIN;
	private String mChangeDate = null;//当前改变的日期
	/**
	 * Server list of vehicle fields. It stays null until the fields request returns code 0000, and
	 * goToNext refuses to continue while it is null.
	 */
	private FieldsBean fieldsbean;
	private TextView mTxt_transferdata;
	/**
	 * Mirrors the server's transfer flag as 0 or 1 and is set only from the fields reply.
	 */
	private int transfer = 0;
	private int type;//0表示正在更改注册日期 1表示正在更改过户日期 2表示正在更改开票日期
	/**
	 * Shared by every picker opened through setDate; type must be set before the picker opens so
	 * the chosen date lands in the right view.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String select_year = String.valueOf(year);//年
			// monthOfYear is zero-based, so 2 becomes "3" here and is padded below to "03".
			String select_month = String.valueOf(monthOfYear + 1);//月
			StringBuffer monthBuffer = new StringBuffer();
			if (select_month.length() < 2) {
				monthBuffer.append("0").append(select_month);//满足月份为双位数字的格式
			}else {
				monthBuffer.append(select_month);
			}
			String select_day = String.valueOf(dayOfMonth);//日
			StringBuffer dayBuffer = new StringBuffer();
			if (select_day.length() < 2) {
				// Pads single-digit days the same way, so 5 becomes "05", keeping the text in
				// yyyy-MM-dd form for the later split and parse.
				dayBuffer.append("0").append(select_day);
			}else {
				dayBuffer.append(select_day);
			}
			mChangeDate = new StringBuilder(select_year).append("-")
					.append(monthBuffer.toString()).append("-").append(dayBuffer.toString()).toString();
			Date nowdate = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			//判断选择日期不能大于当前日期
			Date d;
			try {
				d = sdf.parse(mChangeDate);
				// The parsed date is midnight of the chosen day, so today still counts as before
				// now and is accepted, while any later day is rejected.
				boolean flag = d.before(nowdate);
				if(flag){
					// Only the register and transfer types update a view; any other type value
					// leaves the text unchanged.
					if(type == CHANGE_REGISTER_DATE){
						mTxt_register_date.setText(mChangeDate);//设置所选日期
					}else if(type == CHANGE_TRANSFER_DATE){
						mTxt_transfer_date.setText(mChangeDate);//设置所选日期
					}
				}else{
					// A rejected date leaves the previous text in place.
					Toast.makeText(FillInfoAvtivity.this, "请选择正确时间", Toast.LENGTH_SHORT).show();
				}
				 
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fillinfo_activity);
		// The fields request is sent before the views are looked up; its reply, handled in
		// onSuccess, overwrites what initNewData fills in, so the server values win once they
		// arrive.
		getVehiclePatchFields();//请求接口判断显示字段
		initView();//获取ID
		// Must run after initView because it writes into the looked-up views.
		initNewData();//执行首次获取的vin数据
		initEvent();//初始化点击事件
	}
	private void getVehiclePatchFields() {
		Map<String, String> params = new HashMap<String, String>();
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// Both values come straight from intent extras; the reply is handled in the FieldsBean
		// branch of onSuccess.
		params.put("vid", getIntent().getStringExtra("vehicleid"));
		params.put("actionType", getIntent().getStringExtra("actionType"));
		helper.sendPOSTRequest("https://app.insure-service.example/hb-biz/app/user-getVehiclePatchFields", FieldsBean.class, params, true, "", "");
		//设置响应方式
		helper.setOnResponseListener(this);
	}
	private void initNewData() {
		// isData "1" means the caller passed an existing vehicle in extras, so the form is filled
		// from them. The model name is kept in IntentUtil, which onActivityResult falls back to
		// when no data comes back.
		if("1".equals(getIntent().getStringExtra("isData"))){
			vehicleid = getIntent().getStringExtra("vehicleid");
			mEt_VIN.setText(getIntent().getStringExtra("framecode"));
			mTxt_brand.setText(getIntent().getStringExtra("model"));
			IntentUtil.setVehicleModelName(getIntent().getStringExtra("model"));
			mTxt_register_date.setText(getIntent().getStringExtra("regdate"));
			mEt_engine.setText(getIntent().getStringExtra("engineno"));
			// A non-empty transfer date marks the car as transferred; otherwise the transfer date
			// defaults to today so the picker has a start value.
			if(getIntent().getStringExtra("trans_data") != null && !"".equals(getIntent().getStringExtra("trans_data"))){
				isTransfer = true;
				mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
				mRl_transfer.setVisibility(View.VISIBLE);
				mTxt_transfer_date.setText(getIntent().getStringExtra("trans_data"));
			}else{
				//默认是当前日期
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				mTxt_transfer_date.setText(nowTime);
			}
		}else{
			// A new vehicle clears the remembered model name and starts both dates at today.
			IntentUtil.setVehicleModelName("");
			vehicleid = getIntent().getStringExtra("vehicleid");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String nowTime = dateFormat.format(new Date());
			mTxt_register_date.setText(nowTime);
			mTxt_transfer_date.setText(nowTime);
		}
	}
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("填写信息");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		//返回按钮
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mTxt_brand = (TextView) findViewById(R.id.fillinfo_brand);
		//获取登记日期
		mTxt_register_date = (TextView) findViewById(R.id.fillinfo_register_date);
		//获取过户日期
		mTxt_transfer_date = (TextView) findViewById(R.id.fillinfo_transfer_date);
		//引擎号
		mEt_engine = (EditText) findViewById(R.id.fillinfo_et_engine);
		//车辆识别代码
		mEt_VIN = (EditText) findViewById(R.id.fillifno_et_VIN);
		mRl_VIN = (RelativeLayout)findViewById(R.id.fillinfo_rl_VIN);
		mRl_engine = (RelativeLayout)findViewById(R.id.fillinfo_rl_engine);
		//车主身份证号
		mEt_owner_id = (EditText) findViewById(R.id.fillinfo_et_owner_id);
		//车主电话号码
		mEt_phone = (EditText) findViewById(R.id.fillinfo_et_phone);
		mImg_take_phone = (ImageView) findViewById(R.id.fillinfo_take_photo);
		mBtn_next = (Button) findViewById(R.id.fillinfo_btn_next);
		mRl_brand = (RelativeLayout) findViewById(R.id.fillinfo_rl_brand);
		mRl_register = (RelativeLayout) findViewById(R.id.fillinfo_rl_register);
		mRl_invoice = (RelativeLayout) findViewById(R.id.fillinfo_rl_invoice);
		mRl_transferdata = (RelativeLayout) findViewById(R.id.fillinfo_rl_transferdata);
		mTxt_transfer = (TextView) findViewById(R.id.fillinfo_isTxt_transfer);
		//此二手车是否有过过户
		mRl_transfer = (RelativeLayout) findViewById(R.id.fillinfo_rl_transfer);
		mImg_transfer = (ImageView) findViewById(R.id.fillinfo_img_transfer);
		mTxt_tip = (TextView) findViewById(R.id.fillinfo_txt_tip);
		mImg_point = (ImageView) findViewById(R.id.fillinfo_img_point);
		// Pre-fills the owner phone with the saved mobile number when one is stored.
		String userMobile = SPHelper.getMobile();
		if(userMobile != null && !"".equals(userMobile)){
			mEt_phone.setText(userMobile);
		}
	}
	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_next.setOnClickListener(this);
		mImg_take_phone.setOnClickListener(this);
		mRl_brand.setOnClickListener(this);
		mRl_register.setOnClickListener(this);
		mRl_invoice.setOnClickListener(this);
		mImg_point.setOnClickListener(this);
		mRl_transfer.setOnClickListener(this);
		mRl_transferdata.setOnClickListener(this);
		mImg_transfer.setOnClickListener(this);
		mTxt_tip.setOnClickListener(this);
		//设置所有的字母大写
		mEt_VIN.setTransformationMethod(new AllCapTransformationMethod());
		// Transformation methods change only the displayed text, so values read from these fields
		// are upper-cased separately where needed, as goToNext does for the VIN.
		mEt_engine.setTransformationMethod(new AllCapTransformationMethod());
		mEt_owner_id.setTransformationMethod(new AllCapTransformationMethod());
	}

	// 请求接口确认车辆信息
	private void getQueryVehicleInfo() {
		Map<String, String> params = new HashMap<String, String>();
		// The reply is a VehicleInfoBean. onSuccess opens a confirm screen on success or a car
		// selector otherwise, both with request code 1009.
		params.put("vehicleid", vehicleid);
		// 车架号
		params.put("frameNo", mEt_VIN.getText().toString().trim().toUpperCase());
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insure-service.example/hb-biz/vehicle/queryVehicleInfo", VehicleInfoBean.class, params, true,
				"正在确认车辆...", "100");
		// 设置响应方式
		helper.setOnResponseListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fillinfo_txt_tip:
			Intent intent = new Intent(this,FillInfoTipActivity.class);
			startActivity(intent);
			break;
		case R.id.fillinfo_rl_register:
			type = CHANGE_REGISTER_DATE;
			// Opens the picker at the current text, or at today when the text is empty. The text
			// is expected as yyyy-MM-dd, so the split gives year, month and day in that order.
			String register_date = mTxt_register_date.getText().toString().trim();
			if(register_date == null || "".equals(register_date)){
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				String[] register_dates = nowTime.split("-");
				setDate(register_dates[0],register_dates[1],register_dates[2]);
			}else{
				String[] register_dates = register_date.split("-");
				setDate(register_dates[0],register_dates[1],register_dates[2]);
			}
			break;
		case R.id.fillinfo_rl_brand:
			//点击车辆和确认车辆
			getQueryVehicleInfo();
			break;
		case R.id.fillinfo_img_transfer:
			//点击车辆是否有过过户
			if(!isTransfer){
				// Each tap flips isTransfer and shows or hides the transfer date row to match.
				isTransfer = true;
				mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
				mTxt_transfer.setText("是");
				mRl_transferdata.setVisibility(View.VISIBLE);
			}else{
				isTransfer = false;
				mImg_transfer.setImageResource(R.drawable.transfer_out_icon);
				mTxt_transfer.setText("否");
				mRl_transferdata.setVisibility(View.GONE);
			}
			break;
		case R.id.fillinfo_btn_next:
			//下一步  填写完整的车辆信息
			goToNext();
			break;
		case R.id.img_back_line:
		case R.id.img_back:
			//返回按钮
			finish();
			break;
		case R.id.fillinfo_img_point:
			//提示按钮
			final MyDialogTextView dialog = new MyDialogTextView(this, "提示",
					"如果您的车是二手车，且符合下面任意一种情况，请选择过户车：\n"
					+ "1.过户后第一次购买保险；\n"
					+ "2.行驶证的发证日期在一年之内。");
			// The cancel button is hidden, so the only action is the confirm callback, which just
			// closes the dialog.
			dialog.btn_cancel.setVisibility(View.GONE);
			dialog.text_dialog_content.setGravity(Gravity.CENTER_VERTICAL);
			dialog.show();
			dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
				@Override
				public void dialogOpt() {
					dialog.dismiss();
				}
			});
			break;
		case R.id.fillinfo_rl_transferdata:
			// Uses the same start-value rule as the register row; setDate also caps this picker at
			// today.
			type = CHANGE_TRANSFER_DATE;
			String transfer_date = mTxt_transfer_date.getText().toString().trim();
			if(transfer_date == null || "".equals(transfer_date)){
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				String[] transfer_dates = nowTime.split("-");
				setDate(transfer_dates[0],transfer_dates[1],transfer_dates[2]);
			}else if(!TextUtils.isEmpty(transfer_date)){
				String[] transfer_dates = transfer_date.split("-");
				setDate(transfer_dates[0],transfer_dates[1],transfer_dates[2]);
			}
			break;
		default:
			
			break;
		}
	}

	private void goToNext() {
		// These values are kept in fields because onSuccess copies them into IntentUtil after the
		// save succeeds.
		VIN = mEt_VIN.getText().toString().trim().toUpperCase();
		registerDate = mTxt_register_date.getText().toString().trim();
		brand = mTxt_brand.getText().toString().trim();
		engineCode = mEt_engine.getText().toString().trim();
		String ownerID = mEt_owner_id.getText().toString().trim();
		// The owner ID is stored right away, before any validation.
		IntentUtil.setOwnerIdNo(ownerID);
		ownerPhone = mEt_phone.getText().toString().trim();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String nowTime = dateFormat.format(new Date());
		String currentTime = timeFormat.format(new Date());
		Calendar cal = Calendar.getInstance();  
		try {
			// Round-trips today's date through the formatter to drop the time of day; if parsing
			// failed, the calendar would keep the current time.
			cal.setTime(dateFormat.parse(nowTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 判断当前时间是否是21：00后，是则生效日期顺延两天，否则顺延一天
		if (judgeNowTime(currentTime)) {
			Log.e("FillInfo", "after 21");
			cal.add(Calendar.DAY_OF_YEAR, 2); 
		} else {
			Log.e("FillInfo", "before 21");
			cal.add(Calendar.DAY_OF_YEAR, 1); 
		}
		// Example: at 21:30 the start date is two days after today, and at 20:59 it is one day
		// after; the same date goes in as both start dates.
		nextDate = dateFormat.format(cal.getTime());
		getInsureList( VIN, registerDate, brand, engineCode, ownerID, nextDate, nextDate,invoiceData);
	}
	private boolean judgeNowTime(String currentTime) {
		// Reads the hour before the first colon of the HH:mm:ss text, so "21:00:00" gives 21 and
		// counts as late, while "20:59:59" gives 20.
		int moment=Integer.parseInt(currentTime.substring(0, currentTime.indexOf(":")));
		return moment >= 21 ;
	}
	// 获取险别列表
	private void getInsureList(String vIN, String registerDate2, String brand2, String engineCode2, String ownerID2,
			String business_date, String SALI_date, String invoiceData2) {
		// Depends on the fields request from onCreate; until that request has succeeded nothing
		// can be saved and a retry message is shown.
		if(fieldsbean == null){
			Toast.makeText(this,"未获取到车辆信息，请稍后重试",Toast.LENGTH_LONG).show();
			return;
		}
		List<FieldsBean.Result> result = fieldsbean.getFields();
		for(int i = 0 ; i<result.size();i++){
			// Only fields the server flagged with isNeedPatch "1" are checked and filled, and the
			// others are sent back as received. The first failing check shows a message and stops
			// without sending.
			if("1".equals(result.get(i).getIsNeedPatch())){
				if("framecode".equals(result.get(i).getCode())){
					//车辆识别
					if(TextUtils.isEmpty(vIN) || vIN.length() != 17){
						Toast.makeText(this,"请输入车辆识别代码",Toast.LENGTH_LONG).show();
						return;
					}
					result.get(i).setValue(vIN);
				}else if("engineno".equals(result.get(i).getCode())){
					//发动机号
					if(TextUtils.isEmpty(engineCode2)){
						Toast.makeText(this,"请输入发动机号",Toast.LENGTH_LONG).show();
						return;
					}
					result.get(i).setValue(engineCode2);
				}else if("regdate".equals(result.get(i).getCode())){
					if(TextUtils.isEmpty(registerDate2)){
						Toast.makeText(this,"请输入注册日期",Toast.LENGTH_LONG).show();
						return;
					}
					result.get(i).setValue(registerDate2);
				}else if("transfer".equals(result.get(i).getCode())){
					// Sent as "1" or "0" from the current toggle state.
					if(isTransfer){
						result.get(i).setValue("1");
					}else{
						result.get(i).setValue("0");
					}
				}else if("transferdate".equals(result.get(i).getCode())){
					// A transfer date is required and written only when the car is marked as
					// transferred; otherwise the server's value stays in the bean.
					if(isTransfer){
						String transferdate = mTxt_transfer_date.getText().toString().trim();
						if(TextUtils.isEmpty(transferdate)){
							Toast.makeText(this,"请输入过户日期",Toast.LENGTH_LONG).show();
							return;
						}
						result.get(i).setValue(transferdate);
					}
				}else if("vhlmodel".equals(result.get(i).getCode())){
					if(TextUtils.isEmpty(brand2)){
						Toast.makeText(this,"请选择车辆的品牌型号",Toast.LENGTH_LONG).show();
						return;
					}
					result.get(i).setValue(brand2);
				}
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("vid", vehicleid);
		try {
			// The whole fields bean, including the values just written, is serialized to JSON; the
			// InsuresListBean reply is handled in onSuccess.
			params.put("vhlfields", new Gson().toJson(fieldsbean));
		} catch (Exception e) {
			e.printStackTrace();
		}
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insure-service.example/hb-biz/app/user-saveVehicle", InsuresListBean.class, params, true, "正在确认车辆...", "100");
		// 设置响应方式
		helper.setOnResponseListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same name so the analytics agent pairs them.
		MobclickAgent.onPageStart("add vehicle - information");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("add vehicle - information");
		MobclickAgent.onPause(this);
	}
	/**
	 * Checks the VIN, registration date and brand in that order and shows a message for the first
	 * problem. The VIN must be non-empty and contain no space or characters that SelfUtils flags;
	 * the other parameters are accepted without checks.
	 */
	private boolean inputVerify(String VIN, String registerDate, String brand, String ownerID, String ownerPhone,
			String invoiceData) {
		boolean flag = true;
		// 识别代码为空
		if ("".equals(VIN)) {
			Toast.makeText(this, "请输入车辆识别代码", Toast.LENGTH_LONG).show();
			return false;
		}
		// 识别代码不能有特殊符号
		else if (VIN.contains(" ") || SelfUtils.isConSpeCharacters(VIN)) {
			Toast.makeText(this, "请输入正确的车辆识别代码", Toast.LENGTH_LONG).show();
			return false;
		}
		// 注册日期为空
		if ("".equals(registerDate)) {
			Toast.makeText(this, "请输入注册日期", Toast.LENGTH_LONG).show();
			return false;
		}
		// 品牌型号为空
		if ("".equals(brand)) {
			Toast.makeText(this, "请选择车辆的品牌型号", Toast.LENGTH_LONG).show();
			return false;
		}
		return flag;
	}
	// 根据输入信息给全局变量赋值
	private void saveInfo(String VIN, String registerDate, String brand, String engineCode, String ownerID,
			String ownerPhone,String invoiceData) {
		// Copies the form into IndentUtils and upper-cases the VIN and engine code. The transfer
		// date is stored only when the car is marked transferred, else an empty string.
		IndentUtils.setVIN(VIN.toUpperCase());
		IndentUtils.setRegisterDate(registerDate);
		IndentUtils.setinvoicedata(invoiceData);
		IndentUtils.setBrand(brand);
		IndentUtils.setEngineCode(engineCode.toUpperCase());
		if(isTransfer){
			IndentUtils.setTransferDate(mTxt_transfer_date.getText().toString().trim());
		}else{
			IndentUtils.setTransferDate("");
		}
		IndentUtils.setOwnerID(ownerID);
		IndentUtils.setOwnerPhone(ownerPhone);
	}
	
	//设置时间选择栏日期
	private void setDate(String year, String month, String day) {
		Calendar minDate = Calendar.getInstance();
		minDate.set(1900, 0, 1, 0, 0, 0);
		Calendar end = Calendar.getInstance();
		int curYear = end.get(Calendar.YEAR);
		int curMonth = end.get(Calendar.MONTH);
		int curDay = end.get(Calendar.DAY_OF_MONTH);
		// Resets the date parts to today while keeping the current time of day, which becomes the
		// latest selectable moment for the transfer picker.
		end.set(curYear, curMonth, curDay);
		// month minus one converts the text's 1-based month to the picker's 0-based month, so "03"
		// opens March.
		CustomDatePickerDialog customDatePickerDialog = new CustomDatePickerDialog(this, mDateSetListner, true,
				true, true,
				Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(day));
		//判断当前为过户日期选择器则不能选择当前日期之后的日期
		if(type == CHANGE_TRANSFER_DATE){
			customDatePickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
		}
		customDatePickerDialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 1009 covers both the vehicle confirm and the car selector screens; without
		// returned data, the model name remembered in IntentUtil is shown instead.
		case 1009:
            if(data != null){
            	mTxt_brand.setText(data.getStringExtra("brand"));
            }else{
            	mTxt_brand.setText(IntentUtil.getVehicleModelName());
            }
			break;
		default:
			break;
		}
	}
	//判断提示
	public void getConfirmData() {
		Map<String, String> params = new HashMap<String, String>();

		// Reads the vehicle ID that onSuccess stores just before calling this, so the save must
		// have succeeded first.
		params.put("vehicleId", IntentUtil.getVehicleId());
		
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// The reply arrives as a DataBean and is routed in onSuccess.
		helper.sendPOSTRequest("https://app.insure-service.example/hb-biz/biz/api/policyDate", DataBean.class, params, false,
				"", "");
		// 设置响应方式
		helper.setOnResponseListener(this);					
	}
	/**
	 * Failed requests leave the screen as it is; no message is shown.
	 */
	@Override
	public void onError(VolleyError error) {
	}
	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof InsuresListBean) {
				Log.e(TAG, "InsuresListBean");
				InsuresListBean bean = (InsuresListBean) data;
				String code = bean.getCode();
				// On code 0000 the bean is kept in Constant for later screens, the entered values
				// and start dates go into IntentUtil, and the policy-date request follows. Any
				// other code shows the server message.
				if ("0000".equals(code)) {
					Constant.INSURESLISTBEAN = bean;
					IntentUtil.setFirstRegisterDate(registerDate);
					IntentUtil.setEngineNo(engineCode);
					IntentUtil.setVehicleFrameNo(VIN);
					IntentUtil.setBizBeginDate(nextDate);
					IntentUtil.setForceBeginDate(nextDate);
					IntentUtil.setTransfer("transfer");
					IntentUtil.setVehicleId(vehicleid);
					if(isTransfer) {
						IntentUtil.setSpecialCarDate(mTxt_transfer_date.getText().toString().trim());
					}
					getConfirmData();
				} else {
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else if (data instanceof CarSubmitBean) {
				// 车辆信息
				CarSubmitBean bean = (CarSubmitBean) data;
				// Fills the form from a submitted-car result the same way initNewData does for
				// extras, and stores the model ID and code in IntentUtil.
				String code = bean.getCode();
				if ("0000".equals(code)) {
					CarSubmitBean.Result result = bean.getResult();

					mEt_VIN.setText(result.getFramecode());
					mTxt_brand.setText(result.getModel());
					IntentUtil.setVehicleModelName(result.getModel());
					mTxt_register_date.setText(result.getRegdate());
					mEt_engine.setText(result.getEngineno());
					 
					 //二手车过户日期
					if(result.getTrans_data() != null && !"".equals(result.getTrans_data())){
						isTransfer = true;
						mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
						mTxt_transfer.setText("是");
						mRl_transfer.setVisibility(View.VISIBLE);
						mTxt_transfer_date.setText(result.getTrans_data());
					}else{
						//默认是当前日期
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String nowTime = dateFormat.format(new Date());
						mTxt_transfer_date.setText(nowTime);
					}
					IntentUtil.setVehicleModelId(result.getModel_id());
					IntentUtil.setVehicleCode(result.getModel_code());
				}
			}else if (data instanceof DataBean) {
				String code = ((DataBean)data).getCode();
				if("0000".equals(code)){
					DataBean result = (DataBean)data;
					// Callers passing newQuate "1" go straight to comparison results with both
					// dates. Otherwise canQuote "1" opens date confirmation, and any other value
					// shows the server message.
					if("1".equals(getIntent().getStringExtra("newQuate"))){
						Intent intent = new Intent(this,ComparisonResultActivity.class);
						intent.putExtra("newQuate", "1");
						intent.putExtra("BizDate", result.getResult().getBizDate());
						intent.putExtra("ForceDate", result.getResult().getForceDate());
						startActivity(intent);
					}else{
						if(result.getResult().getCanQuote().equals("1")){
							Intent intent = new Intent(this,ConfirmDateActivity.class);
							intent.putExtra("BizDate", result.getResult().getBizDate());
							intent.putExtra("ForceDate", result.getResult().getForceDate());
							startActivity(intent);
						}else{
							final MyDialogTextView dialog = new MyDialogTextView(this, "提示", result.getMessage());
							dialog.btn_cancel.setVisibility(View.GONE);
							dialog.show();
							// Confirming clears the task and returns to the main screen with a
							// back_from marker and the reload flag set.
							dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
								@Override
								public void dialogOpt() {
									dialog.dismiss();
									JuBaoXianApp.getInstance().exit();
									Intent intent = new Intent(FillInfoAvtivity.this, MainActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.putExtra("back_from", "payActivity");
									Constant.SELF_LOAD_FIRST = true;
									startActivity(intent);
									finish();
								}
							});
						}
					}
				}
			} else if (data instanceof FieldsBean && "0000".equals(((FieldsBean) data).getCode())) {
				// Only a 0000 reply is kept; any other FieldsBean reply leaves fieldsbean
				// unchanged, so goToNext stays blocked if no earlier reply was kept.
				fieldsbean = (FieldsBean) data;
				List<FieldsBean.Result> result = fieldsbean.getFields();
				// All six rows are hidden first; then each flagged field shows its own row and its
				// server value, so unflagged fields stay hidden.
				mRl_VIN.setVisibility(View.GONE);
				mRl_engine.setVisibility(View.GONE);
				mRl_register.setVisibility(View.GONE);
				mRl_brand.setVisibility(View.GONE);
				mRl_transfer.setVisibility(View.GONE);
				mRl_transferdata.setVisibility(View.GONE);
				for(int i = 0 ; i<result.size();i++){
					if("1".equals(result.get(i).getIsNeedPatch())){
						if("framecode".equals(result.get(i).getCode())){
							//车辆识别
							mRl_VIN.setVisibility(View.VISIBLE);
							mEt_VIN.setText(result.get(i).getValue());
						}else if("engineno".equals(result.get(i).getCode())){
							//发动机号
							mRl_engine.setVisibility(View.VISIBLE);
							mEt_engine.setText(result.get(i).getValue());
						}else if("regdate".equals(result.get(i).getCode())){
							mRl_register.setVisibility(View.VISIBLE);
							mTxt_register_date.setText(result.get(i).getValue());
						}else if("transfer".equals(result.get(i).getCode())){
							// The transfer date row is shown only when the server's transfer value
							// is "1".
							mRl_transfer.setVisibility(View.VISIBLE);
							if("1".equals(result.get(i).getValue())) {
								transfer = 1;
								isTransfer = true;
								mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
								mTxt_transfer.setText("是");
								mRl_transferdata.setVisibility(View.VISIBLE);
							}else{
								transfer = 0;
								isTransfer = false;
								mImg_transfer.setImageResource(R.drawable.transfer_out_icon);
								mTxt_transfer.setText("否");
							}
						}else if("transferdate".equals(result.get(i).getCode())){
							// This only updates the text; the row's visibility follows the
							// transfer flag.
							mTxt_transfer_date.setText(result.get(i).getValue());
						}else if("vhlmodel".equals(result.get(i).getCode())){
							mRl_brand.setVisibility(View.VISIBLE);
							mTxt_brand.setText(result.get(i).getValue());
							IntentUtil.setVehicleModelName(result.get(i).getValue());
						}else{
							// Any other flagged code clears the remembered model name.
							IntentUtil.setVehicleModelName("");
						}
					}
				}
			} else if(data instanceof VehicleInfoBean){
				// Reply to getQueryVehicleInfo; either branch is opened with request 1009 so
				// onActivityResult can refresh the brand.
				String code = ((VehicleInfoBean) data).getCode();
				Intent intent = null;
				if ("0000".equals(code)) {
					intent = new Intent(this, ConfirmCarInfoActivity.class);
					intent.putStringArrayListExtra("data", ((VehicleInfoBean) data).getData());
					intent.putExtra("vehicleName", mTxt_brand.getText().toString());
				}else{
					intent = new Intent(this, CarSelectorActivity.class);
				}
				startActivityForResult(intent, 1009);
			}
		}
	}
}
