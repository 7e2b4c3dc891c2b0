/*
 * Shows the models of one car family and records the model the user picks. onCreate builds the
 * image options, fills the header from the "name" and "url" extras that CarNameListActivity sets,
 * wires the listeners, then requests the models using the "uuid" extra as familyId. success keeps
 * the returned bean and backs the list with it. A row tap hands that row's display name and model
 * uuid to IntentUtil, then calls JuBaoXianApp.exit() and finishes.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.CarModelInfoAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.SelectCarModelInfoBean;
import com.calnevel.haibao.utils.IntentUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CarModelListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mRL_back;
	private TextView mTxt_right, mTxt_title,mCarNameTv;
	private ImageView mImg_service,mImg;
	private ListView mCarNameListView;
	private DisplayImageOptions defaultDisplayImageOptions;
	private SelectCarModelInfoBean bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_model_select);
		JuBaoXianApp.getInstance().addActivity(CarModelListActivity.this);
		// The options must be built before initView, because initView passes them straight to
		// displayImage; built afterwards, that call would still get a null field. Images are
		// cached on disk but not in memory, and the launcher icon shows while loading or when the
		// "url" extra is empty.
		defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.ARGB_4444).cacheOnDisk(true)
				.cacheInMemory(false).showImageOnLoading(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).build();
		initView();
		initEvent();
		getSelectCarModelInfo();
	}

	private void initView() {
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mImg_service = (ImageView) findViewById(R.id.img_service);
		mImg=(ImageView) findViewById(R.id.image);
		mImg_service.setVisibility(View.VISIBLE);
		mImg_service.setImageDrawable(getResources().getDrawable(R.drawable.car_search_icon));
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("选择车型");
		
		mCarNameListView=(ListView) findViewById(R.id.car_name_select_lv);
	    mCarNameTv=(TextView) findViewById(R.id.car_name_tv);
	    // The header text, the image and the request all depend on extras from
	    // CarNameListActivity's row tap, so starting this screen without them leaves the header
	    // blank.
	    mCarNameTv.setText(getIntent().getStringExtra("name"));
	    // 加载车的头像
  		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), mImg, defaultDisplayImageOptions);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_service.setOnClickListener(this);
		mCarNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        	   // bean is only set in success(), so a tap is assumed to come after the model list
        	   // has loaded; position indexes bean.getList() directly because this list has no header
        	   // row.
        	   IntentUtil.setVehicleModelName(bean.getList().get(position).getModelNameShow());
        	   IntentUtil.setVehicleModelId(bean.getList().get(position).getModel_uuid());
        	    // IntentUtil is written before the app-wide exit() runs, and this activity then
        	    // finishes itself as well.
        	    JuBaoXianApp.getInstance().exit();
        	    CarModelListActivity.this.finish();
           }
	    });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
			CarModelListActivity.this.finish();
			break;
		case R.id.img_service:
			Intent intent=new Intent(CarModelListActivity.this, BrandSelectActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
		// because Umeng pairs the two calls by that string.
		MobclickAgent.onPageStart("add vehicle - select car model");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("add vehicle - select car model");
		MobclickAgent.onPause(this);
	}
	
	private void getSelectCarModelInfo() {
		Class<SelectCarModelInfoBean> c = SelectCarModelInfoBean.class;
		Map<String, String> params = new HashMap<String, String>();
		// This uuid is the getUuid() of the family row tapped in CarNameListActivity.
		params.put("familyId", getIntent().getStringExtra("uuid"));
		HttpRequest("https://app.insurer.example/hb-biz/vehicle/model", c, params, false, "", "");
	}

	@Override
	protected void success(Object data) {
		// Only the class passed to HttpRequest above fills the list; any other object is ignored
		// and the list stays empty.
		if(data instanceof SelectCarModelInfoBean){
			bean=(SelectCarModelInfoBean) data;
			CarModelInfoAdapter mAdapter=new CarModelInfoAdapter(CarModelListActivity.this, bean);
			mCarNameListView.setAdapter(mAdapter);
		}
	}
}
