package com.calnevel.haibao.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.regex.Pattern;

/**
 * Device facts and the input rules the screens share.
 */
public class SelfUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern SPECIAL = Pattern.compile(
			"[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘’；：“”。，、？]");
	private static boolean netWork = true;

	/** the app's version name, "" when unknown */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** compares version names part by part as numbers ("1.9" before "1.10"): below 0 when a is older */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	public static boolean checkNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** remembers whether the last request reached the server */
	public static void setNetWork(boolean reached) {
		netWork = reached;
	}

	public static String getAndroidCode(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static String getMobileSDK() {
		return Build.VERSION.SDK;
	}

	public static String getMobileRelease() {
		return Build.VERSION.RELEASE;
	}

	/** 11 digits starting with 1 and a 3 to 9 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** true when the text holds punctuation or symbols; letters, digits and Chinese pass */
	public static boolean isConSpeCharacters(String text) {
		return text != null && SPECIAL.matcher(text).find();
	}
}
