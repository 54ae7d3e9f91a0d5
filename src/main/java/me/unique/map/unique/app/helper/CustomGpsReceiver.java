package me.unique.map.unique.app.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

/** Hears location provider changes: GPS switched on calls onOkCallbackOk, off onErrorCallback. */
public class CustomGpsReceiver extends BroadcastReceiver {
    public interface CallbackBroadcastreceiver {
        void onOkCallbackOk();

        void onErrorCallback();
    }

    private final CallbackBroadcastreceiver callback;

    public CustomGpsReceiver(CallbackBroadcastreceiver callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            callback.onOkCallbackOk();
        else
            callback.onErrorCallback();
    }
}
