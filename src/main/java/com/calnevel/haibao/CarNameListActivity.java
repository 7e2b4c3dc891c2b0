/*
 * Lists the car families of one make and passes the chosen family on to CarModelListActivity.
 * onCreate binds the views, wires the listeners and requests the families for the make whose
 * "uuid" extra CarSelectorActivity set. success stores the bean and backs the list with it. A row
 * tap reads the family at that position and starts the model screen with "uuid", "url" and "name"
 * extras, the same keys CarModelListActivity reads.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.CarNameInfoAdapter;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.bean.SelectCarInfoBean;

import java.util.HashMap;
import java.util.Map;

public class CarNameListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout mRL_back;
	private TextView mTxt_right, mTxt_title,mCarNameTv;
	private ImageView mImg_service;
	private ListView mCarNameListView;
	private SelectCarInfoBean bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_name_select);
		JuBaoXianApp.getInstance().addActivity(CarNameListActivity.this);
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
		mCarNameListView=(ListView) findViewById(R.id.car_name_select_lv);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_service.setOnClickListener(this);
		// The position indexes bean.getList() directly, so the adapter must show one row per list
		// entry in the same order. A tap also relies on success having already set bean.
		mCarNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        	    Intent intent=new Intent(CarNameListActivity.this, CarModelListActivity.class);
        	    // For example, tapping row 2 sends the uuid, image URL and family name of list
        	    // entry 2, which the next screen uses as familyId, header image and header text.
        	    intent.putExtra("uuid", bean.getList().get(position).getUuid());
        	    intent.putExtra("url", bean.getList().get(position).getImage_url());
        	    intent.putExtra("name", bean.getList().get(position).getFamily_name());
		        startActivity(intent);
           }
	    });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
			CarNameListActivity.this.finish();
			break;
		case R.id.img_service:
			Intent intent=new Intent(CarNameListActivity.this, BrandSelectActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	private void getSelectCarInfo() {
		Class<SelectCarInfoBean> c = SelectCarInfoBean.class;
		Map<String, String> params = new HashMap<String, String>();
		// brandId is the make's uuid from the previous screen; showType is always sent as the
		// fixed string "1".
		params.put("brandId", getIntent().getStringExtra("uuid"));
		params.put("showType", "1");
		HttpRequest("https://app.insurer.example/hb-biz/vehicle/familyByBrandGroup", c, params, false, "", "");
	}

	@Override
	protected void success(Object data) {
		if(data instanceof SelectCarInfoBean){
			bean=(SelectCarInfoBean) data;
			CarNameInfoAdapter mAdapter=new CarNameInfoAdapter(CarNameListActivity.this, bean);
			mCarNameListView.setAdapter(mAdapter);
		}
	}
}
