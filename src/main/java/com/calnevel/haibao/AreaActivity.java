/*
 * Lists the areas under a parent region code and returns the one the user picks. The parent code
 * comes in the "id" extra and is posted as "pcode" each time the screen resumes. onSuccess wraps
 * the returned list in a LocationAdapter and keeps it in mArea. A tap writes the chosen id and
 * name to static Constant fields and the id into IntentUtil as the delivery city code, then
 * finishes with RESULT_OK.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.LocationAdapter;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.bean.LocationBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaActivity extends Activity implements GsonRequestHelper.OnResponseListener, View.OnClickListener,AdapterView.OnItemClickListener{

	private LinearLayout mRL_back;
	private ImageView mImg_back;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ListView mArea_list;
	/**
	 * Null until the first successful reply; the same list is given to the adapter, so a list
	 * position indexes it directly.
	 */
	private List<LocationBean.Result> mArea;
	private LocationAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_list_activity);
		initView();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Done in onResume rather than onCreate, so the list is fetched again each time the screen
		// returns to the foreground.
		String id = getIntent().getStringExtra("id");
		getAreaData(id);
	}
	
	private void getAreaData(String id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("pcode", id);
		GsonRequestHelper gsonRequest = new GsonRequestHelper(this); 
		gsonRequest.sendPOSTRequest("https://app.insurer.example/hb-biz/app/tools-listcity", LocationBean.class, params,true, "正在加载...", "getArea");
		gsonRequest.setOnResponseListener(this);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mArea_list.setOnItemClickListener(this);
	}

	
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("地区选择");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mArea_list = (ListView) findViewById(R.id.city_list);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The caller reads Constant.AreaName on RESULT_OK; the area id also becomes the city code
		// later sent with address requests.
		setResult(Activity.RESULT_OK);
		Constant.AreaID=mArea.get(position).getId();
		Constant.AreaName=mArea.get(position).getName();
		IntentUtil.setDelivCity(mArea.get(position).getId());
		finish();
	}

	@Override
	public void onError(VolleyError error) {
	}
	

	@Override
	public void onSuccess(Object obj) {
		 // A null reply or a code other than "0000" leaves the list as it was.
		 if (obj == null) {
		} else {
			if (obj instanceof LocationBean) {
				LocationBean beanValue=(LocationBean)obj;
				String code = beanValue.getCode();
				if ("0000".equals(code)) {
					mArea=beanValue.getResult();
					// A new adapter is built for each reply, replacing the previous list.
					mAdapter = new LocationAdapter(this, mArea);
					mArea_list.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}
				
			} else if (obj instanceof BaseBean) {

			}
		}
	}



}
