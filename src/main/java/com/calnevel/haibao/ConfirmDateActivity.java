/*
 * Lets the user pick the start dates for commercial (business) and compulsory (SALI) insurance,
 * then sends one of three requests with them. initView fills both date texts with the earliest
 * allowed day: tomorrow, or from 21:00 on the day after. initDate then overwrites them with dates
 * passed in the intent. Tapping a date opens a picker whose minimum is that same earliest day. On
 * confirm, the texts are stored through IndentUtils and read back by the request builders; a
 * CarConfirmBean reply opens the quote screen.
 */
package com.calnevel.haibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.CarConfirmBean;
import com.calnevel.haibao.bean.XianTypeBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.widget.MyDatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从预登地时间确认到从报价单返回
 */
public class ConfirmDateActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener {
	private ImageView mImg_close;
	private ImageView mImg_business_date;
	private ImageView mImg_SALI_date;
	private Button mBtn_sure;
	private Button mBtn_cancel;
	private TextView mTxt_SALI;
	private TextView mTxt_business;
	private RelativeLayout mRl_loading;
	/**
	 * Set by onClick before the picker opens; the picker's callback reads it to decide whether one
	 * or both date texts change.
	 */
	private int type;
	private static final int SELECT_BUSINESS_DATE = 0;
	private static final int SELECT_SALI_DATE = 1;
	/**
	 * Chosen in getOfferId from one of the Constant lists according to Constant.CurrentInsureType
	 * and read only there.
	 */
	private List<XianTypeBean> mInsureData;
	/**
	 * The "booking" intent extra; "1" makes the confirm button send the reservation request
	 * instead of the repeat quote.
	 */
	private String booking;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_date_activity);
		// initView must run first because initEvent and initDate use the views it looks up;
		// initDate runs last so the intent dates replace the defaults.
		initView();
		initEvent();
		initDate();
	}

	@SuppressLint("SimpleDateFormat")
	private void initDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = new Date();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String bizDateStr = getIntent().getStringExtra("BizDate"); // 商业险
		String forceDateStr = getIntent().getStringExtra("ForceDate"); // 交强险
		booking = getIntent().getStringExtra("booking");
		try {
			// Both extras are read as yyyy-MM-dd, and setText runs only after both parse, so one
			// unparsable value leaves both defaults from initView in place.
			Date forceDate = sdf1.parse(forceDateStr);
			Date bizDate = sdf1.parse(bizDateStr);
			// The parse and format round trip normalizes the text, giving a month or day written
			// without its leading zero two digits.
			mTxt_SALI.setText(sdf1.format(forceDate));
			mTxt_business.setText(sdf1.format(bizDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void initEvent() {
		mImg_close.setOnClickListener(this);
		mImg_business_date.setOnClickListener(this);
		mImg_SALI_date.setOnClickListener(this);
		mBtn_sure.setOnClickListener(this);
		mBtn_cancel.setOnClickListener(this);
		mTxt_business.setOnClickListener(this);
		mTxt_SALI.setOnClickListener(this);
	}

	@SuppressLint("SimpleDateFormat")
	private void initView() {
		mRl_loading = (RelativeLayout) findViewById(R.id.confirm_date_loading);
		mImg_close = (ImageView) findViewById(R.id.confirm_date_img_close);
		mImg_business_date = (ImageView) findViewById(R.id.confirm_date_business_date_img);
		mImg_SALI_date = (ImageView) findViewById(R.id.confirm_date_SALI_date_img);
		mBtn_sure = (Button) findViewById(R.id.confirm_date_sure_btn);
		mBtn_cancel = (Button) findViewById(R.id.confirm_date_cancel_btn);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		// Formatting and parsing back leaves the Calendar at today's midnight, dropping the time
		// of day before days are added.
		String nowTime = dateFormat.format(new Date());
		String currentTime = timeFormat.format(new Date());
		
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(dateFormat.parse(nowTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// At 21:30 on the 10th both texts show the 12th; at 20:59 they show the 11th.
		if (judgeNowTime(currentTime)) {
			cal.add(Calendar.DAY_OF_YEAR, 2);// 日期加2天
		} else {
			cal.add(Calendar.DAY_OF_YEAR, 1);// 日期加1天
		}
		// Defaults use the yyyy年MM月dd日 form, whereas initDate and the picker write yyyy-MM-dd.
		String nextDate = dateFormat.format(cal.getTime());

		mTxt_SALI = (TextView) findViewById(R.id.confirm_date_SALI_date_txt);
		mTxt_SALI.setText(nextDate);
		mTxt_business = (TextView) findViewById(R.id.confirm_date_business_date_txt);
		mTxt_business.setText(nextDate);

	}
	
	/**
	 * 判断当前时间【时间】是邮超过21:00点
	 * @param currentTime
	 * @return
	 */
	private boolean judgeNowTime(String currentTime) {
		int hour;
		// Takes the digits before the first colon as the hour; with the HH:mm:ss input the callers
		// pass, "21:00:00" gives 21 and true, "20:59:59" gives 20 and false.
		hour = Integer.parseInt(currentTime.substring(0,
				currentTime.indexOf(":")));
		if (hour >= 21) {
			// 如果当前时间晚过21:00点，则其实时间只能从后天开始；
			return true;
		} else {
			return false;
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// Today's day of month plus 1 or 2 becomes the day the picker first shows, matching the
		// minimum set in ceateDatePicker.
		Calendar c = Calendar.getInstance();
		
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String currentTime = timeFormat.format(new Date());
		switch (v.getId()) {
		case R.id.confirm_date_img_close:
			finish();
			break;
		// No break: each date's icon and text fall through to the same handler.
		case R.id.confirm_date_business_date_img: // 选择商业险

		case R.id.confirm_date_business_date_txt:
			type = SELECT_BUSINESS_DATE;
			if (judgeNowTime(currentTime)) {
				ceateDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH) + 2);
			} else {

				ceateDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH) + 1);
			}

			break;
		case R.id.confirm_date_SALI_date_img: // 选择交强险

		case R.id.confirm_date_SALI_date_txt:
			type = SELECT_SALI_DATE;
			if (judgeNowTime(currentTime)) {
				ceateDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH) + 2);
			} else {
				ceateDatePicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH) + 1);
			}

			break;
		case R.id.confirm_date_cancel_btn:
			finish();
			break;
		case R.id.confirm_date_sure_btn:
			// The confirm button keeps the trimmed texts in IndentUtils, and the request builders
			// below read them back from there rather than from the views.
			String business_date = mTxt_business.getText().toString().trim();
			String SALI_date = mTxt_SALI.getText().toString().trim();
			IndentUtils.setBusinessDate(business_date);
			IndentUtils.setSALIDate(SALI_date);
			// "newQuate" is checked first, so it wins over booking; with neither set to "1", the
			// repeat quote with the fixed cover list is sent.
			if ("1".equals(getIntent().getStringExtra("newQuate"))) {
				getOfferId();
			} else if ("1".equals(booking)) {
				getBooking();
			} else {
				getOffer();
			}
			// Shown after sending; onError hides it again.
			mRl_loading.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 预登陆
	 */
	private void getBooking() {
		// Sends the two dates as end dates, plus the vehicle id from the "vid" extra; the reply is
		// parsed as BaseBean.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bizEndDate", IndentUtils.getBusinessDate());
		params.put("forceEndDate", IndentUtils.getSALIDate());
		params.put("vid", getIntent().getStringExtra("vid"));
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurequote.example/hb-biz/main/user-submitReserveVhl", BaseBean.class,
				params, false, "", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 再次报价
	 */
	private void getOffer() {
		String insurances = "[{\"code\":\"jidongchesunshi\",\"value\":\"1\"}, {\"code\":\"chesunbm\",\"value\":\"1\"}, {\"code\":\"sanzhezeren\",\"value\":\"500000\"}, {\"code\":\"sanzhebm\",\"value\":\"1\"}, {\"code\":\"force\",\"value\":\"1\"}]";
		Map<String, String> params = new HashMap<String, String>();
		// Same request and reply type as getOfferId, but with the fixed cover list above instead
		// of the user's selection.
		params.put("biz_start_date", IndentUtils.getBusinessDate());
		params.put("force_start_date", IndentUtils.getSALIDate());
		params.put("vehicleid", IntentUtil.getVehicleId());
		params.put("insurances", insurances);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurequote.example/hb-biz/biz/api/prequote", CarConfirmBean.class,
				params, false, "", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 新的报价
	 */
	private void getOfferId() {
		// 携带当前时间内已选择的险种信息
		Map<String, String> params = new HashMap<String, String>();
		if (Constant.CurrentInsureType.equals(Constant.IntroductionType)) { //智能推荐
			mInsureData = Constant.IntroInsureList;
		} else if (Constant.CurrentInsureType.equals(Constant.SkillType)) { //专业配置
			mInsureData = Constant.SkillInsureList;
		} else if (Constant.CurrentInsureType.equals(Constant.UserDefineType)) { //自定义配置
			mInsureData = Constant.UserInsureList;
		} else if (Constant.CurrentInsureType.equals(Constant.LuxuryType)) {
			mInsureData = Constant.LuxuryInsureList;
		} 
		Log.e("Constant.IntroInsureList",Constant.IntroInsureList.size()+"");
		List<String> retlist = new ArrayList<String>();
		JSONObject o;
		for(int i =0;i<mInsureData.size(); i++){
			
			XianTypeBean result = mInsureData.get(i);
			
			// Only entries whose isSelected is "1" are sent; value is getSendValues when
			// selectValues is non-empty, otherwise "1".
			if("1".equals(result.getIsSelected())){
				try {
					o = new JSONObject();
					o.put("code", result.getCode());
					if(result.getSelectValues() != null && !"".equals(result.getSelectValues())){
						o.put("value", result.getSendValues());
					}else{
						o.put("value", "1");
					}
					
					retlist.add(o.toString());
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// When the entry offers free pay and that is also selected, a second object with
				// the free code and value "1" follows the entry's own object.
				if("1".equals(result.getFree_pay()) && "1".equals(result.getIsFreeSelected())){
					try {
						o = new JSONObject();
						o.put("code", result.getFree_code());
						o.put("value", "1");
						retlist.add(o.toString());
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					Log.e("ComparisonResult",result.getFree_code() + ":1");
				}
			
			}
			
		}
		Log.e("TBG",retlist.toString());
		params.put("biz_start_date", IndentUtils.getBusinessDate());
		params.put("force_start_date", IndentUtils.getSALIDate());
		params.put("vehicleid", IntentUtil.getVehicleId());
		// List.toString joins the JSON strings with ", " inside brackets, e.g.
		// [{"code":"a","value":"1"}, {"code":"b","value":"1"}], the same array form as getOffer's
		// fixed list; nothing selected gives [].
		params.put("insurances", retlist.toString());
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurequote.example/hb-biz/biz/api/prequote", CarConfirmBean.class,
				params, false, "", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 改变时间类型2015年1月21日变为2015-01-21
	 * 
	 * @param date
	 * @return
	 */
	private String changeDateType(String date) {
		// Copies the year as is and zero-pads month and day, so 3月5日 ends in -03-05; all three
		// markers must be present, since a missing one yields index -1 and substring throws.
		StringBuffer buffer = new StringBuffer();
		String year = date.substring(0, date.indexOf("年"));
		String month = date.substring(date.indexOf("年") + 1,
				date.indexOf("月"));
		String day = date.substring(date.indexOf("月") + 1,
				date.indexOf("日"));
		buffer.append(year).append("-");
		if (month.length() < 2) {
			buffer.append("0").append(month).append("-");
		} else {
			buffer.append(month).append("-");
		}
		if (day.length() < 2) {
			buffer.append("0").append(day);
		} else {
			buffer.append(day);
		}
		return buffer.toString();
	}

	/**
	 * 选择日期的控件【控制选择时间】
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void ceateDatePicker(int year, int month, int day) {
		Calendar end = Calendar.getInstance();
		int curYear = end.get(Calendar.YEAR);
		int curMonth = end.get(Calendar.MONTH);
		int curDay = end.get(Calendar.DAY_OF_MONTH);

		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
		String currentTime = timeFormat.format(new Date());
		if (judgeNowTime(currentTime)) {
			// 如果当前时间晚过21:00点，则其实时间只能从后天开始；
			curDay += 2;

		} else {
			// 否则从第二天开始
			curDay += 1;
		}
		// Calendar is lenient by default, so day 31 plus 1 in a 31-day month rolls over to the 1st
		// of the next month; the time of day stays the current time.
		end.set(curYear, curMonth, curDay);

		MyDatePickerDialog dialog = new MyDatePickerDialog(this,
				R.style.CustomDialog, new MyDatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker startDatePicker,
							int startYear, int startMonthOfYear,
							int startDayOfMonth) {
						// The picker's month is zero-based, hence the +1; the parse and format
						// round trip then turns a 3 and 5 into 03 and 05.
						String textString = String.format("%d-%d-%d",
								startYear, startMonthOfYear + 1,
								startDayOfMonth);

						SimpleDateFormat timeFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						try {
							textString = timeFormat.format(timeFormat
									.parse(textString));
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// Picking the business date resets the SALI date to the same day; picking
						// the SALI date leaves the business date alone.
						if (type == SELECT_BUSINESS_DATE) {
							mTxt_business.setText(textString);
							mTxt_SALI.setText(textString);
						} else if (type == SELECT_SALI_DATE) {
							mTxt_SALI.setText(textString);
						}
					}
				}, year, month, day, true);
		// Days before the earliest allowed start cannot be chosen in the dialog's start picker.
		dialog.getDatePickerStart().setMinDate(end.getTimeInMillis());

		dialog.show();
	}
	

	/**
	 * 改变交强险和商业险初始值
	 * 
	 * @param selectValues
	 * @return
	 */
	private String changeValuesType(String selectValues) {
		// First match wins: 国产 gives "3", 进口 gives "2", otherwise the last character is replaced
		// by zeros, e.g. "50万" gives "500000" and "5千" gives "5000"; text with no marker gives "".
		StringBuffer value = new StringBuffer();
		if (selectValues.contains("国产")) {
			value.append("3");
		} else if (selectValues.contains("进口")) {
			value.append("2");
		} else if (selectValues.contains("万")) {
			value.append(
					selectValues.substring(0, selectValues.length() - 1))
					.append("0000");
		} else if (selectValues.contains("千")) {
			value.append(
					selectValues.substring(0, selectValues.length() - 1))
					.append("000");

		}
		return value.toString();
	}

	@Override
	public void onError(VolleyError error) {
		// Only hides the overlay; no message is shown.
		mRl_loading.setVisibility(View.GONE);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			// CarConfirmBean replies come from the two quote requests, BaseBean replies from the
			// reservation request; the CarConfirmBean test runs first.
			if (data instanceof CarConfirmBean) {
				String code = ((CarConfirmBean) data).getCode();
				// On "0000" the list field holds the offer id, stored in IntentUtil before the
				// quote result screen opens and this one closes.
				if ("0000".equals(code)) {
					// 成功

					String offerId = ((CarConfirmBean) data).getList();
					IntentUtil.setOfferId(offerId);
					// 跳到报价单这个界面：
					Intent intent = new Intent(this,
							ComparisonResultActivity.class);
					startActivity(intent);
					finish();

				} else {
					// 失败
					Toast.makeText(this,
							((CarConfirmBean) data).getMessage() + ":" +
									((CarConfirmBean) data).getList(),
							Toast.LENGTH_LONG).show();
					finish();
				}
			} else if (data instanceof BaseBean) {
				String code = ((BaseBean) data).getCode();
				// A reservation reply closes the screen only on "0000"; other codes leave it open.
				if ("0000".equals(code)) {
					finish();
				}
			}

		}
	}

}
