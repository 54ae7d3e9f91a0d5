package me.unique.map.unique.app.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;

/**
 * NeshanDirectionAsyncTask for the fused-location screen: no request without a connection (the
 * handler then gets null at once).
 */
public class NeshanDirectionV2AsyncTask extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final Handler handler;
    private final LatLng origin, destination;
    private final String mode;

    public NeshanDirectionV2AsyncTask(Context context, Handler handler, LatLng origin, LatLng destination, String mode) {
        this.context = context;
        this.handler = handler;
        this.origin = origin;
        this.destination = destination;
        this.mode = mode;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (!Connectivity.isConnected(context)) return null;
        return NeshanDirectionAsyncTask.request(origin, destination, mode);
    }

    @Override
    protected void onPostExecute(String result) {
        Message message = new Message();
        message.obj = result;
        handler.dispatchMessage(message);
    }
}
