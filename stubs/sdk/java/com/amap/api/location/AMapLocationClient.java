// Stand-in for the AMap location SDK: the fix is Android's own LocationManager last known
// location (GPS, then network, then passive), the address android.location.Geocoder's where it
// answers. A result is delivered on the main thread; without a fix it carries a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static boolean privacyShow, privacyAgree;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShow || !privacyAgree) {
            throw new Exception("privacy not agreed: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShow = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation result = locate();
            if (listener != null) listener.onLocationChanged(result);
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, 2000);
            }
        }
    };

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return new AMapLocation(13, "no location service");
        Location fix = null;
        boolean denied = false;
        // locationMode is never consulted, so all three providers are tried in this order whatever
        // the option says, while the SDK picks its sources by mode.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        for (String provider : providers) {
            try {
                // Only the cached last fix is read, so an unchanged position is reported again
                // each round, whereas the SDK requests fresh positioning.
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = true;
            } catch (Exception ignored) {
            }
            if (fix != null) break;
        }
        if (fix == null && denied) return new AMapLocation(12, "location permission denied");
        if (fix == null) return new AMapLocation(4, "no location fix available");
        return new AMapLocation(fix, option.needAddress ? address(fix) : "");
    }

    private String address(Location fix) {
        try {
            if (!Geocoder.isPresent()) return "";
            List<Address> list = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list == null || list.isEmpty()) return "";
            Address a = list.get(0);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) sb.append(a.getAddressLine(i));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
