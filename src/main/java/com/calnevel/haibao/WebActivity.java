/*
 * Picks a URL and title from the intent in a fixed order of precedence: banner, then info, then
 * vip, then fav, then the PAGES keys. It loads the result into a JavaScript-enabled WebView, and
 * text that does not start with "http" is rendered as HTML instead. Back controls and the back key
 * step through WebView history before finishing.
 */
package com.calnevel.haibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calnevel.haibao.http.ApiDefine;

/**
 * Shows the page its caller names by one of its extras, under the title bar.
 */
public class WebActivity extends Activity implements View.OnClickListener {

	/** extras that hold a URL, with the title of their page */
	private static final String[][] PAGES = {{"customer", "在线客服"}, {"INNOVATIONPRODUCT", "创新产品"},
			{"QA", "常见问题"}, {"invite", "邀请有礼"}, {"gift", "礼品规则"}, {"newsurl", "资讯详情"}};
	/** flags that come with "info", a URL or the page's HTML */
	private static final String[][] INFO_PAGES = {{"userAgreement", "用户协议"}, {"help", "帮助中心"},
			{"about_us", "关于我们"}, {"suggestion", "意见反馈"}};

	private WebView mWebView;
	private TextView mTxt_title;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		findViewById(R.id.txt_right).setVisibility(View.GONE);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_back_line).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		loadPage(getIntent());
	}

	private void loadPage(Intent intent) {
		String url = null;
		String title = "";
		if (intent.hasExtra("banner")) {
			url = intent.getStringExtra("url");
			title = intent.getStringExtra("title");
		} else if (intent.hasExtra("info")) {
			url = intent.getStringExtra("info");
			// Every flag is checked with no break, so if several are true the last match in
			// INFO_PAGES sets the title; if none is true the title stays empty.
			for (String[] page : INFO_PAGES) {
				if (intent.getBooleanExtra(page[0], false)) {
					title = page[1];
				}
			}
		} else if (intent.hasExtra("vip")) {
			url = ApiDefine.GIFT_INFO;
			title = "邀请优惠";
		} else if (intent.hasExtra("fav")) {
			url = ApiDefine.MYFAVORITES;
			title = "我的收藏";
		} else {
			// The url == null test makes the first key present in PAGES win. An intent carrying
			// both "QA" and "gift" shows the QA page titled 常见问题.
			for (String[] page : PAGES) {
				if (url == null && intent.hasExtra(page[0])) {
					url = intent.getStringExtra(page[0]);
					title = page[1];
				}
			}
		}
		mTxt_title.setText(title);
		// With no matching extra, or a null value for it, only the title is set and the WebView
		// stays blank.
		if (url == null) {
			return;
		}
		// Any string starting with "http", "https" included, is loaded as a URL. Other text is
		// shown as inline UTF-8 HTML with no base URL.
		if (url.startsWith("http")) {
			mWebView.loadUrl(url);
		} else {
			mWebView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
