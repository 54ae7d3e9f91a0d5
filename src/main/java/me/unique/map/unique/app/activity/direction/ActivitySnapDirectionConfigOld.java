/*
 * Lets the user pick a route's origin and then its destination by panning the map under a fixed
 * target icon, then hands both points to ActivityDirectionMap. The mode field drives the flow: 2
 * picks the origin, 3 picks the destination, and 4 shows both points with an OK button;
 * target-icon taps move forward and Back steps backward. Each time the camera settles, a debounced
 * background reverse-geocode labels the map center in Persian. A locate icon toggles following the
 * device location, any camera move not made through moveCameraTo turns following off, and the last
 * known position is saved on pause and restored once the map is ready.
 */
package me.unique.map.unique.app.activity.direction;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityFavLocList;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Place;
import me.unique.map.unique.app.model.Route;

/**
 * Serves as its own click listener, info window adapter, marker click listener and map-ready
 * callback, so all map and button events arrive at the methods below.
 */
public class ActivitySnapDirectionConfigOld extends BaseActivity implements View.OnClickListener,
        GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {


    ImageView targetIcon;
    /**
     * Request codes that onActivityResult uses to tell a search result from a favourite-location
     * result.
     */
    protected static final int  SEARCH_REQUEST = 10;
    protected static final int  STAR_REQUEST = 11;
    private TextView          groupName;
    private ImageView locateIcon;
    private LinearLayout recyclerLayout;
    private Button okButton;
    private GoogleMap map;
    /**
     * When true, each location fix recenters the camera; it is cleared as soon as the user pans
     * the map.
     */
    private boolean cameraTracking;
    /**
     * Center seen at the previous camera-idle event, compared so that a tilt or bearing change is
     * not taken for a pan; it starts null, so the first idle always counts as a move.
     */
    private Object lastCameraTarget;
    /**
     * Set just before a programmatic camera move so the idle event that follows does not switch
     * tracking off.
     */
    private boolean cameraMovedByCode;
    private GoogleMap.OnMyLocationChangeListener locationListener;
    private RecyclerView recyclerView ;
    protected Place place ;
    protected ArrayList<Place> places;
    private Marker myMarker;
    private Handler handler = new Handler();
    private LatlngNameDar origin;
    private LatlngNameDar destination;
    /**
     * 2 while choosing the origin, 3 while choosing the destination, 4 once both are set; it stays
     * 0 until setupMap runs.
     */
    private int mode;
    private Marker originMarker;
    private Marker destinationMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_direction);
        // Binding the views must come before setupClickListeners, which reaches groupName's parent
        // view.
        new ViewBinder();
        setupClickListeners();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map stays null until onMapReady, where all map setup happens.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        if (this.map != null) {
            setupMap();
            setHistoryLatLng();
            // Without either location permission the method returns before the my-location layer
            // and tracking are switched on, but the saved position from setHistoryLatLng is still
            // shown.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.map.setMyLocationEnabled(true);
            // A simulated tap on the locate icon, so tracking starts when the screen opens.
            onClick(locateIcon);
        }
    }

    private void moveCameraTo(LatLng target, boolean instantly) {
        cameraMovedByCode = true;

        float currentZoom = map.getCameraPosition().zoom;
        // Zooms in only when the view is far out: at zoom 12 the camera goes to 17, while at zoom
        // 15 it keeps 15.
        float zoom = currentZoom < 14 ? 17 : currentZoom;
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(target)
                .zoom(zoom)
                .build();

        if (instantly) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }


    }

    /**
     * The move flag is passed on as moveCameraTo's instantly flag, and the camera moves only while
     * cameraTracking is on.
     */
    private void showMyMarker(LatLng target, double radius, boolean move) {

        if (cameraTracking) {
            moveCameraTo(target, move);
        }

        // The first call creates the marker at the target and returns without animating; later
        // calls slide the existing marker from its position to the target over 200 ms by
        // interpolating the latitude and longitude pair with DoubleArrayEvaluator.
        if (myMarker == null) {
            myMarker = map.addMarker(
                    new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
                            .anchor(0.5f, 0.5f)
                            .title("شما الان اینجا هستید!")
                            .position(target)
            );
            return;
        }

        double[] s = new double[]{myMarker.getPosition().latitude, myMarker.getPosition().longitude};
        double[] f = new double[]{target.latitude, target.longitude};

        ValueAnimator anim1 = ValueAnimator.ofObject(new DoubleArrayEvaluator(), s, f);
        anim1.setDuration(200);
        anim1.setInterpolator(new DecelerateInterpolator());
        anim1.addUpdateListener(animation -> {
            double[] value = (double[]) animation.getAnimatedValue();
            myMarker.setPosition(new LatLng(value[0], value[1]));
        });
        anim1.start();

    }

    /**
     * Returns false without touching cameraTracking when the GPS check fails; the listener is
     * registered only once, so later calls just set the flag.
     */
    private boolean enableLocationTracking() {

        if (!Common.cheakGpsEnabled(this)) return false;

        if (locationListener != null) {
            cameraTracking = true;
            return true;
        }

        cameraTracking = true;

        // Each fix updates lat and lng, which onPause saves and the locate icon recenters on;
        // because the marker is removed and nulled first, showMyMarker builds a new marker instead
        // of animating, and it animates the camera only while tracking is on.
        locationListener = location -> {
            lat = location.getLatitude();
            lng = location.getLongitude();

            if (myMarker != null) myMarker.remove();
            myMarker = null;
            showMyMarker(new LatLng(lat, lng), location.getAccuracy(), false);
        };
        map.setOnMyLocationChangeListener(locationListener);

        return true;

    }

    private void setupMap() {
        // The screen always opens in origin-picking mode.
        setMode(2);
        okButton.setVisibility(View.GONE);
        targetIcon.setImageResource(R.drawable.map_org);
        locateIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);
        targetIcon.setOnClickListener(this);


        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);


        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);
        groupName.setText("الان کجایید ؟");
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            private Runnable addressRunnable;

            @Override
            public void onCameraIdle() {
                final CameraPosition position = map.getCameraPosition();

                // The same center means only the tilt or bearing changed, so the flag is reset and
                // no address lookup is scheduled.
                if (position.target.equals(lastCameraTarget)) {
                    lastCameraTarget = position.target;
                    cameraMovedByCode = false;
                    return; // tilt or bearing changed
                }

                // An idle that no code move caused means the user panned, so tracking stops and
                // the next fix will not pull the camera back.
                if (!cameraMovedByCode) {
                    disableCameraTracker();
                }
                cameraMovedByCode = false;

                lastCameraTarget = position.target;


                scheduleAddressLookup();
            }

            // Debounces lookups: each idle cancels the pending task and posts a new one 2 s later,
            // and the task reads the camera center when it runs, so only a spot where the map has
            // rested is geocoded.
            private void scheduleAddressLookup() {
                if (addressRunnable != null) {
                    Route.handlerGetAddressPoint.removeCallbacks(addressRunnable);
                }
                addressRunnable = () -> {

                    if (map == null) return;

                    final LatLng latlng = map.getCameraPosition().target;


                    // Geocoder lookups block, so the lookup runs on a new thread and only the
                    // label update is posted back to the UI thread.
                    new Thread(() -> {
                        String name = reverseGeocode(G.context, latlng);

                        // Removes the text "null" that a missing address part leaves in the
                        // strings built below.
                        name = name.replace("null" , "");

                        String finalName = name;
                        runOnUiThread(() -> {
                            groupName.setText(finalName);
                            // A TextView set to marquee ellipsizing scrolls only while it is
                            // selected.
                            groupName.setSelected(true);
                        });

                    }).start();
                };

                Route.handlerGetAddressPoint.postDelayed(addressRunnable, 2 * 1000);
            }

            private String reverseGeocode(Context context, LatLng latLng) {
                Geocoder geocoder = new Geocoder(context, new Locale("fa"));
                try {

                    // An empty result list makes get(0) throw, which the generic catch turns into
                    // the mode's prompt.
                    final Address addrss = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1).get(0);

                    // A missing part concatenates as "null", and only "null " with a trailing
                    // space is removed here: a null sub-admin area with thoroughfare X gives "null
                    // X", then " X", so the check below reads the character after the leading
                    // space.
                    String addressStr = addrss.getSubAdminArea() + "  " + addrss.getThoroughfare() ;
                    addressStr = addressStr.replace("null " , "");
                    // The label is used only if its first non-space character is a letter of the
                    // Arabic block (U+0600..U+06FF, Persian letters included). Otherwise the
                    // default prompt is returned.
                    if ( addressStr.length() > 0 && Character.isLetter(addressStr.charAt(0) != ' ' ? addressStr.codePointAt(0) : addressStr.codePointAt(1)) && Character.UnicodeBlock.of(addressStr.charAt(0) != ' ' ? addressStr.codePointAt(0) : addressStr.codePointAt(1)) == Character.UnicodeBlock.ARABIC ) {

                        // The returned text is rebuilt from the raw address parts, so a null part
                        // shows as "null" until the caller strips it; in mode 4 no branch matches
                        // and the method ends by returning an empty label.
                        if ( mode == 2 ) {
                            return "الان اینجایید :" + addrss.getSubAdminArea() + "\n" + addrss.getThoroughfare();
                        }
                        if ( mode == 3) {
                            return "اینجا میروید :" + addrss.getSubAdminArea() + "\n" + addrss.getThoroughfare();
                        }



                    }
                    G.log("address: " + addressStr + " skiped !");

                } catch (IOException e) {
                    e.printStackTrace();
                    if ( mode == 2 ) return "الان کجایید ؟";
                    if ( mode == 3) return "کجا میروید ؟";
                } catch (Exception e) {
                    e.printStackTrace();
                    if ( mode == 2 ) return "الان کجایید ؟";
                    if ( mode == 3) return "کجا میروید ؟";
                }

                if ( mode == 2 ) return "الان کجایید ؟";
                if ( mode == 3) return "کجا میروید ؟";
                return "";
            }

        });


    }

    private void setupClickListeners() {


        // The search layout and the address label's parent both open the place search.
        LinearLayout  lytSearch = (LinearLayout ) findViewById(R.id.lyt_menu);
        LinearLayout lyt_favorite = (LinearLayout) findViewById(R.id.lyt_back_new);



        View.OnClickListener searchListener = view -> {

            Intent intent = new Intent(ActivitySnapDirectionConfigOld.this, ActivitySearchPlace.class);
            intent.setAction("search_dir_loc");
            startActivityForResult(intent, SEARCH_REQUEST);




        };

        lytSearch.setOnClickListener(searchListener );
        ((View) groupName.getParent()).setOnClickListener(searchListener);

        lyt_favorite.setOnClickListener(view -> {


            Intent intent = new Intent(ActivitySnapDirectionConfigOld.this, ActivityFavLocList.class);
            intent.putExtra("extra", "");
            startActivityForResult(intent, STAR_REQUEST);

        });

        Common.setStatusbarMargin(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == STAR_REQUEST) {

            if (resultCode != RESULT_OK) return;

            // In mode 4 both points are fixed, so returned places are ignored; otherwise the
            // camera flies to the place at zoom 16, north-up and flat, and because this bypasses
            // moveCameraTo the following idle turns tracking off and geocodes the new center.
            if ( mode == 4) return;

            // With RESULT_OK the result intent is expected to carry a FavLoc under "fav_loc".
            FavLoc loc = (FavLoc) data.getExtras().get("fav_loc");

            CameraPosition camPos = new CameraPosition.Builder()
                    .target(loc.getLatlng())
                    .zoom(16)
                    .bearing(0)
                    .tilt(0)
                    .build();

            map.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));


        }
        else if (requestCode == SEARCH_REQUEST) {

            if (resultCode != RESULT_OK) return;

            if ( mode == 4) return;

            // The search screen returns a serialized Place under "place".
            Place loc = (Place) data.getExtras().getSerializable("place");

            CameraPosition camPos = new CameraPosition.Builder()
                    .target(loc.getLatlng())
                    .zoom(16)
                    .bearing(0)
                    .tilt(0)
                    .build();

            map.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));


        }



    }

    /**
     * Mode 4 needs origin and destination already set, since showRouteBounds reads both; values
     * other than 2, 3 and 4 are only stored.
     */
    private void setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {




            okButton.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetIcon.setImageResource(R.drawable.map_org);

        } else if (mode == 3) {



            okButton.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetIcon.setImageResource(R.drawable.map_dest);



        } else if (mode == 4) {


            targetIcon.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);


            showRouteBounds();

        }


    }

    /**
     * The locate icon image mirrors the tracking flag: my_location when off, my_location_t when
     * on.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;


        locateIcon.setImageResource(R.drawable.my_location);

    }
    protected void enableCameraTracker() {
        cameraTracking = true;


        locateIcon.setImageResource(R.drawable.my_location_t);

    }

    /**
     * Registered in onResume and unregistered in onPause; when GPS turns on while tracking is off
     * it simulates a locate tap, and when GPS turns off it stops tracking.
     */
    BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                LocationManager service = (LocationManager)G.context.getSystemService("location");
                boolean enabled = false;
                // A failing provider query is treated as GPS being off.
                try { enabled = service.isProviderEnabled("gps"); } catch (Exception ex) {

                }
                if ( enabled ) {
                    if ( ! cameraTracking ) onClick(locateIcon);
                } else {
                    disableCameraTracker();
                }


            }
        }
    };
    /**
     * Zero means no known position: onPause saves only a nonzero latitude, and the locate icon
     * recenters only when both values are nonzero.
     */
    protected double lat = 0;
    protected double lng = 0;



    @Override
    protected void onPause() {
        super.onPause();


        unregisterReceiver(providersReceiver);

        // The last fix is saved here and read back by setHistoryLatLng on the next start.
        if (lat != 0)
            SharedPref.saveLastLatLng(lat , lng );

    }
    @Override
    protected void onResume() {
        super.onResume();


        registerReceiver(providersReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));


    }

    /**
     * Tracking is switched on just long enough for showMyMarker to jump the camera to the saved
     * point, then off again; a zero or missing saved latitude is skipped.
     */
    protected void setHistoryLatLng() {
        LatLng lastLatLng = SharedPref.getLastLatLng();

        if ( lastLatLng == null) return;
        if ( lastLatLng.latitude ==  0) return;

       lat = lastLatLng.latitude;

        lng = lastLatLng.longitude;


        enableCameraTracker();
        showMyMarker(lastLatLng, 50, true);
        disableCameraTracker();

    }
    boolean autoTrack = true;
    @Override
    public View getInfoWindow(Marker marker) {
        String id = marker.getSnippet();


        return null;
    }
    @Override
    public void onBackPressed() {

        // Back steps one mode back, dropping the last chosen point. Any other mode leaves the screen.
        if ( mode == 4 ) {
            resetDestinationSelection();
        } else if (mode == 3) {
            resetOriginSelection();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Goes back to origin picking and recenters on the chosen origin so it can be adjusted; the
     * origin object is kept and the next target tap overwrites its position.
     */
    private void resetOriginSelection() {
        setMode(2);
        CameraPosition camPos = new CameraPosition.Builder()
                .target(origin.latlng)
                .zoom(16)
                .bearing(0)
                .tilt(0)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));


        // The marker is captured now so the delayed task removes this marker even if originMarker
        // is reassigned during the 750 ms wait.
        final Marker oldOriginMarker = originMarker;
        G.h.postDelayed(() -> {
            oldOriginMarker.remove();
        }, 750);

    }

    private void resetDestinationSelection() {

        // Goes back to destination picking and recenters on the chosen destination, removing its
        // marker 750 ms later.
        setMode(3);

        CameraPosition camPos = new CameraPosition.Builder()
                .target(destination.latlng)
                .zoom(16)
                .bearing(0)
                .tilt(0)
                .build();

        map.animateCamera(CameraUpdateFactory.newCameraPosition(camPos));

        G.h.postDelayed(() -> {
            destinationMarker.remove();
        }, 750);

    }

    @Override
    public void onClick(View view) {

        if (view == locateIcon) {

            if ( ! cameraTracking ) {
                // enableLocationTracking already sets cameraTracking; enableCameraTracker also
                // swaps the icon, and both happen only when the GPS check passes.
                if ( (boolean)enableLocationTracking() ) {
                    enableCameraTracker();
                    G.log_toast("حالت تعقیب مکان روشن شد");
                }
            } else {
                G.log_toast("حالت تعقیب مکان خاموش شد");
                disableCameraTracker();
            }

            // In either branch the camera recenters on the last known fix, if there is one.
            if ( lat != 0 && lng != 0 ) {
                moveCameraTo(new LatLng(lat , lng) , false);
            }

        }
        else if (view == targetIcon) {


            // The point under the fixed center icon is the camera target; an existing origin or
            // destination object is updated in place rather than replaced.
            if ( mode == 2 ) {
                if ( origin != null ) {

                    origin.latlng = map.getCameraPosition().target;
                    origin.updateName();

                } else {
                    origin = new LatlngNameDar(map.getCameraPosition().target , 1).updateName();
                }

                // The mode switches first and the origin marker is added afterwards at the stored
                // point.
                setMode(3);

                originMarker = map.addMarker(new MarkerOptions()
                        .position(origin.latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_org)));

            } else if ( mode == 3) {
                if ( destination != null ) {

                    destination.latlng = map.getCameraPosition().target;
                    destination.updateName();

                } else {
                    destination = new LatlngNameDar(map.getCameraPosition().target , 0).updateName();
                }

                // The destination must be assigned before this call, because setMode(4) runs
                // showRouteBounds on both points.
                setMode(4);

                destinationMarker = map.addMarker(new MarkerOptions()
                        .position(destination.latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dest)));

            }



        }
        else if (view == okButton) {


            if ( origin == null || destination == null ) {
                G.log_toast("لطفا مبدا و مقصد را وارد نمایید");
                return;
            }

            Intent intent = new Intent(this , ActivityDirectionMap.class);
            Bundle bundle = new Bundle();

            // The action travels as a plain extra, while both coordinates (as strings from
            // Common.latlngToString) and both names go in a nested bundle under "bundle".
            intent.putExtra("action" , "direction_latlng");
            bundle.putString("origin" , Common.latlngToString(origin.latlng));
            bundle.putString("dest" , Common.latlngToString(destination.latlng));
            bundle.putString("origin_name" , origin.name);
            bundle.putString("dest_name" , destination.name);
            intent.putExtra("bundle" , bundle);
            startActivity(intent);

        }



    }




    private void showRouteBounds() {


        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(origin.latlng);
        builder.include(destination.latlng);
        // Fits both points on screen with 150 px of padding around the bounds.
        final CameraUpdate u = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);


        Handler h = new Handler();
        // The animation is posted to run on a later pass of the main loop; if posting throws, it
        // is posted again with a 1 s delay.
        Runnable r = () -> map.animateCamera(u);

        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r , 1000);
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Any failure in the lookup below is printed and swallowed.
        try {

            if ( marker.getTitle() != null ) {
                int vIndex = markers.indexOf(marker);

                recyclerView.smoothScrollToPosition(vIndex);
                groupName.setText(places.get(vIndex).name);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning false keeps the map's default marker-click behavior of centering on the marker
        // and showing its info window.
        return false;
    }

    ArrayList<Marker> markers = new ArrayList<>();
    @Override
    public View getInfoContents(final Marker marker) {
        return null;
    }
    @Override
    public void onInfoWindowClick(Marker marker) {

    }



    /**
     * Created in onCreate only for its constructor, which fills the activity's view fields.
     */
    class ViewBinder {

        public ViewBinder() {
            targetIcon = (ImageView) findViewById(R.id.img_group_targer_icon);
            groupName = (TextView) findViewById(R.id.txt_map_group_name);
            locateIcon = (ImageView) findViewById(R.id.img_find_loc_map);
            okButton = (Button) findViewById(R.id.btn_dir_ok);
            recyclerLayout = (LinearLayout) findViewById(R.id.lyt_recylcerview);

            // Matches the tracking-off icon that disableCameraTracker sets.
            locateIcon.setImageResource(R.drawable.my_location);


        }

    }

}
