package me.unique.map.unique.app.model;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Bound service that hands incoming push messages (custom JSON) to the chat screen that is bound
 * to it. The push receiver calls {@link #deliver(JSONObject)}; the current receiver gets the
 * message on the main thread.
 */
public class PusheServiceMessenger extends Service {
    public interface Receiver {
        void onReceive(JSONObject json);
    }

    private static PusheServiceMessenger running;
    private final IBinder binder = new MyBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Receiver receiver;

    public class MyBinder extends Binder {
        public PusheServiceMessenger getService() {
            return PusheServiceMessenger.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
    }

    @Override
    public void onDestroy() {
        if (running == this) running = null;
        receiver = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /** Passes a push message to the bound screen; false when no screen is listening. */
    public static boolean deliver(JSONObject json) {
        PusheServiceMessenger service = running;
        if (service == null || service.receiver == null) return false;
        Receiver r = service.receiver;
        service.main.post(() -> r.onReceive(json));
        return true;
    }
}
