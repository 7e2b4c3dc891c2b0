/*
 * Sets up the collection screen: both back controls finish it, and the right-hand title text
 * toggles isEdit between an edit label and a done label.
 */
package com.calnevel.haibao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 我的收藏
 *
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private ListView mCollection_list;
	private LinearLayout mLL_back;
	/**
	 * Starts false to match the initial "编辑" label; onClick is the only place it is flipped.
	 */
	private boolean isEdit = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_activity);
		initView();
		initEvent();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		mTxt_title = (TextView)findViewById(R.id.txt_title);
		mTxt_title.setText("我的收藏");
		mTxt_right = (TextView)findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.VISIBLE);
		mTxt_right.setText("编辑");
		mImg_back = (ImageView)findViewById(R.id.img_back);
		mLL_back = (LinearLayout)findViewById(R.id.img_back_line);
		mCollection_list = (ListView)findViewById(R.id.collection_list);
	}

	/**
	 * 初始化事件监听
	 */
	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mTxt_right.setOnClickListener(this);
		mLL_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back bar and the back image share one case, so both simply finish.
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_right:
			// Each tap flips isEdit and shows the action the next tap performs: "完成" while
			// editing, "编辑" otherwise.
			if(isEdit){
				isEdit = false;
				mTxt_right.setText("编辑");
			}else{
				isEdit = true;
				mTxt_right.setText("完成");
			}
			break;
		default:
			break;
		}
	}
}
