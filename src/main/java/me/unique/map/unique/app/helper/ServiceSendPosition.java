/*
 * After the startforeground action, listens for location and battery updates and runs a background
 * thread that sends the latest position to the server for every group id in the static groupIds
 * list. The location listener writes the static coordinate fields and the thread reads them. Group
 * ids are added and removed through the static methods; removing the last one sends
 * stopforeground, which stops GPS, ends the send loop and stops the service. Other listed actions
 * do nothing beyond a toast for prev, and any exception while handling an intent stops tracking.
 */
package me.unique.map.unique.app.helper;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.model.Group;
import me.unique.map.unique.app.model.ListenerModule;

import org.json.JSONObject;

public class ServiceSendPosition extends Service {
    /**
     * Only latitude is volatile; it is written by the location listener and read by the send
     * thread.
     */
    private static volatile double latitude;
    private static double longitude;
    protected float acc;
    private CopyOfGPSTracker gpsTracker;
    public static boolean isStarted;
    /**
     * Last position confirmed by a successful send, compared against the current fix to detect
     * movement.
     */
    protected double lastLat = 0;
    protected double lastLng = 0;
    protected boolean loop = true;
    /**
     * Static and shared by all service instances and by callers of addGroupId and removeId.
     */
    private static ArrayList<String> groupIds = new ArrayList<>();
    private static Thread sendThread;
    /**
     * Set when the service object is created, so the first one-minute interval counts from then.
     */
    protected long lastTime = System.currentTimeMillis();
    private int batteryLevel;
    private NotificationManager notificationManager;

    public ServiceSendPosition() {}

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
        // Any exception, including a null intent or null action, falls through to stopTracking and
        // a "stopped" toast below.
        try{
            G.log("action : " + intent);
            if (intent.getAction().equals("me.unique.vares.action.startforeground")) {
                if (isStarted) {
                    G.log_toast("این سرویس در حال کار میباشد !");
                } else {
                    startSendPosition();
                    G.log_toast("سرویس ارسال موقعیت شما شروع به کار کرد");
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
        }catch (Exception e){
            e.printStackTrace();
        }
        stopTracking();
        G.log_toast("ارسال موقعیت متوقف شد");
        return START_STICKY;
    }

    private void stopTracking() {
        if (notificationManager != null) notificationManager.cancel(101);
        if (gpsTracker != null) gpsTracker.stopUsingGPS();
        // Ends the send thread's while loop after its current pass, and clears isStarted so a
        // later startforeground can start again.
        loop = false;
        isStarted = false;
        stopSelf();
    }

    public void startSendPosition() {
        WebApi.trackActivity(getBaseContext(), 20);
        isStarted = true;
        // The battery receiver must be registered before the thread runs so batteryLevel gets
        // filled in.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        gpsTracker = new CopyOfGPSTracker(G.context, false, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                acc = location.getAccuracy();
                longitude = location.getLongitude();
                latitude = location.getLatitude();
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
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (loop) {
                    // No send happens until at least one group id exists and a non-zero fix has
                    // arrived; a fix at exactly 0,0 is treated as no fix.
                    if (groupIds.size() == 0) continue;
                    long now = System.currentTimeMillis();
                    if (latitude == 0 && longitude == 0) continue;
                    // Example: sending at t=0 and staying still gives no send at 30 s but a send
                    // at 60 s; a move sends at once. Because lastLat changes only on onOK, a
                    // failed send is retried on every pass.
                    if (now - lastTime >= 60000 || lastLat != latitude || lastLng != longitude) {
                        sendPostion();
                        // Updated after every attempt, whether or not the server accepted it.
                        lastTime = System.currentTimeMillis();
                    }
                    try {
                        // About 5 seconds pass between checks when a send is possible.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        sendThread.start();
    }

    public void sendPostion() {
        String userMobile = G.getUserMobile();
        G.log("send postion");
        // Without a stored user mobile number nothing is sent, and lastTime is still updated by
        // the caller.
        if (userMobile == null) return;
        String groupId = joinGroupIds();
        // Coordinates are sent as Java double strings, e.g. "35.7" and "51.4", along with accuracy
        // and the raw battery level.
        Group.sendMyPosition(getBaseContext(), latitude + "", longitude + "", groupId.toString(), acc, batteryLevel, userMobile, new ListenerModule() {
            @Override
            public void onOK(JSONObject jsonObject) {
                G.log("sent !");
                // Only a successful send moves the comparison point, so movement is measured from
                // the last confirmed position.
                lastLat = latitude;
                lastLng = longitude;
            }

            @Override
            public void onDisconnect() {

            }

            @Override
            public void onFail(int result) {

            }
        });
    }

    /**
     * Example: ["3","7"] becomes "3,7" after the trailing comma is removed; an empty list gives
     * "".
     */
    private String joinGroupIds() {
        StringBuilder groupId = new StringBuilder();
        for (int i = 0; i < groupIds.size(); i++) {
            groupId.append(groupIds.get(i) + ",");
        }
        if (groupId.length() > 0)
            groupId.replace(groupId.length() - 1, groupId.length(), "");
        return groupId.toString();
    }

    public void showNotification() {
        //آیکون و تایتلی که در نوتیفیکشن نمایش داده میشود و ...
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle("Way")
                        .setContentText("درحال ارسال موقعیت شما به سرور...");
        // The manager is kept in a field so stopTracking can reach it.
        notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
        notificationManager.notify(1, mBuilder.build());

        Intent previousIntent = new Intent(this, ServiceSendPosition.class);
        previousIntent.setAction("me.unique.vares.action.prev");
        PendingIntent ppreviousIntent = PendingIntent.getService(this, 0,
                previousIntent, 0);
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the raw EXTRA_LEVEL value, not scaled by EXTRA_SCALE; 0 if the extra is
            // missing.
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }
    };

    public static void addGroupId(String groupId) {
        // Duplicates are allowed, and removeId takes out only the first matching occurrence.
        groupIds.add(groupId);
    }

    public static boolean containGroupId(String groupId) {
        return groupIds.contains(groupId);
    }

    public static void removeId(Activity activity, String groupId) {
        groupIds.remove(groupId);
        // Removing the last group stops the service, which shuts down GPS and the send loop.
        if (groupIds.size() == 0)
            sendStopForegroundIntent(activity);
    }

    private static void sendStopForegroundIntent(Activity activity) {
        Intent notificationIntent = new Intent(activity, ServiceSendPosition.class);
        notificationIntent.setAction("me.unique.vares.action.stopforeground");
        // The intent is sent through G.context; the activity is used only to build it.
        G.context.startService(notificationIntent);
    }

}
