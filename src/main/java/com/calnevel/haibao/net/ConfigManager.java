package com.calnevel.haibao.net;

/**
 * The project's keys, the numbers the registration screens last used, and the server setting:
 * the system property haibao.server (e.g. http://127.0.0.1:8089) replaces the scheme, host and
 * port of every URL the app reaches; unset, URLs are used as written.
 */
public class ConfigManager {

	public static String PROJECT_KEY = "YOUR_PROJECT_KEY";
	public static String PROJECT_CODE = "YOUR_PROJECT_CODE";

	public static String PHONE;
	public static String VCODE;

	public static String rewrite(String url) {
		String server = System.getProperty("haibao.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", server);
	}
}
