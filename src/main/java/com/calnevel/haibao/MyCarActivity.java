/*
 * Shows the signed-in user's vehicles in a swipe-to-delete list, filled page by page from a server
 * through GsonRequestHelper, with responses coming back to onSuccess or onError. onResume reloads
 * page 0, and scrolling to the bottom asks for the next page of 10. onSuccess acts on the response
 * type: a car list fills or extends mData, a BaseBean reply to a delete reloads the list, and a
 * CarConfirmBean opens FillInfoAvtivity. The fields page, isLoading and isLoadMore coordinate
 * paging between onScrollStateChanged, getUserCars and onSuccess.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calnevel.haibao.adapter.CarAdapter;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.CarConfirmBean;
import com.calnevel.haibao.bean.CarInfoBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCarActivity extends Activity implements View.OnClickListener,GsonRequestHelper.OnResponseListener,SwipeMenuListView.OnMenuItemClickListener,AbsListView.OnScrollListener{
	
	private TextView mTxt_title,mTxt_right;
	private LinearLayout mRL_back,mFoot_layout,mRl_exist_car;
	private ImageView mImg_back;
	private SwipeMenuListView mList_car;
	private FrameLayout mFrame_nocar;
	private CarAdapter mAdapter;
	/**
	 * Holds every row loaded so far across pages, so swipe-menu positions index straight into it;
	 * it is handed to the adapter again after each change.
	 */
	private List<CarInfoBean.Result> mData;
	private Button mBut_add_car;
	private CarInfoBean.Result result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_activity);
		initView();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts again from page 0, so a car added in AddCarActivity appears on
		// return; a page-0 response clears the old rows first.
		getUserCars("0");
		  MobclickAgent.onPageStart("my account - my vehicles");
		  MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		 MobclickAgent.onPageEnd("my account - my vehicles"); 
		 MobclickAgent.onPause(this);
	}
	
	
	/**
	 * 获取该用户下的所有车辆信息
	 */
	private void getUserCars(String page) {
		// Keeps the numeric page in step with the requested one, e.g. "0" sets page to 0, which
		// onSuccess reads to decide whether to clear the list.
		this.page = Integer.parseInt(page);
		Map<String,String> params = new HashMap<String, String>();
		params.put("pageno", page);
		params.put("pagesize", "10");
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// Refresh and load-more requests are sent silently with an empty message and a null tag; a
		// first load shows a loading message instead. isLoadMore is left set here for onSuccess to
		// read.
		if (isRefesh || isLoadMore) {
			isRefesh = false;
			helper.sendPOSTRequest("https://app.insurer.example/hb-biz/main/user-listmycar", CarInfoBean.class, params, true, "", null);
		}else {
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/main/user-listmycar", CarInfoBean.class, params, true, "正在加载...", "getUserCar");
		}
		// The listener is attached right after sending; the result arrives later in onSuccess or
		// onError of this activity.
		helper.setOnResponseListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initEvent() {
		mData = new ArrayList<CarInfoBean.Result>();
		mImg_back.setOnClickListener(this);
		// The adapter is only attached to the list when a page-0 response arrives in onSuccess.
		mAdapter = new CarAdapter(this);
		mRL_back.setOnClickListener(this);
		mList_car.setOnScrollListener(this);
		mList_car.setOnMenuItemClickListener(this);
		mTxt_right.setOnClickListener(this);
		mBut_add_car.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的爱车");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mTxt_right.setText("添加车辆");
		mBut_add_car = (Button) findViewById(R.id.address_btn_add);
		mBut_add_car.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mList_car = (SwipeMenuListView) findViewById(R.id.car_list);
		mFrame_nocar = (FrameLayout) findViewById(R.id.car_nocar);
		mFoot_layout= (LinearLayout) findViewById(R.id.load_layout);
		mRl_exist_car = (LinearLayout) findViewById(R.id.car_rl_exist_car);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		// Each row gets a single red delete item 90dp wide, so the index passed to onMenuItemClick
		// can only be 0 and is not read.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(18);
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		mList_car.setMenuCreator(creator);
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The row is removed locally before the server is asked; onError leaves it removed, and
		// the next page-0 load shows the server's list.
		CarInfoBean.Result result = mData.get(position);
		mData.remove(position);
		mAdapter.addData(mData);
		mAdapter.notifyDataSetChanged();
		this.delete(result.getId());
	}
	public void delete(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		// The reply is parsed as a BaseBean and handled in onSuccess's delete branch, which
		// reloads page 0 and shows the server message.
		helper.sendPOSTRequest("https://app.insurer.example/hb-biz/app/user-deleteVehicle", BaseBean.class, params, true, "正在加载...", "getUserCar");
	    helper.setOnResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		  switch(v.getId()){
	    	 case R.id.img_back:
	    	 case R.id.img_back_line:
	    		 finish();
	    		 break;
	    	 case R.id.address_btn_add:
	    		 Intent intent = new Intent(this, AddCarActivity.class);
	    		 // Passes "addcar" = "1" to AddCarActivity.
	    		 intent.putExtra("addcar", "1");
	    		 startActivity(intent);
	    		 break;
	    	 default:
	    		 break;
	     }
	}

	@Override
	public void onError(VolleyError error) {
		// Clears isLoading so a later scroll can ask again; page keeps the value it was raised to.
		isLoading = false;
	}

	@Override
	public void onSuccess(Object data) {
		if (data!=null) {
			if (data instanceof CarInfoBean) {
				mFoot_layout.setVisibility(View.GONE);
			    // When the screen was opened with carNumber "1" it serves to pick a vehicle: the
			    // add button stays hidden and the title changes.
			    if("1".equals(this.getIntent().getStringExtra("carNumber"))){
			        mBut_add_car.setVisibility(View.GONE);
			        mTxt_title.setText("选择车辆");
			    }else{
			        mBut_add_car.setVisibility(View.VISIBLE);
			    }
				CarInfoBean car = (CarInfoBean) data;
				String code = car.getCode();
				isLoading = false;
				// Any code other than "0000" leaves the list as it was.
				if ("0000".equals(code)) {//返回成功
					// A page-0 response clears the rows and reattaches the adapter, which also
					// returns the list to its top.
					if (page ==0) {
						mData.clear();
						mAdapter.addData(mData);
						mList_car.setAdapter(mAdapter);
					}
					
					 if(car.getResult().size() > 0){
						 mData.addAll(car.getResult());
							mAdapter.addData(mData);
							mAdapter.notifyDataSetChanged();
					 }else{
					   // An empty load-more page undoes the increment: if page 2 comes back empty,
					   // page returns to 1 and the next scroll asks for 2 again.
					   if(isLoadMore){
					      isLoadMore = false;
					      page--;
					   }
					 }
					
				}
			}else if(data instanceof CarConfirmBean){
				CarConfirmBean car = (CarConfirmBean) data;
				String code = car.getCode();
				if ("0000".equals(code)) {//返回成功
					  Intent intent= new Intent(this, FillInfoAvtivity.class);
					  intent.putExtra("vehicleid", car.getList());
					  intent.putExtra("LicenseNo",result.getLicense());
					  startActivity(intent);
				}
				
			}else if(data instanceof BaseBean){//如果是删除车辆
				BaseBean base = (BaseBean) data;
				String code = base.getCode();
				if ("0000".equals(code)) {//返回成功
					  getUserCars("0");
					  Toast.makeText(this, base.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
			}
		}
	}
	private int dp2px(int dp) {
		// Converts using the screen density, truncating toward zero; for example 90dp at density
		// 2.0 gives 180px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	private int page = 0; 
	private int lastVisibleItem;
	private int totalItemCount;
	private boolean isLoadMore = false;
	/**
	 * Set when a scroll asks for a page and cleared by onError or by a car-list response, so only
	 * one load-more runs at a time.
	 */
	boolean isLoading;
	private boolean isRefesh = false;


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Index one past the last visible row; with firstVisibleItem 5 and 6 visible rows it is
		// 11, which equals totalItemCount 11 when the last row shows.
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.e("Scroll", (totalItemCount-1)+"----"+lastVisibleItem+"------"+scrollState);
		// Asks for the next page when the last or second-to-last row is visible and no page is
		// loading. page is increased before the request and decreased again when an empty page
		// comes back.
		if(!isLoading && (totalItemCount == lastVisibleItem || totalItemCount-1 == lastVisibleItem)){
			 isLoading = true;
			 isLoadMore = true;
			 // The pre-increment sends the next page number, e.g. page 0 becomes "1".
			 this.getUserCars(String.valueOf(++page));
		}
	}

}
