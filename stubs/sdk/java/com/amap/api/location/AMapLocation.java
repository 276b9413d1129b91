// Stand-in for the AMap location SDK: one location result, an android.location.Location with
// the SDK's error code (0 = a fix), error text and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String address;

    AMapLocation(Location fix, String address) {
        super(fix);
        this.errorCode = 0;
        this.errorInfo = "success";
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("amap");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }
}
