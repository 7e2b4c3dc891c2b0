/*
 * Shows the child areas of the region whose id arrives as the "id" extra, fetched by POST with
 * that id as pcode each time the activity resumes. A tapped row's id and name go into the static
 * Constant.CityID and Constant.CityName rather than into the result intent. When
 * Constant.isFromReceiver is set, AreaActivity is opened next with that id, and this screen
 * finishes once it returns RESULT_OK; otherwise it finishes at once.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.LocationAdapter;
import com.calnevel.haibao.bean.LocationBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitySelectorActivity extends Activity implements GsonRequestHelper.OnResponseListener,View.OnClickListener , AdapterView.OnItemClickListener {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mRl_beak;
	private ListView mCity_list;
	private List<LocationBean.Result> mCity;
	private LocationAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_activity);
		initView();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The request is made in onResume, so it is sent again whenever the activity returns to
		// the front, for example after AreaActivity closes without RESULT_OK.
		String id = getIntent().getStringExtra("id");
		getCityData(id);
	}
	
	/**
	 * 根据城市 id获取 子列表 获取地区数据
	 */
	private void getCityData(String id) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("pcode", id);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.policyhub.example/hb-biz/app/tools-listcity", LocationBean.class, params,
				true, "正在加载...", "getCitData");
		helper.setOnResponseListener(this);
	}
	
	/**
	 * 初始化事件监听
	 */
	private void initEvent() {
		mRl_beak.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mCity_list.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化控件 
	 */
	private void initView() {
		mTxt_title = (TextView)findViewById(R.id.txt_title);
		mTxt_title.setText("地区选择");
		mTxt_right = (TextView)findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView)findViewById(R.id.img_back);
		mCity_list = (ListView)findViewById(R.id.city_list);
		mRl_beak = (LinearLayout)findViewById(R.id.img_back_line);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_line:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择需要的城市
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// RESULT_OK is set before either branch, so the caller receives it whether this screen
		// finishes now or after AreaActivity. mCity is assigned only in onSuccess, and rows exist
		// only after that, so position indexes the list the adapter shows.
		setResult(RESULT_OK);
		Constant.CityID = mCity.get(position).getId();
		Constant.CityName = mCity.get(position).getName();
		if(Constant.isFromReceiver){
			Intent i = new Intent(CitySelectorActivity.this,AreaActivity.class);
			i.putExtra("id", Constant.CityID);
			startActivityForResult(i, 1008);
		}else{
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1008 matches the startActivityForResult call in onItemClick; only a
		// RESULT_OK from there closes this screen too.
		if(resultCode == RESULT_OK && requestCode == 1008){
			finish();
		}
	}

	/**
	 * 网络请求 失败
	 */
	@Override
	public void onError(VolleyError error) {
		
	}

	/**
	 * 网络请求 成功
	 */
	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof LocationBean) {
				LocationBean bean = (LocationBean) data;
				String code = bean.getCode();
				// Each "0000" response replaces the list with a new adapter over the new result;
				// any other code leaves the current list unchanged.
				if ("0000".equals(code)) {
					mCity = bean.getResult();
					mAdapter = new LocationAdapter(this, mCity);
					mCity_list.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
