/*
 * Collects free-text feedback and posts it with the user's id and mobile number read from
 * SPHelper. afterTextChanged enables the confirm button only while the trimmed text is non-empty.
 * The click handler rejects text over 300 characters, and onSuccess closes the screen when the
 * server answers with code "100".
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
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends Activity implements
		TextWatcher, View.OnClickListener, GsonRequestHelper.OnResponseListener {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private EditText mEt_content;
	private Button mBtn_confirm;
	private LinearLayout mRl_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		initView();
		initEvent();
	}

	private void initEvent() {
		mImg_back.setOnClickListener(this);
		mBtn_confirm.setOnClickListener(this);
		mEt_content.addTextChangedListener(this);
		mRl_back.setOnClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("意见反馈");

		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);

		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRl_back = (LinearLayout) findViewById(R.id.img_back_line);
		mEt_content = (EditText) findViewById(R.id.feedback_et_content);
		mBtn_confirm = (Button) findViewById(R.id.feedback_btn_confirm);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;

		case R.id.feedback_btn_confirm:
			String content = mEt_content.getText().toString().trim();
			// Length is counted after trimming, so 305 characters that include 5 leading spaces
			// trim to 300 and are accepted.
			if (content.length() > 300) {
				Toast.makeText(this, "请控制在300字以内", Toast.LENGTH_LONG).show();
			} else {
				// 发送意见反馈
				submitFeedback(content);
			}
			break;
		}

	}

	private void submitFeedback(String content) {
		Map<String, String> params = new HashMap<String, String>();
		// tmId and tfContact come from values SPHelper holds for the current user; tfContent is
		// the trimmed text.
		params.put("tmId", SPHelper.getTmid());
		params.put("tfContent", content);
		params.put("tfContact", SPHelper.getMobile());
		GsonRequestHelper helper = new GsonRequestHelper(this);
		helper.sendPOSTRequest(ApiDefine.SUBMIT_USER_FEEDBACK, BaseBean.class,
				params, true, "正在提交...", "submitFeedback");
		helper.setOnResponseListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = mEt_content.getText().toString().trim();
		// Input of only whitespace trims to empty, so the button stays disabled and dimmed to half
		// opacity.
		if (!"".equals(content)) {
			mBtn_confirm.setAlpha(1f);
			mBtn_confirm.setEnabled(true);
		} else {
			mBtn_confirm.setAlpha(0.5f);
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
	public void onError(VolleyError error) {
	}

	@Override
	public void onSuccess(Object obj) {
		if (obj != null && obj instanceof BaseBean) {
			BaseBean basebean = (BaseBean) obj;
			String code = basebean.getCode();
			// Success here is code "100". Any other code shows the code and message joined by a
			// colon and keeps the screen open so the text can be resent.
			if ("100".equals(code)) {
				Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(this, basebean.getCode() + ":" + basebean.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
}
