package com.quanoto.modules.address.manager;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.quanoto.modules.address.model.Location;

/**
 * Holds the location client and its listener of one location request.
 */
public class LocationHelper {
    public final Context mContext;
    public LocationClient client;
    public BDLocationListener listener;

    public LocationHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Gets the fix, or null when there is none.
     */
    public interface LocationCallback {
        void onLocation(Location location);
    }
}
