/*
 * Shows the user's gifts in three tabs that share one list. Each tab click, and every resume,
 * resets the tab colours, highlights the chosen tab, stores its code in type and calls getGift,
 * which posts that code as the gs parameter through the inherited HttpRequest. success then fills
 * the list with a GiftAdapter built with the stored type, or shows the empty-state layout when no
 * gifts come back.
 */
package com.calnevel.haibao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.GiftAdapter;
import com.calnevel.haibao.bean.GiftBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MyGiftActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private ListView mGift_list;
	private TextView mOwn_gift;
	private TextView mRequest_gift;
	private TextView mExpire_gift;
	/**
	 * Code of the selected tab: "1" for request_gift, "2" for own_gift and "0" for expire_gift. It
	 * is handed to each new GiftAdapter in success.
	 */
	private String type;
	private LinearLayout mGift_Back;
	private LinearLayout no_gift_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gitf);
		initView();
		initEvent();
	}

	// 初始化view
	@SuppressWarnings("deprecation")
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的礼品");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mGift_list = (ListView) findViewById(R.id.gift_list);
		mExpire_gift = (TextView) findViewById(R.id.expire_gift);
		mRequest_gift = (TextView) findViewById(R.id.request_gift);
		mOwn_gift = (TextView) findViewById(R.id.own_gift);
		no_gift_ll = (LinearLayout) findViewById(R.id.no_gift_ll);
		mGift_Back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	// 初始化点击响应事件
	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mRequest_gift.setOnClickListener(this);
		mOwn_gift.setOnClickListener(this);
		mExpire_gift.setOnClickListener(this);
		mGift_Back.setOnClickListener(this);
	}

	// 生命周期
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume returns to the request tab ("1"), so a tab picked before leaving the screen
		// is not kept.
		getGift("1");
		type = "1";
		resetTextColor();
		mRequest_gift.setTextColor(getResources().getColor(R.color.md_blue_btn));
		MobclickAgent.onPageStart("my account - my gifts");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - my gifts");
		MobclickAgent.onPause(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Clearing all three colours first leaves only the clicked tab highlighted. The back icon
		// and its row fall through to finish without sending a request.
		resetTextColor();
		switch (v.getId()) {
		case R.id.request_gift:
			getGift("1");
			mRequest_gift.setTextColor(getResources().getColor(
					R.color.md_blue_btn));
			type = "1";
			break;
		case R.id.own_gift:
			getGift("2");
			mOwn_gift.setTextColor(getResources().getColor(R.color.md_blue_btn));
			type = "2";
			break;
		case R.id.expire_gift:
			getGift("0");
			mExpire_gift.setTextColor(getResources()
					.getColor(R.color.md_blue_btn));
			type = "0";
			break;
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		}
	}

	// 复原颜色
	private void resetTextColor() {
		mRequest_gift.setTextColor(getResources().getColor(R.color.black));
		mOwn_gift.setTextColor(getResources().getColor(R.color.black));
		mExpire_gift.setTextColor(getResources().getColor(R.color.black));
	}

	// 连接网络获取数据
	private void getGift(String gs) {
		Map<String, String> params = new HashMap<String, String>();
		// gs carries the tab code chosen in onClick or onResume.
		params.put("gs", gs);
		HttpRequest("https://app.insurer.example/hb-biz/app/user-listGift", GiftBean.class, params, true, "", "");
	}

	// 网络回调成功时调用
	@Override
	protected void success(Object data) {
		if (data instanceof GiftBean) {
			GiftBean bean = (GiftBean) data;
			// A non-empty result swaps the empty-state layout for the list and installs a fresh
			// adapter. An empty one hides the list, so rows from a previous tab are not left
			// visible.
			if (bean.getResult().size() > 0) {
				mGift_list.setVisibility(View.VISIBLE);
				no_gift_ll.setVisibility(View.GONE);
				GiftAdapter mGiftAdapter = new GiftAdapter(MyGiftActivity.this,
						bean, type);
				mGiftAdapter.notifyDataSetChanged();
				mGift_list.setAdapter(mGiftAdapter);
			} else {
				mGift_list.setVisibility(View.GONE);
				no_gift_ll.setVisibility(View.VISIBLE);
			}
		}
	}

}
