/*
 * A map screen where the user picks a trip origin and then a destination by panning the map under
 * a fixed target icon, then opens a directions screen with both points. onCreate binds the views
 * and requests the map. onMapReady wires the listeners, restores the last saved position and, if
 * location permission is held, turns on camera tracking of the device location. selectionMode
 * drives the steps: 2 picks the origin, 3 picks the destination, and 4 shows both with an OK
 * button. Tapping the target icon moves forward a step and back moves back one. Each camera stop
 * schedules a delayed geocoder lookup whose text fills nameText, and a pan by the user turns
 * tracking off.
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
import android.location.Location;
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

public class ActivitySnapDirectionConfigNewOld extends BaseActivity
        implements View.OnClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMarkerClickListener,
        OnMapReadyCallback {
    private GoogleMap map;

    private ImageView targetIcon;
    private ImageView myLocationButton;
    private Button okButton;

    private LinearLayout recyclerLayout;
    private TextView nameText;


    private Handler handler = new Handler();
    /**
     * When true, each location update recenters the camera on the new fix; a user pan or the GPS
     * provider turning off clears it.
     */
    private boolean trackingEnabled;

    private LatlngNameDar origin;
    private LatlngNameDar destination;
    /**
     * Changed only through setMode; resolveAddress also reads it to pick the label text, and
     * onActivityResult ignores results while it is 4.
     */
    private int selectionMode;
    private Marker originMarker;
    private Marker destinationMarker;

    protected static final int SEARCH_REQUEST = 10;
    protected static final int STAR_REQUEST = 11;

    /**
     * Last known fix, from the location listener or from saved history; 0 means no fix, so onPause
     * saves only when lat is nonzero and onClick recenters only when both are nonzero.
     */
    protected double lat = 0, lng = 0;
    protected Place place;
    boolean initialized = true;


    /**
     * Typed as Object but compared with equals against the idle camera's LatLng, so a camera stop
     * at the same target as the previous stop is ignored.
     */
    private Object lastCameraTarget;
    /**
     * Set by moveToLocation just before it moves the camera, so the idle event that follows does
     * not count as a user pan and leave tracking on; onCameraIdle resets it.
     */
    private boolean movedProgrammatically;
    private Marker myMarker;
    private GoogleMap.OnMyLocationChangeListener myLocationListener;


    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the screen is in
     * the foreground.
     */
    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(
                    "android.location.PROVIDERS_CHANGED")) {
                LocationManager manager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                // If the query throws, gps_enabled stays false and the code below treats GPS as
                // off and stops tracking.
                try {
                    gps_enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                if (gps_enabled) {
                    // onClick on the location button toggles tracking, so the guard makes sure it
                    // only ever turns tracking on here.
                    if (!trackingEnabled)
                        onClick(myLocationButton);
                } else {
                    disableCameraTracker();
                }
            }

        }
    };
    private RecyclerView recyclerView;
    /**
     * Used by onMarkerClick as a list parallel to places: a marker's index here is used as its
     * index in places and its position in recyclerView.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    protected ArrayList<Place> places;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_direction);
        // Binds the view fields; it must run after setContentView and before setupMenuListeners,
        // which reads nameText's parent.
        new ViewBinder();
        setupMenuListeners();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map setup continues in onMapReady once the map is available.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (map == null)
            return;

        setupMap();
        // Runs after setupMap so the restored marker is drawn on a map that already has its
        // listeners and mode set.
        setHistoryLatLng();

        // check permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission the method stops here, and this method does not
            // request it; the user can still pick points by panning, but no location tracking
            // starts.
            return;
        }


        map.setMyLocationEnabled(true);
        // Starts tracking through the same path as a button tap, so the GPS check and the toast
        // also apply.
        onClick(myLocationButton);

    }

    // <editor-fold desc="setup tracker functions">
    private void moveToLocation(LatLng target, boolean newInstance) {
        // A zoom below 14 is raised to 17 and any other zoom is kept; for example zoom 10 becomes
        // 17 while 15 stays 15. newInstance jumps the camera at once instead of animating.
        movedProgrammatically = true;
        float currentZoom = map.getCameraPosition().zoom;
        if (currentZoom < 14) currentZoom = 17;
        CameraPosition position = new CameraPosition.Builder()
                .target(target)
                .zoom(currentZoom)
                .build();
        if (newInstance)
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        else
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    /**
     * The first call creates the my-location marker; later calls animate it from its current spot
     * to the new fix over 200 ms instead of jumping.
     */
    private void updateMyLocationMarker(LatLng target, double accuracy, boolean newInstance) {
        if (trackingEnabled) {
            moveToLocation(target, newInstance);
        }

        if (myMarker == null) {
            myMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
                    .anchor(0.5f, 0.5f)
                    .title("شما الان اینجا هستید!")
                    .position(target));
        } else {
            // Animate marker to new location
            double[] from = new double[]{myMarker.getPosition().latitude, myMarker.getPosition().longitude};
            double[] to = new double[]{target.latitude, target.longitude};
            // DoubleArrayEvaluator produces the in-between double[] values, which the update
            // listener reads as a latitude and longitude pair.
            ValueAnimator markerAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), from, to);
            markerAnimator.setDuration(200);
            markerAnimator.setInterpolator(new DecelerateInterpolator());
            markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    double[] animatedValue = (double[]) animation.getAnimatedValue();
                    myMarker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
                }
            });
            markerAnimator.start();
        }
    }

    /**
     * Returns false when the Common GPS check fails, so the caller leaves tracking off. The
     * location listener is installed only once; later calls only set trackingEnabled again.
     */
    private boolean startTicketChat() {
        //Check GPS Enable Or Not
        if (!Common.cheakGpsEnabled(this))
            return false;

        if (myLocationListener != null) {

            trackingEnabled = true;
            return true;
        }

        trackingEnabled = true;


        myLocationListener = new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                // Stored for later use: onPause saves them and the location button recenters on
                // them.
                lat = location.getLatitude();
                lng = location.getLongitude();

                updateMyLocationMarker(new LatLng(lat, lng), location.getAccuracy(), false);

            }
        };
        map.setOnMyLocationChangeListener(myLocationListener);
        return true;
    }
    // </editor-fold>

    // <editor-fold desc="setup functions">
    private void setupMap() {
        // setMode(2) only changes views here, so it is safe to call even before the map listeners
        // are set.
        setMode(2);
        okButton.setVisibility(View.GONE);
        targetIcon.setImageResource(R.drawable.map_org);

        myLocationButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        targetIcon.setOnClickListener(this);

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setInfoWindowAdapter(this);
        map.setOnMarkerClickListener(this);

        nameText.setText("الان کجایید ؟");

        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            private Runnable addressTask;

            @Override
            public void onCameraIdle() {

                final CameraPosition cameraPosition = map.getCameraPosition();

                // A stop at the same target as the last one, for example after a zoom alone,
                // changes nothing, so it neither turns tracking off nor starts a new lookup.
                if (cameraPosition.target.equals(lastCameraTarget)) {
                    lastCameraTarget = cameraPosition.target;
                    return;
                }
                // Any camera move that moveToLocation did not flag came from the user or from
                // another animation, so tracking is turned off.
                if (!movedProgrammatically)
                    disableCameraTracker();

                movedProgrammatically = false;

                lastCameraTarget = cameraPosition.target;

                scheduleAddressLookup();
            }

            // Debounce: each camera stop cancels the pending lookup, so only the last stop is
            // looked up, 2 s after it; stops at 0 s and 1.5 s give a single lookup at 3.5 s.
            private void scheduleAddressLookup() {
                if (addressTask != null)
                    Route.handlerGetAddressPoint.removeCallbacks(addressTask);
                addressTask = new Runnable() {
                    @Override
                    public void run() {
                        if (map == null) return;
                        // The target is read when the task runs, not when it was scheduled, so the
                        // lookup uses where the camera is at that moment.
                        final LatLng target = map.getCameraPosition().target;
                        // The geocoder call blocks, so it runs on a new thread; the text is
                        // written back through runOnUiThread because views may only be changed on
                        // the UI thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                Context context = G.context;
                                String address = resolveAddress(context, target);

                                // Removes any literal "null" left where an address field was
                                // missing when the label was built.
                                address = address.replace("null", "");

                                final String finalAddress = address;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        nameText.setText(finalAddress);
                                        nameText.setSelected(true);
                                    }
                                });
                            }
                        }).start();
                    }
                };
                Route.handlerGetAddressPoint.postDelayed(addressTask, 2 * 1000);

            }

            // Asks for one result in the fa locale and joins the sub-admin area and the
            // thoroughfare with two spaces. If the first non-space character is a letter in the
            // Arabic Unicode block, it returns a mode-specific prefix and the two fields on
            // separate lines. Otherwise, and on any exception, it returns the fixed text for mode
            // 2 or 3, or an empty string in any other mode.
            private String resolveAddress(Context context, LatLng target) {
                Geocoder geocoder = new Geocoder(context, new Locale("fa"));
                try {
                    // An empty result list makes get(0) throw, which the general Exception catch
                    // below turns into the fixed text.
                    Address address = geocoder.getFromLocation(target.latitude, target.longitude, 1).get(0);

                    String vAddress = address.getSubAdminArea() + "  " + address.getThoroughfare();
                    // With a null sub-admin area and a thoroughfare X, "null  X" becomes " X", so
                    // the leading space makes the check below read the second character.
                    vAddress = vAddress.replace("null ", "");
                    int firstChar;
                    if (vAddress.length() > 0) {
                        if (vAddress.charAt(0) != ' ')
                            firstChar = vAddress.codePointAt(0);
                        else
                            firstChar = vAddress.codePointAt(1);
                        // only accept addresses that start with an Arabic-script letter
                        if (Character.isLetter(firstChar) && Character.UnicodeBlock.of(firstChar) == Character.UnicodeBlock.ARABIC) {
                            if (selectionMode == 2)
                                return "الان اینجایید :" + address.getSubAdminArea() + "\n" + address.getThoroughfare();
                            else if (selectionMode == 3)
                                return "اینجا میروید :" + address.getSubAdminArea() + "\n" + address.getThoroughfare();
                        }
                    }
                    G.log("address: " + vAddress + " skiped !");
                    if (selectionMode == 2)
                        return "الان کجایید ؟";
                    else if (selectionMode == 3)
                        return "کجا میروید ؟";
                } catch (IOException e) {
                    e.printStackTrace();
                    if (selectionMode == 2)
                        return "الان کجایید ؟";
                    else if (selectionMode == 3)
                        return "کجا میروید ؟";
                } catch (Exception e) {
                    e.printStackTrace();
                    if (selectionMode == 2)
                        return "الان کجایید ؟";
                    else if (selectionMode == 3)
                        return "کجا میروید ؟";
                }
                if (selectionMode == 2)
                    return "الان کجایید ؟";
                else if (selectionMode == 3)
                    return "کجا میروید ؟";
                return "";
            }
        });

    }

    /**
     * The menu bar and the name label both open the place search, and the back layout opens the
     * favourites list; both answers come back through onActivityResult.
     */
    private void setupMenuListeners() {
        LinearLayout menuLayout = findViewById(R.id.lyt_menu);
        LinearLayout backLayout = findViewById(R.id.lyt_back_new);
        View.OnClickListener searchListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ActivitySnapDirectionConfigNewOld.this, ActivitySearchPlace.class);
                i.setAction("search_dir_loc");
                startActivityForResult(i, SEARCH_REQUEST);
            }
        };
        menuLayout.setOnClickListener(searchListener);
        ((View) nameText.getParent()).setOnClickListener(searchListener);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ActivitySnapDirectionConfigNewOld.this, ActivityFavLocList.class);
                i.putExtra("extra", "");
                startActivityForResult(i, STAR_REQUEST);
            }
        });
        Common.setStatusbarMargin(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For both request codes, a result is ignored if it is not RESULT_OK or if the screen is
        // in mode 4, where both points are already fixed. Otherwise the camera animates to the
        // chosen point at zoom 16. moveToLocation is not used, so the next camera stop turns
        // tracking off and looks up an address.
        if (requestCode == STAR_REQUEST) {
            if (resultCode != RESULT_OK) return;
            if (selectionMode == 4) return;

            // With RESULT_OK, data is assumed to carry the extra; no null check is made.
            FavLoc fl = (FavLoc) data.getExtras().get("fav_loc");

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(fl.getLatlng())// Sets the new camera position
                    .zoom(16)// Sets the zoom
                    .bearing(0)// Rotate the camera
                    .tilt(0)// Set the camera tilt
                    .build();// Builds the CameraPosition object from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else if (requestCode == SEARCH_REQUEST) {
            if (resultCode != RESULT_OK) return;
            if (selectionMode == 4) return;

            Place ex_place = (Place) data.getExtras().getSerializable("place");


            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(ex_place.getLatlng())// Sets the new camera position
                    .zoom(16)// Sets the zoom
                    .bearing(0)// Rotate the camera
                    .tilt(0)// Set the camera tilt
                    .build();// Builds the CameraPosition object from the builder
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Mode 3 scrolls the camera by 200 pixels in 300 ms, so the newly placed origin marker moves
     * off the target icon. This move is not flagged as programmatic, so the next camera stop turns
     * tracking off. Mode 4 needs both origin and destination set, because showRouteBounds reads
     * both.
     */
    private void setMode(int mode) {
        selectionMode = mode;
        if (mode == 2) {
            okButton.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetIcon.setImageResource(R.drawable.map_org);

        } else if (mode == 3) {
            okButton.setVisibility(View.GONE);
            targetIcon.setVisibility(View.VISIBLE);
            targetIcon.setImageResource(R.drawable.map_dest);
            map.animateCamera(CameraUpdateFactory.scrollBy(0, -200), 300, null);

        } else if (mode == 4) {
            targetIcon.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);

            showRouteBounds();
        }
    }
    // </editor-fold>

    // <editor-fold desc="functions">
    protected void disableCameraTracker() {
        // The button icon is swapped together with the flag so it always shows the current
        // tracking state.
        trackingEnabled = false;
        myLocationButton.setImageResource(R.drawable.my_location);
    }

    protected void enableCameraTracker() {
        trackingEnabled = true;
        myLocationButton.setImageResource(R.drawable.my_location_t);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gpsStateReceiver);

        // A lat of 0 means no fix yet, so nothing is saved and the last stored position is kept.
        if (lat != 0)
            SharedPref.saveLastLatLng(lat, lng);

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gpsStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    /**
     * restores the last saved location and shows it on the map
     */
    protected void setHistoryLatLng() {
        LatLng latLng = SharedPref.getLastLatLng();
        if (latLng == null) return;
        if (latLng.latitude == 0) return;

        lat = latLng.latitude;
        lng = latLng.longitude;

        enableCameraTracker();
        updateMyLocationMarker(latLng, 50, true);
        disableCameraTracker();

    }
    //</editor-fold>


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null here and from getInfoContents makes the map draw its default info window.
        String addressId = marker.getSnippet();
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public void onBackPressed() {
        // Back steps from mode 4 to 3 and from 3 to 2. In any other mode it leaves the activity.
        if (selectionMode == 4) {
            backToDestinationSelection();
        } else if (selectionMode == 3) {
            backToOriginSelection();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The current marker is captured before the delay, so the removal 750 ms later hits the marker
     * that existed when back was pressed, even if a new origin marker was added since.
     */
    private void backToOriginSelection() {
        setMode(2);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(origin.latlng)      // Sets the center of the map to the origin
                .zoom(16)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                .build();                   // Creates a CameraPosition from the builder
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        final Marker oldOriginMarker = originMarker;
        G.h.postDelayed(new Runnable() {
            @Override
            public void run() {
                oldOriginMarker.remove();
            }
        }, 750);

    }

    private void backToDestinationSelection() {
        setMode(3);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(destination.latlng)      // Sets the center of the map to the destination
                .zoom(16)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(0)                   // Sets the tilt of the camera to 0 degrees
                .build();                   // Creates a CameraPosition from the builder
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        // Unlike backToOriginSelection, the runnable reads destinationMarker when it runs, so it
        // removes whichever destination marker exists 750 ms after back.
        G.h.postDelayed(new Runnable() {
            @Override
            public void run() {
                destinationMarker.remove();
            }
        }, 750);
    }

    /**
     * Handles the three bound controls: the location button toggles tracking, the target icon
     * fixes the point for the current step, and OK opens the directions screen.
     */
    @Override
    public void onClick(View v) {
        if (v == myLocationButton) {
            if (!trackingEnabled) {
                if (startTicketChat()) {
                    enableCameraTracker();
                    G.log_toast("حالت تعقیب مکان روشن شد");
                }
            } else {
                G.log_toast("حالت تعقیب مکان خاموش شد");
                disableCameraTracker();
            }

            // Recenters on the last fix whenever one is known, whether tracking was just turned on
            // or off.
            if (lat != 0 && lng != 0) {
                moveToLocation(new LatLng(lat, lng), false);
            }
        } else if (v == targetIcon) {
            if (selectionMode == 2) { // choose source
                // An existing point object is reused on a new pick, updating its latlng and
                // calling updateName. A new one is built with 1 for the origin here and 0 for the
                // destination below.
                if (origin != null) {
                    origin.latlng = map.getCameraPosition().target;
                    origin.updateName();
                } else
                    origin = new LatlngNameDar(map.getCameraPosition().target, 1).updateName();

                // The mode changes first, then the origin marker is dropped at the picked point.
                setMode(3);
                originMarker = map.addMarker(new MarkerOptions()
                        .position(origin.latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_org)));


            } else if (selectionMode == 3) { // choose destination
                if (destination != null) {
                    destination.latlng = map.getCameraPosition().target;
                    destination.updateName();
                } else
                    destination = new LatlngNameDar(map.getCameraPosition().target, 0).updateName();
                setMode(4);
                destinationMarker = map.addMarker(new MarkerOptions()
                        .position(destination.latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_dest)));

            }
        } else if (v == okButton) {
            // Shows a toast and stays on this screen if either point is missing.
            if (origin == null || destination == null) {
                G.log_toast("لطفا مبدا و مقصد را وارد نمایید");
                return;
            }

            ActivityDirectionMap.start(this, origin, destination);
        }
    }

    /**
     * Fits both points into view with 150 px of padding. The camera change is posted to a handler,
     * so it runs on a later pass of the main loop and not inside the current call.
     */
    private void showRouteBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(origin.latlng);
        builder.include(destination.latlng);
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 150);

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                map.animateCamera(cu);
            }
        };
        try {
            handler.post(runnable);
        } catch (Exception ex) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            if (marker.getTitle() != null) {
                int poi = markers.indexOf(marker);
                recyclerView.smoothScrollToPosition(poi);
                nameText.setText(places.get(poi).name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Looks up the view fields in the current layout, so it must be built after setContentView. It
     * also sets the location button to its tracking-off icon.
     */
    class ViewBinder {

        public ViewBinder() {
            targetIcon = (ImageView) findViewById(R.id.img_group_targer_icon);
            nameText = (TextView) findViewById(R.id.txt_map_group_name);
            myLocationButton = findViewById(R.id.img_find_loc_map);
            okButton = (Button) findViewById(R.id.btn_dir_ok);
            recyclerLayout = (LinearLayout) findViewById(R.id.lyt_recylcerview);

            myLocationButton.setImageResource(R.drawable.my_location);
        }
    }
}
