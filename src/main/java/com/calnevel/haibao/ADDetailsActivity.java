/*
 * Shows a web page inside a WebView, with a title bar and a four-item footer. onCreate binds the
 * views, configures the WebView and attaches click handlers, in that order, because the later
 * steps use fields the first one sets. On every resume it reads the intent's title and url,
 * reloads the page, and adds a JavaScript bridge named "Android". Through that bridge the page can
 * open the add-car screen, but only after a login check. Every registered back or footer tap
 * closes the activity.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnevel.haibao.utils.SPHelper;

/**
 * 广告详情
 */
public class ADDetailsActivity extends Activity implements View.OnClickListener {

    private TextView mTxt_title, mTxt_right;
    private ImageView mImg_back;
    private LinearLayout mRL_back;
    private WebView mWebView;
    private ProgressBar mPro;
    private ImageView mImg_one, mImg_two, mImg_three, mImg_four;
    private TextView mTxt_one, mTxt_two, mTxt_three, mTxt_four;
    private LinearLayout mLine_one, mLine_two, mLine_three, mLine_four;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_details_activity);

        // initView must run first: initWebView uses mWebView and mPro, and initEvent uses mRL_back
        // and mImg_back, all of which initView assigns.
        initView();
        initWebView();
        initEvent();
    }

    /**
     * Besides setting up the WebView, this binds the footer image, text and container views that
     * initEvent later registers for clicks.
     */
    private void initWebView() {
        mImg_one = (ImageView) findViewById(R.id.view_foot_one_img);
        mTxt_one = (TextView) findViewById(R.id.view_foot_one_txt);
        mImg_two = (ImageView) findViewById(R.id.view_foot_two_img);
        mTxt_two = (TextView) findViewById(R.id.view_foot_two_txt);
        mImg_three = (ImageView) findViewById(R.id.view_foot_three_img);
        mTxt_three = (TextView) findViewById(R.id.view_foot_three_txt);
        mImg_four = (ImageView) findViewById(R.id.view_foot_four_img);
        mTxt_four = (TextView) findViewById(R.id.view_foot_four_txt);
        mLine_one = (LinearLayout) findViewById(R.id.view_foot_one);
        mLine_two = (LinearLayout) findViewById(R.id.view_foot_two);
        mLine_three = (LinearLayout) findViewById(R.id.view_foot_three);
        mLine_four = (LinearLayout) findViewById(R.id.view_foot_four);
        //设置Web视图的客户端,解析url
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl tells the WebView the app handled the link, so navigation
        // stays inside this view instead of handing the link to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //一般使用内核加载,不采用系统默认的方式进行加载
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar once a page finishes loading; nothing here makes it
                // visible again for later loads.
                mPro.setVisibility(View.GONE);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the default ProgressBar maximum.
                mPro.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        //不显示水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // LOAD_NO_CACHE makes each load go to the network, so every resume fetches fresh content.
        WebSettings webSettings = mWebView.getSettings();
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置单列布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //开启javascript脚本解析
        webSettings.setJavaScriptEnabled(true);
        //关闭webview中缩放按钮
        webSettings.setSupportZoom(false);

    }

    private void initEvent() {
        mLine_one.setOnClickListener(this);
        mLine_two.setOnClickListener(this);
        mLine_three.setOnClickListener(this);
        mLine_four.setOnClickListener(this);
        mImg_one.setOnClickListener(this);
        mImg_two.setOnClickListener(this);
        mImg_three.setOnClickListener(this);
        mImg_four.setOnClickListener(this);
        mRL_back.setOnClickListener(this);
        mImg_back.setOnClickListener(this);
    }

    private void initView() {
        mTxt_title = (TextView) findViewById(R.id.txt_title);
        mTxt_right = (TextView) findViewById(R.id.txt_right);
        mTxt_right.setVisibility(View.GONE);
        mImg_back = (ImageView) findViewById(R.id.img_back);
        mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
        mWebView = (WebView) findViewById(R.id.insure_ad_details_web);
        mPro = (ProgressBar) findViewById(R.id.insure_ad_details_web_parogress);
    }

    private void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mTxt_title.setText(title);
        StringBuffer sb = new StringBuffer();
        String url = intent.getStringExtra("url");

        if (!url.contains("http://") && !url.contains("https://")) {
            sb.append("http://").append(url);

        } else {
            sb.append(url);
        }
        // Logs the final url at error level under the activity's tag.
        Log.e("ADDetailsActivity", sb.toString());
        mWebView.loadUrl(sb.toString());
    }

    /**
     * 是否登录
     */
    private Boolean isLogin() {
        // Returns false and opens LoginActivity when the stored tmid is empty or null; otherwise
        // it returns true with no side effect. Calling "".equals first keeps a null tmid from
        // throwing.
        boolean loggedIn = true;
        String tmid = SPHelper.getTmid();
        if ("".equals(tmid) || tmid == null) {
            loggedIn = false;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        return loggedIn;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back from another screen
        // reloads the page.
        initData();
        // Page script reaches this object as window.Android and calls Android.clickPrice().
        mWebView.addJavascriptInterface(new callback(), "Android");
    }

    public class callback {

        @JavascriptInterface
        public void clickPrice() {
            if (isLogin()) {
                Intent intent = new Intent(ADDetailsActivity.this, AddCarActivity.class);
                intent.putExtra("addcar", "1");
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The back button, its container and all four footer entries (image or container) each
        // close the activity; any other id is ignored.
        switch (v.getId()) {
            case R.id.img_back_line:
                finish();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.view_foot_one_img:
            case R.id.view_foot_one:
                finish();
                break;
            case R.id.view_foot_two_img:
            case R.id.view_foot_two:
                finish();
                break;
            case R.id.view_foot_three_img:
            case R.id.view_foot_three:
                finish();
                break;
            case R.id.view_foot_four_img:
            case R.id.view_foot_four:
                finish();
                break;
            default:
                break;
        }
    }
}
