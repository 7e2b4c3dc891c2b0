/*
 * Lets the user change their password. The confirm button is enabled only while all three fields
 * are non-blank. On click, the inputs are checked for special characters, length and match, and
 * only then is a POST sent with the stored username, the old password and the new one. A reply
 * code of "0000" shows the server's message and closes the screen; any other code shows the
 * message and keeps the screen open.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.calnevel.haibao.utils.SelfUtils;
import com.calnevel.haibao.utils.ToastUtilsCenter;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends Activity implements View.OnClickListener,
TextWatcher, GsonRequestHelper.OnResponseListener {

	private ImageView mImg_back;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private LinearLayout mRL_back;
	private EditText mEt_new_pwd;
	private EditText mEt_new_pwd_confirm;
	private EditText mEt_old_pwd;
	private Button mBtn_confirm;
	private String newPassword = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mBtn_confirm.setOnClickListener(this);
		mEt_new_pwd.addTextChangedListener(this);
		mEt_new_pwd_confirm.addTextChangedListener(this);
		mEt_old_pwd.addTextChangedListener(this);
		mRL_back.setOnClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("修改密码");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mEt_old_pwd = (EditText) findViewById(R.id.modify_et_old_pwd);
		mEt_new_pwd = (EditText) findViewById(R.id.modify_et_new_pwd);
		mEt_new_pwd_confirm = (EditText) findViewById(R.id.modify_new_pwd_confirm);
		mBtn_confirm = (Button) findViewById(R.id.modify_btn_confirm);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
		case R.id.img_back_line:
			finish();
			break;
		case R.id.modify_btn_confirm:
			// The values are trimmed, so leading or trailing spaces neither count toward the
			// length nor reach the server.
			String old_pwd = mEt_old_pwd.getText().toString().trim();
			String new_pwd = mEt_new_pwd.getText().toString().trim();
			String new_pwd_confirm = mEt_new_pwd_confirm.getText().toString().trim();
			// The old password is also checked here. If any of the three fields contains a
			// character that SelfUtils.isConSpeCharacters flags, the request stops.
			if(SelfUtils.isConSpeCharacters(old_pwd)||
					SelfUtils.isConSpeCharacters(new_pwd)||
					SelfUtils.isConSpeCharacters(new_pwd_confirm)){
				Toast.makeText(this, "请使用数字或字母其组合作为密码", Toast.LENGTH_LONG).show();
					return;
			}
				// The bounds are inclusive and apply only to the two new-password fields. A
				// 5-character value is rejected and a 20-character one passes. The old password's
				// length is not checked.
				if(new_pwd.length()<6||new_pwd.length()>20||new_pwd_confirm.length()<6||new_pwd_confirm.length()>20){
					ToastUtilsCenter.makeText(this, "请输入6-20位长度的密码").show();
					return;
				}
				// The match check runs last, so a mismatch is reported only once both values have
				// passed the character and length checks.
				if(!new_pwd.equals(new_pwd_confirm)){
					Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_LONG).show();
					return;
				}else{
					modifyPassword(SPHelper.getUsername(),old_pwd,new_pwd);

				}
			break;
		default:
			break;
		}
	}


	/**
	 * The form fields are username, oldpass and userpass. The reply is parsed as BaseBean and
	 * delivered to onSuccess or onError.
	 */
	private void modifyPassword(String username, String old_pwd, String new_pwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("oldpass", old_pwd);
		params.put("userpass",new_pwd);
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest("https://app.company.example/hb-biz/app/user-modifypass", BaseBean.class, params, true,
				"正在修改...", "modifyPassword");
		helper.setOnResponseListener(this);	
	}


	@Override
	public void afterTextChanged(Editable s) {
		String old_pwd = mEt_old_pwd.getText().toString().trim();
		String new_pwd = mEt_new_pwd.getText().toString().trim();
		String new_pwd_confirm = mEt_new_pwd_confirm.getText().toString().trim();
		// The values are compared after trimming, so a field that holds only spaces still counts
		// as empty.
		if(!"".equals(old_pwd)&&!"".equals(new_pwd)&&!"".equals(new_pwd_confirm)){
			mBtn_confirm.setAlpha(1);
			mBtn_confirm.setEnabled(true);
		}else{
			// Half opacity marks the button as disabled, alongside setEnabled(false).
			mBtn_confirm.setAlpha((float) 0.5);
			mBtn_confirm.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onError(VolleyError err) {
	}

	@Override
	public void onSuccess(Object obj) {
		if(null != obj){
			if(obj instanceof BaseBean){
				BaseBean bean = (BaseBean) obj;
				String code = bean.getCode();
				// "0000" is the success code; both branches show the server's message, but only
				// success closes the screen.
				if("0000".equals(code)){
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
					finish();
				}else{
					Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
					}
			}
			}
		}
	}
