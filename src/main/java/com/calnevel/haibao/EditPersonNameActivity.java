/*
 * Lets the user edit their nickname and save it to the server. The current nickname arrives as the
 * nickName intent extra and pre-fills the field. The right-hand title text acts as the save
 * button, and after each edit it is greyed and made non-clickable while the trimmed text is empty.
 * Save checks the text, posts it with GsonRequestHelper and registers this activity for the reply.
 * onSuccess then treats code 0000 as accepted, stores the nickname through SPHelper and returns it
 * with result code 1003.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.http.GsonRequestHelper.OnResponseListener;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EditPersonNameActivity extends Activity implements OnClickListener,TextWatcher,OnResponseListener{
	
	private ImageView mImg_back ;
	private LinearLayout mRL_back ;
	private TextView mTxt_title ;
	private TextView mTxt_right ;
	private EditText mEt_name ;

	@Override
	protected
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_person_name_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mTxt_right.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mEt_name.addTextChangedListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("修改昵称");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setText("保存");
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
		mEt_name = (EditText)findViewById(R.id.edit_person_name);
		// The extra is applied before initEvent attaches the watcher, so this prefill does not run
		// afterTextChanged; the save text keeps its layout colour until the first edit.
		String nickName = getIntent().getStringExtra("nickName");
		if(nickName != null && !"".equals(nickName)){
			mEt_name.setText(nickName);
			// Puts the cursor after the last character, e.g. at index 5 for a five-character name.
			mEt_name.setSelection(nickName.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.txt_right:
			String nickName = mEt_name.getText().toString().trim() ;
			if("".equals(nickName)){
				Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
				return ;
			}
			// Uses the same rules as the insured name: inner spaces and whatever
			// SelfUtils.isConSpeCharacters flags are refused.
			if(SelfUtils.isConSpeCharacters(nickName)|| nickName.contains(" ")){
				Toast.makeText(this, "昵称中不能包含特殊字符", Toast.LENGTH_LONG).show();
				return ;
			}
			modifyPersonalInfo(SPHelper.getTmid(),nickName);
			break;
		}
	}

	/**
	 * Only the nickname goes into the form parameters; the reply is handled by this activity's
	 * onSuccess, registered as the listener right after sendPOSTRequest.
	 */
	private void modifyPersonalInfo(String tmid, String nickName){
		Map<String,String> params = new HashMap<String, String>();
		params.put("nick", nickName);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.example/hb-biz/app/user-modifynick", BaseBean.class, params,true,"正在修改...","modifyName");
		helper.setOnResponseListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String nickName = mEt_name.getText().toString().trim();
		if(!"".equals(nickName)){
			mTxt_right.setTextColor(getResources().getColor(R.color.white));
			mTxt_right.setClickable(true);
		}else{
			mTxt_right.setClickable(false);
			mTxt_right.setTextColor(getResources().getColor(R.color.md_grey_400));
		}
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
				// The value saved and returned is re-read from the field when the reply arrives,
				// not kept from the request.
				SPHelper.setNickName(mEt_name.getText().toString().trim());
				ToastUtils.makeText(this, bean.getMessage()).show();
				Intent intent = new Intent();
				intent.putExtra("nickName", mEt_name.getText().toString().trim());
				setResult(1003, intent);
				finish();
			}else{
				ToastUtils.makeText(this, bean.getMessage()).show();
			}
					
		}
				
	}

}
