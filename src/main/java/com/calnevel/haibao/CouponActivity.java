/*
 * Shows the member's coupons in a pull-to-refresh list, either only for viewing or to pick one and
 * return it to the caller. The first load and a pull from the top fetch page 1 and replace the
 * list; a pull from the bottom fetches the next page and appends it. The flags isRefresh and
 * isLoadMore tell the response handlers which case a reply belongs to.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.CouponAdapter;
import com.calnevel.haibao.bean.CouponBean;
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
 * 类名：CouponActivity.java 备注：查看或选择用户的优惠券列表
 */
public class CouponActivity extends Activity implements View.OnClickListener,
		GsonRequestHelper.OnResponseListener, PullToRefreshBase.OnRefreshListener<ListView>,
		AdapterView.OnItemClickListener {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private PullToRefreshListView mList_coupon;
	private List<CouponBean.Result> mData;
	private CouponAdapter mAdapter;
	private FrameLayout mFrame_noCoupon;
	/**
	 * Last page requested; a bottom pull raises it before the request, and a failed load-more
	 * lowers it again.
	 */
	private int page = 1;
	private RelativeLayout mRl_exist_coupon;
	private boolean isLoadMore = false;
	/**
	 * Set from the "fromPerson" extra; item taps then do nothing.
	 */
	private boolean isFromPerson = false;
	private boolean isRefresh = false;
	private LinearLayout mRL_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_activity);
		initView();
		initEvent();
		// Runs after initEvent, which creates mData and mAdapter that the response fills.
		getUserCoupon(String.valueOf(1));
	}

	private void initEvent() {

		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mData = new ArrayList<CouponBean.Result>();
		mAdapter = new CouponAdapter(this);
		mList_coupon.setMode(PullToRefreshBase.Mode.BOTH);
		mList_coupon.setOnItemClickListener(this);
		mList_coupon.setOnRefreshListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mList_coupon = (PullToRefreshListView) findViewById(R.id.coupon_list);
		mFrame_noCoupon = (FrameLayout) findViewById(R.id.coupon_nocoupon);
		mRl_exist_coupon = (RelativeLayout) findViewById(R.id.coupon_rl_exist_coupon);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (getIntent().hasExtra("fromPerson")) {
			// The extra is removed once read, so a later onResume shows the selection title while
			// isFromPerson stays true.
			getIntent().removeExtra("fromPerson");
			// 只作为查看
			isFromPerson = true;
			mTxt_title.setText("我的优惠券");
		} else {
			// 选择优惠券
			mTxt_title.setText("选择优惠券");
		}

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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 如果是查看优惠券的操作
		if (isFromPerson) {

		} else {
			// Every coupon is unselected first so only the tapped one is marked.
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).setIsSelected("0");
			}
			// List positions count the pull-to-refresh header row, hence position - 1 as the data
			// index.
			mData.get(position - 1).setIsSelected("1");
			mAdapter.notifyDataSetChanged();
			// 返回选择的优惠券的数据
			Intent intent = getIntent();
			intent.putExtra("coupon_id", mData.get(position - 1)
					.getTmt_ticket_id());
			intent.putExtra("coupon_values", mData.get(position - 1)
					.getTt_amount());
			// The coupon id and amount go back with result code 1016 on the intent that started
			// this screen.
			setResult(1016, intent);

			finish();
		}

	}

	/**
	 * 获取用户优惠券
	 */
	private void getUserCoupon(String page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberid", SPHelper.getTmid());
		params.put("page", page);

		GsonRequestHelper helper = new GsonRequestHelper(this);
		// Pull requests go out without the loading dialog. isRefresh is cleared here, but
		// isLoadMore is cleared in the response handlers.
		if (isRefresh || isLoadMore) {
			isRefresh = false;
			helper.sendPOSTRequest(ApiDefine.GET_USER_COUPON, CouponBean.class,
					params, false, "", "getUserCoupon");
		} else {
			helper.sendPOSTRequest(ApiDefine.GET_USER_COUPON, CouponBean.class,
					params, true, "正在加载...", "getUserCoupon");
		}
		helper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError error) {
		mList_coupon.onRefreshComplete();
		if (isLoadMore) {
			isLoadMore = false;
			page = page - 1;
		}
	}

	@Override
	public void onSuccess(Object data) {

		if (null != data && data instanceof CouponBean) {
			CouponBean bean = (CouponBean) data;
			String code = bean.getCode();
			mList_coupon.onRefreshComplete();
			// "100" is the success code; the full list is then passed to the adapter and the
			// adapter set on the list again.
			if ("100".equals(code)) {
				if (isLoadMore) {
					isLoadMore = false;
					mData.addAll(bean.getResult());
				} else {
					mData.clear();
					mData.addAll(bean.getResult());
				}

				mAdapter.addData(mData);
				mAdapter.notifyDataSetChanged();
				mList_coupon.setAdapter(mAdapter);
				mRl_exist_coupon.setVisibility(View.VISIBLE);
				mFrame_noCoupon.setVisibility(View.GONE);
			} else {
				// Any other code is treated as no more data, and the empty view appears only when
				// no coupons are held.
				if (isLoadMore) {
					isLoadMore = false;
					page = page - 1;
				}
				Toast.makeText(this, "没有更多数据了", Toast.LENGTH_LONG).show();
				if (mData.size() < 1) {
					mRl_exist_coupon.setVisibility(View.GONE);
					mFrame_noCoupon.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Header shown means a pull from the top; otherwise it is a bottom pull.
		if (refreshView.isHeaderShown()) {
			isRefresh = true;
			page = 1;
			getUserCoupon(String.valueOf(page));
		} else {
			isLoadMore = true;
			getUserCoupon(String.valueOf(++page));
		}
	}
}
