/*
 * Requests the quote list when created, sorts it and shows it. A tap on a priced row sends a
 * second request for that insurer's detail. Both requests go through send, and both responses come
 * back to the single onSuccess, which tells them apart by response type: a QuoteBean refills mData
 * and the list, and a DetailBean opens ComparisonResultItemActivity. The quote id is shared
 * through IntentUtil. Each successful quote response stores the returned qid, and the detail
 * request reads it back, so a detail tap relies on the quote response having arrived first.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.DetailBean;
import com.calnevel.haibao.bean.QuoteBean;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.IntentUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价单: one row per insurer with its premium, cheapest first; a tapped row opens the insurer's detail.
 * Opened after a pre-quote (the quote id in IntentUtil) or with newQuate="1" for a car (vehicleid).
 */
public class ComparisonResultActivity extends Activity implements View.OnClickListener, GsonRequestHelper.OnResponseListener {

	private LinearLayout mRl_back;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private TextView mTxt_empty;
	private ListView mList_result;
	/**
	 * Backs the adapter. onSuccess clears and refills this same list object instead of replacing
	 * it, so the adapter keeps reading the current rows.
	 */
	private List<QuoteBean.Quote> mData = new ArrayList<QuoteBean.Quote>();
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comparison_result_activity);
		initView();
		initData();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("报价单");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
		mRl_back.setOnClickListener(this);
		mTxt_empty = (TextView) findViewById(R.id.comparison_result_empty);
		mList_result = (ListView) findViewById(R.id.comparison_result_list);
		// The adapter reads mData directly, so every change to mData must be followed by
		// notifyDataSetChanged for the list to show it.
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mData.size();
			}

			@Override
			public Object getItem(int position) {
				return mData.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled rows are reused as they are, and the logo, name and price are all set
				// again below, so no value from an earlier quote stays visible.
				if (convertView == null) {
					convertView = LayoutInflater.from(ComparisonResultActivity.this).inflate(R.layout.comparison_result_list_item, parent, false);
				}
				// A quote without a premium shows its error message in the price column. A quote
				// with premium "1234.5" shows "1234.5元".
				QuoteBean.Quote quote = mData.get(position);
				ImageLoader.getInstance().displayImage(quote.getLogo(), (ImageView) convertView.findViewById(R.id.comparison_result_list_item_logo));
				((TextView) convertView.findViewById(R.id.comparison_result_list_item_name)).setText(quote.getName());
				((TextView) convertView.findViewById(R.id.comparison_result_list_item_price)).setText(
						quote.getPremium() != null ? quote.getPremium() + "元" : quote.getErrorMessageDetail());
				return convertView;
			}
		};
		mList_result.setAdapter(mAdapter);
		mList_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QuoteBean.Quote quote = mData.get(position);
				// Rows without a premium cannot be opened: only their error message is toasted and
				// no detail request is sent.
				if (quote.getPremium() == null) {
					Toast.makeText(ComparisonResultActivity.this, quote.getErrorMessageDetail(), Toast.LENGTH_SHORT).show();
					return;
				}
				// 保司报价明细
				Map<String, String> params = new HashMap<String, String>();
				// qid is read from IntentUtil, which onSuccess updated from the quote response, so
				// the detail is asked for the same quote set that is on screen.
				params.put("qid", IntentUtil.getOfferId());
				params.put("insur_code", quote.getInsur_code());
				send(ApiDefine.GET_COMPANY_DETAIL, DetailBean.class, params);
			}
		});
	}

	/** 生成报价: from the pre-quote id, or anew for the car when newQuate is "1". */
	private void initData() {
		Intent intent = getIntent();
		Map<String, String> params = new HashMap<String, String>();
		// Only the exact string "1" asks for a new quote for a car; a missing or different value
		// reuses the stored quote id.
		if ("1".equals(intent.getStringExtra("newQuate"))) {
			String vehicleid = intent.getStringExtra("vehicleid");
			// The vehicleid extra takes precedence over the one stored in IntentUtil. The two
			// dates are added only when present, so absent dates are left out of the request
			// rather than sent as null.
			params.put("vehicleid", vehicleid != null ? vehicleid : IntentUtil.getVehicleId());
			if (intent.getStringExtra("BizDate") != null)
				params.put("BizDate", intent.getStringExtra("BizDate"));
			if (intent.getStringExtra("ForceDate") != null)
				params.put("ForceDate", intent.getStringExtra("ForceDate"));
		} else {
			params.put("qid", IntentUtil.getOfferId());
		}
		send(ApiDefine.TRUE_OFFER, QuoteBean.class, params);
	}

	/**
	 * Makes a fresh helper for each request with this activity as its listener, so quote and
	 * detail responses both arrive through onSuccess and onError here.
	 */
	private void send(String url, Class clazz, Map<String, String> params) {
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.setOnResponseListener(this);
		helper.sendPOSTRequest(url, clazz, params, true, "", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Object response) {
		if (response instanceof QuoteBean) {
			QuoteBean bean = (QuoteBean) response;
			// A response counts only with code "0000" and a non-null list. Any other answer leaves
			// the previous rows in place and shows the server message both in the empty view and
			// as a toast.
			if ("0000".equals(bean.getCode()) && bean.getList() != null) {
				// The qid is stored before the rows are shown, so any later detail tap sends this
				// qid.
				IntentUtil.setOfferId(bean.getQid());
				mData.clear();
				mData.addAll(bean.getList());
				// 有报价的按保费从低到高，没有报价的排在最后
				Collections.sort(mData, new Comparator<QuoteBean.Quote>() {
					@Override
					public int compare(QuoteBean.Quote a, QuoteBean.Quote b) {
						// price maps a missing or unparsable premium to Double.MAX_VALUE. So
						// premiums "980", null and "1200" sort as 980, then 1200, then the
						// unpriced row.
						return Double.compare(price(a), price(b));
					}
				});
				mAdapter.notifyDataSetChanged();
				// The empty view appears only when a successful list has no rows. Its text is
				// reset because an earlier failed response may have left the server message there.
				mTxt_empty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
				mTxt_empty.setText("暂无保险公司报价");
			} else {
				mTxt_empty.setVisibility(View.VISIBLE);
				mTxt_empty.setText(bean.getMessage());
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
			}
		} else if (response instanceof DetailBean) {
			DetailBean bean = (DetailBean) response;
			if ("0000".equals(bean.getCode())) {
				Bundle bundle = new Bundle();
				// The whole DetailBean travels as a Serializable inside the Bundle, so it must
				// stay Serializable for the detail screen to open.
				bundle.putSerializable("DetailBean", bean);
				Intent intent = new Intent(this, ComparisonResultItemActivity.class);
				intent.putExtra("result", bundle);
				startActivity(intent);
			} else {
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Parses the premium text as a double. Null or non-numeric text makes parseDouble throw, which
	 * is caught and turned into Double.MAX_VALUE so that row sorts last.
	 */
	private static double price(QuoteBean.Quote quote) {
		try {
			return Double.parseDouble(quote.getPremium());
		} catch (Exception e) {
			return Double.MAX_VALUE;
		}
	}

	@Override
	public void onError(VolleyError error) {
	}
}
