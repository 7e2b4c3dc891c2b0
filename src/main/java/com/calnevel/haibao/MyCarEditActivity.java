/*
 * Edits a saved vehicle. On start it fetches the stored vehicle by the intent's id and fills the
 * form from the reply. The user picks brand and city on other screens and dates in date dialogs.
 * On "next" it checks the input, posts the vehicle with a computed start date, and copies the
 * values into shared helpers. All three network replies (vehicle load, city lookup and vehicle
 * submit) reach the single onSuccess callback, which tells them apart by bean type. Click handlers
 * set state such as type, isTransfer, mIsNewCar and CityCode, which the date listener and the
 * submit request read later.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.calnevel.haibao.bean.CarSubmitBean;
import com.calnevel.haibao.bean.InsuresListBean;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IDVerifyUtils;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息
 * 
 */
public class MyCarEditActivity extends Activity implements View.OnClickListener, TextWatcher,
		GsonRequestHelper.OnResponseListener {
	// EditText
	private EditText mEt_VIN, mEt_owner_id, mEt_phone,	mEt_engine;
	// Button
	private Button mBtn_next;
	/**
	 * mEt_city is a TextView showing the city name, set from the "carcity" extra or the city
	 * picker's result; mEt_carname holds the plate.
	 */
	private TextView mTxt_brand,mEt_city;
	private EditText mEt_carname;

	private TextView mTxt_transfer_date, mTxt_invoice_data;
	private RelativeLayout mRl_brand,mRl_register, mRl_transfer, mRl_invoice,mRl_city;
	private ImageView mImg_transfer, mImg_take_phone,mImg_noRegister;
	private LinearLayout	mRL_back;	
	private TextView mTxt_register_date, mTxt_tip,mTxt_noRegister_tip;
	/**
	 * Filled from the form when "next" is pressed; onSuccess reads registerDate, engineCode and
	 * VIN again when the submit reply arrives.
	 */
	private String brand;
	private String VIN, registerDate, engineCode, ownerID,	ownerPhone,invoiceData;
	/**
	 * Both come from intent extras: id is the key for the vehicle lookup and is sent as vehicleid
	 * on submit, and name is sent as name.
	 */
	private String id,name;
	/**
	 * Toggled by the transfer icon, or set to true when the loaded vehicle has a transfer date; it
	 * controls whether the transfer row shows and whether trans_date is sent and saved.
	 */
	private boolean isTransfer = false;
	private static final String TAG = "FillInfoActivity";
	/**
	 * These three values go into type so the one shared date listener knows which TextView gets
	 * the picked date.
	 */
	private static final int CHANGE_REGISTER_DATE = 0;
	private static final int CHANGE_TRANSFER_DATE = 1;
	private static final int CHANGE_INVOICE_DATE = 2;
	/**
	 * Set just before each date dialog opens; the listener reads it when the user confirms.
	 */
	private int type;
	private String mChangeDate = null;
	private String model;
	/**
	 * Starts as "0" and is replaced by the toggle's return value; it is sent as license_flag and,
	 * when "1", blanks the plate.
	 */
	private String mIsNewCar = "0";
	/**
	 * CityCode starts from the "citycode" extra and is replaced when a city lookup returns code
	 * "0000". nextDate is computed on "next" and read again in onSuccess.
	 */
	private String CityCode,nextDate;
	// title
	private TextView mTxt_title, mTxt_right;
	private ImageView mImg_back;
	/**
	 * Sent as the "transfer" parameter; it starts at 0 and becomes 1 when a submit happens while
	 * isTransfer is true.
	 */
	int transfer =0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_edit_activity);

		// Views must be looked up first, because initData and initEvent both use them.
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		// title
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("填写信息");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);

		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);

		mTxt_brand = (TextView) findViewById(R.id.fillinfo_brand);
		mTxt_register_date = (TextView) findViewById(R.id.fillinfo_register_date);
		mTxt_invoice_data = (TextView) findViewById(R.id.fillinfo_invoice_date);
		mTxt_transfer_date = (TextView) findViewById(R.id.fillinfo_transfer_date);
		mEt_engine = (EditText) findViewById(R.id.fillinfo_et_engine);
		mEt_VIN = (EditText) findViewById(R.id.fillifno_et_VIN);
		mEt_owner_id = (EditText) findViewById(R.id.fillinfo_et_owner_id);
		mEt_phone = (EditText) findViewById(R.id.fillinfo_et_phone);
		mImg_take_phone = (ImageView) findViewById(R.id.fillinfo_take_photo);
		mBtn_next = (Button) findViewById(R.id.fillinfo_btn_next);

		mRl_brand = (RelativeLayout) findViewById(R.id.fillinfo_rl_brand);
		mRl_register = (RelativeLayout) findViewById(R.id.fillinfo_rl_register);
		mRl_invoice = (RelativeLayout) findViewById(R.id.fillinfo_rl_invoice);
		mRl_transfer = (RelativeLayout) findViewById(R.id.fillinfo_rl_transfer);
		mImg_transfer = (ImageView) findViewById(R.id.fillinfo_img_transfer);
		mTxt_tip = (TextView) findViewById(R.id.fillinfo_txt_tip);
		mEt_carname=(EditText) findViewById(R.id.fillinfo_et_carname);
		mEt_city=(TextView) findViewById(R.id.fillinfo_et_city);
		mRl_city=(RelativeLayout) findViewById(R.id.carinsure_rl_city);
	
		mImg_noRegister= (ImageView) findViewById(R.id.carinsure_img_noregistion);
		mTxt_noRegister_tip= (TextView) findViewById(R.id.carinsure_txt_noregister);


		// All three date fields start as today in yyyy-MM-dd, so the date click handlers can
		// always split their text on "-" into three parts.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String nowTime = dateFormat.format(new Date());
		mTxt_register_date.setText(nowTime);
		mTxt_invoice_data.setText(nowTime);
		mTxt_transfer_date.setText(nowTime);
			
		// The phone field is prefilled only when SPHelper returns a non-null, non-empty mobile
		// number.
		String userMobile = SPHelper.getMobile();
		if (userMobile != null && !"".equals(userMobile)) {
			mEt_phone.setText(userMobile);
		}		
	}

	/**
	 * Shows the city and plate passed in the intent, then requests the stored vehicle by id; the
	 * reply comes back to onSuccess as a CarSubmitBean and fills the rest of the form.
	 */
	private void initData() {
		String mLicense=getIntent().getStringExtra("license");
		String mCarCity=getIntent().getStringExtra("carcity");
		id=getIntent().getStringExtra("id");
		name=getIntent().getStringExtra("name");
		CityCode=getIntent().getStringExtra("citycode"); 

		mEt_city.setText(mCarCity);
		mEt_carname.setText(mLicense);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		GsonRequestHelper helper = new GsonRequestHelper(MyCarEditActivity.this);
		helper.sendPOSTRequest("https://app.carinsure.example/biz/app/user-getVehicle", 
				CarSubmitBean.class, params,false, "","submitUserCar");
		helper.setOnResponseListener(this);
	
	}

	private void initEvent() {
		
		// Resets the shared new-car flag to "false", so the onResume that follows shows the
		// unchecked icon and an editable plate field.
		IndentUtils.setNewCar("false");
		mTxt_noRegister_tip.setOnClickListener(this);
		mImg_noRegister.setOnClickListener(this);

		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_next.setOnClickListener(this);
		// Five fields feed afterTextChanged, which enables "next" only when all five are
		// non-empty; the plate field is not watched.
		mEt_engine.addTextChangedListener(this);
		mEt_owner_id.addTextChangedListener(this);
		mEt_phone.addTextChangedListener(this);
		mEt_VIN.addTextChangedListener(this);
		mTxt_brand.addTextChangedListener(this);
		mImg_take_phone.setOnClickListener(this);
		mRl_brand.setOnClickListener(this);
		mRl_register.setOnClickListener(this);
		mRl_invoice.setOnClickListener(this);
		mRl_city.setOnClickListener(this);
		mRl_transfer.setOnClickListener(this);
		mImg_transfer.setOnClickListener(this);
		mTxt_tip.setOnClickListener(this);
		
		// The same display transformation goes on these four fields; the plate and VIN are also
		// uppercased in onClick, and the engine code in saveInfo.
		mEt_carname.setTransformationMethod(new AllCapTransformationMethod());
		mEt_VIN.setTransformationMethod(new AllCapTransformationMethod());
		mEt_engine.setTransformationMethod(new AllCapTransformationMethod());
		mEt_owner_id.setTransformationMethod(new AllCapTransformationMethod());
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return from another screen. While the shared flag is
		// "false" it restores the unchecked icon and makes the plate editable with black text.
		if ("false".equals(IndentUtils.getNewCar())){
			this.mImg_noRegister.setImageResource(R.drawable.check_out_icon);
			
			mEt_carname.setEnabled(true);
			mEt_carname.setTextColor(getResources().getColor(R.color.black));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.carinsure_rl_city:
			// Request code 1017; onActivityResult accepts the city only together with RESULT_OK.
			Intent cityIntent = new Intent(MyCarEditActivity.this,
					CityListActivity.class);
			startActivityForResult(cityIntent, 1017);
			break;
		case R.id.carinsure_img_noregistion:
		case R.id.carinsure_txt_noregister:
			// 是否是新车
			mIsNewCar = IndentUtils.toggleNewCar(mImg_noRegister, mEt_carname);
			break;
		case R.id.fillinfo_txt_tip:
			Intent intent = new Intent(MyCarEditActivity.this,
					FillInfoTipActivity.class);
			startActivity(intent);
			break;

		case R.id.fillinfo_rl_register:
			// The field's yyyy-MM-dd text is split into year, month and day. For example "…-07-09"
			// gives parts "07" and "09", and setDate turns month 07 into 6 for the dialog's
			// zero-based month. Empty text falls back to today.
			type = CHANGE_REGISTER_DATE;
			String register_date = mTxt_register_date.getText().toString()
					.trim();
			if (register_date != null && !"".equals(register_date)) {
				String[] register_dates = register_date.split("-");
				setDate(register_dates[0], register_dates[1],
						register_dates[2]);
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				String[] register_dates = nowTime.split("-");
				setDate(register_dates[0], register_dates[1],
						register_dates[2]);
			}
			break;
		case R.id.fillinfo_rl_brand:
			Intent brandIntent = new Intent(MyCarEditActivity.this,
					BrandSelectActivity.class);
			// Request code 1009; the brand comes back only when the picker sets result code 1010.
			startActivityForResult(brandIntent, 1009);
			break;
		case R.id.fillinfo_rl_invoice:
			type = CHANGE_INVOICE_DATE;
			String invoice_date = mTxt_invoice_data.getText().toString()
					.trim();
			if (invoice_date != null && !"".equals(invoice_date)) {
				String[] invoice_dates = invoice_date.split("-");
				setDate(invoice_dates[0], invoice_dates[1],
						invoice_dates[2]);
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				String[] invoice_dates = nowTime.split("-");
				setDate(invoice_dates[0], invoice_dates[1],
						invoice_dates[2]);
			}
			break;
		case R.id.fillinfo_img_transfer:
			// Flips isTransfer and shows or hides the transfer date row to match; the icon shows
			// the current state.
			if (isTransfer == false) {
				isTransfer = true;
				mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
				mRl_transfer.setVisibility(View.VISIBLE);
			} else {
				isTransfer = false;
				mImg_transfer.setImageResource(R.drawable.transfer_out_icon);
				mRl_transfer.setVisibility(View.GONE);
			}
			break;

		case R.id.fillinfo_rl_transfer:
			type = CHANGE_TRANSFER_DATE;
			String transfer_date = mTxt_transfer_date.getText().toString()
					.trim();
			if (transfer_date != null && !"".equals(transfer_date)) {
				String[] transfer_dates = transfer_date.split("-");
				setDate(transfer_dates[0], transfer_dates[1],
						transfer_dates[2]);
			} else {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowTime = dateFormat.format(new Date());
				String[] transfer_dates = nowTime.split("-");
				setDate(transfer_dates[0], transfer_dates[1],
						transfer_dates[2]);
			}
			break;
		case R.id.fillinfo_btn_next:
			String city=mEt_city.getText().toString().trim();
			String license=mEt_carname.getText().toString().trim().toUpperCase();
			VIN = mEt_VIN.getText().toString().trim().toUpperCase();
			registerDate = mTxt_register_date.getText().toString().trim();
			invoiceData=mTxt_invoice_data.getText().toString().trim();
			brand = mTxt_brand.getText().toString().trim();
			engineCode = mEt_engine.getText().toString().trim();
			String ownerID = mEt_owner_id.getText().toString().trim();
			// The owner ID is stored in IntentUtil before validation, so it is stored even when
			// validation fails.
			IntentUtil.setOwnerIdNo(ownerID);
			ownerPhone = mEt_phone.getText().toString().trim();
			// The start date is today at midnight plus one day, or plus two from 21:00 on. For
			// example, at 21:30 it is the day after tomorrow, and at 20:59 it is tomorrow.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat timeFormat =new SimpleDateFormat("HH:mm:ss"); 
			String nowTime = dateFormat.format(new Date());
			String currentTime=timeFormat.format(new Date());
			Calendar cal = Calendar.getInstance();
			try {
				// Parsing the formatted date back drops the time of day; a ParseException is only
				// printed, leaving cal at the current time.
				cal.setTime(dateFormat.parse(nowTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(judgeNowTime(currentTime)){
				Log.e("FillInfo", "after 21");
				cal.add(Calendar.DAY_OF_YEAR, 2);
			}else{
				Log.e("FillInfo", "before 21");
				cal.add(Calendar.DAY_OF_YEAR, 1);
			}
			nextDate =dateFormat.format(cal.getTime());
			// Submit and save happen only after every check passes; the server's reply then comes
			// to onSuccess as an InsuresListBean.
			if (inputVerify(VIN, registerDate, brand, ownerID, ownerPhone,invoiceData)) {
				getInsureList(VIN, registerDate, brand, engineCode,ownerID, nextDate,nextDate,invoiceData,city,license);
				saveInfo(VIN, registerDate, brand, engineCode,ownerID, ownerPhone, invoiceData);
			}
			break;
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}

	}
	/**
	 * Posts the city name; a SelectCityBean reply with code "0000" replaces CityCode, which the
	 * next submit sends.
	 */
	private void searchCity(String city){	
	Map<String, String> params = new HashMap<String, String>();
	params.put("cityname", city);
	GsonRequestHelper helper = new GsonRequestHelper(MyCarEditActivity.this);
	helper.sendPOSTRequest("https://app.carinsure.example/biz/app/tools-getCity", 
			SelectCityBean.class, params,true, "正在加载...",null);
	helper.setOnResponseListener(this);
	}

	
	/**
	 * Reads the hour before the first colon of an HH:mm:ss string, e.g. "21:05:00" gives 21 and
	 * returns true; any hour from 21 to 23 counts as late.
	 */
	private boolean judgeNowTime(String currentTime){
		int hour =Integer.parseInt(currentTime.substring(0, currentTime.indexOf(":")));
		if(hour>=21){
			return true;
		}else{
			
			return false;
		}
	}

	/**
	 * 网络请求：请求保险列表
	 */
	private void getInsureList(String VIN, String registerDate, String brand,
			String engineCode, String ownerID, String business_date, String SALI_date,String invoiceData,String city,String license) {
		// Builds the submit parameters from the arguments, fields and shared state, and posts them
		// to the add-vehicle endpoint; the reply is parsed as an InsuresListBean.
		Map<String, String> params = new HashMap<String, String>();

		params.put("engineno", engineCode);
		// When the new-car flag is "1", the plate is sent blank. Otherwise the value passed as
		// license is the plate text from mEt_carname.
		if("1".equals(mIsNewCar)){
			params.put("license", "");
		}else{
			params.put("license",license);
		}
		// The code comes from the intent or from the last successful city lookup.
		params.put("citycode", CityCode);
		params.put("framecode", VIN);
		params.put("regdate", registerDate);
		// Set by onSuccess from the loaded vehicle's model_code.
		params.put("model_code", IntentUtil.getVehicleModelId());
		params.put("model", mTxt_brand.getText().toString());
		params.put("license_flag",mIsNewCar);
		params.put("cert_id", ownerID);
		params.put("name", name);
		params.put("vehicleid", id);
		
		// The "transfer" key is always sent; trans_date is added only while isTransfer is true,
		// taken from the visible transfer date field.
		if (isTransfer==true) {
			transfer=1;
			params.put("transfer",transfer+ "");
			params.put("trans_date",mTxt_transfer_date.getText().toString().trim());
		}
		params.put("transfer",transfer+ "");

		// Read straight from the field; inputVerify has already checked it.
		params.put("phone",mEt_phone.getText().toString().trim());
		GsonRequestHelper helper = new GsonRequestHelper(MyCarEditActivity.this);
		helper.sendPOSTRequest("https://app.carinsure.example/biz/app/user-addVehicle", 
				InsuresListBean.class, params,true, "正在确认车辆...","100");
		helper.setOnResponseListener(this);

	}

	/**
	 * 输入合法性验证
	 */
	private boolean inputVerify(String VIN, String registerDate, String brand,
			String ownerID, String ownerPhone,String invoiceData) {
		// Checks run in a fixed order; the first failure shows one toast and returns false, so
		// only one problem is reported per press.
		if ("".equals(VIN)) {
			Toast.makeText(MyCarEditActivity.this, "请输入车辆识别代码",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (VIN.contains(" ") || SelfUtils.isConSpeCharacters(VIN)) {
			Toast.makeText(this, "请输入正确的车辆识别代码",Toast.LENGTH_LONG).show();
			return false;
		} else  if ("".equals(registerDate)) {
			Toast.makeText(MyCarEditActivity.this, "请输入注册日期",
					Toast.LENGTH_LONG).show();
			return false;
			}else if("".equals(invoiceData)){
				Toast.makeText(MyCarEditActivity.this, "请输入注册日期",
						Toast.LENGTH_LONG).show();
				return false;
			}else if ("".equals(brand)) {
			Toast.makeText(MyCarEditActivity.this, "请选择车辆的品牌型号",
					Toast.LENGTH_LONG).show();
			return false;
			} else if ("".equals(ownerID)) {
			Toast.makeText(MyCarEditActivity.this, "请输入车主的身份证号",
					Toast.LENGTH_LONG).show();
			return false;
		} else if ("".equals(ownerPhone)) {
			Toast.makeText(MyCarEditActivity.this, "请输入车主手机号",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (!SelfUtils.isMobileNO(ownerPhone)) {
			Toast.makeText(MyCarEditActivity.this, "手机号码非法，请重新输入",
					Toast.LENGTH_LONG).show();
			return false;
		} else if (ownerID.length() != 15 && ownerID.length() != 18) {
			Toast.makeText(MyCarEditActivity.this, "请输入正确的身份证号",Toast.LENGTH_LONG)
		.show();
			return false;
		} else if (ownerID.length() == 18) {
			// The 18-character ID is lowercased before the check-digit validation, so a trailing
			// upper-case X and x are treated the same.
			if (!IDVerifyUtils.IDCardValidate(ownerID.toLowerCase())) {
				Toast.makeText(MyCarEditActivity.this, "请输入正确的身份证号",Toast.LENGTH_LONG).show();
				return false;
			} else {
		
				return true;
			}
		}
		// A 15-character ID reaches here and passes with no further check.
		return true;
	}

	/**
	 * 保存车辆信息
	 */
	private void saveInfo(String VIN, String registerDate, String brand,
			String engineCode, String ownerID, String ownerPhone,String invoiceData) {
		// 车辆识别代码不分大小写，保持一致
		IndentUtils.setVIN(VIN.toUpperCase());
		IndentUtils.setRegisterDate(registerDate);
		IndentUtils.setinvoicedata(invoiceData);
		IndentUtils.setBrand(brand);
		IndentUtils.setEngineCode(engineCode.toUpperCase());
		if (isTransfer == true) {
			IndentUtils.setTransferDate(mTxt_transfer_date.getText()
					.toString().trim());
		} else {
			IndentUtils.setTransferDate("");
		}
		IndentUtils.setOwnerID(ownerID);
		IndentUtils.setOwnerPhone(ownerPhone);
	}

	private void setDate(String year, String month, String day) {
		// The dialog opens on the given date, limited to the start of 1900 through today.
		// Non-numeric parts would make Integer.parseInt throw.
		Calendar start = Calendar.getInstance();
		start.set(1900, 0, 1, 0, 0, 0);

		Calendar end = Calendar.getInstance();
		int curYear = end.get(Calendar.YEAR);
		int curMonth = end.get(Calendar.MONTH);
		int curDay = end.get(Calendar.DAY_OF_MONTH);
		// set with only year, month and day keeps the current time of day, so the maximum is the
		// present moment.
		end.set(curYear, curMonth, curDay);
		DatePickerDialog dialog = new DatePickerDialog(this, mDateSetListner, Integer.parseInt(year),
				Integer.parseInt(month) - 1, Integer.parseInt(day));
		dialog.getDatePicker().setMinDate(start.getTimeInMillis());
		dialog.getDatePicker().setMaxDate(end.getTimeInMillis());
		dialog.show();
	}

	/**
	 * Builds a zero-padded yyyy-MM-dd string. For example, monthOfYear 2 and dayOfMonth 7 become
	 * "03" and "07". The result goes to the field chosen by type.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String select_year = String.valueOf(year);
			String select_month = String.valueOf((monthOfYear + 1));
			StringBuffer monthBuffer = new StringBuffer();
			if (select_month.length() < 2) {
				monthBuffer.append("0").append(select_month);
			} else {
				monthBuffer.append(select_month);
			}
			String select_day = String.valueOf(dayOfMonth);
			StringBuffer dayBuffer = new StringBuffer();
			if (select_day.length() < 2) {
				dayBuffer.append("0").append(select_day);
			} else {
				dayBuffer.append(select_day);
			}
			mChangeDate = new StringBuilder().append(select_year).append("-")
					.append(monthBuffer.toString()).append("-")
					.append(dayBuffer.toString()).toString();
			if (type == CHANGE_REGISTER_DATE) {
				mTxt_register_date.setText(mChangeDate);
			} else if (type == CHANGE_TRANSFER_DATE) {
				mTxt_transfer_date.setText(mChangeDate);
			}else if(type==CHANGE_INVOICE_DATE){
				mTxt_invoice_data.setText(mChangeDate);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A brand is taken only when result code 1010 comes with request 1009. A city is taken
		// only with RESULT_OK and request 1017, and it also starts a lookup of that city's code.
		if (resultCode == 1010) {
			if (requestCode == 1009) {
				model = data.getStringExtra("brand");
				mTxt_brand.setText(model);
			}
		}else if(resultCode==Activity.RESULT_OK&&requestCode==1017){
			mEt_city.setText(data.getStringExtra("city"));
			searchCity(data.getStringExtra("city"));
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Rechecks all five watched fields on any change, including text set in onSuccess. "next"
		// stays disabled at half opacity while any of them is empty.
		String VIN = mEt_VIN.getText().toString().trim();
		String engine = mEt_engine.getText().toString().trim();
		String phone = mEt_phone.getText().toString().trim();
		String owner_id = mEt_owner_id.getText().toString().trim();
		String brand = mTxt_brand.getText().toString().trim();
		
		if ("".equals(VIN)||"".equals(owner_id)||"".equals(phone)|| "".equals(engine)||"".equals(brand) ) {
			mBtn_next.setAlpha((float) 0.5);
			mBtn_next.setEnabled(false);
		}else{
			mBtn_next.setAlpha(1);
			mBtn_next.setEnabled(true);
		}
							
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onSuccess(Object data) {
	
		if(data!=null){
			
			// The type of the parsed bean tells which request replied: vehicle load, vehicle
			// submit or city lookup.
			if(data instanceof CarSubmitBean){
				CarSubmitBean bean=(CarSubmitBean) data;
				String code = bean.getCode();
				// Only code "0000" fills the form; a non-empty transfer date also turns transfer
				// on and shows its row.
				if("0000".equals(code)){
					CarSubmitBean.Result	result = bean.getResult();
					mEt_VIN.setText(result.getFramecode());
					mTxt_brand.setText(result.getModel());
					mTxt_register_date.setText(result.getRegdate());
					mEt_engine.setText(result.getEngineno());
					mEt_owner_id.setText(result.getCert_id());
					mEt_phone.setText(result.getPhone());
					if(result.getTrans_data()!=null&&!"".equals(result.getTrans_data())){
						isTransfer=true;
						mImg_transfer.setImageResource(R.drawable.transfer_in_icon);
						mRl_transfer.setVisibility(View.VISIBLE);
						mTxt_transfer_date.setText(result.getTrans_data());
					}
					// Stored for getInsureList, which sends it as model_code.
					IntentUtil.setVehicleModelId(result.getModel_code());
				
					
				}
			}else if (data instanceof InsuresListBean) {
				Log.e(TAG, "InsuresListBean");
				InsuresListBean bean = (InsuresListBean) data;
				String code = bean.getCode();
				// On "0000" the whole bean goes into Constant and the submitted values into
				// IntentUtil, with nextDate as both start dates; any other code shows the server
				// message.
				if ("0000".equals(code)) {
					Constant.INSURESLISTBEAN = bean;
					IntentUtil.setFirstRegisterDate(registerDate);
					IntentUtil.setEngineNo(engineCode);
					IntentUtil.setVehicleFrameNo(VIN);
					IntentUtil.setBizBeginDate(nextDate);
					IntentUtil.setForceBeginDate(nextDate);
					IntentUtil.setTransfer("transfer");
				} else {
					Toast.makeText(MyCarEditActivity.this,bean.getMessage(), Toast.LENGTH_LONG).show();
				}	
				// The screen closes after a submit reply, whether or not it succeeded.
				this.finish();
				
			}else if(data instanceof SelectCityBean){
				SelectCityBean bean=(SelectCityBean) data;
				String code=bean.getCode();
				Log.v("bean",""+bean);
				 // Only a "0000" reply changes CityCode; otherwise the previous code stays.
				 if("0000".equals(code)){
					 CityCode =bean.getResult().getCode();
				}
			}
		}
	}

}
