/*
 * Lists the user's orders in pages of ten and loads more when the list is pulled up from the end.
 * Each onResume restarts from page "0", and onSuccess clears the held orders whenever page is 0,
 * so returning to the screen reloads everything. A non-empty result shows the list and hides the
 * empty-state frame. An empty first page, or an error code while nothing is held, shows the empty
 * state instead. After a failed load-more, page is stepped back so the same page is requested next
 * time.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.IndentAdapter;
import com.calnevel.haibao.bean.IndentBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单界面
 * 
 */
public class IndentActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private TextView mTxt_title, mTxt_right;
	private ImageView mImg_back;
	private FrameLayout mFrame_no_indent;
	private IndentAdapter mAdapter;
	private PullToRefreshListView mList_indent;
	/**
	 * Orders collected across pages; the whole list goes to the adapter after each non-empty page.
	 */
	private List<IndentBean.Result> mData;
	private LinearLayout mRL_back;
	private RelativeLayout mRL_exist_car;
	/**
	 * Last requested page: onResume sets it to 0, pull-up increments it before the request, and
	 * failures roll it back.
	 */
	private int page = 1;
	private boolean isLoadMore = false;
	private boolean isRefesh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.indent_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mAdapter = new IndentAdapter(this);
		// PULL_FROM_END allows only pull-up from the footer, which loads the next page.
		mList_indent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mList_indent.setOnRefreshListener(this);
		mData = new ArrayList<IndentBean.Result>();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的订单");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mFrame_no_indent = (FrameLayout) findViewById(R.id.indent_noIndent);
		mList_indent = (PullToRefreshListView) findViewById(R.id.indent_list);
		mRL_exist_car = (RelativeLayout) findViewById(R.id.indent_rl_exist_car);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	/**
	 * 获取用户订单列表
	 */
	private void getUserIndent(String page) {
		Map<String, String> params = new HashMap<String, String>();
		// Fixed page size of 10; pageno is the page string passed in.
		params.put("pagesize", "10");
		params.put("pageno", page);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.sample-host.example/hb-biz/main/user-listorders", IndentBean.class, params,true, "", null);
		helper.setOnResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			getIntent().getStringExtra("back_from");
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, after a resume page is 0, so one pull-up requests "1"; if that fails, page
		// goes back to 0.
		page = 0;
		getUserIndent("0");
		// Analytics page tracking starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("my account - my orders");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("my account - my orders");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back press with repeat count 0 is consumed and closes the screen; repeats of a
		// held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			getIntent().getStringExtra("back_from");
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onError(VolleyError error) {
		mList_indent.onRefreshComplete();
		if (isLoadMore) {
			isLoadMore = false;
			page--;
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof IndentBean) {
				IndentBean bean = (IndentBean) data;
				String code = bean.getCode();
				// Ends the pull indicator before looking at the code, so it stops on every
				// response.
				mList_indent.onRefreshComplete();
				if ("0000".equals(code)) {
					// Page 0 replaces the held list, while later pages append to it.
					if (page == 0) {
						mData.clear();
					}
					if (bean.getResult().size() > 0) {
						mFrame_no_indent.setVisibility(View.GONE);
						mRL_exist_car.setVisibility(View.VISIBLE);
						mData.addAll(bean.getResult());
						mAdapter.addData(mData);
						// The adapter is set on the list again after each non-empty page.
						mList_indent.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					} else {
						// An empty later page changes nothing on screen.
						if (page == 0) {
							mFrame_no_indent.setVisibility(View.VISIBLE);
							mRL_exist_car.setVisibility(View.GONE);
						}
					}
				} else {
					// On an error code, the empty state appears only if no orders are held yet.
					if (mData.size() < 1) {
						mFrame_no_indent.setVisibility(View.VISIBLE);
						mRL_exist_car.setVisibility(View.GONE);
					}
					if (isLoadMore) {
						isLoadMore = false;
						page--;
					}
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.isHeaderShown()) {
			isRefesh = true;
			page = 1;
			getUserIndent(String.valueOf(page));
		} else {
			isLoadMore = true;
			page++;
			getUserIndent(String.valueOf(page));

		}
	}
}
