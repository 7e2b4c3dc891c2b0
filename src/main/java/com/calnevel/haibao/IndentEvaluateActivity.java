/*
 * Lets the user rate and comment on an order, then posts the evaluation to the server. Views are
 * bound in onCreate, and each onResume reloads the company name, logo, company id and order id
 * from the launching Intent. The rating bar and text watcher update the score and the submit
 * button's enabled state. Pressing submit builds a POST with these values, and the reply arrives
 * in onSuccess, which decides how the screen closes.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnevel.haibao.bean.BaseBean;
import com.calnevel.haibao.constant.Constant;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.http.GsonRequestHelper;
import com.calnevel.haibao.utils.SPHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单评价
 *
 */
public class IndentEvaluateActivity extends Activity implements View.OnClickListener, TextWatcher, RatingBar.OnRatingBarChangeListener, GsonRequestHelper.OnResponseListener {
    private LinearLayout mRL_back;
    private TextView mTxt_title, mTxt_right, mTxt_company_name;
    private ImageView mImg_back, mImg_companyLogo;
    private DisplayImageOptions defaultDisplayImageOptions;
    private EditText mEt_evaluate;
    private Button mBtn_submit;
    private RatingBar mRb_score;
    /**
     * Score sent when the user never moves the rating bar, since only onRatingChanged overwrites
     * it.
     */
    private float mRating = 3;
    private String companyID;
    private String orderID;
    /**
     * Picks the exit path after a successful submit: a plain finish when true, a result code for
     * the caller when false.
     */
    private boolean isFromIndentActivity =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indent_evaluate_activity);
        initView();
        initEvent();
    }

    /**
     * 事件的监听
     */
    private void initEvent() {
        mRL_back.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
        mEt_evaluate.addTextChangedListener(this);
        mRb_score.setOnRatingBarChangeListener(this);
        mBtn_submit.setOnClickListener(this);
    }

    /**
     * 页面的初始化
     */
    private void initView() {
        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_title.setText("订单评价");
        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setVisibility(View.GONE);
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mEt_evaluate = (EditText) findViewById(R.id.indent_evaluate_et_comment);
        mRb_score = (RatingBar) findViewById(R.id.indent_evaluate_score);
        mBtn_submit = (Button) findViewById(R.id.indent_evaluate_submit);
        mTxt_company_name = (TextView) findViewById(R.id.indent_evaluate_company);
        mImg_companyLogo = (ImageView) findViewById(R.id.indent_evaluate_icon);
        // Logos are cached on disk but not in memory, and a placeholder drawable shows while each
        // one loads.
        defaultDisplayImageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_4444)
                .cacheOnDisk(true).cacheInMemory(false).showImageOnLoading(R.drawable.insure_icon).build();
        mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the ids used by submit always reflect the current Intent
        // extras.
        Intent startIntent = getIntent();
        String companyName = startIntent.getStringExtra("companyName");
        String companyLogo = startIntent.getStringExtra("companyLogo");
        mTxt_company_name.setText(companyName);
        // The logo extra is a relative path appended to a fixed server base before loading.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/jubaoxian-api" + companyLogo, mImg_companyLogo, defaultDisplayImageOptions);

        companyID = startIntent.getStringExtra("companyid");
        orderID = startIntent.getStringExtra("orderId");
        // Only the presence of the extra matters; its value is ignored.
        if(startIntent.hasExtra("fromIndentActivity")){
            isFromIndentActivity = true;
        }else
            isFromIndentActivity = false;
    }

    /**
     * 监听的处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_line:
            case R.id.img_back:
                finish();
                break;
            // 提交
            case R.id.indent_evaluate_submit:
                // The float is turned into a whole-number string by cutting at the last dot, e.g.
                // 3.5 becomes "3.5" and then "3", and 4.0 becomes "4".
                String stars = String.valueOf(mRating);
                String content = mEt_evaluate.getText().toString().trim();
                submitUserEvaluate(companyID, stars.substring(0, stars.lastIndexOf(".")), content);
                break;
        }
    }

    /**
     * 提交用户的评价
     */
    private void submitUserEvaluate(String companyID, String stars, String content) {
        Log.e("IndentEvaluate", companyID + ":" + stars + ":" + content);
        // Keys are the exact field names the server receives; the member id comes from stored
        // preferences rather than the Intent.
        Map<String, String> params = new HashMap<>();
        params.put("companyid", companyID);
        params.put("memberid", SPHelper.getTmid());
        params.put("orderid", orderID);
        params.put("stars", stars);
        params.put("contnent", content);
        GsonRequestHelper helper = new GsonRequestHelper(this);
        // Shows a progress message while posting; the reply is delivered to this activity's
        // onSuccess or onError through the listener registered next.
        helper.sendPOSTRequest(ApiDefine.EVALUATION_ORDER, BaseBean.class, params, true, "正在提交...", "submitUserEvaluate");
        helper.setOnResponseListener(this);
    }

    // EditText的监听
    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only input counts as empty, so the button stays disabled and half transparent
        // until real text is typed.
        String comment = mEt_evaluate.getText().toString().trim();
        if (!"".equals(comment) && comment != null) {
            mBtn_submit.setAlpha(1f);
            mBtn_submit.setEnabled(true);
        } else {
            mBtn_submit.setAlpha(0.5f);
            mBtn_submit.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // 评价分数的监听
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Every change is stored, whether it comes from the user or from code.
        mRating = rating;
    }

    @Override
    public void onError(VolleyError error) {
    }

    // 提交评价的回调
    @Override
    public void onSuccess(Object data) {
        // Code "100" means success, and "102" shows the server's message while the screen stays
        // open; any other code or payload type is ignored.
        if (data != null && data instanceof BaseBean) {
            BaseBean bean = (BaseBean) data;
            String code = bean.getCode();
            if ("100".equals(code)) {
                // Records the successful evaluation in a shared static flag before the screen
                // closes.
                Constant.EVALUATE_INDENT = true;
                Toast.makeText(this, "评价成功", Toast.LENGTH_LONG).show();
                if(isFromIndentActivity)
                    finish();
                else{
                    Intent intent = new Intent();
                    // Result code 1019 tells the calling activity that the evaluation went
                    // through.
                    setResult(1019, intent);
                    finish();
                }

            } else if ("102".equals(code)) {
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
