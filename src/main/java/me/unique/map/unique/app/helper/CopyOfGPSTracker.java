package me.unique.map.unique.app.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.os.IBinder;

/** GPSTracker as a Service type, for the callers that also stop it as a service. */
public class CopyOfGPSTracker extends Service {
    public boolean canGetLocation;
    private GPSTracker tracker;

    public CopyOfGPSTracker() {
    }

    public CopyOfGPSTracker(Context context, boolean highAccuracy, LocationListener listener) {
        tracker = new GPSTracker(context, highAccuracy, listener);
        canGetLocation = tracker.canGetLocation;
    }

    public void stopUsingGPS() {
        if (tracker != null)
            tracker.stopUsingGPS();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
