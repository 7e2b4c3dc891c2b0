/*
 * Keeps one lazily created Volley queue for the whole app. The HurlStack sends each request's URL
 * through ConfigManager.rewrite.
 */
package com.calnevel.haibao.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.calnevel.haibao.application.JuBaoXianApp;
import com.calnevel.haibao.net.ConfigManager;

/**
 * The app's one request queue; every URL goes through the server setting.
 */
public class VolleyHelper {

	private static VolleyHelper instance;
	private final RequestQueue queue;

	private VolleyHelper() {
		// Built on the application instance, not an activity, so the queue is not tied to any
		// screen's lifetime.
		queue = Volley.newRequestQueue(JuBaoXianApp.getInstance(), new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				// Called for every request, so a change to the server property takes effect on the
				// next request.
				return ConfigManager.rewrite(originalUrl);
			}
		}));
	}

	public static synchronized VolleyHelper getInstance() {
		if (instance == null) {
			instance = new VolleyHelper();
		}
		return instance;
	}

	public void addRequest(Request<?> request, Object tag) {
		// A null tag leaves any tag the request already has.
		if (tag != null) {
			request.setTag(tag);
		}
		queue.add(request);
	}

	public void cancelAllByTag(Object tag) {
		// Null is skipped because Volley's cancelAll rejects a null tag.
		if (tag != null) {
			queue.cancelAll(tag);
		}
	}
}
