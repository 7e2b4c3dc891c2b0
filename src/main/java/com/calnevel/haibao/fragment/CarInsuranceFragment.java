/*
 * Drives the car-insurance home screen: it fetches banner ads, insurer logos, news headlines, the
 * user's latest vehicles, and weather plus plate prefix for the located or chosen city. Every
 * request goes through GsonRequestHelper with this fragment as listener, so all replies come back
 * to onSuccess, which branches on the response bean's class. The vehicle pager depends on shared
 * state: list_view, indicators and page must describe the same pages, so onResume rebuilds them
 * before each vehicle fetch. The quote button checks login, city, plate and owner name, then posts
 * the vehicle. The city lookup sets CityCode, which that post sends.
 */
package com.calnevel.haibao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.calnevel.haibao.AddCarActivity;
import com.calnevel.haibao.BaikeActivity;
import com.calnevel.haibao.BookingInsuranceActivity;
import com.calnevel.haibao.CityListActivity;
import com.calnevel.haibao.ComparisonResultActivity;
import com.calnevel.haibao.ConfirmDateActivity;
import com.calnevel.haibao.FillInfoAvtivity;
import com.calnevel.haibao.LoginActivity;
import com.calnevel.haibao.MyCarActivity;
import com.calnevel.haibao.NewsActivity;
import com.calnevel.haibao.R;
import com.calnevel.haibao.WebActivity;
import com.calnevel.haibao.adapter.CityListAdapter;
import com.calnevel.haibao.adapter.CompanyLogoAdapter;
import com.calnevel.haibao.adapter.viewpageAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.ADBean;
import com.calnevel.haibao.bean.ADInfo;
import com.calnevel.haibao.bean.CarConfirmBean;
import com.calnevel.haibao.bean.CarSubmitBean;
import com.calnevel.haibao.bean.CompanyLogoBean;
import com.calnevel.haibao.bean.LasterCarBean;
import com.calnevel.haibao.bean.NewsBean;
import com.calnevel.haibao.bean.SelectCityBean;
import com.calnevel.haibao.bean.WeatherBean;
import com.calnevel.haibao.bean.resp.CityRespData;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.AllCapTransformationMethod;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.IntentUtil;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.ViewFactory;
import com.calnevel.haibao.widget.CycleView;
import com.calnevel.haibao.widget.CycleViewPager;
import com.calnevel.haibao.widget.HaibaoNewView;
import com.calnevel.haibao.widget.MyDialogTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles taps for every clickable view and also receives network replies; a request only reaches
 * onSuccess because each sender registers this object as its listener.
 */
public class CarInsuranceFragment extends BaseFragment implements View.OnClickListener,GsonRequestHelper.OnResponseListener{
	
	private static final String TAG = "CarInsuranceFragment";
	
	/**
	 * Banner carousel fragment, looked up from the activity's FragmentManager only once ads arrive
	 * in initialize.
	 */
	private CycleViewPager mCycleViewPager;
	/**
	 * Created in initEvent; the location callback calls setLocationCity on it and reads
	 * mLocationcity back, so it must exist before startLocation runs.
	 */
	CityListAdapter mAdapter;
	//轮换广告
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * Carousel image views built from infos, with copies of the last and first ad added at the two
	 * ends.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private DisplayImageOptions defaultDisplayImageOptions;
	private RelativeLayout mRl_city;
	
	private Button mBtn_sure;
	private ImageView mImg_noRegister;
	private TextView mTxt_noRegister_tip;
	private ImageView mBtn_price;
	private ImageView mBtn_baike;
	private Button mBtn_car_price;
	private Button mBtn_add_car;
	private EditText mEt_carNum;
	private EditText mEt_owner;
	private TextView mTxt_city;
	private TextView mTxt_address;
	private LinearLayout mLl_my_car;
	private LinearLayout mLl_hot_insur;	
	private String mCarNum;
	private String mCarOwner;
	private String mCityId;
	/**
	 * Registration flag: "0" means a plate is expected; the value is replaced by
	 * IndentUtils.toggleNewCar each time the new-car icon or tip is tapped.
	 */
	private String mIsNewCar="0";
	private String mIdInside;
	private String mCityName;
	private String mIdNumber;
	/**
	 * Set only by a successful CarSubmitBean reply and cleared on a failed one; when set,
	 * AddCarAndPrice forwards its city, owner and plate, and the bottom price button checks its
	 * vehicle total.
	 */
	private CarSubmitBean bean;
	private Activity mContext;
	private ImageView mImg_car_icon;
	private ImageView mImg_car_left;
	private ImageView mImg_car_rigth_top;
	private ImageView mImg_car_rigth__top;
	private ImageView mImg_car_rigth_bottom;
	private TextView mTxt_my_car_license;
	private ImageView mImg_car_price;
	private LinearLayout mBooking_insurance_ll;
	private LinearLayout mLl_Innovationproduct;
	private LinearLayout mCase_Rreport_ll;
	private LinearLayout mGridview_ll;
	private GridView mGridview;
	private ImageView mImg_bannerbg;
	private LinearLayout mll_bannerbg_bg;
	private LinearLayout mQa_ll;
	private ImageView mHaibaoNewImg;
	private HaibaoNewView mHaibaoNewView;
	private CycleView mCycleView;
	private CycleView mCycleView2;
	private LinearLayout mCustomer_ll;
	private TextView mTxt_weather_Name;
	private TextView mTxt_weather_car_washing;
	private ImageView mImg_weather;
	private TextView mTxt_weather_temperature_tv;
	private TextView mTxt_vehicle_Restrict_tv;
	private CityRespData mData;
	/**
	 * Internal city code from the latest SelectCityBean reply; confirmCarInfo sends it as
	 * "citycode", so it stays null until a city lookup succeeds.
	 */
	private String CityCode;
	private InsureFragment mInsureFragment;
	//viewpage
	private ViewPager viewpage;
	private LinearLayout indicatorLayout;
	/**
	 * One dot per pager page: sized to vehicle count plus one, so the last slot belongs to the
	 * add-car page filled in setAddCarLayout.
	 */
	private ImageView[] indicators;
	/**
	 * Pages for the vehicle ViewPager, appended by addViewToListView and setAddCarLayout; onResume
	 * replaces it with a new empty list before each fetch so pages do not pile up.
	 */
	private ArrayList<View> list_view;
	/**
	 * Last vehicle list that came back non-empty; click handlers read the vehicle at index page
	 * from it. A failed or empty reply clears its list without dropping the object.
	 */
	private LasterCarBean mLasterCarBean;
	private String tmId;
	/**
	 * News item views handed to HaibaoNewView; cleared at the start of setView so a second news
	 * reply replaces, not adds.
	 */
	private List<View> new_views=new ArrayList<View>();
	/**
	 * Two copies of the same animation resource so the two rings can run staggered without sharing
	 * one Animation instance.
	 */
	private Animation scaleAnimation;
	private Animation scaleAnimation2;

	/**
	 * Keeps the host activity for every Intent, inflater and request built here; the network
	 * helpers skip their request while it is null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/**
	 * getCompany is sent here, before onViewCreated; mContext is already set by onAttach at this
	 * point.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carinsure_fragment, null);
		mInsureFragment = new InsureFragment();
		getCompany();
		return view;
	}
	
	/**
	 * Order matters: views must be bound by initView before initEvent sets listeners, and
	 * initEvent creates mAdapter, which the location callback started by startLocation uses.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		initEvent();
		getNews();
		startLocation();
	}
	/**
	 * Runs on every return to the screen: the banner container is hidden behind the background
	 * image until initialize swaps them, old ads are cleared so the new reply is not appended to
	 * them, and the vehicle pager is emptied before it is rebuilt.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mll_bannerbg_bg.setVisibility(View.GONE);
		mImg_bannerbg.setVisibility(View.VISIBLE);
		MobclickAgent.onPageStart("homepage");
		// Clearing here matters because initialize only appends to infos.
		if(infos.size()>0){
			infos.clear();
		}
		
		getADList();
		
		// Both list_view and indicatorLayout must be empty here, because the vehicle reply and
		// setAddCarLayout each add pages and dots to them.
		list_view=new ArrayList<View>();
		for(int i=0;i<list_view.size();i++){
			list_view.remove(i);
		}
		indicatorLayout.removeAllViews();
		String tmId=SPHelper.getTmid();
		// Logged in means a non-empty stored tmid; then the vehicle list is fetched, otherwise
		// only the single add-car page is shown.
		if(!"".equals(tmId) && tmId!=null){
			getCarInfo();
		}else{
			setAddCarLayout(0);
		}
		 // Resets the selected page so taps refer to the first page of the rebuilt pager.
		 page=0;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("homepage");
	}
	
	/**
	 * Requests the banner ads; the ADBean reply is routed by onSuccess to initialize.
	 */
	private void getADList(){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/tools-banner", ADBean.class, params, true, "", "");
			helper.setOnResponseListener(this);
		}
	}

	/**
	 * Requests the insurer logo list; the CompanyLogoBean branch of onSuccess sizes the horizontal
	 * grid from it.
	 */
	private void getCompany(){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/biz/api/listallorglogos", CompanyLogoBean.class, params, false, "", "getAdList1");
			helper.setOnResponseListener(this);
		}
	}
	/**
	 * Every listed view routes to onClick, which switches on the view id.
	 */
	private void initEvent() {
		mBtn_sure.setOnClickListener(this);
		mImg_noRegister.setOnClickListener(this);
		mTxt_noRegister_tip.setOnClickListener(this);
		mRl_city.setOnClickListener(this);
		mBtn_price.setOnClickListener(this);
		mBtn_baike.setOnClickListener(this);
		mBtn_car_price.setOnClickListener(this);
		mLl_my_car.setOnClickListener(this);
		mLl_hot_insur.setOnClickListener(this);
		mBtn_add_car.setOnClickListener(this);
		mAdapter = new CityListAdapter(mContext);
		
		mImg_car_icon.setOnClickListener(this);
		mTxt_my_car_license.setOnClickListener(this);
		mImg_car_price.setOnClickListener(this);
		mCustomer_ll.setOnClickListener(this);
		mLl_Innovationproduct.setOnClickListener(this);
		mQa_ll.setOnClickListener(this);
		mBooking_insurance_ll.setOnClickListener(this);
		mHaibaoNewImg.setOnClickListener(this);
		// Logo grid is display-only, so it takes no touch input.
		mGridview.setEnabled(false);
	}
	/**
	 * On a city fix, that name is given to the adapter; the adapter's resolved city then fills the
	 * city and address fields and triggers both the weather and plate-prefix lookups.
	 */
	private void startLocation() {
		JuBaoXianApp.getInstance().startLocation(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The SDK may report the literal text "null" for the city, so that is treated like
				// no city at all.
				if (null != location && !TextUtils.isEmpty(location.getCity())
						&& !TextUtils.equals("null", location.getCity())) {
					mAdapter.setLocationCity(location.getCity());
					// Only the adapter's resolved city is used; if it has no name the field gets a
					// hint asking for manual choice instead.
					if(mAdapter.mLocationcity!=null){
						if(mAdapter.mLocationcity.name!=null){
							mCityId = mAdapter.mLocationcity.name;
							mTxt_city.setText(mCityId);
							searchWeather(mCityId);
							searchCity(mCityId);
							mTxt_address.setText(mCityId);
						}else{
							mTxt_city.setHint("定位失败,请手动选择");
						}
					}
				} else {
					// No usable fix clears the city text, so the quote button then asks for a
					// city.
					mTxt_city.setText("");
				}
			}

		});

	}
	
	
	/**
	 * Binds all views and builds shared image options; must run before initEvent and before any
	 * network reply touches these fields.
	 */
	private void initView(View view) {
		mImg_noRegister = (ImageView) view.findViewById(R.id.carinsure_img_noregistion);
		mBtn_sure = (Button) view.findViewById(R.id.carinsure_btn_sure);
		mBtn_price = (ImageView) view.findViewById(R.id.carinsure_but_price);
		mBtn_baike = (ImageView) view.findViewById(R.id.carinsure_but_baike);
		mImg_car_icon = (ImageView) view.findViewById(R.id.carinsure_img_car_icon);
		mImg_car_left = (ImageView) view.findViewById(R.id.carinsure_img_left_icon);
		mImg_car_price = (ImageView) view.findViewById(R.id.carinsure_img_price);
		mImg_car_rigth_top = (ImageView) view.findViewById(R.id.carinsure_img_right_top_icon);
		mImg_car_rigth_bottom = (ImageView) view.findViewById(R.id.carinsure_img_right_bottom_icon);
		mBtn_car_price = (Button) view.findViewById(R.id.carinsure_btn_car_price);
		mBtn_add_car = (Button) view.findViewById(R.id.carinsure_btn_add_car);
		mEt_carNum = (EditText) view.findViewById(R.id.carinsure_et_carnum);
		mEt_owner = (EditText) view.findViewById(R.id.carinsure_et_owner);
		mTxt_city = (TextView) view.findViewById(R.id.carinsure_txt_city);
		mTxt_address=(TextView) view.findViewById(R.id.current_address_tv);
		mLl_my_car = (LinearLayout) view.findViewById(R.id.carinsure_ll_my_car);
		mLl_hot_insur = (LinearLayout) view.findViewById(R.id.hot_insur_ll);
		mLl_Innovationproduct=(LinearLayout) view.findViewById(R.id.innovationproduct_ll);
		mQa_ll=(LinearLayout) view.findViewById(R.id.qa_ll);
		mCustomer_ll=(LinearLayout) view.findViewById(R.id.customer_ll);
		// Hidden until a successful CarSubmitBean reply shows it.
		mLl_my_car.setVisibility(View.GONE);
		mTxt_my_car_license = (TextView) view.findViewById(R.id.carinsure_img_car_license);
		mBooking_insurance_ll = (LinearLayout) view.findViewById(R.id.booking_insurance_ll);
		mImg_weather=(ImageView) view.findViewById(R.id.weather_image);
		mTxt_weather_Name=(TextView) view.findViewById(R.id.weather_Name_tv);
		mTxt_weather_car_washing=(TextView) view.findViewById(R.id.car_Washing_tv);
		mTxt_weather_temperature_tv=(TextView) view.findViewById(R.id.weather_temperature_tv);
		mTxt_vehicle_Restrict_tv=(TextView) view.findViewById(R.id.vehicle_Restrict_tv);
		mTxt_noRegister_tip=(TextView) view.findViewById(R.id.carinsure_txt_noregister);//未上牌
		mRl_city=(RelativeLayout) view.findViewById(R.id.carinsure_rl_city);//城市选择
		mGridview=(GridView) view.findViewById(R.id.gridview);
		mGridview_ll=(LinearLayout) view.findViewById(R.id.gridview_ll);
		// Displays the plate in capitals; the stored text is uppercased separately in
		// confirmCarInfo.
		mEt_carNum.setTransformationMethod(new AllCapTransformationMethod());
		// Shared image options for vehicle and ad images: 16-bit ARGB_4444 bitmaps, disk cache
		// only, and a placeholder when the URL is empty.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.ARGB_4444)
		.cacheOnDisk(true)
		.cacheInMemory(false)
		.showImageForEmptyUri(R.drawable.car_new_nourl_icon)
		.build();
		viewpage=(ViewPager) view.findViewById(R.id.viewpage);
		indicatorLayout=(LinearLayout) view.findViewById(R.id.layout_viewpager_indicator);
		mll_bannerbg_bg=(LinearLayout)view.findViewById(R.id.fragment_cycle_viewpager_banner_ll);
		mImg_bannerbg=(ImageView) view.findViewById(R.id.banner_img_bg);
		mHaibaoNewImg=(ImageView) view.findViewById(R.id.haibao_news_img);
		mHaibaoNewView=(HaibaoNewView) view.findViewById(R.id.haibao_new_view);
		mCycleView=(CycleView) view.findViewById(R.id.cycle_view);
		mCycleView2=(CycleView) view.findViewById(R.id.cycle_view2);
		scaleAnimation = AnimationUtils.loadAnimation(mContext, R.anim.my_set);
		scaleAnimation2 = AnimationUtils.loadAnimation(mContext, R.anim.my_set);
	}
	
	/**
	 * Called from the NewsBean branch of onSuccess with the reply's result list.
	 */
	private void initdata(List<NewsBean.Result> result) {
		setView(result);
	}

	/**
	 * Requests the news headlines; the reply is handled by the NewsBean branch of onSuccess.
	 */
	private void getNews(){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://www.insurer.example/info/index.php?r=apis/listIndexNews", NewsBean.class, params, false, "", "getAdList1");
			helper.setOnResponseListener(this);
		}
	}
	
	/**
	 * Builds one row per headline, choosing the icon from the channel code; a code other than the
	 * three known ones keeps the layout's own image. Tapping row N opens item N of the same list
	 * in WebActivity.
	 */
	private void setView(final List<NewsBean.Result> data) {
		new_views.clear();
		for (int i = 0; i < data.size(); i++) {
			LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.new_item_view, null);
			TextView tv1=(TextView) moreView.findViewById(R.id.tv1);
			ImageView new_iamge=(ImageView) moreView.findViewById(R.id.new_iamge);
			if(data.get(i).getChnlCode().equals("tuij")){
				new_iamge.setImageResource(R.drawable.tuij_icon);
			}else if(data.get(i).getChnlCode().equals("zhenx")){
				new_iamge.setImageResource(R.drawable.zhenx_icon);
			}else if(data.get(i).getChnlCode().equals("zhuant")){
				new_iamge.setImageResource(R.drawable.zhuant_icon);
			}
			tv1.setText(data.get(i).getTitle());
			new_views.add(moreView);
		}
		mHaibaoNewView.setViews(new_views);
		mHaibaoNewView.setOnItemClickListener(new HaibaoNewView.OnItemClickListener() {
			@Override
			public void onItemClick(int position ,View view) {
				Intent intent = new Intent(mContext, WebActivity.class);
				intent.putExtra("news", data.get(position).getChnlCode());
				intent.putExtra("newsid", data.get(position).getNewsId());
				intent.putExtra("newsurl", data.get(position).getNewsUrl());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Index of the vehicle page currently selected; updated by the pager listener, reset in
	 * onResume, and used by every vehicle click to pick the item.
	 */
	private int page=0;
	/**
	 * Builds the vehicle pages and dots, highlights dot 0, and sets the adapter; the listener
	 * keeps page and the highlighted dot in step with swipes.
	 */
	public void setViewpageAndView(LasterCarBean bean){
		
		addViewToListView(bean);
		
		Log.e("list_view", list_view.size()+"");
		final viewpageAdapter adapter = new viewpageAdapter(list_view);
		setIndicator(0);
		viewpage.setAdapter(adapter);
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			 

			   /**
			    * This method will be invoked when a new page becomes selected.
			    */
			   @Override
			   public void onPageSelected(int position){
				   page=position;
					setIndicator(position);
			   }
			 
			  
			   /**
			    * This method will be invoked when the current page is scrolled
			    */
			   @Override
			   public void onPageScrolled(int arg0,float arg1,int arg2){
			    
			   }
			 
			   /**
			    * Called when the scroll state changes:
			    * SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING,SCROLL_STATE_SETTLING
			    */
			   @Override
			   public void onPageScrollStateChanged(int arg0){
			    
			   }
		});
		
	}
	
	/**
	 * Adds one page and one dot per vehicle, then the trailing add-car page. For two vehicles
	 * indicators has length 3: slots 0 and 1 are filled here and slot 2 by setAddCarLayout(2).
	 */
	private void addViewToListView(final LasterCarBean bean) {
		indicators=new ImageView[bean.getList().size()+1];
		for (int i = 0; i < bean.getList().size(); i++) {
			View viewCar = LayoutInflater.from(mContext).inflate(R.layout.fragment_page, null);
			ImageView mCarAdd=(ImageView) viewCar.findViewById(R.id.carinsure_car_add_img);
			LinearLayout mLlAddCar=(LinearLayout) viewCar.findViewById(R.id.car_insurance_bg);
			ImageView mCarNormal=(ImageView) viewCar.findViewById(R.id.carinsure_car_normal_img);
			// Loads the vehicle picture asynchronously; an empty URL shows the placeholder set in
			// defaultDisplayImageOptions.
			ImageLoader.getInstance().displayImage(bean.getList().get(i).getVehicleImageUrl(), mCarNormal, defaultDisplayImageOptions);
			mCarAdd.setVisibility(View.GONE);
			mCarNormal.setVisibility(View.VISIBLE);
			TextView mTvCar=(TextView) viewCar.findViewById(R.id.car_insurance_tv);
			mTvCar.setText(bean.getList().get(i).getLicense());
			View imageView = LayoutInflater.from(mContext).inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicators[i] = (ImageView) imageView.findViewById(R.id.image_indicator);
			indicatorLayout.addView(imageView);
			list_view.add(viewCar);
			// The handler reads the vehicle at index page, not the loop index, so it acts on the
			// page currently shown.
			mLlAddCar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// direct_quote_enable chooses the next screen: "1" opens the price comparison,
					// "2" the fill-in form in patch mode, "3" the date confirmation with both
					// policy end dates; any other value does nothing.
					IntentUtil.setVehicleId(mLasterCarBean.getList().get(page).getId());
					 if("1".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())){
						 //立即比价
						 Intent intent=new Intent(mContext,ComparisonResultActivity.class);
						 intent.putExtra("vehicleid", mLasterCarBean.getList().get(page).getId());
						 intent.putExtra("newQuate", "1");
						 startActivity(intent);
					 }else if("2".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())) {
						 //补全信息
						 Intent intent=new Intent(mContext,FillInfoAvtivity.class);
						 intent.putExtra("vehicleid", mLasterCarBean.getList().get(page).getId());
						 intent.putExtra("actionType", "patch");
						 startActivity(intent);
					 }else if("3".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())) {
						 //确认日期
						 Intent intent=new Intent(mContext,ConfirmDateActivity.class);
						 intent.putExtra("BizDate", mLasterCarBean.getList().get(page).getPolicy_biz_enddate());
						 intent.putExtra("ForceDate", mLasterCarBean.getList().get(page).getPolicy_force_enddate());
						 mContext.startActivity(intent);
					 }
				}
			});
		}
		
		// The add-car page only goes after existing vehicles here; the no-vehicle case is built by
		// setAddCarLayout(0) from onResume or onSuccess.
		if(bean.getList().size()>0){
			setAddCarLayout(bean.getList().size());
		}
	}
	/**
	 * Appends the add-car page. With size > 0 it is the last of several pages and its dot fills
	 * indicators[size]. With size 0 it is the only page, so the adapter is set here directly and
	 * its dot is not stored.
	 */
	private void setAddCarLayout(int size){
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_page, null);
		LinearLayout mLlAddCar=(LinearLayout) view.findViewById(R.id.car_insurance_bg);
		mLlAddCar.setBackgroundResource(R.drawable.car_insurance_bg_new2_icon);
		TextView mTvCar=(TextView) view.findViewById(R.id.car_insurance_tv);
		if(size>0){
			mTvCar.setText("请添加爱车");
			View imageView = LayoutInflater.from(mContext).inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicators[size] = (ImageView) imageView.findViewById(R.id.image_indicator);
			indicatorLayout.addView(imageView);
		}
		list_view.add(view);
		if(size==0){
			View imageView = LayoutInflater.from(mContext).inflate(R.layout.view_cycle_viewpager_indicator, null);
			indicatorLayout.addView(imageView);
			viewpageAdapter adapter = new viewpageAdapter(list_view);
			viewpage.setAdapter(adapter);
		}
		
		// Tapping the add-car page needs a logged-in user; otherwise it opens login.
		mLlAddCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "add_vehicle_hp");
				String tmId=SPHelper.getTmid();
				if(!"".equals(tmId)&&tmId!=null){
					AddCarAndPrice("1");
				}else{
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Resets every dot to normal and then highlights the selected one; the bounds check keeps a
	 * position past the last dot from being used as an index.
	 */
	private void setIndicator(int selectedPosition){
		for(int i=0;i<indicators.length;i++){
			indicators[i].setBackgroundResource(R.drawable.icon_point);
		}
		if(indicators.length>selectedPosition){
			indicators[selectedPosition].setBackgroundResource(R.drawable.icon_point_pre);
		}
		
	} 
	
	/**
	 * Ads are split by layout code: "IDX-L", "IDX-RU" and "IDX-RD" go to the three fixed image
	 * slots with their own click targets; all others become carousel items. Nothing happens if the
	 * carousel fragment is not found.
	 */
	private void initialize( final List<ADBean.Result> mADList){
		mCycleViewPager = (CycleViewPager) mContext.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_banner);
		if (mCycleViewPager != null) {		
				// Swaps the plain background set in onResume for the banner container now that ads
				// are present.
				mImg_bannerbg.setVisibility(View.GONE);
				 mll_bannerbg_bg.setVisibility(View.VISIBLE);
				
			if(mADList.size()>0){
				for (int i = 0; i < mADList.size(); i++) {
					ADInfo info = new ADInfo();
					if("IDX-L".equals(mADList.get(i).getLayoutPosCode())){
						ImageLoader.getInstance().displayImage(mADList.get(i).getPict(), mImg_car_left, defaultDisplayImageOptions);
						final String url=mADList.get(i).getUrl();
						mImg_car_left.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// An empty URL makes the slot inert.
								if(!"".equals(url)){
									Intent intent = new Intent(mContext, WebActivity.class);
									intent.putExtra("banner", "1");
									intent.putExtra("title", "产品详情");
									intent.putExtra("url", url);
									startActivity(intent);
								}
							}
						});
						
					}else if("IDX-RU".equals(mADList.get(i).getLayoutPosCode())){
						ImageLoader.getInstance().displayImage(mADList.get(i).getPict(), mImg_car_rigth_top, defaultDisplayImageOptions);
						final String url=mADList.get(i).getUrl();
						mImg_car_rigth_top.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(!"".equals(url)){
									Intent intent = new Intent(mContext, WebActivity.class);
									intent.putExtra("banner", "1");
									intent.putExtra("title", "产品详情");
									intent.putExtra("url", url);
									startActivity(intent);
								}
							}
						});
					}
					else if("IDX-RD".equals(mADList.get(i).getLayoutPosCode())){
						ImageLoader.getInstance().displayImage(mADList.get(i).getPict(), mImg_car_rigth_bottom, defaultDisplayImageOptions);
						final String url=mADList.get(i).getUrl();
						mImg_car_rigth_bottom.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(!"".equals(url)){
									Intent intent = new Intent(mContext, WebActivity.class);
									intent.putExtra("banner", "1");
									intent.putExtra("url", url);
									intent.putExtra("title", "产品详情");
									startActivity(intent);
								}
							}
						});
					}
					else{
						info.setUrl(mADList.get(i).getUrl());
						info.setPict(mADList.get(i).getPict());
						info.setContent("");
						info.setLink("");
						infos.add(info);
					}
				}
			}else{
				ADInfo info = new ADInfo();
				info.setUrl("");
				info.setContent("");
				info.setLink("");
				infos.add(info);
			}
			views.clear();
			// For ads A, B, C the view list becomes C, A, B, C, A: five views for three ads.
			if (infos.size() > 0) {
				// 将最后一个ImageView添加进来
				views.add(ViewFactory.getImageView(mContext,infos.get(infos.size() - 1).getPict()));
				for (int i = 0; i < infos.size(); i++) {
					views.add(ViewFactory.getImageView(mContext, infos.get(i).getPict()));
				}
				// 将第一个ImageView添加进来
				views.add(ViewFactory.getImageView(mContext,infos.get(0).getPict()));
				// 设置循环，在调用setData方法前调用
				mCycleViewPager.setCycle(true);
				mCycleViewPager.setData(views, infos, mAdCycleViewListener);
				// Auto-scroll only with two or more ads; a single ad stays still.
				if(infos.size()>1){
					mCycleViewPager.setWheel(true);
					// 设置轮播时间
					mCycleViewPager.setTime(4000);
					//设置圆点指示图标组居中显示
					mCycleViewPager.setIndicatorCenter();
				}else if(infos.size()==1){
					mCycleViewPager.setWheel(false);
					// 设置轮播时间
					mCycleViewPager.setTime(3000);
					//设置圆点指示图标组居中显示
					mCycleViewPager.setIndicatorCenter();
				}
			}
		}
	}
	/**
	 * 轮播控件的监听事件
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			MobclickAgent.onEvent(mContext, String.format("banner_%s",position));
			String content = info.getUrl();
			if(!"".equals(content)){
			Intent intent = new Intent(mContext, WebActivity.class);
			intent.putExtra("banner", "1");
			intent.putExtra("title", "");
			intent.putExtra("url", info.getUrl());
			startActivity(intent);
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.carinsure_rl_city:
			//选择城市
			mEt_carNum.setSelection(0);
			Intent intent1 = new Intent(mContext, CityListActivity.class);
			startActivityForResult(intent1, 1017);
			break;
		case R.id.carinsure_img_noregistion:
		case R.id.carinsure_txt_noregister:
			//是否是新车
			mIsNewCar=IndentUtils.toggleNewCar(mImg_noRegister, mEt_carNum);
			break;

		// Validation order: login, then city, then for registered cars a plate of at least 7
		// characters, then the owner name. New cars skip the plate and send an empty one. Each
		// failure shows a toast and stops.
		case R.id.carinsure_btn_sure:
			//马上报价
			Log.e(TAG, IndentUtils.getNewCar());
			mCityId=mTxt_city.getText().toString().trim();
			mCarOwner = mEt_owner.getText().toString().trim();
			mCarNum = mEt_carNum.getText().toString().trim();
			String tmId=SPHelper.getTmid();
			if("".equals(tmId)){
				// Records where to come back to after login.
				SPHelper.setTo_login("car");
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}else{
				if(mCityId!=null&&!"".equals(mCityId)){
					if("0".equals(mIsNewCar)){
						if(mCarNum!=null&&!"".equals(mCarNum)){
							if(mCarNum.length()<7){
								Toast.makeText(mContext, "请输入完整车牌号码", Toast.LENGTH_SHORT).show();
								return;
							}
						if(mCarOwner!=null&&!"".equals(mCarOwner)){
							Log.e(TAG, "confirmCar have carNum");
							confirmCarInfo(mCarNum, mCityId, mIsNewCar);
						}else{
							Toast.makeText(mContext, "请输入车主姓名", Toast.LENGTH_SHORT).show();
							return;
						}
					}else{
						Toast.makeText(mContext, "请输入完整车牌号码",Toast.LENGTH_SHORT).show();
						return;
					}}else{
						if(mCarOwner!=null&&!"".equals(mCarOwner)){
							Log.e(TAG, "confirmCar no carNum:"+IndentUtils.getNewCar());
							confirmCarInfo("", mCityId, mIsNewCar);
						}else{
							Toast.makeText(mContext, "请输入车主姓名", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}else{
					Toast.makeText(mContext, "请选择城市",Toast.LENGTH_SHORT).show();
					return;
				}
			}
			break;
		// Quotes for the pager's current vehicle. With no vehicle list, or an empty one, a dialog
		// offers to add a car. If page is past the last vehicle (the add-car page), the add-car
		// screen opens.
		case R.id.carinsure_img_price:
			//轮播爱车
			MobclickAgent.onEvent(mContext, "QP_car_quote");
			String tmId0=SPHelper.getTmid();
			if(!"".equals(tmId0) && tmId0!=null){
				if(!"".equals(mLasterCarBean) && mLasterCarBean!=null){
					if(mLasterCarBean.getList().size()>0){
						
						 // With two vehicles, page 2 is the add-car page, so 2 >= 2 leads here.
						 if(page>=mLasterCarBean.getList().size()){
							//页面长度大于数据长度，添加爱车
							 AddCarAndPrice("1");
							 break;
						 }
						
						IntentUtil.setVehicleId(mLasterCarBean.getList().get(page).getId());
						 if("1".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())){
							 //立即比价
							 Intent intent=new Intent(mContext,ComparisonResultActivity.class);
							 intent.putExtra("vehicleid", mLasterCarBean.getList().get(page).getId());
							 intent.putExtra("newQuate", "1");
							 startActivity(intent);
						 }else if("2".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())) {
							 //补全信息
							 Intent intent=new Intent(mContext,FillInfoAvtivity.class);
							 intent.putExtra("vehicleid", mLasterCarBean.getList().get(page).getId());
							 intent.putExtra("actionType", "patch");
							 startActivity(intent);
						 }else if("3".equals(mLasterCarBean.getList().get(page).getDirect_quote_enable())) {
							 //确认日期
							 Intent intent=new Intent(mContext,ConfirmDateActivity.class);
							 intent.putExtra("BizDate", mLasterCarBean.getList().get(page).getPolicy_biz_enddate());
							 intent.putExtra("ForceDate", mLasterCarBean.getList().get(page).getPolicy_force_enddate());
							 mContext.startActivity(intent);
						 }
					}else{
						 MyDialogTextView dialog = new MyDialogTextView(
	                                mContext,"提示","您还未添加车辆");
	                        dialog.btn_confirm.setText("添加车辆");
	                        dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
	                            @Override
	                            public void dialogOpt() {
	                            	AddCarAndPrice("1");
	                            }
	                        });
	                        dialog.show();
					 }
				 }else{
					 MyDialogTextView dialog = new MyDialogTextView(
                                mContext,"提示","您还未添加车辆");
	                        dialog.btn_confirm.setText("添加车辆");
	                        dialog.setDialogCallback(new MyDialogTextView.DialogCallback() {
	                            @Override
	                            public void dialogOpt() {
	                            	AddCarAndPrice("1");
	                            }
	                        });
	                        dialog.show();
		    	  }
			}else{
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		// More than one vehicle on the account opens the vehicle list; otherwise the add-car
		// screen opens with type "0".
		case R.id.carinsure_but_price:
			//底部比价
			MobclickAgent.onEvent(mContext, "1");
			String tmId1=SPHelper.getTmid();
			SPHelper.setTo_login("car");
			if(!"".equals(tmId1) && tmId1!=null){
				if(bean!=null && bean.getResult().getTotalVhls()>1){
					Intent intent = new Intent(mContext, MyCarActivity.class);
					intent.putExtra("carNumber", "1");
					startActivity(intent);
				}else{
					AddCarAndPrice("0");
				}
			}else{
				Intent intent4 = new Intent(mContext, LoginActivity.class);
				startActivity(intent4);
			}
			
			break;
		case R.id.carinsure_but_baike:
			//车险百科
			MobclickAgent.onEvent(mContext, "2");
			Intent intent3 = new Intent(mContext,BaikeActivity.class);
			startActivity(intent3);
			break;
		case R.id.carinsure_ll_my_car:
			//轮播显示的信息点击
			MobclickAgent.onEvent(mContext, "3");
			Intent intent6 = new Intent(mContext, MyCarActivity.class);
			startActivity(intent6);
			break;
		//爱车轮播点击
		case R.id.carinsure_img_car_icon:
		case R.id.carinsure_img_car_license:
			MobclickAgent.onEvent(mContext, "4");
			break;
			
		case R.id.carinsure_btn_add_car:
			//比价
			MobclickAgent.onEvent(mContext, "5");
			SPHelper.setTo_login("car");
			String tmId2=SPHelper.getTmid();
			if(!"".equals(tmId2) && tmId2!=null){
				AddCarAndPrice("1");
			}else{
				Intent intent5 = new Intent(mContext, LoginActivity.class);
				startActivity(intent5);
			}
			
			break;
		//预约投保
		case R.id.booking_insurance_ll:
			Intent in =new Intent (mContext,BookingInsuranceActivity.class);
			startActivity(in);
			break;
		case R.id.innovationproduct_ll:
		case R.id.hot_insur_ll:
			//其他险种
			MobclickAgent.onEvent(mContext, "noncar");
			Intent it =new Intent (mContext,WebActivity.class);
			it.putExtra("INNOVATIONPRODUCT","https://www.insurer.example/insrmall/bxsc.html" );
			startActivity(it);
			break;
		case R.id.customer_ll:
			MobclickAgent.onEvent(mContext, "livechat");
			Intent intent2 =new Intent (mContext,WebActivity.class);
			intent2.putExtra("customer","http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID" );
			startActivity(intent2);
			break;
		case R.id.qa_ll:
			MobclickAgent.onEvent(mContext, "noncar");
			Intent itqa =new Intent (mContext,WebActivity.class);
			itqa.putExtra("QA","https://www.insurer.example/qa/qa.html" );
			startActivity(itqa);
			break;
		//资讯
		case R.id.haibao_news_img:
			Intent i=new Intent(mContext, NewsActivity.class);
			mContext.startActivity(i);
			break;
		default:
			break;
		}
	}
	/**
	 * With a stored CarSubmitBean, its city, owner and plate are passed on and the city code is
	 * recorded; otherwise only type goes as "addcar" ("1" from the add buttons, "0" from the
	 * bottom price button).
	 */
	private void AddCarAndPrice(String type) {
		if(bean!=null && !"".equals(bean)){
			Intent intent = new Intent(mContext, AddCarActivity.class);
			intent.putExtra("cityname", bean.getResult().getCityname());
			intent.putExtra("name", bean.getResult().getName());
			intent.putExtra("citycode", bean.getResult().getCitycode());
			intent.putExtra("license", bean.getResult().getLicense());
			intent.putExtra("license_flag", bean.getResult().getLicense_flag());
			IntentUtil.setCityCode(bean.getResult().getCitycode());
			startActivity(intent);
		}else{
			Intent intent = new Intent(mContext, AddCarActivity.class);
			intent.putExtra("addcar", type);
			startActivity(intent);
		}
	}
	
	/**
	 * Looks up the city by name; the SelectCityBean reply supplies the plate prefix and the city
	 * ids, including CityCode.
	 */
	private  void searchCity(String city){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("cityname", city);
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/tools-getCity", SelectCityBean.class, params, false, "正在加载", null);
			helper.setOnResponseListener(this);
		}
	}
	
	/**
	 * Fetches weather and driving-restriction text for the city, shown by the WeatherBean branch
	 * of onSuccess.
	 */
	private void searchWeather(String city){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("cityname", city);
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/biz/api/getHeaderInfo", WeatherBean.class, params, false, "正在加载...", null);
			helper.setOnResponseListener(this);
		}
	}
	
	/**
	 * Posts the vehicle with the uppercased plate, the CityCode from the last city lookup, the
	 * new-car flag and the owner name; cityId is only logged. A "0000" reply opens the fill-in
	 * form.
	 */
	private void confirmCarInfo( String carNum, String cityId, String isNewCar) {
		Map<String, String> params = new HashMap<String, String>();
		String license = carNum.toUpperCase();
		params.put("license", license);
		params.put("citycode", CityCode);
		IntentUtil.setCityCode(CityCode);
		params.put("license_flag", isNewCar);
		params.put("name", mCarOwner);
		Log.e(TAG, license+":"+isNewCar+":"+cityId);
		GsonRequestHelper helper = new GsonRequestHelper(mContext);
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-addVehicle", CarConfirmBean.class, params, true, "", "100");
		helper.setOnResponseListener(this);
	}
	
	/**
	 * Fetches the user's vehicles; the LasterCarBean branch of onSuccess builds the pager from
	 * them.
	 */
	private void getCarInfo(){
		if(null!=mContext && !"".equals(mContext)){
			Map<String, String> params = new HashMap<String, String>();
			GsonRequestHelper helper = new GsonRequestHelper(mContext);
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-latestVehicle", LasterCarBean.class, params, true, "正在加载", null);
			helper.setOnResponseListener(this);
		}
	}
	
	/**
	 * Used to start the second ring one second after the first, giving the staggered pulse.
	 */
	final Handler handler=new Handler();
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			mCycleView2.startAnimation(scaleAnimation2);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 1017:
				mTxt_city.setText(data.getStringExtra("city"));
				searchCity(data.getStringExtra("city"));
				break;
			}
			break;
		}
	}
	
	/**
	 * Failed requests are ignored here; the views keep whatever they showed before.
	 */
	@Override
	public void onError(VolleyError error) {
	}


	@Override
	public void onSuccess(Object data) {
		if(null!=data){
			if(data instanceof ADBean){
				ADBean bean=(ADBean)data;
				String code = bean.getCode();
				if("0000".equals(code)){
					List<ADBean.Result> mADList=new ArrayList<ADBean.Result>();
					mADList.clear();
					mADList.addAll(bean.getResult());
					initialize(mADList);
				}
			}
			//*****确认车辆信息*****
			else if(data instanceof CarConfirmBean){
				CarConfirmBean bean=(CarConfirmBean)data;
				String code = bean.getCode();
				if("0000".equals(code)){
					Intent intent = new Intent(mContext, FillInfoAvtivity.class);
					intent.putExtra("vehicleid", bean.getList());
					IntentUtil.setVehicleidName(bean.getList());
					// Registered cars pass the typed plate on; new cars pass "1" in its place.
					if(mIsNewCar.equals("0")){
						intent.putExtra("LicenseNo", mCarNum);
					}else{
						intent.putExtra("LicenseNo", "1");
					}
					IntentUtil.setOwnerName(mCarOwner);
					IndentUtils.setCarOwner(mCarOwner);
					startActivity(intent);
				}else{
					Toast.makeText(mContext, bean.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
			//*****获取城市信息
			//*****通过城市ID获取车牌前缀
			else if(data instanceof SelectCityBean){
				SelectCityBean bean=(SelectCityBean)data;
				String code = bean.getCode();
				Log.v("bean", bean+"");
				if("0000".equals(code)){
					// Puts the city's plate prefix into the plate field and moves the cursor to
					// its end, ready for the rest of the plate.
					mEt_carNum.setText(bean.getResult().getPz());
					mEt_carNum.setSelection(mEt_carNum.getText().toString().trim().length());
					mCityId=bean.getResult().getCityID();
					mIdInside=bean.getResult().getCid();
					CityCode=bean.getResult().getCode();
				}
			}
			else if(data instanceof CompanyLogoBean){
				CompanyLogoBean bean=(CompanyLogoBean)data;
				String code = bean.getCode();
				if("0000".equals(code)){
					 // The grid is one row of all logos, with about 3.5 columns per screen width:
					 // on a 1080-pixel screen with 7 logos the grid is 1080*7/3.5 = 2160 pixels
					 // wide and each column 1080/3.5 ≈ 308 pixels.
					 List<String> list = bean.getResult();
					  int size=list.size();
					  DisplayMetrics dm = new DisplayMetrics();
				     mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
				     int gridviewWidth = (int) (dm.widthPixels*size/3.5);
				     int itemWidth =dm.widthPixels;
				        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				        mGridview.setLayoutParams(params); 
				        mGridview.setColumnWidth((int)(itemWidth/3.5));
				        mGridview.setHorizontalSpacing(1); 
				        mGridview.setStretchMode(GridView.NO_STRETCH);
				        mGridview.setNumColumns(size);
				        mGridview.setGravity(Gravity.CENTER);
					CompanyLogoAdapter mCompanyLogoAdapter = new CompanyLogoAdapter(mContext, list);
					mGridview.setAdapter(mCompanyLogoAdapter);
					 mGridview_ll.setBackgroundResource(R.color.white);
				}else{
					mGridview_ll.setBackgroundResource(R.drawable.logo_bg);
				}
			}
			//*****已有车辆*****
			else if(data instanceof CarSubmitBean){
				// Success shows the stored plate (or an unregistered label if it is empty) and
				// switches the add button to quoting; failure clears bean and restores the add-car
				// state.
				String code = ((CarSubmitBean) data).getCode();
				if("0000".equals(code)){
					bean = (CarSubmitBean) data;
					mImg_car_icon.setVisibility(View.GONE);
					mTxt_my_car_license.setVisibility(View.VISIBLE);
					if("".equals(bean.getResult().getLicense())){
						mTxt_my_car_license.setText("未上牌");
					}else{
						mTxt_my_car_license.setText(bean.getResult().getLicense());
					}
					mBtn_add_car.setText("立即比价");
					mLl_my_car.setVisibility(View.VISIBLE);
				}else{
					bean=null;
					mImg_car_icon.setVisibility(View.VISIBLE);
					mTxt_my_car_license.setVisibility(View.GONE);
					mBtn_add_car.setText("添加爱车");
					
					mLl_my_car.setVisibility(View.GONE);
				}
				 
			}
			//获取车辆列表
			else if(data instanceof LasterCarBean){
				String code = ((LasterCarBean) data).getCode();
				// Only a successful non-empty list rebuilds the pager and starts the ring
				// animation; anything else clears the previous list and shows the single add-car
				// page.
				if("0000".equals(code) && ((LasterCarBean) data).getList().size()>0){
					mLasterCarBean = (LasterCarBean) data;
					setViewpageAndView(mLasterCarBean);
					// 动效
					 mCycleView.setVisibility(View.VISIBLE);
					 mCycleView2.setVisibility(View.VISIBLE);
					mCycleView.startAnimation(scaleAnimation);
					scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							// Each start of the first ring schedules the second ring's start one
							// second later.
							handler.postDelayed(runnable, 1000);
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							
						}
					});
				}else{	
					if(!"".equals(mLasterCarBean) && mLasterCarBean!=null){
						mLasterCarBean.getList().clear();
					}
					setAddCarLayout(0);
				}
				
			}//天气预报
			else if(data instanceof WeatherBean){
				String code = ((WeatherBean) data).getCode();
				if("0000".equals(code)){
					WeatherBean bean = (WeatherBean) data;
					mTxt_weather_Name.setText(bean.getData().getWeatherName());
					// The degree sign is appended to the raw temperature value.
					mTxt_weather_temperature_tv.setText(bean.getData().getTemperature()+"°");
					mTxt_vehicle_Restrict_tv.setText(bean.getData().getVehicleRestrict());
					DisplayImageOptions defaultDisplayImageOptions1 = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_4444)
					.cacheOnDisk(true)
					.cacheInMemory(false)
					.build();
					ImageLoader.getInstance().displayImage(bean.getData().getWeatherImageUrl(), mImg_weather, defaultDisplayImageOptions1);
					mTxt_weather_Name.setText(bean.getData().getWeatherName());
					mTxt_weather_car_washing.setText(bean.getData().getCarWashing());
				}
			}else if(data instanceof NewsBean){
				String code = ((NewsBean) data).getCode();
				// A successful news reply replaces the headline rows through initdata.
				if("0000".equals(code)){
					List<NewsBean.Result> result = ((NewsBean) data).getResult();
					initdata(result);
				}
			}
		}
	}
	
}
