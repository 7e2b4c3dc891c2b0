/*
 * Vehicle information screen with three exits: the back icon closes it, the back text returns to
 * the main screen, and the right text opens manual entry with the incoming vehicle extras.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类名：DealImageActivity.java 备注：车辆信息页面
 */
public class DealImageActivity extends Activity implements View.OnClickListener {
	private TextView mTxt_title;
	private TextView mTxt_back;
	private ImageView mImg_back;
	private TextView mTxt_right;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_deal_image);
		initView();
		initEvent();

	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mTxt_back.setOnClickListener(this);
		mTxt_right.setOnClickListener(this);
		
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mTxt_back = (TextView) findViewById(R.id.back_txt);
		mTxt_title.setText("车辆信息");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setText("手动输入");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.back_txt:
			Intent intent0 = new Intent(this,MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP closes the activities above a MainActivity already in the
			// task instead of stacking a new one.
			intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent0);
			break;
		case R.id.txt_right:
			Intent intent1 = new Intent(this,FillInfoAvtivity.class);
			intent1.putExtra("vehicleid", getIntent().getStringExtra("vehicleid"));
			// The incoming "license_flag" extra is passed on under the key "LicenseNo".
			intent1.putExtra("LicenseNo", getIntent().getStringExtra("license_flag"));
			
			startActivity(intent1);
			break;
		}
	}
}
