/*
 * Shows the member's points balance and a paged history in a pull-to-refresh list. Pull-down
 * resets to page 1 and reloads; pull-up asks for the next page. Both go through getUserIntegral
 * and the shared callbacks, where the isRefresh and isLoadMore flags decide whether results
 * replace or extend mData. A failed load-more rolls page back, so the same page is asked for on
 * the next pull-up.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.IntegralAdapter;
import com.calnevel.haibao.bean.IntegralBean;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的积分界面
 **/
public class IntegralActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mRl_back;

	private TextView mTxt_count;
	private RelativeLayout mRl_exist_integral;
	private PullToRefreshListView mList_integral;
	private List<IntegralBean.Result> mData;// 数据list
	private IntegralAdapter mAdapter;// 适配器
	/**
	 * Holds the last page requested: it is incremented before a load-more and decremented again
	 * when that load fails or returns a non-"100" code.
	 */
	private int page = 1;// 翻页加载的参数
	private boolean isLoadMore = false;// 是否是加载更多
	/**
	 * Starts true so the first load from onCreate takes the empty-message branch; getUserIntegral
	 * clears it.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_activity);

		initView();

		initEvent();

		getUserIntegral("1");
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);

		// The adapter is created here but attached to the list only in onSuccess.
		mData = new ArrayList<IntegralBean.Result>();
		mAdapter = new IntegralAdapter(this);
		// 设置模式（上拉刷新/下拉刷新）
		mList_integral.setMode(PullToRefreshBase.Mode.BOTH);
		mList_integral.setOnRefreshListener(this);
		mRl_back.setOnClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的积分");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);

		mList_integral = (PullToRefreshListView) findViewById(R.id.integral_list);
		mTxt_count = (TextView) findViewById(R.id.integral_count);
		mRl_exist_integral = (RelativeLayout) findViewById(R.id.integral_rl_exist_integral);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取用户积分
	 */
	private void getUserIntegral(String page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", SPHelper.getTmid());
		params.put("page", page);

		GsonRequestHelper helper = new GsonRequestHelper(IntegralActivity.this);
		// Either flag selects the call with an empty message; only a call with both flags false
		// passes 正在加载....
		if (isRefresh || isLoadMore) {
			isRefresh = false;
			helper.sendPOSTRequest(ApiDefine.GET_USER_INTEGRAL,
					IntegralBean.class, params, false, "", "getUserIntegral");
		} else {
			helper.sendPOSTRequest(ApiDefine.GET_USER_INTEGRAL,
					IntegralBean.class, params, false, "正在加载...",
					"getUserIntegral");
		}
		helper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError error) {
		// Stops the pull indicator in either direction; only a load-more rolls page back, so a
		// failed request for page 3 leaves page at 2.
		mList_integral.onRefreshComplete();
		if(isLoadMore){
			isLoadMore=false;
			page--;
		}
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			if (data instanceof IntegralBean) {
				IntegralBean bean = (IntegralBean) data;
				String code = bean.getCode();
				mList_integral.onRefreshComplete();
				// "100" is the success code: the balance label gets the coins text, and the list
				// is updated.
				if ("100".equals(code)) {
					mTxt_count.setText(bean.getCoins());
					// A load-more appends the new page to mData, while a refresh or the first load
					// replaces mData with page 1.
					if (isLoadMore) {
						isLoadMore = false;
						mData.addAll(bean.getResult());
					} else {
						mData.clear();
						mData.addAll(bean.getResult());
					}
					// The whole accumulated list goes to the adapter, which is then set on the
					// list again after every successful load.
					mAdapter.addData(mData);
					mAdapter.notifyDataSetChanged();
					mList_integral.setAdapter(mAdapter);
				} else {
					// Any other code is treated as the end of the data: a load-more rolls page
					// back, and the toast shows for refreshes as well while the current list stays
					// unchanged.
					if(isLoadMore){
						isLoadMore=false;
						page--;
					}
					Toast.makeText(IntegralActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// isHeaderShown tells a pull-down (refresh) from a pull-up (load more).
		if (refreshView.isHeaderShown()) {
			isRefresh = true;
			page = 1;
			getUserIntegral(String.valueOf(page));
		} else {
			isLoadMore = true;
			Log.e("tag", String.valueOf(page));
			// The pre-increment asks for the following page; with page at 1 this requests "2".
			getUserIntegral(String.valueOf(++page));
		}
	}
}
