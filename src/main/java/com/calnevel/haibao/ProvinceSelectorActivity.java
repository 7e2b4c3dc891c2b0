/*
 * Loads the top-level regions with a request for pcode "0", and on a "0000" response hands the
 * rows to a new LocationAdapter. A tap writes the province into the static Constant fields, which
 * stay set for other screens. It then starts CitySelectorActivity with request code 1007 and the
 * province id. When that screen ends with RESULT_OK, this one also ends with RESULT_OK, passing
 * the completion up to its own caller. Any other outcome leaves the picker open for another
 * choice.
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
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * First level of the region picker: lists the provinces, stores the chosen one in
 * Constant.ProvinceID and Constant.ProvinceName, then goes on to CitySelectorActivity and returns
 * RESULT_OK once that chain has finished.
 */
public class ProvinceSelectorActivity extends Activity implements GsonRequestHelper.OnResponseListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mRl_back;
	private ListView mProvince_list;
	/**
	 * Null until the first successful response. onItemClick indexes it, and rows to tap exist only
	 * once the adapter built on this same list is set.
	 */
	private List<LocationBean.Result> mProvince;
	private LocationAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_activity);
		initView();
		initEvent();
		// Runs after initView, so the list view already exists when the response sets its adapter.
		getProvinceData();
	}

	/**
	 * 获取省份列表 (顶层 pcode 为 "0")
	 */
	private void getProvinceData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pcode", "0");
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest(ApiDefine.GET_LOCALCATION_LIST, LocationBean.class, params,
				true, "正在加载...", "getProvinceData");
		helper.setOnResponseListener(this);
	}

	private void initEvent() {
		mRl_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mProvince_list.setOnItemClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("地区选择");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mProvince_list = (ListView) findViewById(R.id.city_list);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Constant is written before the next screen starts, so the province stays recorded even
		// if the city choice is later cancelled.
		Constant.ProvinceID = mProvince.get(position).getId();
		Constant.ProvinceName = mProvince.get(position).getName();
		Intent intent = new Intent(this, CitySelectorActivity.class);
		intent.putExtra("id", Constant.ProvinceID);
		startActivityForResult(intent, 1007);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed. A cancelled city choice, or a result for another request code,
		// keeps this screen open so the user can pick again.
		if (resultCode == RESULT_OK && requestCode == 1007) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(Object data) {
		if (data instanceof LocationBean) {
			LocationBean bean = (LocationBean) data;
			// Any other code leaves the list as it was, which is empty on the first load.
			if ("0000".equals(bean.getCode())) {
				mProvince = bean.getResult();
				mAdapter = new LocationAdapter(this, mProvince);
				mProvince_list.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
