/*
 * Persists user account fields, display scale rates, per-account local photos and the last known
 * location in one private SharedPreferences file named after the app package. A single instance is
 * built by init, and every static accessor reaches it through getInstance, so init must run before
 * any getter or setter or getInstance throws. All writes go through one shared Editor and are
 * committed straight away, while reads go to the settings object directly. saveLastLocation turns
 * a BDLocation into string entries, and getLastLocation reads them back into a LocationInfo.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.calnevel.haibao.bean.LocationInfo;

public class SPHelper {

	/**
	 * Opened once in the constructor; every getter reads from it rather than from the Editor.
	 */
	private SharedPreferences settings = null;

	private static final String LOCALPHOTO = "LocalPhoto";
	private static final String ADBEAN = "Adbean";
	private static final String LOGIN_TYPE = "normal";
	private static final String LOGINCODE = "logincode";
	
	private static final String CITY = "city";
	private static final String USERNAME = "username";
	private static final String PHOTO = "photo";
	private static final String PASSWORD = "password";
	private static final String NICKNAME = "nickName";
	private static final String SEX = "sex";
	private static final String TMID = "tmId";
	private static final String MOBILE = "mobile";
	private static final String INVITECODE = "invitecode";
	private static final String TO_LOGIN = "to_login";
	private static final String ISINVENT = "isInvent";
	private static final String INVENT = "invent";
	private static final String UNIONID = "unionid";
	private static final String scaleRate = "scaleRate";
	private static final String scaleRate_W = "scaleRate_W";
	private static final String scaleRate_H = "scaleRate_H";
	
	private static SPHelper helper;
	private String sPrefsName;
	/**
	 * One Editor is reused by all setters, and each commit writes whatever puts are pending on it,
	 * so a put from one method is saved by the next commit from any method.
	 */
	private SharedPreferences.Editor editor;
	private Context ctx;

	private SPHelper(Context ctx) {
		this.ctx = ctx;
		// The file name is the package name, so one file serves the whole app, and MODE_PRIVATE
		// keeps it to this app.
		sPrefsName = this.ctx.getPackageName();
		settings = this.ctx.getSharedPreferences(sPrefsName,
				Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	/**
	 * 初始化sphelper 在application中调用
	 * 
	 * @param ctx
	 */
	public static void init(Context ctx) {
		// Calling init again replaces the instance with one bound to the new Context.
		helper = new SPHelper(ctx);
	}

	/**
	 * 返回sphelper的实例对象
	 * 
	 * @return
	 */
	public static SPHelper getInstance() {
		// Stops any use before init, and the message names the call that is needed.
		if (helper == null) {
			throw new NullPointerException(
					"NOT INIT sphelper,please call init in app first");
		}
		return helper;
	}

	/**
	 * Values are stored as floats and widened to double on read; an unset key yields 0.0.
	 */
	public static double getScaleRate_W() {
		return getInstance().settings.getFloat(scaleRate_W, 0f);
	}

	public static void setScaleRate_W(float scaleRate_Wf) {
		getInstance().editor.putFloat(scaleRate_W, scaleRate_Wf);
		getInstance().editor.commit();
	}
	public static double getScaleRate_H() {
		return getInstance().settings.getFloat(scaleRate_H, 0f);
	}
	public static void setScaleRate_H(float scaleRate_Hf) {
		getInstance().editor.putFloat(scaleRate_H, scaleRate_Hf);
		getInstance().editor.commit();
	}
	
	public static double getScaleRate() {
		return getInstance().settings.getFloat(scaleRate, 0f);
	}

	public static void setScaleRate(float scaleRatef) {
		getInstance().editor.putFloat(scaleRate, scaleRatef);
		getInstance().editor.commit();
	}
	
	public static String getLogin_Type() {
		// An unset string key comes back as the empty string, not null, and the same holds for the
		// string getters below except getTo_login.
		return getInstance().settings.getString(LOGIN_TYPE, "");
	}

	public static void setLogin_Type(String type) {
		getInstance().editor.putString(LOGIN_TYPE, type);
		getInstance().editor.commit();
	}

	public static String getTmid() {
		return getInstance().settings.getString(TMID, "");
	}

	public static void setTmid(String tmId) {
		getInstance().editor.putString(TMID, tmId);
		getInstance().editor.commit();
	}

	public static String getUsername() {
		return getInstance().settings.getString(USERNAME, "");
	}

	public static void setUsername(String u) {
		getInstance().editor.putString(USERNAME, u);
		getInstance().editor.commit();
	}

	public static String getPassword() {
		return getInstance().settings.getString(PASSWORD, "");
	}

	public static void setPassword(String pwd) {
		getInstance().editor.putString(PASSWORD, pwd);
		getInstance().editor.commit();
	}

	public static String getMobile() {
		return getInstance().settings.getString(MOBILE, "");
	}

	public static void setMobile(String cellPhone) {
		getInstance().editor.putString(MOBILE, cellPhone);
		getInstance().editor.commit();
	}

	public static String getNickName() {
		return getInstance().settings.getString(NICKNAME, "");
	}

	public static void setNickName(String NickName) {
		getInstance().editor.putString(NICKNAME, NickName);
		getInstance().editor.commit();
	}

	public static String getInviteCode() {
		return getInstance().settings.getString(INVITECODE, "");
	}

	public static void setInviteCode(String inviteCode) {
		getInstance().editor.putString(INVITECODE, inviteCode);
		getInstance().editor.commit();
	}

	public static String getCity() {
		return getInstance().settings.getString(CITY, "");
	}

	public static void setCity(String city) {
		getInstance().editor.putString(CITY, city);
		getInstance().editor.commit();
	}

	public static String getPhoto() {
		return getInstance().settings.getString(PHOTO, "");
	}

	public static void setPhoto(String photo) {
		getInstance().editor.putString(PHOTO, photo);
		getInstance().editor.commit();
	}
	
	public static String getLoacalPhoto(String tmid) {
		// The key is the fixed prefix joined with tmid, so each account id keeps its own entry;
		// for tmid "42" the key is "LocalPhoto42".
		return getInstance().settings.getString(LOCALPHOTO + tmid, "");
	}

	public static void setLoacalPhoto(String tmid, String photo) {
		getInstance().editor.putString(LOCALPHOTO + tmid, photo);
		getInstance().editor.commit();
	}

	public static String getSex() {
		return getInstance().settings.getString(SEX, "");
	}

	public static void setSex(String sex) {
		getInstance().editor.putString(SEX, sex);
		getInstance().editor.commit();
	}
	
	public static String getInvent() {
		return getInstance().settings.getString(INVENT, "");
	}

	public static void setInvent(String invent) {
		// putString returns the same Editor, so chaining commit here does the same as the two-line
		// form used by the other setters.
		getInstance().editor.putString(INVENT, invent).commit();
	}
	
	public static String getIsInvent() {
		return getInstance().settings.getString(ISINVENT, "");
	}

	public static void setIsInvent(String isInvent) {
		getInstance().editor.putString(ISINVENT, isInvent).commit();
	}
	
	public static String getTo_login() {
		// Falls back to "main" when nothing has been stored.
		return getInstance().settings.getString(TO_LOGIN, "main");
	}

	public static void setTo_login(String location) {
		getInstance().editor.putString(TO_LOGIN, location);
		getInstance().editor.commit();
	}
	
	public static String getUnionId() {
		return getInstance().settings.getString(UNIONID, "");
	}

	public static void setUnionId(String unionId) {
		getInstance().editor.putString(UNIONID, unionId);
		getInstance().editor.commit();
	}
	
	public static final String LAST_LOCATION_LATITUDE = "location_latitude";// 最近一次定位纬度
	public static final String LAST_LOCATION_LONGITUDE = "location_longitude";// 最近一次定位经度
	public static final String LAST_LOCATION_CITY = "location_city";// 最近一次定位城市
	public static final String LAST_LOCATION_CITYCODE = "location_citycode";//最近一次定位城市code
	public static final String LAST_LOCATION_ADDRESS = "location_address";// 最近一次定位地址
	
	
	/**
	 * 保存最新地理位置
	 * 
	 * @param locationInfo
	 */

	public static void saveLastLocation(BDLocation locationInfo) {
		// A null location, an empty city, or the literal text "null" as city returns early and
		// leaves the previously saved location untouched.
		if (locationInfo == null
				|| TextUtils.isEmpty(locationInfo.getCity())
				|| TextUtils.equals("null", locationInfo
						.getCity())) {
			return;
		}
		SharedPreferences.Editor editor = getInstance().editor;
		// Coordinates are written as text with String.valueOf and turned back into numbers with
		// Double.parseDouble in getLastLocation.
		editor.putString(LAST_LOCATION_LATITUDE,
				String.valueOf(locationInfo.getLatitude()));
		editor.putString(LAST_LOCATION_LONGITUDE,
				String.valueOf(locationInfo.getLongitude()));
		editor.putString(LAST_LOCATION_CITY,
				String.valueOf(locationInfo.getCity()));
		editor.putString(LAST_LOCATION_CITYCODE,
				String.valueOf(locationInfo.getCityCode()));
		editor.putString(LAST_LOCATION_ADDRESS,
				String.valueOf(locationInfo.getAddrStr()));
		// A single commit writes all five entries together.
		editor.commit();
	}

	/**
	 * 获取最新地理位置，没有或读取失败时返回null
	 */
	public static LocationInfo getLastLocation() {
		LocationInfo info = null;
		try {
			// The city entry decides whether a saved location exists; with no city the method
			// returns null even if other location entries are present.
			String city = getInstance().settings.getString(LAST_LOCATION_CITY,
					"");
			if(!TextUtils.isEmpty(city)){
				info = new LocationInfo();
				String latitude = getInstance().settings.getString(
						LAST_LOCATION_LATITUDE, "");
				String longitude = getInstance().settings.getString(
						LAST_LOCATION_LONGITUDE, "");
				// An empty coordinate string is skipped instead of parsed, leaving that field at
				// LocationInfo's own default.
				if (!TextUtils.isEmpty(latitude)) {
					info.setLatitude(Double.parseDouble(latitude));
				}
				if (!TextUtils.isEmpty(longitude)) {
					info.setLongitude(Double.parseDouble(longitude));
				}
				info.setAddrStr(getInstance().settings.getString(
						LAST_LOCATION_ADDRESS, ""));
				info.setCity(city);
				info.setCityCode(getInstance().settings.getString(
						LAST_LOCATION_CITYCODE, ""));
			}
		}catch (Exception e){
			// Any failure, such as a coordinate string that Double.parseDouble rejects, is printed
			// and turns the result into null rather than a half-filled object.
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * 设置用户登录验证码
	 * @param loginCode
	 */
	public static void setLoginCode(String loginCode){
		getInstance().editor.putString(LOGINCODE, loginCode).commit();
	}
	
	/**
	 * 获取用户登录验证码
	 */
	public static String getLoginCode(){
		return getInstance().settings.getString(LOGINCODE, "");
	}
	
	/**
	 * 清除所有保存的数据，包括账号密码
	 */
	public static void clearData(){
		// clear removes every key in the file, including scale rates, local photos, the login code
		// and the saved location, and commit applies it.
		getInstance().editor.clear();
		getInstance().editor.commit();
	}
}
