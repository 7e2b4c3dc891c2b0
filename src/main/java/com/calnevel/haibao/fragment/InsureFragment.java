package com.calnevel.haibao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calnevel.haibao.Prom.Prom;
import com.calnevel.haibao.R;
import com.calnevel.haibao.http.ApiDefine;
import com.calnevel.haibao.utils.SelfUtils;

/**
 * The find tab: a web page. When the user follows a link into the page, the host
 * (a BtnClickListener) is told, with the web view and the offline view, so it can offer a way
 * back. Offline, the offline view is shown in place of the page; tapping it loads the page again.
 * The promotion-price flag is shared by all instances.
 */
public class InsureFragment extends Fragment implements Prom {

	public interface BtnClickListener {
		void onBtnClick(WebView view, int type, View mLL);
	}

	/** The type passed to onBtnClick when the user goes into the page. */
	public static final int TYPE_ENTER = 1;

	private static boolean isProm;

	private WebView mWebView;
	private LinearLayout mLl_offline;
	private BtnClickListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BtnClickListener) {
			mListener = (BtnClickListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.insure_fragment, container, false);
		mWebView = (WebView) view.findViewById(R.id.insure_web);
		mLl_offline = (LinearLayout) view.findViewById(R.id.insure_ll_offline);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				if (mListener != null) {
					mListener.onBtnClick(view, TYPE_ENTER, mLl_offline);
				}
				return true;
			}
		});
		mLl_offline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		load();
		return view;
	}

	private void load() {
		boolean online = SelfUtils.checkNetworkInfo(getActivity());
		mWebView.setVisibility(online ? View.VISIBLE : View.GONE);
		mLl_offline.setVisibility(online ? View.GONE : View.VISIBLE);
		if (online) {
			mWebView.loadUrl(ApiDefine.FIND_INFO);
		}
	}

	@Override
	public boolean isProm() {
		return isProm;
	}

	@Override
	public void setProm(boolean prom) {
		isProm = prom;
	}
}
