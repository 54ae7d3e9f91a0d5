/*
 * Shows the splash layout for 1.5 s and then, on API 23 and later, checks the fine location and
 * external storage read permissions. If both are granted, or on older versions, it initialises the
 * file and database helpers and opens ActivityLogin 2.5 s later. Otherwise it explains the need in
 * a dialog and asks for both permissions through RequestHelper, which receives the results from
 * onRequestPermissionsResult. Each denial shows a dialog that asks again on its positive button
 * and reports denial when cancelled. Only a granted storage permission leads on to login, and a
 * storage denial closes the activity.
 */
package me.unique.map.unique.app.activity.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.RequestHelper;

public class ActivitySplash extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int finePermission = ActivityCompat.checkSelfPermission(ActivitySplash.this, Manifest.permission.ACCESS_FINE_LOCATION);
                // Despite its name, this variable holds the READ_EXTERNAL_STORAGE state.
                int writePermission = ActivityCompat.checkSelfPermission(ActivitySplash.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (finePermission == PackageManager.PERMISSION_GRANTED &&
                        writePermission == PackageManager.PERMISSION_GRANTED) {
                    openLoginAfterInit();
                    return;
                }

                AlertDialog.Builder alert = new AlertDialog.Builder(ActivitySplash.this);
                alert.setTitle("اجازه گرفتن");
                alert.setMessage(" برنامه برای ذخیره فایل های نقشه و نشان دادن موقعیت شما نیاز به دسترسی هایی دارد");
                // Confirming and cancelling both lead to the permission requests, so this dialog
                // cannot skip them.
                alert.setPositiveButton("باشه", (dialog, whichButton) -> requestPermissions());
                alert.setOnCancelListener((dialog -> {
                    requestPermissions();
                }));
                alert.show();
            } else {
                openLoginAfterInit();
            }
        }, 1500);
    }


    /**
     * Starts the location request and then the storage request. The location outcome only shows a
     * toast on denial, while the storage outcome decides whether login opens or the activity
     * finishes.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestPermissions() {

        requestLocationPermission(new RequestHelper.OnRequestListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                G.log_toast("برنامه میتوانید از قسمت تنظیمات مجددا این دسترسی را به برنامه بدهید");
            }
        });

        requestStoragePermission(new RequestHelper.OnRequestListener() {
            @Override
            public void onGranted() {
                openLoginAfterInit();
            }

            @Override
            public void onDenied() {
                G.log_toast("برنامه میتوانید از قسمت تنظیمات مجددا این دسترسی را به برنامه بدهید");
                finish();

            }
        });


    }

    /**
     * Constructs FileExplorer and DatabaseHelper with this context and then starts ActivityLogin
     * after 2500 ms; the splash activity is not finished here.
     */
    private void openLoginAfterInit() {
        // init file explorer class
        new FileExplorer(this);
        // init  database
        new DatabaseHelper(this);
        new Handler().postDelayed(() -> {
            startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
        }, 2500);

    }

    private void requestLocationPermission(RequestHelper.OnRequestListener listener) {
        // The reset is called only here, before the location request, which is the first of the
        // pair.
        RequestHelper.resetRequestHelper();
        RequestHelper helper = new RequestHelper(this);
        helper.request(Manifest.permission.ACCESS_FINE_LOCATION, new RequestHelper.OnRequestListener() {
            @Override
            public void onGranted() {
                listener.onGranted();
            }

            @Override
            public void onDenied() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplash.this, 5).setTitle("اجازه دسترسی به موقعیت شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (dialog, which) -> {
                            // The positive button repeats the request with the same listener, so
                            // the user can be asked any number of times; only cancelling reports
                            // onDenied.
                            requestLocationPermission(listener);
                        });
                builder.setOnCancelListener((dialog) -> listener.onDenied());
                builder.show();
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void requestStoragePermission(RequestHelper.OnRequestListener listener) {
        RequestHelper helper = new RequestHelper(this);
        helper.request(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestHelper.OnRequestListener() {
            @Override
            public void onGranted() {
                listener.onGranted();
            }

            @Override
            public void onDenied() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplash.this, 5).setTitle("اجازه ساخت دیتابیس مسیرهای شما")
                        .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                        .setPositiveButton("اجازه میدم", (dialog, which) -> {
                            // Same retry loop as for location, and cancelling here ends in
                            // finish() through the caller's listener.
                            requestStoragePermission(listener);
                        });
                builder.setOnCancelListener((dialog) -> {
                    listener.onDenied();
                });
                builder.show();
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the permission results to RequestHelper's static handler before the default
        // handling.
        RequestHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

}
