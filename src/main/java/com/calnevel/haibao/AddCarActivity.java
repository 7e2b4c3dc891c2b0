/*
 * Activity screen where the user enters a city, an owner name and a plate number, or marks the car
 * as new with no plate, and then registers the vehicle through a chain of POST requests. The city
 * comes from a location callback, from intent extras, or from a picker that returns on request
 * code 1017. Each city change triggers a city lookup whose response fills the plate prefix and
 * CityCode. Confirming posts the vehicle, and its id feeds a direct-quote check whose result picks
 * the next screen. Every response arrives in the single onSuccess, which dispatches on the
 * response bean's type. The fields CityCode, mIsNewCar, mCarNum, mCarOwner and vehicleid carry
 * state between these steps.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.calnevel.haibao.adapter.CityListAdapter;
import com.calnevel.haibao.adapter.CompanyLogoAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.ADBean;
import com.calnevel.haibao.bean.ADInfo;
import com.calnevel.haibao.bean.CarConfirmBean;
import com.calnevel.haibao.bean.CompanyLogoBean;
import com.calnevel.haibao.bean.DirectEnableBean;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.bean.UploadInfoBean;
import com.calnevel.haibao.bean.resp.CityRespData;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.fragment.InsureFragment;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.StringUtils;
import com.calnevel.haibao.widget.CycleViewPager;
import com.calnevel.haibao.widget.NoEmojiEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click handler for its own views and as the response listener for every request it
 * sends, so all request results meet in onSuccess.
 */
public class AddCarActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener {
	private static final String TAG = "AddCarActivity";
	private Button mBtn_sure;
	private EditText mEt_carNum;
	private GridView mGridview;
	private ImageView mImg_noRegister;
	private TextView mTxt_noRegister_tip;
	private String mCarNum;
	private RelativeLayout mRl_city;
	private TextView mTxt_city;
	private String id;

	private EditText mEt_owner;
	private String mCarOwner;

	private ImageView mImg_back; // 返回按钮和标题
	private LinearLayout mIl_back;
	private TextView mTxt_title;
	private String mIdNumber;

	private CityRespData mData;
	/**
	 * Holds different values over time: the located city name, then the city text read at confirm
	 * time, then the CityID from the city lookup response.
	 */
	private String mCityId;
	private String mIdInside;
	/**
	 * City code sent as citycode when adding the vehicle and forwarded to the fill-info screen. It
	 * is set only from the "citycode" extra or from a successful city lookup, and stays null if
	 * neither has run.
	 */
	private String CityCode;
	/**
	 * Vehicle id returned by the add-vehicle response; it is forwarded to the next screens.
	 */
	private String vehicleid;
	private CityListAdapter mAdapter;
	/**
	 * "0" means a plate is required; "1" means a new car with no plate. It is sent as license_flag
	 * and decides what LicenseNo carries later.
	 */
	private String mIsNewCar = "0";
	private String mCityName;
	/**
	 * "1" when the screen was opened with the "prom" extra; it switches the title and the city
	 * picker.
	 */
	private String isProm;
	private NoEmojiEditText mEt_owner_number;

	@SuppressWarnings("unused")
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<ImageView> views = new ArrayList<ImageView>();
	private View mHead;
	private CycleViewPager mCycleViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);

		initView();
		initEvent();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("add vehicle - tag");
		MobclickAgent.onResume(this);
		if ("false".equals(IndentUtils.getNewCar())) {
			mImg_noRegister.setImageResource(R.drawable.check_out_icon);
			mEt_carNum.setEnabled(true);
			mEt_carNum.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("add vehicle - tag");
		MobclickAgent.onPause(this);
	}

	/*** 事件监听*/
	private void initEvent() {
		mBtn_sure.setOnClickListener(this);
		mImg_noRegister.setOnClickListener(this);
		mTxt_noRegister_tip.setOnClickListener(this);
		mRl_city.setOnClickListener(this);
		mAdapter = new CityListAdapter(this);
		mImg_back.setOnClickListener(this);
		mIl_back.setOnClickListener(this);
	}

	/**
	 * Binds the views and fills the form either from intent extras or by starting location.
	 */
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		isProm = getIntent().getStringExtra("prom");
		if ("1".equals(isProm)) {
			mTxt_title.setText("立即投保");
		} else {
			mTxt_title.setText("添加车辆");
		}

		mHead = findViewById(R.id.head);
		mHead.setVisibility(View.VISIBLE);
		mImg_back = (ImageView) findViewById(R.id.img_back);// 返回键
		mIl_back = (LinearLayout) findViewById(R.id.img_back_line);// 返回键
		mImg_back.setVisibility(View.VISIBLE);

		// 判断是否是新车
		mImg_noRegister = (ImageView) findViewById(R.id.carinsure_img_noregistion);

		mBtn_sure = (Button) findViewById(R.id.carinsure_btn_sure);
		mEt_carNum = (EditText) findViewById(R.id.carinsure_et_carnum);

		mEt_owner = (EditText) findViewById(R.id.carinsure_et_owner);

		mTxt_city = (TextView) findViewById(R.id.carinsure_txt_city);
		mTxt_noRegister_tip = (TextView) findViewById(R.id.carinsure_txt_noregister);

		mRl_city = (RelativeLayout) findViewById(R.id.carinsure_rl_city);
		mGridview = (GridView) findViewById(R.id.gridview);
		mEt_carNum.setTransformationMethod(new AllCapTransformationMethod());
		mTxt_title.setText("添加车辆");

		// A missing or empty "name" extra means a fresh add, so the city is located; otherwise the
		// form is prefilled to confirm an existing vehicle.
		if ("".equals(getIntent().getStringExtra("name"))
				|| getIntent().getStringExtra("name") == null) {
			// 定位当前城市
			startLocation();
		} else {
			mTxt_title.setText("确认车辆");
			mTxt_city.setText(getIntent().getStringExtra("cityname"));
			mEt_owner.setText(getIntent().getStringExtra("name"));
			mEt_carNum.setText(getIntent().getStringExtra("license"));
			CityCode = getIntent().getStringExtra("citycode");

			// license_flag mirrors the toggle state. "1" locks and greys the plate field and sets
			// the shared flag to "true"; "0" unlocks it. Any other value leaves mIsNewCar at its
			// default "0".
			if ("1".equals(getIntent().getStringExtra("license_flag"))) {
				mIsNewCar = "1";
				IndentUtils.setNewCar("true");
				mImg_noRegister.setImageResource(R.drawable.check_on_icon);
				mEt_carNum.setEnabled(false);
				mEt_carNum.setTextColor(getResources()
						.getColor(R.color.md_grey_300));
			} else if ("0".equals(getIntent().getStringExtra("license_flag"))) {
				mIsNewCar = "0";
				IndentUtils.setNewCar("false");
				mImg_noRegister.setImageResource(R.drawable.check_out_icon);
				mEt_carNum.setEnabled(true);
				mEt_carNum.setTextColor(getResources().getColor(R.color.black));
			}
			// Removes "name" from the activity's intent once the form is filled, so later reads of
			// getIntent no longer see it.
			getIntent().removeExtra("name");
		}
	}

	private void startLocation() {
		// 百度定位
		JuBaoXianApp.getInstance().startLocation(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location, an empty city, or the literal text "null" clears the city field
				// instead of guessing.
				if (location != null
						&& !TextUtils.isEmpty(location.getCity())
						&& !(TextUtils.equals("null", location.getCity()))) {
					String city = location.getCity();
					mAdapter.setLocationCity(city);
					// The adapter maps the located name to one of its entries. A matched entry
					// without a name shows a hint to choose by hand; no entry at all leaves the
					// field unchanged.
					if (mAdapter.mLocationcity != null) {
						if (mAdapter.mLocationcity.name != null) {
							mCityId = mAdapter.mLocationcity.name;
							mTxt_city.setText(mCityId);
							searchCity(mCityId);
						} else {
							mTxt_city.setHint("定位失败,请手动选择");
						}
					}
				} else {
					mTxt_city.setText("");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_back_line:
			finish();
			break;
		// Both the check icon and its label toggle the new-car state. toggleNewCar updates the
		// icon and plate field and returns the new "0" or "1" flag.
		case R.id.carinsure_img_noregistion:
		case R.id.carinsure_txt_noregister:
			// 是否是新车
			mIsNewCar = IndentUtils.toggleNewCar(mImg_noRegister, mEt_carNum);
			break;
		case R.id.carinsure_btn_sure:
			// 选择车辆信息
			mCityId = mTxt_city.getText().toString().trim();
			mCarOwner = mEt_owner.getText().toString().trim();
			mCarNum = mEt_carNum.getText().toString().trim();
			// 确认车辆信息
			String tmid = SPHelper.getTmid();
			Log.e(TAG, IndentUtils.getNewCar());
			// An empty tmid means no login. The "car" marker is stored before going to login, and
			// nothing is sent.
			if ("".equals(tmid)) {
				SPHelper.setTo_login("car");
				Intent it1 = new Intent(this, LoginActivity.class);
				startActivity(it1);
			} else {
				if (mCityId == null || "".equals(mCityId)) {
					Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
				} else if (mCarOwner == null || "".equals(mCarOwner)) {
					Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
				} else {
					// Only names containing Chinese characters get a length check: they are
					// rejected unless getStringLength reports at least 3. The break leaves the
					// switch without sending.
					if (StringUtils.containsChinese(mCarOwner)) {
						if (!(StringUtils.getStringLength(mCarOwner) >= 3)) {
							Toast.makeText(this, "请输入正确的车主姓名",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
					// A car with a plate needs at least 7 characters after trimming, so "A12345"
					// (6) is rejected. A new car skips the check and sends an empty plate.
					if (mIsNewCar.equals("0")) {
						if (mCarNum != null && !"".equals(mCarNum)
								&& mCarNum.length() >= 7) {
							confirmCarInfo(mCarNum, mCityId, mIsNewCar);
						} else {
							Toast.makeText(this, "请输入完整车牌号码",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						confirmCarInfo("", mCityId, mIsNewCar);
					}
				}
			}
			break;

		case R.id.carinsure_rl_city:
			// 选择城市
			mEt_carNum.setSelection(0);
			// Promotion mode picks from PromActivity, otherwise from CityListActivity. Both return
			// the chosen city through request code 1017.
			if ("1".equals(isProm)) {
				Intent intent = new Intent(this, PromActivity.class);
				startActivityForResult(intent, 1017);
			} else {
				Intent intent = new Intent(this, CityListActivity.class);
				startActivityForResult(intent, 1017);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 模糊查询 联想词
	 *
	 * @param city
	 */
	private void searchCity(String city) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityname", city);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/tools-getCity", SelectCityBean.class,
				params, false, "正在加载...", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 查询车辆临时信息
	 *
	 * @param vehicleid
	 */
	private void searchImage(String vehicleid) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("vehicleid", vehicleid);
		if ("false".equals(IndentUtils.getNewCar())) {
			params.put("license", mCarNum.toUpperCase());
		}

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/biz/api/vehicleTmpinfo", UploadInfoBean.class,
				params, false, "正在加载...", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * Posts the vehicle id as "vid". It runs after a successful add-vehicle response, and its
	 * DirectEnableBean response chooses the next screen.
	 */
	private void isDirectEnable(String vehicleid) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("vid", vehicleid);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-isDirectEnable", DirectEnableBean.class,
				params, false, "正在加载...", null);
		helper.setOnResponseListener(this);
	}

	/**
	 * 确定 提车
	 */
	private void confirmCarInfo(String carNum, String city, String isNew) {
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		String license = carNum.toUpperCase();
		params.put("license", license);
		params.put("citycode", CityCode);
		IntentUtil.setCityCode(CityCode);
		params.put("license_flag", isNew);
		params.put("name", mCarOwner);
		Log.e(TAG, license + ":" + isNew + ":" + city);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-addVehicle", CarConfirmBean.class,
				params, true, "正在确认车辆...", "100");
		helper.setOnResponseListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Constant.SELF_LOAD_FIRST = true;
		InsureFragment mInsureFragment = new InsureFragment();
		mInsureFragment.setProm(false);
		IntentUtil.setPromCode("");
		IntentUtil.setPromTitle("");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1017:
				mTxt_city.setText(data.getStringExtra("city"));
				searchCity(data.getStringExtra("city"));
				break;
			}
		}

	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof ADBean) {
				ADBean bean = (ADBean) data;
				String code = bean.getCode();
				if ("0000".equals(code)) {
					List<ADBean.Result> mADList = new ArrayList<ADBean.Result>();
					mADList.clear();
					mADList.addAll(bean.getResult());
				}
			} else if (data instanceof CarConfirmBean) {
				CarConfirmBean bean = (CarConfirmBean) data;
				String code = bean.getCode();
				// The vehicle id is stored even when the code reports failure. On failure the
				// server message is shown and the chain stops.
				vehicleid = bean.getList();
				if ("0000".equals(code)) {
					isDirectEnable(bean.getList());
				} else {
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			} else if (data instanceof UploadInfoBean) {
				UploadInfoBean bean = (UploadInfoBean) data;
				String code = bean.getCode();
				if ("0000".equals(code)) {
					UploadInfoBean.Result result = bean.getList();
					IntentUtil.setVehicleId(result.getVehicleid());
					IntentUtil.setVehicleModelId(result.getModelId());
					IntentUtil.setVehicleCode(result.getModelCode());
					// Type "1" opens fill-info prefilled with the stored details. Type "0"
					// branches on opState: "1" prefills, "0" and "2" pass only that state. Any
					// other type opens fill-info with just the ids. Type "0" with another opState
					// opens nothing.
					if ("1".equals(result.getType())) {
						Intent intent = new Intent(this,
								FillInfoAvtivity.class);
						intent.putExtra("isData", "1");
						intent.putExtra("framecode", result.getFramecode());
						intent.putExtra("model", result.getModel());
						intent.putExtra("model_id", result.getModelId());
						intent.putExtra("regdate", result.getRegdate());
						intent.putExtra("engineno", result.getEngineno());
						intent.putExtra("cert_id", result.getCert_id());
						intent.putExtra("phone", result.getPhone());
						intent.putExtra("trans_data", result.getTransDate());
						intent.putExtra("vehicleid", vehicleid);
						intent.putExtra("license", mCarNum);
						intent.putExtra("citycode", CityCode);
						IntentUtil.setVehicleidName(vehicleid);
						// LicenseNo carries the plate for a registered car and the marker "1" for
						// a new car.
						if (mIsNewCar.equals("0")) {
							intent.putExtra("LicenseNo", mCarNum);
						} else {
							intent.putExtra("LicenseNo", "1");
						}
						IntentUtil.setOwnerName(mCarOwner);
						IndentUtils.setCarOwner(mCarOwner);
						startActivity(intent);
					} else {
						if ("0".equals(result.getType())) {
							if ("1".equals(result.getOpState())) {
								Intent intent = new Intent(this,
										FillInfoAvtivity.class);
								intent.putExtra("isData", "1");
								intent.putExtra("framecode",
										result.getFramecode());
								intent.putExtra("model", result.getModel());
								intent.putExtra("model_id", result.getModelId());
								intent.putExtra("regdate", result.getRegdate());
								intent.putExtra("engineno", result.getEngineno());
								intent.putExtra("cert_id", result.getCert_id());
								intent.putExtra("phone", result.getPhone());
								intent.putExtra("trans_data",
										result.getTransDate());
								intent.putExtra("vehicleid", vehicleid);
								IntentUtil.setVehicleidName(vehicleid);

								if (mIsNewCar.equals("0")) {
									intent.putExtra("LicenseNo", mCarNum);
								} else {
									intent.putExtra("LicenseNo", "1");
								}
								IntentUtil.setOwnerName(mCarOwner);
								IndentUtils.setCarOwner(mCarOwner);
								startActivity(intent);
							} else if ("0".equals(result.getOpState())) {
								Intent intent = new Intent(this,
										FillInfoAvtivity.class);
								intent.putExtra("OpState", "0");
								intent.putExtra("vehicleid", vehicleid);
								intent.putExtra("license", mCarNum);
								intent.putExtra("citycode", CityCode);
								IntentUtil.setVehicleidName(vehicleid);
								if (mIsNewCar.equals("0")) {
									intent.putExtra("LicenseNo", mCarNum);
								} else {
									intent.putExtra("LicenseNo", "1");
								}
								IntentUtil.setOwnerName(mCarOwner);
								IndentUtils.setCarOwner(mCarOwner);
								startActivity(intent);
							} else if ("2".equals(result.getOpState())) {
								Intent intent = new Intent(this,
										FillInfoAvtivity.class);
								intent.putExtra("OpState", "2");
								intent.putExtra("vehicleid", vehicleid);
								intent.putExtra("license", mCarNum);
								intent.putExtra("citycode", CityCode);
								IntentUtil.setVehicleidName(vehicleid);
								if (mIsNewCar.equals("0")) {
									intent.putExtra("LicenseNo", mCarNum);
								} else {
									intent.putExtra("LicenseNo", "1");
								}
								IntentUtil.setOwnerName(mCarOwner);
								IndentUtils.setCarOwner(mCarOwner);
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent(this,
									FillInfoAvtivity.class);
							IntentUtil.setVehicleidName(vehicleid);
							intent.putExtra("citycode", CityCode);
							intent.putExtra("vehicleid", vehicleid);
							intent.putExtra("license", mCarNum);
							if (mIsNewCar.equals("0")) {
								intent.putExtra("LicenseNo", mCarNum);
							} else {
								intent.putExtra("LicenseNo", "1");
							}
							IntentUtil.setOwnerName(mCarOwner);
							IndentUtils.setCarOwner(mCarOwner);
							startActivity(intent);
						}
					}
				}
			} else if (data instanceof SelectCityBean) {
				SelectCityBean bean = (SelectCityBean) data;
				String code = bean.getCode();
				Log.v("bean", bean + "");
				if ("0000".equals(code)) {
					// The lookup result's pz replaces the plate text, and the cursor moves to its
					// end so the user continues typing after it.
					mEt_carNum.setText(bean.getResult().getPz());
					mEt_carNum.setSelection(mEt_carNum.getText().toString()
							.trim().length());
					mCityId = bean.getResult().getCityID();
					mIdInside = bean.getResult().getCid();
					// This is where CityCode gets set for a city that was located or picked.
					CityCode = bean.getResult().getCode();
				}
			} else if (data instanceof CompanyLogoBean) {
				CompanyLogoBean bean = (CompanyLogoBean) data;
				String code = bean.getCode();
				// Shows the returned logo list in the grid.
				if ("0000".equals(code)) {
					List<String> list = bean.getResult();
					CompanyLogoAdapter mCompanyLogoAdapter = new CompanyLogoAdapter(
							this, list);
					mGridview.setAdapter(mCompanyLogoAdapter);
				}
			} else if (data instanceof DirectEnableBean) {
				DirectEnableBean bean = (DirectEnableBean) data;
				String code = bean.getCode();
				// Reads the nested result before checking the code. The local vehicleid shadows
				// the field and is the id sent onward.
				String isDirect = bean.getList().getDirect_quote_enable();
				String vehicleid = bean.getList().getId();
				if ("0000".equals(code)) {
					IntentUtil.setVehicleId(vehicleid);
					// "1" opens the comparison screen for a new quote, "2" opens fill-info in
					// patch mode, and "3" opens date confirmation with the business and compulsory
					// policy end dates. Other values stay on this screen.
					if ("1".equals(isDirect)) {
						Intent intent1 = new Intent(this,
								ComparisonResultActivity.class);
						intent1.putExtra("vehicleid", vehicleid);
						intent1.putExtra("newQuate", "1");
						startActivity(intent1);
					} else if ("2".equals(isDirect)) {
						Intent intent2 = new Intent(this,
								FillInfoAvtivity.class);
						intent2.putExtra("vehicleid", vehicleid);
						intent2.putExtra("actionType", "patch");
						startActivity(intent2);
					} else if ("3".equals(isDirect)) {
						Intent intent3 = new Intent(this,
								ConfirmDateActivity.class);
						intent3.putExtra("BizDate", bean.getList()
								.getPolicy_biz_enddateStr());
						intent3.putExtra("ForceDate", bean.getList()
								.getPolicy_force_enddateStr());
						startActivity(intent3);
					}

				}

			}
		}
	}
}
