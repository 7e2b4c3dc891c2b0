/*
 * Collects an insured person's name, ID number and phone, checks them, stores them through
 * IndentUtils and returns the name and ID to the screen that opened this one. The activity is both
 * the click listener and the text watcher for all three fields. Every edit re-reads the three
 * fields and enables the confirm button only when none is blank. A click on confirm runs the
 * checks in a fixed order, stopping at the first failure with a toast, and on success returns
 * result code 1014 and closes.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevel.haibao.utils.IDVerifyUtils;
import com.calnevel.haibao.utils.IndentUtils;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtils;

public class EditInsuredActivity extends Activity implements OnClickListener,TextWatcher{
	
	private ImageView mImg_back ;
	private LinearLayout mRL_back ;
	private TextView mTxt_title ;
	private EditText mEt_name ;
	private EditText mEt_idNum ;
	private EditText mEt_phone ;
	private Button mBtn_sure ;
	private TextView mTxt_right ;

	@Override
	protected
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_insured_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		mBtn_sure.setOnClickListener(this);
		// One watcher instance is shared by all three fields, so afterTextChanged cannot tell
		// which field changed and re-reads all of them.
		mEt_idNum.addTextChangedListener(this);
		mEt_name.addTextChangedListener(this);
		mEt_phone.addTextChangedListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("被保险人");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mEt_name = (EditText)findViewById(R.id.edit_insured_et_name);
		mEt_idNum = (EditText)findViewById(R.id.edit_insured_et_idNum);
		mEt_phone = (EditText)findViewById(R.id.edit_insured_et_phone);
		mBtn_sure = (Button)findViewById(R.id.edit_insured_btn_sure);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back row and the back arrow share this case, so a tap on either closes the screen
		// without setting a result.
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		case R.id.edit_insured_btn_sure:
			String name = mEt_name.getText().toString().trim();
			String idNum = mEt_idNum.getText().toString().trim();
			String phone = mEt_phone.getText().toString().trim();
			if("".equals(name)){
				Toast.makeText(this, "请输入被保险人姓名", Toast.LENGTH_LONG).show();
				return ;
			}
			// A name with an inner space, e.g. 张 三, fails here; leading and trailing spaces were
			// already removed by trim.
			if(name.contains(" ")||SelfUtils.isConSpeCharacters(name)){
				Toast.makeText(this, "被保险人信息不能包含特殊字符", Toast.LENGTH_LONG).show();
		    	return ;
			}
			// Only lengths 15 and 18 pass, so a 17-character number stops here before the phone is
			// looked at.
			if(idNum.length() != 15 && idNum.length() != 18){
				ToastUtils.makeText(this, "身份证号输入非法，请重新输入").show();
				return ;
			}
			// A phone shorter than 11 characters is refused before SelfUtils.isMobileNO is asked;
			// both failures show the same message.
			if(phone.length() < 11){
				ToastUtils.makeText(this, "手机号码非法，请重新输入").show();
				return ;
			}
			if(!SelfUtils.isMobileNO(phone)){
				ToastUtils.makeText(this, "手机号码非法，请重新输入").show();
				return ;
			}
			// Only an 18-character number goes to IDVerifyUtils, lowercased first so a trailing X
			// is checked as x, while the stored value keeps its typed case; a 15-character number
			// takes the else branch on its length alone.
			if(idNum.length() == 18){
				if(IDVerifyUtils.IDCardValidate(idNum.toLowerCase()) == false){
					ToastUtils.makeText(this, "身份证号输入非法，请重新输入").show();
					return ;				
				}else{
					IndentUtils.setInsuredID(idNum);
					IndentUtils.setInsuredName(name);
					IndentUtils.setInsuredPhone(phone);
					// The launching intent is reused as the result, so extras the caller put in it
					// come back along with the two new ones; the phone is kept only in
					// IndentUtils.
					Intent intent = getIntent();
					intent.putExtra("insured_name",name);
					intent.putExtra("insured_idNum",idNum);
					setResult(1014, intent);
					finish();
				}
			}else{
				IndentUtils.setInsuredID(idNum);
				IndentUtils.setInsuredName(name);
				IndentUtils.setInsuredPhone(phone);
				Intent intent = getIntent();
				intent.putExtra("insured_name",name);
				intent.putExtra("insured_idNum",idNum);
				setResult(1014, intent);
				finish();
			}
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String name = mEt_name.getText().toString().trim();
		String idNum = mEt_idNum.getText().toString().trim();
		String phone = mEt_phone.getText().toString().trim();
		// Any blank field disables the button and dims it to half opacity; e.g. name and ID filled
		// but phone empty keeps it at 0.5.
		if("".equals(name)||"".equals(idNum)||"".equals(phone)){
			mBtn_sure.setEnabled(false);
			mBtn_sure.setAlpha((float)0.5);
		}else{
			mBtn_sure.setEnabled(true);
			mBtn_sure.setAlpha((float)1);
		}
	}

	
}
