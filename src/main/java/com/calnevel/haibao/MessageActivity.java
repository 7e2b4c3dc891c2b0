/*
 * Shows the user's messages in a pull-to-refresh list with paging. Pulling the header reloads page
 * 1, and pulling the footer asks for the next page. isLoadMore and page record the kind of request
 * in flight, so that onSuccess can append to or replace mData. A failed or empty load-more steps
 * page back. Every request is a POST carrying the stored tmId, answered through onSuccess or
 * onError.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.adapter.MessageAdapter;
import com.calnevel.haibao.bean.MessageBean;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Activity implements View.OnClickListener, GsonRequestHelper.OnResponseListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private PullToRefreshListView mList_message;
	private FrameLayout mFrame_no_msg;
	private RelativeLayout mRl_exist_msg;
	private List<MessageBean.Result> mData;
	private MessageAdapter mAdapter;
	private boolean isLoadMore = false;
	private LinearLayout mRL_back;
	private int page = 1;
	/**
	 * Only the first getMessages call passes true with a loading message; later calls pass false,
	 * an empty message and the tag "getMessage".
	 */
	private boolean isFirst = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_activity);
		initView();
		initEvent();
		// "1" matches the initial value of the page field.
		getMessages("1");
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mRL_back.setOnClickListener(this);
		mData = new ArrayList<MessageBean.Result>();
		// Mode.BOTH enables both header and footer pulls, which onRefresh tells apart.
		mList_message.setMode(PullToRefreshBase.Mode.BOTH);
		mList_message.setOnRefreshListener(this);
		mAdapter = new MessageAdapter(this);
		mData = new ArrayList<MessageBean.Result>();
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("我的消息");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mList_message = (PullToRefreshListView) findViewById(R.id.message_list);
		mFrame_no_msg = (FrameLayout) findViewById(R.id.message_nomsg);
		mRl_exist_msg = (RelativeLayout) findViewById(R.id.message_rl_exist_message);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	private void getMessages(String page) {
		Map<String, String> params  = new HashMap<String, String>();
		params.put("tmId", SPHelper.getTmid());
		params.put("page", page);
		GsonRequestHelper  helper = new GsonRequestHelper(this);
		Log.e("message", SPHelper.getTmid()+":"+page);
		if(isFirst){
			isFirst = false;
			helper.sendPOSTRequest(ApiDefine.GET_USER_MESSAGE , MessageBean.class, params, true, "正在加载...", null);
		}else{
			helper.sendPOSTRequest(ApiDefine.GET_USER_MESSAGE , MessageBean.class, params, false, "", "getMessage");
		}
		helper.setOnResponseListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.img_back_line:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(VolleyError err) {
		mList_message.onRefreshComplete();
		if(isLoadMore){
			isLoadMore = false;
			// This undoes the ++page from onRefresh. Example: with page at 2, a footer pull sends
			// "3"; if it fails, page goes back to 2 and the next pull asks for 3 again.
			page--;
		}
	}

	@Override
	public void onSuccess(Object obj) {
		if(null != obj){
			if(obj instanceof MessageBean){
				MessageBean bean = (MessageBean) obj;
				String code = bean.getCode();
				mList_message.onRefreshComplete();
				// "100" is treated as success; any other code goes to the else branch below.
				if("100".equals(code)){
					if(bean.getResult().size()>0){
						mRl_exist_msg.setVisibility(View.VISIBLE);
						mFrame_no_msg.setVisibility(View.GONE);
						// A load-more appends the new page to mData, while a header refresh
						// replaces mData with page 1.
						if(isLoadMore){
							isLoadMore = false;	
						mData.addAll(bean.getResult());
						}else{
							mData.clear();
							mData.addAll(bean.getResult());
						}
						// The full list is passed to the adapter, and the adapter is set on the
						// list again on each successful response.
						mAdapter.addData(mData);
						mList_message.setAdapter(mAdapter);
						mAdapter.notifyDataSetChanged();
					}else{
						// An empty result ends the load-more state and steps page back, leaving
						// the list as it was.
						isLoadMore = false;
						page--;
					}
				}else {
					// Any code other than "100" shows the empty view, except during load-more,
					// which keeps the messages already loaded.
					if(isLoadMore){
						isLoadMore = false;	
						page--;
					}else{
						mRl_exist_msg.setVisibility(View.GONE);
						mFrame_no_msg.setVisibility(View.VISIBLE);
					}
					// This toast appears for every non-"100" code, both on refresh and on
					// load-more.
					Toast.makeText(this, "没有更多数据了", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if(refreshView.isHeaderShown()){
			page = 1;
			getMessages(String.valueOf(page));
		}else{
			isLoadMore = true;
			// Pre-increment: page becomes, for example, 2, and "2" is sent.
			getMessages(String.valueOf(++page));
		}
		
	}
	
}
