/*
 * Shows a fixed web page in a WebView with JavaScript on and caching off. Both the hardware back
 * key and the on-screen back button step back through the page history first and close the screen
 * only when there is no history. A tap on the find_rl row opens FindItemActivity with the text of
 * the list-item title view.
 */
package com.calnevel.haibao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BaikeActivity extends Activity implements View.OnClickListener{
    
	private RelativeLayout mRl_find;
	private TextView mTxt_title;
	private TextView mTxt_right;
	private ImageView mImg_back;
	private LinearLayout mll_back;
	private WebView mWebFind;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_fragment);
        initView(); 
        initEvent();   
         
    }

	private void initEvent() {
		mRl_find.setOnClickListener(this);
		mll_back.setOnClickListener(this);
		mImg_back.setOnClickListener(this);
	}

	private void initView() {
		mTxt_title = (TextView) findViewById(R.id.txt_title);
		mTxt_title.setText("车险百科");
		mTxt_right = (TextView) findViewById(R.id.txt_right);
		mTxt_right.setVisibility(View.GONE);
		mImg_back = (ImageView) findViewById(R.id.img_back);
		mRl_find = (RelativeLayout) findViewById(R.id.find_rl);
		mll_back = (LinearLayout) findViewById(R.id.img_back_line);
		// Reassigns mTxt_title after the header text is set, so the header keeps its text and the
		// find_rl click reads this item title instead.
		mTxt_title = (TextView) findViewById(R.id.find_list_item_title);
		
		mWebFind = (WebView) findViewById(R.id.web_find);
		mWebFind.getSettings().setJavaScriptEnabled(true); // 可用JS
		mWebFind.loadUrl("http://WX_APP_ID.mp.joinhead.com/Temple/Index.aspx?key=YOUR_KEY&id=2952");
		mWebFind.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		// A plain WebViewClient keeps followed links loading inside this WebView rather than
		// handing them to an outside browser.
		mWebFind.setWebViewClient(new WebViewClient());
		
		mWebFind.setOnKeyListener(new View.OnKeyListener() {
			@Override  
		    public boolean onKey(View v, int keyCode, KeyEvent event) {  
		        // Only key-down is handled; returning true consumes the back key while there is
		        // history, and false lets the activity handle it otherwise.
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {  
		            if (keyCode == KeyEvent.KEYCODE_BACK && mWebFind.canGoBack()) {  
		            	mWebFind.goBack();  
		                return true;  
		            }  
		        }  
		        return false;  
		    }  
		});  
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_line:
		case R.id.img_back:
			if (mWebFind.canGoBack()) {
				mWebFind.goBack();
			}else {
				finish();
			}
			break;
		case R.id.find_rl:
			Intent intent = new Intent(this, FindItemActivity.class);
			intent.putExtra("title", mTxt_title.getText().toString().trim());
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends every navigation back to the same fixed page and reports the URL as handled.
	 */
	class webViewSetting extends WebViewClient{  
		@Override  
		public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		view.loadUrl("http://WX_APP_ID.mp.joinhead.com/Temple/Index.aspx?key=YOUR_KEY&id=2952");  
		return true;  
		}  
		}
	
}
