package com.calnevel.haibao.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.calnevel.haibao.net.ConfigManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloadUtils {

	/** the picture at the URL, or null when it can't be had; call it off the main thread */
	public static Bitmap getbitmap(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(ConfigManager.rewrite(url)).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			Log.e("BitmapDownloadUtils", "no picture from " + url, e);
			return null;
		}
	}
}
