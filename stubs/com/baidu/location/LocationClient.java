// Stand-in for Baidu location SDK's LocationClient (Baidu's location servers can't be had): it hands on to
// Android's LocationManager. start() answers each listener once, on the main thread, with the newest last known
// fix of the providers that the mode allows (and its address from the Geocoder when asked and available), or null.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void setLocOption(LocationClientOption option) { this.option = option; }
    public boolean isStarted() { return started; }
    /**
     * Only clears the flag, so a fix that start() has already posted is still delivered, whereas
     * Baidu's client sends no callbacks once stopped.
     */
    public void stop() { started = false; }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            BDLocation result = locate();
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(result);
        });
    }

    private BDLocation locate() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        // Device_Sensors falls into the second list and also reads the network and passive
        // providers here, though Baidu's SDK uses only GPS in that mode.
        String[] providers = option.mode == LocationClientOption.LocationMode.Battery_Saving
                ? new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location best = null;
        for (String p : providers) {
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
            }
        }
        if (best == null) return null;
        BDLocation loc = new BDLocation();
        // The coordinate type set on the option is ignored: these are Android's WGS84 values,
        // while Baidu's SDK converts to the type asked for, such as gcj02.
        loc.setLatitude(best.getLatitude());
        loc.setLongitude(best.getLongitude());
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    loc.setAddrStr(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    loc.setCity(a.getLocality());
                }
            } catch (Exception ignored) {
            }
        }
        return loc;
    }
}
