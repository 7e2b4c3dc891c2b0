/*
 * Shows the brand-and-model screen: it lists the strings from the "data" extra through
 * ConfirmAdapter and prefills the text field with the "vehicleName" extra. Views are bound first,
 * then the back handlers, then the data. Only the back arrow and its container respond to clicks,
 * and both close the screen.
 */
package com.calnevel.haibao;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevel.haibao.adapter.ConfirmAdapter;

import java.util.ArrayList;

public class ConfirmCarInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTxt_title,mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mLL_Back;
	
	private ListView mLv_brand;
	private EditText mEt_brand;
	
	private ArrayList<String> data;
	private String vehicleName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_car_confirm);
		
		initView();
		initEvent();
		initData();
		
	}
	
	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("品牌型号");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mLL_Back = (LinearLayout) findViewById(R.id.img_back_line);
		
		mLv_brand = (ListView) findViewById(R.id.lv_brand);
		mEt_brand = (EditText) findViewById(R.id.et_brand);
		
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mLL_Back.setOnClickListener(this);
		
	}

	private void initData() {
		vehicleName = getIntent().getStringExtra("vehicleName");
		data = getIntent().getStringArrayListExtra("data");
		// "".equals(null) is false, so a null name still reaches the null test and is skipped. The
		// 15sp size and brand_item colour are applied only when a non-empty name was passed.
		if(!"".equals(vehicleName) && vehicleName != null){
			mEt_brand.setText(vehicleName);
			mEt_brand.setTextSize(15);
			mEt_brand.setTextColor(getResources().getColor(R.color.brand_item));
		}
		//设置数据
		ConfirmAdapter adapter = new ConfirmAdapter(this, data);
		mLv_brand.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
			finish();
			break;
		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
		
	}

}
