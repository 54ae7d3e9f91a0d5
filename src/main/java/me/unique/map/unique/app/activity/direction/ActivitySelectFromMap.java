/*
 * Lets the user pick a point by panning a map, then returns the camera's center as a "latlng"
 * extra with RESULT_OK when the target icon is tapped. The intent action chooses which target icon
 * is drawn, and a search screen reached from the toolbar can move the camera to a chosen place. A
 * tracking mode keeps the camera on the user's live position. It is turned on by the location
 * button or by GPS being switched on, and turned off when the user drags the map, which is told
 * apart from code-driven moves by the cameraMovedByCode flag. The last known position is saved in
 * onPause and restored when the map becomes ready.
 */
package me.unique.map.unique.app.activity.direction;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.Place;

/**
 * The activity registers itself with the map through getMapAsync and initMap, and handles clicks
 * on all the map control views in one onClick.
 */
public class ActivitySelectFromMap extends BaseActivity implements View.OnClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    /**
     * SELECT_DEST, SELECT_ORG and SELECT_FAV are compared with the launching intent's action in
     * onMapReady to choose the target icon drawable; SELECT_IN_SELECT is set as the action of the
     * search intent.
     */
    public static final String SELECT_DEST = "select_dest";
    public static final String SELECT_ORG = "select_org";
    public static final String SELECT_FAV = "select_fav";
    protected static final String SELECT_IN_SELECT = "select in select";

    private Handler handler = new Handler();


    private GoogleMap map;

    private ImageView targetIcon, mapTypeButton;
    private LinearLayout mapTypeLayout;
    private TextView trafficText, satelliteText, nameText;
    private ImageView myLocationButton;
    private LinearLayout recyclerLayout;
    private RecyclerView recyclerView;
    protected ArrayList<Place> places;
    protected Place place;
    /**
     * Being non-null marks the location listener as already installed, so startTicketChat never
     * adds a second one.
     */
    private GoogleMap.OnMyLocationChangeListener myLocationListener;
    /**
     * Created on the first position fix; later fixes animate it to the new spot instead of adding
     * another marker.
     */
    private Marker myLocationMarker;
    /**
     * ایا دوربین به طور خودکار حرکت کند یا نه
     */
    private boolean cameraTracking;
    private GPSTracker gpsTracker;
    /**
     * تشخیص اینکه ایا این تغییر دوربین خودکار بوده است یا با لمس صفحه رخ داده است
     */
    private boolean cameraMovedByCode;
    /**
     * آخرین نقطه ای که دوربین بر روی آن متوقف شده است
     */
    private Object lastCameraTarget;
    /**
     * Zero means no known position: onClick only recenters when both are non-zero, and
     * setHistoryLatLng ignores a saved latitude of zero.
     */
    protected double lat = 0, lng = 0;
    boolean autoCenter = true;
    /**
     * زمانی که کاربر موقعیت یابی را فعال یا غیرفعال میکند
     * اتفاق میافتد
     */
    BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Because this receiver is registered only for PROVIDERS_CHANGED_ACTION in onResume,
            // this check normally passes.
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager =
                        (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = false;
                // If the provider query throws, gpsEnabled stays false and tracking is switched
                // off.
                try {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {
                }

                if (gpsEnabled) {
                    // onClick on the location button toggles, so the !cameraTracking guard makes
                    // this path only ever turn tracking on.
                    if (!cameraTracking) onClick(myLocationButton);
                } else {
                    disableCameraTracker();
                }

            }
        }
    };

    /**
     * onMarkerClick uses a marker's index here as the index into places and the recycler, so the
     * two lists must stay in the same order.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private GPSTracker mapGpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_frommap);
        // The constructor fills the outer view fields as a side effect; it must run before
        // setupToolbar and before initMap, which use those views.
        new ViewInitializer();
        setupToolbar();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later to onMapReady, so map stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        map = googleMap;

        // initMap must come first so the camera-change listener exists before the camera is moved
        // below.
        initMap();
        setHistoryLatLng();
        // With tracking off, this tries to start it; if GPS is off, startTicketChat returns false
        // and tracking stays off, but a restored position is still animated to.
        onClick(myLocationButton);

        // setMyLocationEnabled needs a location permission, and it is what feeds fixes to the
        // listener set in startTicketChat.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);

            if (getIntent().getAction() != null) {
                if (getIntent().getAction().equals(SELECT_DEST)) {
                    targetIcon.setImageResource(R.drawable.map_dest);
                } else if (getIntent().getAction().equals(SELECT_ORG)) {
                    targetIcon.setImageResource(R.drawable.map_org);
                } else if (getIntent().getAction().equals(SELECT_FAV)) {
                    targetIcon.setImageResource(R.drawable.map_fav);
                } else if (!cameraTracking) {
                    onClick(myLocationButton);
                }
            } else if (!cameraTracking) {
                onClick(myLocationButton);
            }
        }
    }


    private void moveCameraTo(LatLng latLng, boolean immediate) {
        // Set before the move so the camera-change listener does not mistake this move for a user
        // drag and switch tracking off.
        cameraMovedByCode = true;

        float currentZoom = map.getCameraPosition().zoom;
        // Zooms in only when far out: a zoom of 10 becomes 17, while 15 stays 15.
        float zoom = currentZoom < 14 ? 17 : currentZoom;

        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng)
                .zoom(zoom)
                .build();

        if (immediate) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * @param point     مکان جدید کاربر
     * @param accRaduis دقت مکان (استفاده نمیشود)
     */
    private void showMyLocation(LatLng point, double accRaduis, boolean centerCamera) {
        // بروز رسانی موقعیت دوربین در حالت دنبال کردن کاربر توسط دوربین
        if (cameraTracking) {
            // centerCamera is passed as immediate, so true jumps the camera and false animates it;
            // live fixes pass false.
            moveCameraTo(point, centerCamera);
        }

        // اولین بار است که مکان شناسایی میشود
        if (myLocationMarker == null) {

            myLocationMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
                    .anchor(0.5f, 0.5f)
                    .title("شما الان اینجا هستید!")
                    .position(point));

        } else {
            // شناسایی مکان از قبل انجام شده است
            double[] from = new double[]{myLocationMarker.getPosition().latitude, myLocationMarker.getPosition().longitude};
            double[] to = new double[]{point.latitude, point.longitude};

            // Slides the marker from its old to its new coordinates over 200 ms, setting its
            // position on each animation frame.
            ValueAnimator locationAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), from, to);
            locationAnimator.setDuration(200);
            locationAnimator.setInterpolator(new DecelerateInterpolator());

            locationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    double[] animatedValue = (double[]) valueAnimator.getAnimatedValue();
                    myLocationMarker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
                }
            });
            locationAnimator.start();
        }


    }

    /**
     * وضعیت موقعیتیاب را بررسی میکند و شنونده تغییر مکان را تنظیم میکند
     *
     * @return قابلیت تعقیب خودکار مکان کاربر توسط دوربین نقشه
     */
    private boolean startTicketChat() {
        // Returns false without touching cameraTracking when GPS is off, so callers leave the
        // button icon unchanged.
        boolean gpsEnabled = Common.cheakGpsEnabled(this);
        if (!gpsEnabled) {
            return false;
        }

        if (myLocationListener != null) {
            cameraTracking = true;
            return true;
        }

        cameraTracking = true;
        myLocationListener = new GoogleMap.OnMyLocationChangeListener() {

            @Override
            public void onMyLocationChange(Location location) {
                // Stored on every fix so onPause saves the latest position and the location button
                // can recenter on it.
                lat = location.getLatitude();
                lng = location.getLongitude();
                showMyLocation(new LatLng(lat, lng), location.getAccuracy(), false);
            }
        };
        map.setOnMyLocationChangeListener(myLocationListener);
        return true;
    }


    private void initMap() {

        mapTypeButton.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        satelliteText.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);
        targetIcon.setOnClickListener(this);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);
        /**
         * در زمانی که لمس کاربر روی نقشه باشد یا برنامه دوربین را حرکت دهد رخ میدهد.
         */
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                /**
                 * در صورتی که هنوز دوربین حرکت میکند  تمام مقصد حرکتش با مکان قبلی مقایسه میشود.
                 */
                if (cameraPosition.target.equals(lastCameraTarget)) {
                    lastCameraTarget = cameraPosition.target;
                    return;
                }
                // Example: a code move sets the flag, the next new target keeps tracking and
                // clears the flag; a user drag arrives with the flag false and turns tracking off.
                if (!cameraMovedByCode) {
                    disableCameraTracker();
                }
                cameraMovedByCode = false;
                lastCameraTarget = cameraPosition.target;

            }
        });


    }

    private void setupToolbar() {
        final LinearLayout menu_layout = findViewById(R.id.lyt_menu);

        LinearLayout backLyt = findViewById(R.id.lyt_back_new);
        backLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        menu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 10 is matched in onActivityResult.
                startActivityForResult(new Intent(ActivitySelectFromMap.this, ActivitySearchPlace.class).setAction(SELECT_IN_SELECT), 10);
            }
        });
        Common.setStatusbarMargin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // The local variable shadows the place field, which stays unchanged.
            Place place = (Place) data.getExtras().getSerializable("place");
            // cameraMovedByCode is not set here, so when the target changes the camera-change
            // listener treats this as a user move and turns tracking off.
            map.animateCamera(CameraUpdateFactory.newLatLng(place.getLatlng()));
            nameText.setText(place.name);
        }

    }

    /**
     * These two methods keep the tracking flag and the location button icon in step.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;
        myLocationButton.setImageResource(R.drawable.my_location);
    }

    protected void enableCameraTracker() {
        cameraTracking = true;
        myLocationButton.setImageResource(R.drawable.my_location_t);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(providerReceiver);
        // If no position was ever known this saves 0,0, which setHistoryLatLng later skips.
        SharedPref.saveLastLatLng(lat, lng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    protected void setHistoryLatLng() {
        LatLng lastLatLng = SharedPref.getLastLatLng();
        if (lastLatLng == null) {
            return;
        }
        if (lastLatLng.latitude == 0) {
            return;
        }
        lat = lastLatLng.latitude;
        lng = lastLatLng.longitude;
        // Tracking is switched on only so showMyLocation jumps the camera to the saved spot and
        // places the marker there, then switched off again.
        enableCameraTracker();
        showMyLocation(lastLatLng, 50, true);
        disableCameraTracker();
    }

    /**
     * @param marker the marker whose info window is requested.
     * @return null, so the default info window is used.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        marker.getSnippet();
        return null;
    }

    public interface onPlaceClickListener {
        void onClick(Place place, int position);
    }

    /**
     * Called when a marker's info window is clicked.
     *
     * @param marker
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onBackPressed() {
        // Both trackers are stopped before the activity finishes; the target-icon path also ends
        // here after setting its result.
        if (mapGpsTracker != null) {
            mapGpsTracker.stopUsingGPS();
        }
        if (gpsTracker != null) {
            gpsTracker.stopUsingGPS();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view == myLocationButton) {

            if (!cameraTracking) {
                if (startTicketChat()) {
                    enableCameraTracker();
                    G.log_toast("حالت تعقیب مکان روشن شد");
                }

            } else {
                G.log_toast("حالت تعقیب مکان خاموش شد");
                disableCameraTracker();
            }
            // Runs whether tracking was just turned on or off, so a known position is always
            // animated to.
            if (lat != 0 && lng != 0) {
                moveCameraTo(new LatLng(lat, lng), false);
            }
        } else if (view == targetIcon) {
            Intent intent = new Intent();
            // The camera target is the map point at the center of the view when the icon is
            // tapped.
            intent.putExtra("latlng", Common.latlngToString(map.getCameraPosition().target));
            setResult(RESULT_OK, intent);
            onBackPressed();
        } else if (view == mapTypeButton) {
            // The map type button only shows or hides the chooser; the two text options below set
            // normal or hybrid type and close it.
            if (mapTypeLayout.getVisibility() == View.VISIBLE) {

                mapTypeLayout.setVisibility(View.GONE);
            } else {
                mapTypeLayout.setVisibility(View.VISIBLE);
            }
        } else if (view == trafficText) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            mapTypeLayout.setVisibility(View.GONE);
        } else if (view == satelliteText) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            mapTypeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (marker.getTitle() != null) {

                // Any exception in this lookup is caught and logged, for example when indexOf
                // returns -1 for a marker missing from markers.
                int i = markers.indexOf(marker);
                recyclerView.smoothScrollToPosition(i);
                nameText.setText(places.get(i).name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false lets the map run its default marker-click handling.
        return false;
    }


    /**
     * Inner class used only for its constructor, which binds the layout's views into the
     * activity's fields.
     */
    class ViewInitializer {

        public ViewInitializer() {
            targetIcon = (ImageView) findViewById(R.id.img_group_targer_icon);
            mapTypeButton = (ImageView) findViewById(R.id.img_map_group_maptype);
            mapTypeLayout = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);
            trafficText = (TextView) findViewById(R.id.txt_map_group_trafic);
            satelliteText = (TextView) findViewById(R.id.txt_map_group_satelite);
            nameText = (TextView) findViewById(R.id.txt_map_group_name);
            myLocationButton = (ImageView) findViewById(R.id.img_find_loc_map);
            recyclerLayout = (LinearLayout) findViewById(R.id.lyt_recylcerview);
            // The button starts with the tracking-off icon until a call to enableCameraTracker or
            // disableCameraTracker sets it.
            myLocationButton.setImageResource(R.drawable.my_location);
        }
    }
}
