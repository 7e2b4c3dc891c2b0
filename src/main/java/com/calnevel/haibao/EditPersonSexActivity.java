/*
 * Lets the user pick male or female and saves the choice to the server as soon as it changes. The
 * incoming sex extra, compared against 男 and 女, sets beforeSex and which of the two check images
 * is shown. Any other value leaves beforeSex empty and both images as the layout has them. Tapping
 * a row or its image records afterSex; when this differs from beforeSex, it swaps the images and
 * posts 1 for 男 or 2 for 女. On code 0000, onSuccess saves afterSex through SPHelper, returns it
 * with result code 1005 and closes the screen.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.http.GsonRequestHelper.OnResponseListener;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPersonSexActivity extends Activity implements OnClickListener ,OnResponseListener{
	
	private ImageView mImg_man ;
	private ImageView mImg_woman ;
	private RelativeLayout mRl_man;
	private RelativeLayout mRl_woman ;
	/**
	 * afterSex holds the last tapped choice and is what onSuccess saves and returns.
	 */
	private String afterSex = "";
	/**
	 * Set once in initView from the extra and never changed afterwards.
	 */
	private String beforeSex = "";

	@Override 
	protected
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_person_sex_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mImg_man.setOnClickListener(this);
		mRl_man.setOnClickListener(this);
		mImg_woman.setOnClickListener(this);
		mRl_woman.setOnClickListener(this);
	}

	private void initView() {
		mImg_man = (ImageView) findViewById(R.id.edit_sex_man);
		mImg_woman = (ImageView)findViewById(R.id.edit_sex_woman);
		mRl_man = (RelativeLayout)findViewById(R.id.edit_sex_man_rl);
		mRl_woman = (RelativeLayout)findViewById(R.id.edit_sex_woman_rl);
		String sex = getIntent().getStringExtra("sex");
		if("男".equals(sex)){
			beforeSex = "男";
			mImg_man.setImageResource(R.drawable.sameowner_in_icon);
			mImg_woman.setImageResource(R.drawable.sameowner_out_icon);
		}else if("女".equals(sex)){
			beforeSex = "女"; 
			mImg_man.setImageResource(R.drawable.sameowner_out_icon);
			mImg_woman.setImageResource(R.drawable.sameowner_in_icon);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_sex_man_rl:
		case R.id.edit_sex_man:
			// Tapping the sex already stored sends nothing, so no 1005 result is set and the
			// screen stays open.
			if("男".equals(beforeSex)){
				afterSex = "男" ;
			}else{
				// Any other starting value, including a missing extra, sends the request; since
				// beforeSex never updates, tapping 男 again after a failed save sends it again.
				afterSex = "男" ;
				mImg_man.setImageResource(R.drawable.sameowner_in_icon);
				mImg_woman.setImageResource(R.drawable.sameowner_out_icon);
				modifyPersonalInfo("1");
			}
			break;
		case R.id.edit_sex_woman_rl:
		case R.id.edit_sex_woman:
			if("女".equals(beforeSex)){
				afterSex = "女" ;
			}else{
				afterSex = "女" ;
				mImg_man.setImageResource(R.drawable.sameowner_out_icon);
				mImg_woman.setImageResource(R.drawable.sameowner_in_icon);
				modifyPersonalInfo("2");
			}
		 
		break;
		}
	}

	/**
	 * Only the sex code goes into the form; onSuccess relies on onClick having set afterSex before
	 * this call.
	 */
	private void modifyPersonalInfo(String sex){
		Map<String,String> params = new HashMap<String, String>();
		params.put("sex", sex);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.example/hb-biz/app/user-modifysex", BaseBean.class, params, false, "", "modifySex");
		helper.setOnResponseListener(this);
	}

	@Override
	public void onError(VolleyError error) {
		
	}

	@Override
	public void onSuccess(Object data) {
		if(data != null && data instanceof BaseBean){
			BaseBean bean = (BaseBean) data ;
			String code = bean.getCode();
			if("0000".equals(code)){
				SPHelper.setSex(afterSex);
				ToastUtils.makeText(this, bean.getMessage()).show();
				Intent intent = new Intent();
				intent.putExtra("sex", afterSex);
				setResult(1005, intent);
				finish();
			}else{
				ToastUtils.makeText(this, bean.getMessage()).show();
			}
					
		}
	}


}
