// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient). There is no Baidu location cloud here: a fix
// is the location set with setFixedLocation, else the platform LocationManager's last known location (its address from
// the platform Geocoder when the option asks for one); with neither the fix has type TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation fixedLocation;
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation loc = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
            if (option.getScanSpan() >= 1000) handler.postDelayed(this, option.getScanSpan());
        }
    };

    public LocationClient(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

    /** The location every client reports from now on; null goes back to the platform's location. */
    public static void setFixedLocation(BDLocation location) { fixedLocation = location; }

    public void registerLocationListener(BDLocationListener l) { if (!listeners.contains(l)) listeners.add(l); }

    public void unRegisterLocationListener(BDLocationListener l) { listeners.remove(l); }

    public void setLocOption(LocationClientOption o) { option = o != null ? o : new LocationClientOption(); }

    public LocationClientOption getLocOption() { return option; }

    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    /** Asks for one more fix now. */
    public void requestLocation() { if (started) handler.post(locate); }

    private BDLocation currentLocation() {
        if (fixedLocation != null) return fixedLocation;
        BDLocation loc = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (lm != null) {
            for (String provider : lm.getProviders(true)) {
                if (!option.isOpenGps() && LocationManager.GPS_PROVIDER.equals(provider)) continue;
                try {
                    // getLastKnownLocation gives a cached fix and asks for no new one, so a
                    // repeating client can report the same position again and again, whereas the
                    // Baidu SDK actively locates on each scan.
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException ignored) {
                }
            }
        }
        if (best == null) return loc;
        loc.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        // These are the platform's coordinates as given, with no conversion to the option's
        // coordinate type, unlike the Baidu SDK, which reports in the type asked for.
        loc.setLatitude(best.getLatitude());
        loc.setLongitude(best.getLongitude());
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    String district = a.getSubLocality() != null ? a.getSubLocality() : a.getSubAdminArea();
                    loc.setAddr(new Address(a.getAdminArea(), a.getLocality(), district, a.getAddressLine(0)));
                    if (option.isNeedLocationDescribe()) loc.setLocationDescribe(a.getFeatureName());
                }
            } catch (java.io.IOException | IllegalArgumentException ignored) {
            }
        }
        return loc;
    }
}
