// Stand-in for the Baidu location SDK's LocationClient. No positioning is done: each request is
// answered later on the main thread with the city named by the system property "haibao.location"
// (optionally "haibao.location.citycode", "haibao.location.latitude", "haibao.location.longitude"),
// or with a location whose city is null when the property is unset (a failed fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Answers later, on the main thread, to the listeners registered by then. Returns 0. */
    public int requestLocation() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = currentLocation();
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation currentLocation() {
        String city = System.getProperty("haibao.location");
        if (city == null || city.length() == 0) {
            return new BDLocation(null, null, null, 0, 0);
        }
        return new BDLocation(city, System.getProperty("haibao.location.citycode"), city,
                number("haibao.location.latitude"), number("haibao.location.longitude"));
    }

    private static double number(String key) {
        try {
            return Double.parseDouble(System.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
