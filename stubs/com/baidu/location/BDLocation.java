// Stand-in for the Baidu location SDK's BDLocation: a plain value holding one fix.
package com.baidu.location;

public class BDLocation {
    private final String city;
    private final String cityCode;
    private final String addrStr;
    private final double latitude;
    private final double longitude;

    public BDLocation(String city, String cityCode, String addrStr, double latitude, double longitude) {
        this.city = city;
        this.cityCode = cityCode;
        this.addrStr = addrStr;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Null when the fix failed. */
    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
