/*
 * A started service driven by action strings in its start intents. The startforeground action
 * creates a GPSTracker whose listener copies each new fix into static latitude and longitude
 * fields. The stopforeground action stops GPS and the service. The other listed actions do nothing
 * except prev, which only shows a toast, and every path returns START_STICKY.
 */
package me.unique.map.unique.app.helper;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;

public class ServiceSaveRoute extends Service {
    private static double latitude;
    private static double longitude;
    private GPSTracker gpsTracker;
    /**
     * Public static guard that stops a second startforeground from creating another tracker;
     * stopTracking clears it.
     */
    public static boolean isStarted;
    protected boolean loop = true;

    public ServiceSaveRoute() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted with a null intent, which is ignored here rather than
        // dereferenced.
        if (intent == null) {
            return START_STICKY;
        }
        G.log("action : " + intent.getAction());
        // A non-null intent must carry an action, because equals is called on it directly.
        if (intent.getAction().equals("me.unique.vares.action.startforeground")) {
            if (isStarted) {
                G.log_toast("این سرویس در حال کار میباشد !");
            } else {
                startSavePosition();
                G.log_toast("این سرویس شروع به کار کرد");
            }
        } else if (intent.getAction().equals("me.unique.vares.action.prev")) {
            G.log_toast("close");
        } else if (intent.getAction().equals("me.unique.vares.action.play")) {
        } else if (intent.getAction().equals("me.unique.vares.action.next")) {
        } else if (intent.getAction().equals("me.unique.vares.action.stopforeground")) {
            stopTracking();
        } else if (intent.getAction().equals("me.unique.vares.action.pause")) {
        }
        return START_STICKY;
    }

    private void stopTracking() {
        // The tracker is null if stopforeground arrives before any start.
        if (gpsTracker != null) gpsTracker.stopUsingGPS();
        loop = false;
        isStarted = false;
        // The flags are reset before stopSelf so a later startforeground begins a fresh tracker.
        stopSelf();
    }

    public void startSavePosition() {
        isStarted = true;
        gpsTracker = new GPSTracker(G.context, true, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Only the latest fix is kept; each update overwrites the previous coordinates.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }
}
