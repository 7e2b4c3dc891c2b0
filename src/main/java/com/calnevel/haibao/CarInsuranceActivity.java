/*
 * Collects a car's city, plate and owner name, registers the vehicle on the server, then opens the
 * fill-in screen for it. onCreate loads the banner ads and the partner company logos. Picking a
 * city starts PromActivity for a result; the chosen name is posted to the getCity endpoint, whose
 * reply fills in the plate prefix and the CityCode later sent with the vehicle. The confirm button
 * checks login, city, plate and owner in that order, then posts to addVehicle. Every reply arrives
 * in onSuccess and is dispatched by its bean class, and the no-plate state is kept through
 * IndentUtils.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.CompanyLogoAdapter;
import com.calnevel.haibao.bean.ADBean;
import com.calnevel.haibao.bean.ADInfo;
import com.calnevel.haibao.bean.CarConfirmBean;
import com.calnevel.haibao.bean.CompanyLogoBean;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.bean.resp.CityRespData;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.fragment.InsureFragment;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.ViewFactory;
import com.calnevel.haibao.widget.CycleViewPager;
import com.calnevel.haibao.widget.NoEmojiEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInsuranceActivity extends Activity implements
		View.OnClickListener, GsonRequestHelper.OnResponseListener {
	private static final String TAG = "CarInsuranceFragment";
	private ImageView mImg_noRegister;
	private Button mBtn_sure;
	private EditText mEt_owner;
	private EditText mEt_carNum;
	private TextView mTxt_city;
	/** 选择城市 */
	private RelativeLayout mRl_city;
	/** 没有车牌 */
	private TextView mTxt_noRegister_tip;
	/**
	 * Holds the city text read at confirm time, and is overwritten by the city id from the getCity
	 * reply.
	 */
	private String mCityId;
	/** 车主 */
	private String mCarOwner;
	/** 身份证号 */
	private String mIdNumber;
	/** 城市ID：仅做内部使用 */
	private String mIdInside;
	/** 新车标志 */
	private String mIsNewCar = "0";
	/** 广告条 */
	private CycleViewPager mCycleViewPager;
	/**
	 * Banner image views; initialize adds one extra view at each end around the ad images.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageView mImg_back;
	private RelativeLayout mHead;
	/**
	 * Plate as trimmed at the last confirm; forwarded to the fill-in screen when the car has a
	 * plate.
	 */
	private String mCarNum;
	/**
	 * Code from the getCity reply, sent as citycode on addVehicle; it stays null until a city has
	 * been looked up.
	 */
	private String CityCode;
	/** 合作公司logo列表 */
	private GridView mGridview;
	/** 车主姓名 */
	private NoEmojiEditText mEt_owner_number;
	private CityRespData mData;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carinsure);
		initView();
		initEvent();
		getADList();
		getCompany();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		// When the flag says the car has a plate, this restores the plated state: the check icon
		// and an editable plate field in black.
		if ("false".equals(IndentUtils.getNewCar())) {
			//如果车辆为旧车
			mImg_noRegister.setImageResource(R.drawable.check_out_icon);
			mEt_carNum.setEnabled(true);
			mEt_carNum.setTextColor(getResources().getColor(R.color.black));
		}
		if (infos.size() < 0) {
			getADList();
		}
	}

	private void getADList() {
		// 获取广告
		Map<String, String> params = new HashMap<String, String>();
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// The banner request has no parameters; its reply comes back to onSuccess as an ADBean.
		helper.sendPOSTRequest("https://app.carinsure.example/hb-biz"
				+ "/app/tools-banner", ADBean.class, params,
				false, "", "getAdList1");
		helper.setOnResponseListener(this);
	}

	/** 获取平台合作公司 */
	private void getCompany() {
		Map<String, String> params = new HashMap<String, String>();
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// The logo reply comes back as a CompanyLogoBean and fills the grid.
		helper.sendPOSTRequest("https://app.carinsure.example/hb-biz"
				+ "/biz/api/listallorglogos", CompanyLogoBean.class, params,
				false, "", "getAdList1");
		helper.setOnResponseListener(this);
	}

	private void initEvent() {
		// Each creation starts in the plated state, so the no-plate toggle begins from "false".
		IndentUtils.setNewCar("false");
		mBtn_sure.setOnClickListener(this);
		mImg_noRegister.setOnClickListener(this);
		mTxt_noRegister_tip.setOnClickListener(this);
		mRl_city.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
	}

	private void initView() {
		mHead = (RelativeLayout) findViewById(R.id.head);
		mHead.setVisibility(View.VISIBLE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mImg_back.setVisibility(View.VISIBLE);
		mImg_back.setImageResource(R.drawable.close);

		mImg_noRegister = (ImageView) findViewById(R.id.carinsure_img_noregistion);
		mBtn_sure = (Button) findViewById(R.id.carinsure_btn_sure);
		mEt_carNum = (EditText) findViewById(R.id.carinsure_et_carnum);
		mEt_owner = (EditText) findViewById(R.id.carinsure_et_owner);
		mTxt_city = (TextView) findViewById(R.id.carinsure_txt_city);
		mTxt_noRegister_tip = (TextView) findViewById(R.id.carinsure_txt_noregister);
		mRl_city = (RelativeLayout) findViewById(R.id.carinsure_rl_city);
		mGridview = (GridView) findViewById(R.id.gridview);
		/**车牌字母显示为大写*/
		mEt_carNum.setTransformationMethod(new AllCapTransformationMethod());
	}

	/**
	 * 广告的处理
	 * 
	 * @param mADList
	 */
	private void initialize(List<ADBean.Result> mADList) {

		mCycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		// Each server ad becomes an ADInfo with empty content and link; an empty list instead adds
		// one placeholder entry so the pager still has a page.
		if (mADList.size() > 0) {
			for (int i = 0; i < mADList.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(mADList.get(i).getUrl());
				info.setPict(mADList.get(i).getPict());
				info.setContent("");
				info.setLink("");
				infos.add(info);
			}
		} else {
			ADInfo info = new ADInfo();
			info.setUrl("dasdasd");
			infos.add(info);
		}
		if (infos.size() > 0) {
			// The views are padded with a copy of the last image in front and of the first at the
			// end; for ads A, B and C the views are C, A, B, C, A.
			views.add(ViewFactory.getImageView(this,
					infos.get((infos.size() - 1)).getPict()));
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this, infos.get(i).getPict()));
			}
			views.add(ViewFactory.getImageView(this, infos.get(0).getPict()));
			mCycleViewPager.setCycle(true);
			mCycleViewPager.setData(views, infos, mAdCycleViewListener);
			// Auto-scrolling every 3000 ms is turned on only with more than one ad; a single ad
			// gets the centred indicator but no wheel.
			if (infos.size() > 1) {
				mCycleViewPager.setWheel(true);
				mCycleViewPager.setTime(3000);
				mCycleViewPager.setIndicatorCenter();
			} else if (infos.size() == 1) {
				mCycleViewPager.setWheel(false);
				mCycleViewPager.setTime(3000);
				mCycleViewPager.setIndicatorCenter();
			}
		}
	}

	// 轮播图图片点击监听
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View view) {
			String url = info.getUrl();
			// Any non-empty ad url opens MainActivity with CLEAR_TOP and the "insure" extra; the
			// url itself is not passed on.
			if (!"".equals(url)) {
				Intent intent = new Intent(CarInsuranceActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("insure", "insure");
				startActivity(intent);
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.carinsure_rl_city:
			/**跳转到选择城市的activity*/
			mEt_carNum.setSelection(0);
			Intent intent = new Intent(this, PromActivity.class);
			// Request code 1017 is matched in onActivityResult.
			startActivityForResult(intent, 1017);
			break;
		case R.id.carinsure_txt_noregister: // 无牌车申请
		case R.id.carinsure_img_noregistion:
			// 如果是新车
			mIsNewCar = IndentUtils.toggleNewCar(mImg_noRegister, mEt_carNum);
			break;
		/**确定*/
		case R.id.carinsure_btn_sure:
			Log.e(TAG, IndentUtils.getNewCar());
			// This is the city name shown on screen, used here only to check that a city has been
			// picked.
			mCityId = mTxt_city.getText().toString().trim();
			mCarOwner = mEt_owner.getText().toString().trim();
			mCarNum = mEt_carNum.getText().toString().trim();
			// 判断是否登录
			String tmId = SPHelper.getTmid();
			// An empty tmid counts as logged out; "car" is recorded through setTo_login before the
			// login screen opens.
			if ("".equals(tmId)) {
				SPHelper.setTo_login("car");
				Intent intent1 = new Intent(this,LoginActivity.class);
				startActivity(intent1);
			} else {
				// 判断城市
				if (!(mCityId == null) && !"".equals(mCityId)) {
					// Only the value "false" takes the plated branch; any other value takes the
					// no-plate branch, which sends an empty license.
					if ("false".equals(IndentUtils.getNewCar())) {
						// 有车牌 判断车牌号码
						if (!(mCarNum == null) && !"".equals(mCarNum)) {
							// A plate shorter than 7 characters after trimming is rejected; for
							// example, a 6-character entry gets the incomplete-plate toast.
							if (mCarNum.length() < 7) {
								Toast.makeText(this, "请输入完整车牌号码", Toast.LENGTH_SHORT).show();
							} else {
								// 判断车主
								if (!(mCarOwner == null) && !"".equals(mCarOwner)) {
									Log.e(TAG, "confirmCar have carNum");
									confirmCarInfo(mCarNum, mCityId, mIsNewCar);
								} else {
									Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show(); 
								}
							}
						} else {
							Toast.makeText(this, "请输入完整车牌号码", Toast.LENGTH_SHORT).show();
						}
					} else {
						// 无车牌
						if (!(mCarOwner == null) && !"".equals(mCarOwner)) {
							Log.e(TAG, "confirmCar no carNum:"
									+ IndentUtils.getNewCar());
							confirmCarInfo("", mCityId, mIsNewCar);
						} else {
							Toast.makeText(this, "请输入车主姓名", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// 没有城市
					Toast.makeText(this, "请选择城市", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.img_back:
			finish();
			break;
		}
	}

	private void confirmCarInfo(final String carNum, final String mCityId,
			final String isNewCar) {
		Map<String, String> params = new HashMap<String, String>();
		// The entered plate may be lowercase; the uppercase form is what the server receives. The
		// mCityId parameter appears only in the log line, and the server gets CityCode from the
		// getCity reply.
		final String license = carNum.toUpperCase();
		params.put("license", license);
		params.put("citycode", CityCode);
		IntentUtil.setCityCode(CityCode);
		params.put("license_flag", isNewCar);
		params.put("name", mCarOwner);
		
		Log.e(TAG, license + ":" + isNewCar + ":" + mCityId);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.carinsure.example/hb-biz" + "/app/user-addVehicle",
				CarConfirmBean.class, params, true, "正在确认车辆...", "100");
		helper.setOnResponseListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen resets shared state: the first-load flag, and the promotion code and
		// title stored through IntentUtil.
		Constant.SELF_LOAD_FIRST = true;
		InsureFragment fragment = new InsureFragment();
		fragment.setProm(false);
		IntentUtil.setPromCode("");
		IntentUtil.setPromTitle("");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK reply to request 1017 is expected to carry a "city" extra; that name is
		// shown first and then looked up.
		if (resultCode == Activity.RESULT_OK && requestCode == 1017) {
			mTxt_city.setText(data.getStringExtra("city"));
			searchCity(data.getStringExtra("city"));
		}
	}

	private void searchCity(String city) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityname", city);

		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.carinsure.example/hb-biz"
				+ "/app/tools-getCity", SelectCityBean.class,
				params, true, "正在加载...", null);
		helper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError volleyError) {
	}

	@Override
	public void onSuccess(Object result) {
		if (result != null) {
			if (result instanceof ADBean) {
				ADBean bean = (ADBean) result;
				String code = bean.getCode();
				if ("0000".equals(code)) {
					List<ADBean.Result> mADList = new ArrayList<ADBean.Result>();
					mADList.clear();
					mADList.addAll(bean.getResult());
					initialize(mADList);

				}
			} else if (result instanceof CarConfirmBean) {
				CarConfirmBean bean = (CarConfirmBean) result;
				String code = bean.getCode();
				if ("0000".equals(code)) {
					Intent intent = new Intent(this, FillInfoAvtivity.class);
					intent.putExtra("vehicleid", bean.getList());
					IntentUtil.setVehicleidName(bean.getList());
					// "0" means the car has a plate, so the fill-in screen gets the plate;
					// otherwise it gets "1" as LicenseNo.
					if (mIsNewCar.equals("0")) {
						intent.putExtra("LicenseNo", mCarNum);
					} else {
						intent.putExtra("LicenseNo", "1");
					}

					IntentUtil.setOwnerName(mCarOwner);
					IndentUtils.setCarOwner(mCarOwner);
					startActivity(intent);
				} else {
					// On failure, the server's own message is shown.
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else if (result instanceof SelectCityBean) {

				SelectCityBean bean = (SelectCityBean) result;
				String code = bean.getCode();
				Log.v("bean", bean + "");
				if ("0000".equals(code)) {

					// The plate field is filled with the city's getPz value, and the cursor is
					// placed at its end so typing continues after it.
					mEt_carNum.setText(bean.getResult().getPz());
					mEt_carNum.setSelection( mEt_carNum.getText().toString().trim().length());
					// These overwrite the city values used by confirmCarInfo, so only the latest
					// lookup counts.
					mCityId = bean.getResult().getCityID();
					mIdInside = bean.getResult().getCid();
					CityCode = bean.getResult().getCode();
					
					
				}
			} else if (result instanceof CompanyLogoBean) {
				CompanyLogoBean bean = (CompanyLogoBean) result;
				String code = bean.getCode();
				if ("0000".equals(code)) {
					// The logo list is handed as is to a new adapter, which replaces any earlier
					// grid content.
					List<String> list = bean.getResult();
					CompanyLogoAdapter mCompanyLogoAdapter = new CompanyLogoAdapter(
							this, list);
					mGridview.setAdapter(mCompanyLogoAdapter);
				}
			}

		}
	}

}
