/*
 * Lets the user pick a route origin and destination on a map, then opens ActivityDirectionMap with
 * both points. Each end can be set from the current GPS fix, a place search, a point picked on a
 * map, or a favourite location; the last four return through onActivityResult with request codes 1
 * to 6. Every choice updates the matching LatlngNameDar, its text view and a marker. The map
 * arrives asynchronously in onMapReady, which wires the click listeners and marker options, so any
 * result that arrives before that is held in pendingActivityResult and replayed there. A broadcast
 * receiver, registered only while resumed, turns on the my-location layer when GPS becomes
 * available.
 */
package me.unique.map.unique.app.activity.direction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityFavLocList;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.RequestHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Place;

public class ActivityDirectionConfig extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    public TextView txt_origin, txt_dest;
    public ImageView img_org_selectmap, img_dest_selectmap, img_dest_star, img_dest_gps, img_dest_search, img_origin_gps, img_origin_star, img_origin_search, img_find;
    public Button btn_dir, btn_history;


    /**
     * Not read by any method here; zoomToMarkers creates its own local Handler.
     */
    private Handler handler = new Handler();

    /**
     * Built once in startTicketChat. Each setOriginMarker or setDestMarker call reuses the same
     * options object, so it must exist before either is called.
     */
    protected MarkerOptions markerOption_routing_start;
    protected MarkerOptions markerOption_routing_end;
    /**
     * Null until the first origin is chosen. After that the same marker is moved rather than
     * recreated, and btn_dir needs both markers to be non-null.
     */
    protected Marker marker_routing_start;
    protected Marker marker_routing_end;
    /**
     * Supplies the name sent as "origin_name". It is replaced together with marker_routing_start
     * on every path that sets the origin.
     */
    private LatlngNameDar originLocation;
    private LatlngNameDar destLocation;

    private GoogleMap map;
    private GoogleMap.OnMyLocationChangeListener myLocationListener;
    /**
     * Holds at most one deferred onActivityResult call. A second result arriving before the map is
     * ready overwrites the first.
     */
    private Runnable pendingActivityResult;
    BroadcastReceiver providersReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // If isProviderEnabled throws, GPS is treated as off. Nothing happens until the map
            // exists, because setMyLocationEnable dereferences map.
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {

                LocationManager locationManager = (LocationManager) G.context
                        .getSystemService(Context.LOCATION_SERVICE);
                boolean isGpsEnabled = false;
                try {
                    isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {

                }
                if (isGpsEnabled) {
                    if (map != null)
                        setMyLocationEnable();
                }

            }
        }
    };
    public static final String SEARCH_DIR_LOC = "search_dir_loc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewBinder must run after the layout is set, because it fills the public view fields
        // that startTicketChat later dereferences.
        super.setContentView(this, R.layout.activity_direction, R.id.lyt_back_new, R.id.lyt_menu);
        ViewBinder viewbinder = new ViewBinder();

        SupportMapFragment mapFFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, so map stays null for the rest of onCreate and until the
        // callback fires.
        mapFFragment.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // startTicketChat runs first because it builds the marker options that a replayed result
        // needs in setOriginMarker and setDestMarker. Replaying after setHistoryLatLng lets the
        // replayed marker placement move the camera last.
        startTicketChat();
        setHistoryLatLng();
        if (pendingActivityResult != null) {
            Runnable pending = pendingActivityResult;
            pendingActivityResult = null;
            pending.run();
        }
        // Permission is requested with no listener here. If it has not been granted yet, the
        // my-location layer is left off for now and is enabled later, through the receiver or the
        // Common.requestCode result.
        RequestHelper.readLocationPermision(this, null);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            map.setMyLocationEnabled(true);
            // The first call to enableLocationTracking only clears initialCheckPending, so no
            // listener is installed from this path.
            enableLocationTracking();

        }
    }


    protected void setHistoryLatLng() {

        // A null value, or a latitude of exactly 0, counts as "no saved location", and the camera
        // stays where it is.
        LatLng latLngFrom = SharedPref.getLastLatLng();
        if (latLngFrom == null)
            return;
        if (latLngFrom.latitude == 0)
            return;

        moveCameraTo(latLngFrom, true);

    }

    private void moveCameraTo(LatLng latLng, boolean moveCamera) {
        // Keeps the user's zoom unless the map is zoomed out. For example, zoom 10 becomes 17,
        // while zoom 15 stays 15. The moveCamera flag picks an instant jump (true) or an animation
        // (false).
        float zoom = map.getCameraPosition().zoom;
        if (zoom < 14)
            zoom = 17;

        CameraPosition newCameraPosition = CameraPosition.builder()
                .target(latLng).zoom(zoom).build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition);
        if (moveCamera)
            map.moveCamera(cameraUpdate);
        else
            map.animateCamera(cameraUpdate);
    }

    /**
     * Expects exactly two markers, and does nothing until both have been placed. The bounds are
     * framed with 120 px of padding on each side.
     */
    private void zoomToMarkers(Marker... markers) {
        if (markers[0] == null || markers[1] == null)
            return;
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        for (Marker m : markers) {
            latLngBuilder.include(m.getPosition());
        }

        final int mapPadding = 120;

        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(), mapPadding);
        Handler handler = new Handler();
        // The bounds animation is posted, so it runs after the current handler returns. It then
        // replaces the animateCamera that setOriginMarker or setDestMarker has just started from
        // moveCameraTo.
        Runnable runnable = () -> map.animateCamera(cu);
        try {
            handler.post(runnable);
        } catch (Exception e) {
            handler.postDelayed(runnable, 1000);
        }

    }

    private LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }


    @Override
    protected void onPause() {
        super.onPause();

        // This must stay paired with the registration in onResume, so the receiver is registered
        // exactly once while the activity is in the foreground.
        unregisterReceiver(providersReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(providersReceiver, new IntentFilter(
                "android.location.PROVIDERS_CHANGED"));
    }


    private void startTicketChat() {

        img_find.setOnClickListener(this);
        img_dest_selectmap.setOnClickListener(this);
        img_org_selectmap.setOnClickListener(this);
        img_dest_gps.setOnClickListener(this);
        img_dest_search.setOnClickListener(this);
        img_dest_star.setOnClickListener(this);
        img_origin_gps.setOnClickListener(this);
        img_origin_search.setOnClickListener(this);
        img_origin_star.setOnClickListener(this);
        txt_dest.setOnClickListener(this);
        txt_origin.setOnClickListener(this);
        btn_dir.setOnClickListener(this);
        btn_history.setOnClickListener(this);

        // Hides the built-in my-location button; img_find centres the map on the GPS fix instead.
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        IconGenerator iconGenerator = new IconGenerator(this);
        iconGenerator.setStyle(5);

        markerOption_routing_start = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.marker_org));
        markerOption_routing_end = new MarkerOptions().icon(BitmapDescriptorFactory
                .fromResource(R.drawable.marker_dest));


    }

    /**
     * Makes the first enableLocationTracking call a no-op that only clears this flag.
     */
    private boolean initialCheckPending = true;

    /**
     * Returns false on the first call or when Common.cheakGpsEnabled reports GPS off. Otherwise it
     * installs myLocationListener on the map at most once and returns true.
     */
    private boolean enableLocationTracking() {
        if (initialCheckPending) {
            initialCheckPending = false;
            return false;
        }

        if (!Common.cheakGpsEnabled(this))
            return false;

        if (myLocationListener != null)
            return true;

        myLocationListener = (location) -> {

        };

        map.setOnMyLocationChangeListener(myLocationListener);

        return true;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing without GPS and a location permission. getMyLocation is null until
        // the layer has a fix, so the first taps may not move the camera.
        if (v == img_find) {


            if (!Common.cheakGpsEnabled(this))
                return;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            map.setMyLocationEnabled(true);

            if (map.getMyLocation() != null) {
                LatLng latLng = toLatLng(map.getMyLocation());

                moveCameraTo(latLng, false);
            }
        } else if (v == btn_history) {
            // Request codes launched below: 1 origin search, 2 destination search, 3 destination
            // from map, 4 origin from map, 5 destination favourite, 6 origin favourite.
            this.startActivity(new Intent(this, ActivityDirectionList.class));
        } else if (v == img_org_selectmap) {
            Intent intent = new Intent(this, ActivitySelectFromMap.class);
            intent.setAction("select_org");
            this.startActivityForResult(intent, 4);

        } else if (v == img_dest_selectmap) {
            Intent intent = new Intent(this, ActivitySelectFromMap.class);
            intent.setAction("select_dest");
            this.startActivityForResult(intent, 3);

        } else if (v == img_dest_gps) {
            if (map.getMyLocation() != null) {
                LatLng latLng = toLatLng(map.getMyLocation());
                // The marker is placed at once, and the name is filled in later through the
                // updateName callback. post queues setText on the text view's UI thread, whichever
                // thread delivers the name.
                destLocation = new LatlngNameDar(latLng, 0).updateName( (name)-> txt_dest.post(()-> txt_dest.setText(name))

                );
                setDestMarker(latLng);
            }
        } else if (v == img_dest_search) {
            Intent intent = new Intent(this, ActivitySearchPlace.class);
            intent.setAction(SEARCH_DIR_LOC);
            this.startActivityForResult(intent, 2);
        } else if (v == img_origin_star) {

            Intent intent = new Intent(this, ActivityFavLocList.class);
            intent.putExtra("extra", "");
            this.startActivityForResult(intent, 6);
        } else if (v == img_dest_star) {

            Intent intent = new Intent(this, ActivityFavLocList.class);
            intent.putExtra("extra", "");
            this.startActivityForResult(intent, 5);
        } else if (v == img_origin_gps) {

            if (map.getMyLocation() != null) {
                LatLng latLng = toLatLng(map.getMyLocation());
                originLocation = new LatlngNameDar(latLng, 1).updateName( (name)-> txt_origin.post(()-> txt_origin.setText(name)));
                setOriginMarker(latLng);
            } else {
                Common.cheakGpsEnabled(this);
            }
        } else if (v == img_origin_search) {
            Intent intent = new Intent(this, ActivitySearchPlace.class);
            intent.setAction(SEARCH_DIR_LOC);

            this.startActivityForResult(intent, 1);
        } else if (v == txt_dest) {
            if (marker_routing_end != null)
                moveCameraTo(marker_routing_end.getPosition(), false);
        } else if (v == txt_origin) {
            if (marker_routing_start != null)
                moveCameraTo(marker_routing_start.getPosition(), false);
        } else if (v == btn_dir) {
            // Routing requires both markers. The origin and destination objects are set alongside
            // them on every selection path, so their names can be read below.
            if (marker_routing_end == null || marker_routing_start == null) {
                G.log_toast("لطفا مبدا و مقصد را وارد نمایید");
                return;
            }
            Intent intent = new Intent(this, ActivityDirectionMap.class);

            Bundle bundle = new Bundle();
            // The action is the intent's own (ActivityDirectionMap reads getAction()), while
            // coordinates and names travel inside the "bundle" extra.
            intent.setAction(ActivityDirectionMap.ACTION_DIRECTION_MAP_LATLNG);
            // Coordinates travel as strings made by Common.latlngToString. They are the marker
            // positions, not the LatlngNameDar values.
            bundle.putString("origin", Common.latlngToString(marker_routing_start.getPosition()));
            bundle.putString("dest", Common.latlngToString(marker_routing_end.getPosition()));
            bundle.putString("origin_name", originLocation.name);
            bundle.putString("dest_name", destLocation.name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    private void setOriginMarker(LatLng latLng) {
        // On the first call the marker is added. After that it is moved, and the same camera
        // sequence follows: centre on the new point, then, once both markers exist, zoom to fit
        // both.
        if (marker_routing_start == null)
            this.marker_routing_start = map.addMarker(markerOption_routing_start.position(latLng));
        else
            this.marker_routing_start.setPosition(latLng);

        moveCameraTo(latLng, false);
        zoomToMarkers(marker_routing_end, marker_routing_start);
    }

    private void setDestMarker(LatLng latLng) {
        if (this.marker_routing_end == null)
            marker_routing_end = map.addMarker(markerOption_routing_end.position(latLng));
        else
            marker_routing_end.setPosition(latLng);

        moveCameraTo(latLng, false);
        zoomToMarkers(marker_routing_end, marker_routing_start);
    }

    /**
     * The constructor only assigns the outer activity's view fields. The ViewBinder instance
     * itself is not kept.
     */
    class ViewBinder {
        public ViewBinder() {
            txt_origin = findViewById(R.id.txt_dir_origin);
            txt_dest = findViewById(R.id.txt_dir_dest);
            img_dest_selectmap = findViewById(R.id.img_dir_dest_selectmap);
            img_org_selectmap = findViewById(R.id.img_dir_origin_selectmap);
            img_origin_star = findViewById(R.id.img_dir_origin_star);
            img_dest_star = findViewById(R.id.img_dir_dest_star);
            img_origin_gps = findViewById(R.id.img_dir_origin_gps);
            img_dest_gps = findViewById(R.id.img_dir_dest_gps);
            img_origin_search = findViewById(R.id.img_dir_origin_search);
            img_dest_search = findViewById(R.id.img_dir_dest_search);
            img_find = findViewById(R.id.img_find_loc_map);
            btn_dir = findViewById(R.id.btn_dir_ok);
            btn_history = findViewById(R.id.btn_dir_history);
            txt_dest.setSingleLine();
            txt_origin.setSingleLine();
            Common.setStatusbarMargin(ActivityDirectionConfig.this);

        }
    }

    @Override
    protected void onActivityResult(int resultCode, int resultAction, Intent data) {
        // Results can arrive before onMapReady, for example after the activity has been recreated.
        // Marker calls would fail on a null map, so the call is stored with its arguments and
        // replayed once the map is ready.
        if (map == null) {
            pendingActivityResult = () -> onActivityResult(resultCode, resultAction, data);
            return;
        }
        if (resultCode == 1) {
            if (resultAction != Activity.RESULT_OK)
                return;
            // Search results carry a serializable Place under "place", and its name is shown
            // directly without a lookup.
            Place place = (Place) data.getExtras().getSerializable("place");
            this.setOriginMarker(place.getLatlng());
            originLocation = new LatlngNameDar(place.name, place.getLatlng());
            txt_origin.setText(place.name);
        } else if (resultCode == 2) {
            if (resultAction != Activity.RESULT_OK)
                return;
            Place place = (Place) data.getExtras().getSerializable("place");
            destLocation = new LatlngNameDar(place.name, place.getLatlng());
            this.setDestMarker(place.getLatlng());
            txt_dest.setText(place.name);
        } else if (resultCode == 3) {


            if (resultAction != Activity.RESULT_OK)
                return;

            // Map-picked points come back as a "latlng" string that Common.stringToLatlng decodes.
            // The name is then resolved through updateName, as with the GPS buttons.
            String latlng = data.getExtras().getString("latlng");
            LatLng latLng = Common.stringToLatlng(latlng);
            destLocation = new LatlngNameDar(latLng, 0).updateName( (name)-> txt_dest.post(()-> txt_dest.setText(name)));
            this.setDestMarker(latLng);
        } else if (resultCode == 4) {

            if (resultAction != Activity.RESULT_OK)
                return;

            String latlng = data.getExtras().getString("latlng");
            LatLng latLng = Common.stringToLatlng(latlng);
            originLocation = new LatlngNameDar(latLng, 1).updateName( (name)-> txt_dest.post(()-> txt_origin.setText(name)));
            this.setOriginMarker(latLng);
        } else if (resultCode == 6) {
            if (resultAction != Activity.RESULT_OK)
                return;
            FavLoc favLoc = (FavLoc) data.getExtras().get("fav_loc");
            originLocation = new LatlngNameDar(favLoc.name, favLoc.getLatlng());
            this.setOriginMarker(favLoc.getLatlng());
            txt_origin.setText(favLoc.name);
        } else if (resultCode == 5) {
            if (resultAction != Activity.RESULT_OK)
                return;
            FavLoc favLoc = (FavLoc) data.getExtras().get("fav_loc");
            destLocation = new LatlngNameDar(favLoc.name, favLoc.getLatlng());
            this.setDestMarker(favLoc.getLatlng());
            txt_dest.setText(favLoc.name);
        } else if (resultCode == Common.requestCode) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            map.setMyLocationEnabled(true);
        }
    }


    public void setMyLocationEnable() {
        // Called from providersReceiver when GPS turns on. The layer is enabled only if
        // RequestHelper reports the permission granted; denial leaves the map unchanged.
        RequestHelper.readLocationPermision(this, new RequestHelper.OnRequestListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted() {
                map.setMyLocationEnabled(true);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // RequestHelper receives the permission results before the default BaseActivity handling.
        RequestHelper.onRequestPermissionResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
