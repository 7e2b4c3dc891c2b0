package com.calnevel.haibao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 订单支付: shows the order's pay page (extra url) under the title bar.
 */
public class PayActivity extends Activity implements View.OnClickListener {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		((TextView) findViewById(R.id.txt_title)).setText("订单支付");
		findViewById(R.id.txt_right).setVisibility(View.GONE);
		findViewById(R.id.img_back_line).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		if (getIntent().getStringExtra("url") != null) {
			webView.loadUrl(getIntent().getStringExtra("url"));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
