/*
 * Queues Android runtime-permission requests so only one system prompt is outstanding at a time.
 * Each RequestHelper instance holds one permission, its listener and a request code taken from a
 * static counter. request() answers at once if the permission is already held, otherwise queues
 * the instance and starts the queue when idle. The host Activity must forward its permission
 * results to onRequestPermissionResult, which notifies the matching listener, dequeues it and
 * calls nextRequest for the following entry. The two static helpers wrap location and storage
 * requests with a dialog that restarts the request after a denial.
 */
package me.unique.map.unique.app.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class RequestHelper {
    private Activity activity;
    private String permission;
    /**
     * Static, so entries and their Activity references stay queued across activities until a
     * result with their code arrives.
     */
    private static List<RequestHelper> pendingRequests = new ArrayList<RequestHelper>();
    /**
     * Incremented before use, so the first queued request gets code 101.
     */
    private static int requestCounter = 100;
    /**
     * True when no system prompt is outstanding; resetRequestHelper forces it true so the next
     * request() starts the queue even if an earlier result never came back.
     */
    private static boolean requestIdle = true;
    private OnRequestListener listener;
    private int requestCode;
    private boolean resultReceived;

    public static void resetRequestHelper() {
        requestIdle = true;
    }

    public static void readLocationPermision(Activity activity, OnRequestListener listener) {
        RequestHelper.resetRequestHelper();
        RequestHelper.resetRequestHelper();
        new me.unique.map.unique.app.helper.RequestHelper(activity).request(Manifest.permission.ACCESS_FINE_LOCATION, new me.unique.map.unique.app.helper.RequestHelper.OnRequestListener() {
            @Override
            public void onDenied() {
                // On denial, the positive button runs this whole method again, and cancelling the
                // dialog passes the denial on to the caller's listener.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("اجازه دسترسی به موقعیت شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (DialogInterface.OnClickListener) (di, i) -> {
                            readLocationPermision(activity, listener);
                        });
                builder.setOnCancelListener((DialogInterface.OnCancelListener) di -> {
                    if (listener != null) listener.onDenied();
                });
                builder.show();
            }

            @Override
            public void onGranted() {
                if (listener != null) listener.onGranted();
            }
        });
    }

    /**
     * READ_EXTERNAL_STORAGE exists only from API 16, hence the JELLY_BEAN requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void readStoragePermision(Activity activity, OnRequestListener listener) {
        RequestHelper.resetRequestHelper();
        RequestHelper.resetRequestHelper();
        new me.unique.map.unique.app.helper.RequestHelper(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, new me.unique.map.unique.app.helper.RequestHelper.OnRequestListener() {
            @Override
            public void onDenied() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle("اجازه دسترسی به موقعیت شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (DialogInterface.OnClickListener) (di, i) -> {
                            readStoragePermision(activity, listener);
                        });
                builder.setOnCancelListener((DialogInterface.OnCancelListener) di -> {
                    if (listener != null) listener.onDenied();
                });
                builder.show();
            }

            @Override
            public void onGranted() {
                if (listener != null) listener.onGranted();
            }
        });
    }

    public RequestHelper(Activity mainActivity) {
        this.activity = mainActivity;
    }

    public void request(String permission, OnRequestListener listener) {
        // If the permission is already granted, the listener is called synchronously, nothing is
        // queued and the counter is unchanged.
        if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onGranted();
            return;
        }
        pendingRequests.add(this);
        requestCounter++;
        this.requestCode = requestCounter;
        this.permission = permission;
        this.listener = listener;
        // While another prompt is outstanding, this entry waits until nextRequest reaches it after
        // that result.
        if (requestIdle) {
            nextRequest();
            requestIdle = false;
        }
    }

    public static void onRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Iterates over a copy because the matching entry is removed from pendingRequests inside
        // the loop.
        for (RequestHelper requestHelper : new ArrayList<RequestHelper>(pendingRequests)) {
            if (requestCode == requestHelper.requestCode) {
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestHelper.listener != null) requestHelper.listener.onGranted();
                } else {
                    if (requestHelper.listener != null) requestHelper.listener.onDenied();
                }
                requestHelper.resultReceived = true;
                pendingRequests.remove(requestHelper);
                nextRequest();
            }
        }
    }

    /**
     * Stops at the first entry without a result and prompts only if its permission is still
     * denied; idle is restored only when no such entry remains.
     */
    public static void nextRequest() {
        for (RequestHelper requestHelper : pendingRequests) {
            if (!requestHelper.resultReceived) {
                if (ActivityCompat.checkSelfPermission(requestHelper.activity, requestHelper.permission) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(requestHelper.activity, new String[]{requestHelper.permission}, requestHelper.requestCode);
                }
                return;
            }
        }
        requestIdle = true;
    }

    public interface OnRequestListener {
        void onDenied();

        void onGranted();
    }
}
