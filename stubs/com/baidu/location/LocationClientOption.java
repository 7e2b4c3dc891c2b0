// Stand-in for the Baidu location SDK's LocationClientOption: keeps the settings, which the stand-in
// client does not need.
package com.baidu.location;

public class LocationClientOption {
    private int priority;
    private boolean openGps;
    private String coorType;
    private boolean needAddress;
    private int timeOut;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
