/*
 * Fetches the address list through BaseActivity's HttpRequest every time the screen resumes, and
 * success refills AddressAdapter. Two extras, read once in onCreate, decide behaviour. With
 * fromPerson set, a tapped row opens the edit screen with its id and default flag. Otherwise the
 * row's fields go back to the caller and the screen closes. The add button opens the add screen,
 * and the refetch in onResume is what makes additions, edits and deletions appear on return.
 */
package com.calnevel.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.AddressAdapter;
import com.calnevel.haibao.bean.AddressBean;
import com.calnevel.haibao.http.ApiDefine;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's delivery addresses. With extra fromPerson="true" it manages them (a row opens
 * EditReceiverAddressActivity); opened for a result it returns the tapped row in the Bundle
 * "receiverInfo": RESULT_OK in gift mode (extra gift="gift"), otherwise result code 1012.
 */
public class ReceiverAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mRL_back;
	private ListView mList_address;
	private TextView mTxt_empty;
	private Button mBtn_add;
	private AddressAdapter mAdapter;
	/**
	 * True only for the exact extra "true"; a missing or different value means pick mode.
	 */
	private boolean fromPerson;
	/**
	 * Only decides the result code in pick mode; it is ignored when fromPerson is set.
	 */
	private boolean gift;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_address_activity);
		// Read before initView, which uses fromPerson to choose the title.
		fromPerson = "true".equals(getIntent().getStringExtra("fromPerson"));
		gift = "gift".equals(getIntent().getStringExtra("gift"));
		initView();
		initEvent();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText(fromPerson ? "我的地址" : "选择地址");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mList_address = (ListView) findViewById(R.id.address_list);
		mTxt_empty = (TextView) findViewById(R.id.address_txt_empty);
		mBtn_add = (Button) findViewById(R.id.address_btn_add);
		mAdapter = new AddressAdapter(this);
		mList_address.setAdapter(mAdapter);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_add.setOnClickListener(this);
		mList_address.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing is paired with onPageEnd in onPause under the same page name, so both
		// strings must change together.
		MobclickAgent.onPageStart("my account - address list");
		MobclickAgent.onResume(this);
		//每次回到本页都重新获取地址（新增、修改、删除之后）
		getAddressList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - address list");
		MobclickAgent.onPause(this);
	}

	private void getAddressList() {
		Map<String, String> params = new HashMap<String, String>();
		HttpRequest(ApiDefine.GET_USER_ADDRESS, AddressBean.class, params, true, "正在加载...", "getAddressList");
	}

	@Override
	protected void success(Object obj) {
		if (obj instanceof AddressBean) {
			AddressBean bean = (AddressBean) obj;
			// Cleared first so that repeated resumes do not stack duplicate rows. A null result
			// leaves the list empty and the empty view shown.
			mAdapter.clearData();
			if (bean.getResult() != null) {
				mAdapter.addData(bean.getResult());
			}
			mAdapter.notifyDataSetChanged();
			mTxt_empty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.address_btn_add:
			Intent intent = new Intent(this, AddReceiverAddressActivity.class);
			//普通新增地址，非送礼
			intent.putExtra("gift", "");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Pick mode returns city name and code, name, phone and address; only the edit path also
		// sends id and isdefault.
		AddressBean.Result address = (AddressBean.Result) mAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("cityname", address.getCityname());
		bundle.putString("citycode", address.getCitycode());
		bundle.putString("name", address.getName());
		bundle.putString("phone", address.getPhone());
		bundle.putString("address", address.getAddress());
		if (fromPerson) {
			bundle.putString("id", address.getId());
			bundle.putString("isdefault", address.getIsdefault());
			Intent intent = new Intent(this, EditReceiverAddressActivity.class);
			intent.putExtra("receiverAddress", bundle);
			startActivity(intent);
		} else {
			Intent data = new Intent();
			data.putExtra("receiverInfo", bundle);
			// With gift="gift" the screen finishes with RESULT_OK; with any other value it
			// finishes with 1012, so such callers must check for 1012 rather than RESULT_OK.
			setResult(gift ? RESULT_OK : 1012, data);
			finish();
		}
	}
}
