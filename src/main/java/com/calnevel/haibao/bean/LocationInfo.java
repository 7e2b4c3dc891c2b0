/*
 * Plain value object for a location fix: coordinates, address text, city and city code. It is not
 * a BaseBean, so it has no reply code or message.
 */
package com.calnevel.haibao.bean;

/**
 * The last location fix, as SPHelper keeps it.
 */
public class LocationInfo {

	/**
	 * Primitive doubles read 0.0 when never set, not null.
	 */
	private double latitude;
	private double longitude;
	private String addrStr;
	private String city;
	private String cityCode;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
