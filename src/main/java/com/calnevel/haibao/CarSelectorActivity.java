/*
 * Shows a hot-makes grid above the full list of car makes and opens CarNameListActivity for the
 * make the user picks. onCreate binds the views, turns on fast scroll and requests all makes.
 * success then chains the calls: when the makes bean has code "0000" it requests the hot makes,
 * and only when that HotCarInfoBean arrives does it build CarListAdapter from both beans. A tap on
 * any row after the first passes that make's uuid and name on.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevel.haibao.adapter.CarListAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.HotCarInfoBean;
import com.calnevel.haibao.bean.SelectCarInfoBean;
import com.calnevel.haibao.widget.sticky.StickyListHeadersListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CarSelectorActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mRL_back;
	private TextView  mTxt_title;
	private ImageView mImg_service;
	private StickyListHeadersListView mListView;
	private SelectCarInfoBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_select);
		JuBaoXianApp.getInstance().addActivity(CarSelectorActivity.this);
		initView();
		initEvent();
		getSelectCarInfo();
	}

	private void initView() {
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mImg_service = (ImageView) findViewById(R.id.img_service);
		mImg_service.setVisibility(View.VISIBLE);
		mImg_service.setImageDrawable(getResources().getDrawable(R.drawable.car_search_icon));
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("选择车型");
		mListView = (StickyListHeadersListView) findViewById(R.id.car_info_list);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_service.setOnClickListener(this);
		mListView.setFastScrollEnabled(true);
		// Keeping the fast-scroll thumb always visible lets the user jump through the long make
		// list.
		mListView.setFastScrollAlwaysVisible(true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
          public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        	   // Position 0 is the hot-make grid, whose makes take their own taps; the makes follow it.
        	   if (position == 0) {
        		   return;
        	   }
        	   Intent intent=new Intent(CarSelectorActivity.this, CarNameListActivity.class);
        	    // Because the grid sits at position 0, every make is shifted down by one: tapping
        	    // position 3 opens bean.getList().get(2), the third make.
        	    intent.putExtra("uuid", bean.getList().get(position-1).getUuid());
        	    intent.putExtra("name", bean.getList().get(position-1).getBrand_name());
        		startActivity(intent);
           }
	    });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
			CarSelectorActivity.this.finish();
			break;
		case R.id.img_service:
			Intent intent=new Intent(CarSelectorActivity.this, BrandSelectActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("add vehicle - select car make");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("add vehicle - select car make");
		MobclickAgent.onPause(this);
	}

	private void getSelectCarInfo() {
		Class<SelectCarInfoBean> c = SelectCarInfoBean.class;
		Map<String, String> params = new HashMap<String, String>();
		HttpRequest("https://app.insurer.example/hb-biz/vehicle/brands", c, params, true, "", "");
	}
	
	/**
	 * This is only called from success, after the makes bean is stored, because the adapter built
	 * from its response needs both beans.
	 */
	void getHotCar() {
		Class<HotCarInfoBean> c = HotCarInfoBean.class;
		Map<String, String> params = new HashMap<String, String>();
		HttpRequest("https://app.insurer.example/hb-biz/vehicle/hotbrands", c, params, false, "","");
	}

	@Override
	protected void success(Object data) {
		if(data instanceof SelectCarInfoBean){
			bean=(SelectCarInfoBean) data;
			String code=bean.getCode();
			// Any other code stops the chain here: the hot makes are never requested and the list
			// gets no adapter, although bean has already been replaced.
			if("0000".equals(code)){
				getHotCar();
			}
		}else if(data instanceof HotCarInfoBean){
			HotCarInfoBean mData=(HotCarInfoBean) data;
			// bean is the makes bean stored by the earlier branch; the hot request is only sent
			// from that branch, so bean is already set when this runs.
			CarListAdapter mAdapter=new CarListAdapter(CarSelectorActivity.this, bean, mData);
			mListView.setAdapter(mAdapter);
		}
	}
}
