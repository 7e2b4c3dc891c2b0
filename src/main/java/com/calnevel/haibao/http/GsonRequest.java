package com.calnevel.haibao.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends its params as a form and hands on the reply parsed by Gson into the given class.
 */
public class GsonRequest extends Request<Object> {

	private static final Gson GSON = new Gson();
	private final Class clazz;
	private final Map<String, String> params;
	private final Response.Listener listener;

	public GsonRequest(int method, String url, Class clazz, Response.Listener listener,
			Response.ErrorListener errorListener) {
		this(method, url, clazz, null, listener, errorListener);
	}

	public GsonRequest(int method, String url, Class clazz, Map<String, String> params,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		// a form reply is never cached, so requests to the same URL with other params don't queue
		// behind each other
		setShouldCache(false);
		this.clazz = clazz;
		this.params = params;
		this.listener = listener;
	}

	/** a param whose value is null is left out */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> form = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (param.getValue() != null) {
					form.put(param.getKey(), param.getValue());
				}
			}
		}
		return form;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(GSON.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(Object response) {
		listener.onResponse(response);
	}
}
