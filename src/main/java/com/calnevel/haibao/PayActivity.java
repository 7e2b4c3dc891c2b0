/*
 * Loads the url extra into a JavaScript-enabled WebView. Both title-bar back controls and the
 * system back key step back through the WebView's page history before they close the screen.
 */
package com.calnevel.haibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The order's payment page (extra "url"), under the title bar.
 */
public class PayActivity extends Activity implements View.OnClickListener {

	private WebView mWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		((TextView) findViewById(R.id.txt_title)).setText("订单支付");
		findViewById(R.id.txt_right).setVisibility(View.GONE);
		findViewById(R.id.img_back).setOnClickListener(this);
		findViewById(R.id.img_back_line).setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView, so the history that
		// onBackPressed walks builds up here.
		mWebView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// Without a url extra nothing is loaded and the page stays blank.
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View view) {
		onBackPressed();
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
