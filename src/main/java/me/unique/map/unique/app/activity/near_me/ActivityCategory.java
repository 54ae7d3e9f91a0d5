/*
 * Shows a four-column grid of categories that either drills into nested categories or opens a
 * nearby-place search. Opened with no "type" extra, it waits for a GPS fix through
 * CopyOfGPSTracker, stores it in the static lat and lng, then loads categories through
 * Category.setCats. Opened with type CATEGORY, it shows the "parts" list from the intent and its
 * "route" title. While no fix has been recorded, a receiver registered between onResume and
 * onPause listens for provider changes so that switching GPS on starts tracking. The fields
 * locationFound, gpsTracker and adapter decide which of these steps may still run.
 */
package me.unique.map.unique.app.activity.near_me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterPartitionRecyclerView;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.CopyOfGPSTracker;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.model.Category;
import me.unique.map.unique.app.model.ListenerOkFail;

public class ActivityCategory extends BaseActivity {
    /**
     * Written on every fix reported to the tracker's listener, before the zero-latitude check, so
     * other code reading them may see a fix that was rejected.
     */
    public static double lat;
    public static double lng;
    protected static final String CATEGORY = "category";
    protected static final String PRODUCT = "product";
    private RecyclerView recyclerView;
    private AdapterPartitionRecyclerView adapter;
    private CopyOfGPSTracker gpsTracker;
    private Dialog loadingDialog;
    private ArrayList<Category> categories;
    private String routeName;
    /**
     * Becomes true on the first fix with nonzero latitude and never resets; from then on, the
     * receiver is neither registered nor unregistered.
     */
    private boolean locationFound;
    private Handler handler = new Handler();

    BroadcastReceiver providerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                LocationManager locationManager = (LocationManager)
                        G.context.getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsEnable = false;
                try {
                    assert locationManager != null;
                    isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A provider change that finds GPS on, on the top-level screen while no location is
                // found yet, starts tracking with a loading dialog unless tracking already runs.
                if (isGpsEnable && adapter == null) {
                    startTicketChat();
                    G.log("true");
                }
            }
        }
    };

    @OnClick(R.id.lyt_new_place)
    public void newPlaceClick() {
        Common.log_toast(this, "به زودی در نسخه بعد میتوانید مکان کسب و کار خود را در معرض دید دیگران قرار دهید");
        trackAct(33);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(this, R.layout.activity_category, R.id.lyt_back_new, R.id.lyt_menu__list);

        ButterKnife.bind(this);
        trackAct(7);

        // The grid has four columns and scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(gridLayoutManager);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("type") != null) {
                // A "type" other than CATEGORY binds nothing and starts no tracking, so the grid
                // stays empty.
                if (bundle.getSerializable("type").equals(CATEGORY)) {
                    showCategories((ArrayList<Category>) bundle.getSerializable("parts"));
                }
            } else {
                showCategories(null);
            }
        } else {
            showCategories(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag check matters because onLocationChanged already unregisters the receiver, and
        // unregistering a receiver that is not registered throws IllegalArgumentException.
        if (!locationFound) unregisterReceiver(providerReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!locationFound) registerReceiver(providerReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) loadingDialog.dismiss();
        // Once a fix is found, the tracker was already stopped in onLocationChanged, so it is only
        // stopped here if tracking is still pending.
        if (gpsTracker != null && !locationFound) {
            gpsTracker.stopUsingGPS();
            gpsTracker.stopSelf();
        }
        super.onDestroy();
    }

    private void startTicketChat() {
        // This returns only while a tracker exists and no fix has arrived, so repeated provider
        // broadcasts or results do not stack trackers or dialogs. After a fix, a later call starts
        // a fresh round.
        if (gpsTracker != null && !locationFound) return;
        loadingDialog = Common.showLoadingDialog(this, "درحال پیدا کردن موقعیت شما");
        gpsTracker = new CopyOfGPSTracker(G.context, false, new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                lat = loc.getLatitude();
                lng = loc.getLongitude();
                // A fix with latitude exactly 0 is ignored, so the dialog stays up and tracking
                // continues until a nonzero latitude arrives.
                if (lat != 0) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    gpsTracker.stopUsingGPS();
                    gpsTracker.stopSelf();
                    locationFound = true;
                    // The receiver may already be unregistered if the activity is paused, so any
                    // failure here is swallowed.
                    try {
                        unregisterReceiver(providerReceiver);
                    } catch (Exception ignored) {
                    }
                    // Categories are loaded only after lat and lng hold the accepted fix.
                    setLstCategory();
                }
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
    }

    protected void setLstCategory() {
        Category.setCats(new ListenerOkFail() {
            @Override
            public void ok(Object object) {
                bindCategories((ArrayList<Category>) object);
            }

            public void bindCategories(final ArrayList<Category> list) {
                G.h.post(() -> {
                    // The field is set inside the posted runnable so the click handler below
                    // indexes the same list the adapter displays.
                    categories = list;
                    adapter = new AdapterPartitionRecyclerView(list, (p, v, pos, id) -> {
                        // When the adapter passes a null view, a nested ActivityCategory opens
                        // with the item's nodes as "parts" and its name as "route". Otherwise
                        // ActivitySearchNearPlace opens with the item itself.
                        if (v == null) {
                            trackAct(34, pos);
                            Intent intent = new Intent(ActivityCategory.this, ActivityCategory.class);
                            intent.putExtra("type", CATEGORY);
                            intent.putExtra("parts", categories.get(pos).nodes);
                            intent.putExtra("route", categories.get(pos).name);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(ActivityCategory.this, ActivitySearchNearPlace.class);
                            intent.putExtra("category", (Serializable) categories.get(pos));
                            startActivity(intent);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                });
            }

            @Override
            public void fail() {
            }
        });
    }

    private void showCategories(ArrayList<Category> categories) {
        // A null list marks the top-level screen. If GPS is off here, tracking waits for the
        // provider receiver or for onActivityResult.
        if (categories == null) {
            if (Common.cheakGpsEnabled(this)) {
                startTicketChat();
            }
        } else {
            // Extras are non-null on this path because onCreate passes a non-null list only when
            // the bundle exists.
            routeName = getIntent().getExtras().getString("route");
            showRouteName(routeName);
            bindCategoryList(categories);
        }
    }

    private void bindCategoryList(ArrayList<Category> list) {
        // Same click routing as in setLstCategory, but it reads the list passed in rather than the
        // categories field, which stays unset on nested screens.
        adapter = new AdapterPartitionRecyclerView(list, (p, v, pos, id) -> {
            if (v == null) {
                Intent intent = new Intent(ActivityCategory.this, ActivityCategory.class);
                intent.putExtra("type", CATEGORY);
                intent.putExtra("parts", list.get(pos).nodes);
                intent.putExtra("route", list.get(pos).name);
                startActivityForResult(intent, 0);
            } else {
                Intent intent = new Intent(ActivityCategory.this, ActivitySearchNearPlace.class);
                intent.putExtra("category", list.get(pos));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying Common.requestCode are handled. If GPS is on by then, tracking
        // starts, and the guard in startTicketChat keeps it from starting twice.
        if (requestCode == Common.requestCode) {
            LocationManager locationManager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsEnable = false;
            try {
                isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isGpsEnable) {
                startTicketChat();
                G.log("true");
            }
        }
    }

    private void showRouteName(String routeName) {
        // The field is kept in step with the title shown in the header text view.
        this.routeName = routeName;
        TextView txtRouteName = findViewById(R.id.txt_map_group_name);
        txtRouteName.setText(routeName);
    }
}
