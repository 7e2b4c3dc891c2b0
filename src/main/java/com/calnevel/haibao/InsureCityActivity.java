/*
 * Shows the insured-city screen: it sets the title, hides the right-hand title text, and closes
 * when the back arrow or its container is tapped.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InsureCityActivity extends Activity implements View.OnClickListener {

	private TextView mTxt_title;
	private ImageView mImg_back;
	private TextView mTxt_right;
	private LinearLayout mRL_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_city_activity);

		initView();

		initEvent();

	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("投保城市");
		
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		
		mImg_back = (ImageView) findViewById(R.id.img_back);
		
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mRL_back.setOnClickListener(this);
	}

	/**
	 * Only the two back views have this listener, so the default branch is reached by no
	 * registered view.
	 */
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

}
