/*
 * Fetches one device location on demand and publishes it to in-app listeners as a local broadcast.
 * start() launches the service, and onHandleIntent schedules getLocation on TaskScheduler with
 * zero delay. getLocation checks location permission, then sets up a Baidu LocationClient held in
 * a LocationHelper. The client's listener turns the BDLocation into the app's Location model,
 * passes it to a callback that broadcasts it under ACTION_LOCATION_RESULT with the LOCATION_RESULT
 * extra, and then stops the client. Receivers get a null extra when permission is missing or the
 * SDK reports no location.
 */
package com.quanoto.modules.address.manager;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import app.share.AppContextHolder;
import com.quanoto.base.util.LogUtil;
import com.quanoto.base.util.PermissionUtil;
import com.quanoto.base.util.ServiceUtil;
import com.quanoto.core.context.ContextRunnable;
import com.quanoto.core.task.TaskScheduler;
import com.quanoto.modules.address.model.Location;

public class LocationService extends IntentService {
    private static final String TAG = "locationService";
    /**
     * The broadcast action is the fully qualified class name, so receivers must register for
     * exactly this string.
     */
    public static final String ACTION_LOCATION_RESULT = LocationService.class.getName();
    public static final String LOCATION_RESULT = "location_result";

    public static void start(Context context) {
        ServiceUtil.startService(context, new Intent(context, LocationService.class));
    }

    public LocationService() {
        super(TAG);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.debug("start get location info");
        // onHandleIntent returns as soon as the task is scheduled, and the result arrives later
        // through the listener, so an IntentService may already have stopped itself by the time
        // the location is broadcast.
        TaskScheduler.getInstance().schedule(new ContextRunnable(new Runnable() {
            @Override
            public final void run() {
                getLocation();
            }
        }, null), 0L);
    }

    private void getLocation() {
        // The application context, not the service, backs both the LocationHelper and the
        // LocalBroadcastManager used in the callback.
        final Context context = AppContextHolder.sApplication.getApplicationContext();
        LocationHelper locationHelper = new LocationHelper(context);
        LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
            @Override
            public final void onLocation(Location location) {
                // The location is broadcast even when it is null, so receivers must expect the
                // extra to be missing.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOCATION_RESULT).putExtra(LOCATION_RESULT, location));
                LogUtil.debug("get location complete");
            }
        };
        // Either coarse or fine permission is enough to start a lookup; with neither, the callback
        // is invoked at once with null and no client is created.
        if (PermissionUtil.hasPermission("android.permission.ACCESS_COARSE_LOCATION")
                || PermissionUtil.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
            locationHelper.client = new LocationClient(locationHelper.mContext);
            locationHelper.listener = new BDLocationListener() {
                public void onReceiveLocation(BDLocation bdLocation) {
                    com.quanoto.modules.address.model.Location location = null;
                    if (bdLocation == null) {
                        LogUtil.error("Location service return location is null");
                    } else {
                        location = new com.quanoto.modules.address.model.Location();
                        location.address = bdLocation.getAddrStr();
                        location.latitude = bdLocation.getLatitude();
                        location.longitude = bdLocation.getLongitude();
                        location.cityName = bdLocation.getCity();
                        StringBuilder stringBuilder = new StringBuilder("getLocation respond address = ");
                        stringBuilder.append(location.address);
                        LogUtil.debug(stringBuilder.toString());
                    }
                    // The callback fires before the client is stopped, and it fires for a null
                    // result too.
                    callback.onLocation(location);
                    // Stopping after the first delivery makes each call a single-shot request
                    // rather than continuous tracking.
                    if (locationHelper.client != null && locationHelper.client.isStarted()) {
                        locationHelper.client.stop();
                    }
                }
            };
            locationHelper.client.registerLocationListener(locationHelper.listener);
            LocationClientOption locationClientOption = new LocationClientOption();
            // The client uses battery-saving mode with gcj02 coordinates and requests an address
            // lookup, which the listener reads back through getAddrStr and getCity.
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
            locationClientOption.setCoorType("gcj02");
            locationClientOption.setIsNeedAddress(true);
            locationHelper.client.setLocOption(locationClientOption);
            // start() is skipped if the client is already running.
            if (!locationHelper.client.isStarted()) {
                locationHelper.client.start();
            }
        } else {
            LogUtil.w("Don't have access location permission, please check.");
            callback.onLocation(null);
        }
    }
}
