/*
 * Shows one article passed in through intent extras. The title, author and date go into text
 * views, and the HTML body is loaded into a WebView. The back row or arrow finishes the activity.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FindDetailsActivity extends Activity implements View.OnClickListener {

	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mRL_back;

	private TextView mTxt_article_titile;
	private TextView mTxt_author;
	private TextView mTxt_date;
	private WebView mWeb_article;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_details_activity);
		initView();
		initEvent();
		// initEvent runs first, so JavaScript and the initial scale are already set when initData
		// loads the content.
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		mTxt_article_titile.setText(intent.getStringExtra("title"));
		mTxt_author.setText(intent.getStringExtra("author"));
		mTxt_date.setText(intent.getStringExtra("date"));
		mWeb_article.setBackgroundColor(getResources().getColor(R.color.md_grey_200));
		// The content extra is an HTML string, not a URL. It is loaded as text/html in UTF-8 with
		// no base URL, so relative links and resources have no site to resolve against.
		String content = intent.getStringExtra("content");
		mWeb_article.loadDataWithBaseURL(null, content, "text/html", "utf-8",
				null);
	}

	private void initEvent() {
		mRL_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
		// 设置WebView属性，能够执行JS脚本
		mWeb_article.getSettings().setJavaScriptEnabled(true);
		// The initial scale is a percentage, so 250 opens the page at two and a half times its
		// size.
		mWeb_article.setInitialScale(250);	
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("车险百科");

		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mTxt_article_titile = (TextView) findViewById(R.id.find_details_title);
		mTxt_author = (TextView) findViewById(R.id.find_details_author);
		mTxt_date = (TextView) findViewById(R.id.find_details_date);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mWeb_article = (WebView) findViewById(R.id.find_detail_web);
		mRL_back = (LinearLayout) findViewById(R.id.img_back_line);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			finish();
			break;
		}
	}
}
