/*
 * Lets the user pick a route destination on a Google map and hands the origin and destination to
 * ActivityDirectionMapFusedLocation. onCreate binds the views and requests the map asynchronously.
 * onMapReady then restores the last saved camera position, reads a destination from a
 * "direction_place" intent or an ACTION_VIEW "daddr" query, and recentres on the user. Fused
 * location updates run from onResume until onPause and feed handleLocation, which keeps lat, lng,
 * origin and the origin marker current and finishes a start request that was waiting for a fix.
 * Search, favourite and voice results come back through onActivityResult, which moves the camera
 * and shows the start card; the OK button then takes the destination from the camera target.
 */
package me.unique.map.unique.app.activity.direction;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.ActivityFavLocList;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Connectivity;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.MyCallback;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Place;

/**
 * Most behaviour touches mMap, which is only assigned in onMapReady. Code that uses it must run
 * after that point; handleLocation is the only method that guards against a null map.
 */
public class ActivitySnapDirectionConfig extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    private View backLayout;
    private View startCard, cancelButton, voiceButton, menuLayout;
    private GoogleMap mMap;
    private ImageView locationButton, targetIcon;
    private TextView titleText;
    private String className = getClass().getSimpleName();
    private Button okButton;

    /**
     * placeSet becomes true once the launching intent has supplied a destination, and setMode
     * reads it in mode 4. waitingForLocation is set when OK is pressed before any origin exists;
     * the next fix in handleLocation clears it, and so does cancelling the loading dialog.
     */
    private boolean placeSet, waitingForLocation;

    protected ArrayList<Place> places;
    protected Place place;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    protected static final int SEARCH_REQUEST = 10;
    protected static final int STAR_REQUEST = 11;
    private LatlngNameDar destination;
    private LatlngNameDar origin;

    /**
     * Result code that ActivitySearchPlace may return. onActivityResult shows an instruction
     * prompt and the start card, then carries on through the same checks as a RESULT_OK result.
     */
    public static final int RESULT_SELECT_FROM_MAP = 52;

    /**
     * Latest fix from handleLocation. A value of 0 means no fix yet: onPause skips saving it, and
     * the location button does nothing.
     */
    protected double lat = 0.0;
    protected double lng = 0.0;

    /**
     * Points added by map taps. The polyline is always rebuilt from the whole list.
     */
    private ArrayList<LatLng> routePoints = new ArrayList<>();
    private Polyline polyline;

    /**
     * Screen state set only through setMode: 2, 3 and 4 change the target icon and start card, and
     * onBackPressed and onActivityResult branch on it.
     */
    private int mode;
    /**
     * Created lazily by showLoadingDialog and reused on later calls.
     */
    private Dialog loadingDialog;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private Marker destinationMarker;
    private Marker originMarker;
    /**
     * Camera target seen at the previous idle event, used to ignore idle events where the target
     * did not change.
     */
    private Object lastCameraTarget;

    private LocationCallback locationCallback;
    /**
     * skipAddressUpdate keeps a chosen place's title through the next camera-idle event only.
     * programmaticMove marks camera moves started by code, so the idle listener does not treat
     * them as user drags.
     */
    private boolean cameraTracking, skipAddressUpdate, programmaticMove;


    /**
     * Starts the screen with action "direction_place" and the place as a serializable extra;
     * onMapReady reads both to set the destination and enter mode 4.
     */
    public static void start(Activity activity, Place place) { // for snap
        Intent intent = new Intent(activity, ActivitySnapDirectionConfig.class);
        intent.setAction("direction_place");
        intent.putExtra("place", place);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivitySnapDirectionConfig.this, R.layout.activity_snap_direction_new);

        // The ViewBinder constructor assigns the view fields, so it must run before setupListeners
        // and anything else that uses the views.
        new ViewBinder();

        // When Play services need user action, a resolution dialog is shown; startup continues
        // whatever the result.
        checkPlayServices();
        trackAct(3);

        setupListeners();

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later, once the map is available.
        mapFragment.getMapAsync(this);


        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Null results are ignored, and only the last location of each batch is passed to
        // handleLocation.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                handleLocation(locationResult.getLastLocation());
            }
        };
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's error
     * dialog; any other error is only logged.
     */
    private boolean checkPlayServices() {
        int resultCode;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(this, resultCode, 62).show();
            } else {
                Log.i("run", "This device is not supported.");

            }
            return false;
        }
        return true;
    }

    /**
     * Builds a high-accuracy request with a 10 s interval and a 5 s fastest interval, then asks
     * the settings client whether the device settings satisfy it. locationRequest is assigned
     * before that asynchronous check finishes, so startLocationUpdates can use it at once.
     */
    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest
                .Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, locationSettingsResponse -> Common.log("onSuccess task"));

        // Only resolvable failures are acted on: they launch the system resolution screen with
        // request code 54. Any other failure is dropped.
        task.addOnFailureListener(this, e -> {
            if (e instanceof ResolvableApiException) {
                Common.log("onFailure task");

                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(this, 54);
                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(locationReceiver);

        // Skips saving when there is no fix (lat is 0), so a session without location does not
        // overwrite the stored position.
        if (lat != 0)
            SharedPref.saveLastLatLng(lat, lng);

        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(locationCallback);
    }


    /**
     * Each resume registers the provider-change receiver. When Common invokes the callback, it
     * builds the location request once, on the first call only, and starts updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        Common.checkGpsEnabledNavigator(this, new MyCallback() { // turn on gps and start location
            @Override
            public Object onCallBack() {
                if (locationRequest == null)
                    createLocationRequest();

                startLocationUpdates();
                return null;
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {
        mFusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback, null);
    }

    /**
     * Reacts to location providers being switched. When GPS turns on it recentres as if the
     * location button had been pressed; when GPS turns off, or the query throws, it switches the
     * tracker icon off.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        public boolean gpsHandled = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager locationManager = (LocationManager) G.context.getSystemService(LOCATION_SERVICE);
                boolean isNetworkEnabled = false;
                try {
                    // isNetworkEnabled holds the GPS provider state; if the call throws, it stays
                    // false and is treated as disabled.
                    isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {
                }

                gpsHandled = false;
                if (isNetworkEnabled) {
                    onClick(locationButton);
                } else {
                    disableCameraTracker();
                }
            }
        }
    };

    /**
     * Fallback camera target used by moveToDefault when no usable saved position exists.
     */
    LatLng defaultLatLng = new LatLng(35.6891975, 51.3889736);


    /**
     * The order matters. setupMap sets mode 3 and installs listeners first, setHistoryLatLng
     * positions the camera, the intent may then switch to mode 4 with a destination, and the final
     * location-button click recentres only if a fix has already arrived.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setupMap();


        setHistoryLatLng();


        // for snap
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("direction_place")) {
                Place place = (Place) getIntent().getExtras().getSerializable("place");
                if (place != null) {
                    // An existing destination object is updated in place; otherwise one is created
                    // with 0 as its second argument, where origins use 1.
                    if (destination != null) {
                        destination.latlng = place.getLatlng();
                        destination.updateName();
                    } else
                        destination = new LatlngNameDar(place.getLatlng(), 0).updateName();
                    setMode(4);
                    placeSet = true;
                }
            } else if (getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                Uri data = getIntent().getData();

                if (data != null) {
                    // The "daddr" query value is turned into a LatLng by Common.stringToLatlng.
                    String address = data.getQueryParameter("daddr");
                    if (destination != null) {
                        destination.latlng = Common.stringToLatlng(address);
                        destination.updateName();
                    } else
                        destination = new LatlngNameDar(Common.stringToLatlng(address), 0).updateName();


                    setMode(4);
                    placeSet = true;
                }
            }
        }


        onClick(locationButton);
    }

    /**
     * Keeps the current zoom unless it is below 14, in which case it uses 16. For example, zoom 12
     * gives 16 and zoom 15 stays 15. When enableTracker is true the camera jumps instantly;
     * otherwise it animates.
     */
    private void moveCameraTo(LatLng latLng, boolean enableTracker) {
        programmaticMove = true;

        float zoom = mMap.getCameraPosition().zoom;
        float tempZoom = zoom;
        if (zoom < 14)
            tempZoom = 16f;
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng).zoom(tempZoom).build();

        if (enableTracker)
            mMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
        else
            mMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));
    }


    private Marker locationMarker;

    /**
     * lat, lng and origin are updated before the map check, so a fix that arrives before the map
     * is ready still gives the OK button an origin. The origin object is reused, and only its
     * latlng is replaced.
     */
    private void handleLocation(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();

        if (origin == null)
            origin = new LatlngNameDar(new LatLng(lat, lng), 1);
        else
            origin.latlng = new LatLng(lat, lng);

        if (locationMarker != null)
            locationMarker.remove();


        if (mMap == null)
            return;

        // The first fix after the map is ready adds the origin marker, and later fixes animate
        // that same marker to the new position.
        if (originMarker == null)
            originMarker = mMap.addMarker(new MarkerOptions().position(
                    Common.getLatLngFromLocation(location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_org)));
        else
            Common.animateMarker(originMarker, Common.getLatLngFromLocation(location));


        // Finishes a start request that was waiting for a fix. It dismisses the dialog, takes the
        // destination from the current camera target, launches the direction screen, and clears
        // the flag so later fixes do not launch it again.
        if (waitingForLocation) {
            if (loadingDialog != null)
                loadingDialog.dismiss();


            destination = new LatlngNameDar("مقصد", mMap.getCameraPosition().target);
            ActivityDirectionMapFusedLocation.start(this, origin, destination);
            waitingForLocation = false;
        }
    }

    /**
     * setMode(3) also scrolls the camera by 200 px over 300 ms.
     */
    private void setupMap() {
        setMode(3);

        mMap.getUiSettings().setMapToolbarEnabled(false);
        targetIcon.setImageResource(R.drawable.map_dest);

        voiceButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        targetIcon.setOnClickListener(this);

        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        setAddressText("کجا میخوای بری ؟");

        // A long press builds a Place at the pressed point and centres on it at zoom 16.
        // skipAddressUpdate keeps the new title when the idle event that follows the animation
        // arrives.
        mMap.setOnMapLongClickListener(latLng -> {
            Place place = new Place();
            place.setLatlng(latLng);
            place.name = "مقصد انتخابی شما";
            place.formatted_address = "";

            // Updates the location and zoom of the MapView
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(place.getLatlng()) // Sets the new camera position
                    .zoom(16) // Sets the zoom
                    .bearing(0) // Rotate the map
                    .tilt(0) // Set the camera tilt
                    .build(); // Creates a CameraPosition from the builder
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            setAddressText(place.name + " | " + place.formatted_address);
            skipAddressUpdate = true;
            showStartCard();
        });

        // Each tap appends a point and replaces the polyline with one drawn through all points, so
        // after three taps the map holds a single three-point line rather than stacked lines.
        mMap.setOnMapClickListener(latLng -> {
            routePoints.add(latLng);

            if (polyline != null) {
                polyline.remove(); // remove old polyline
                polyline = mMap.addPolyline(new PolylineOptions().addAll(routePoints)); // redraw with all points
            } else {
                polyline = mMap.addPolyline(new PolylineOptions().addAll(routePoints)); // first point
            }

            Common.logArray(routePoints);
        });

        // An idle event at an unchanged target returns early and leaves programmaticMove as it
        // was. A moved camera that code did not start counts as a user drag and turns tracking
        // off. After that, the title goes back to the default prompt unless skipAddressUpdate is
        // set; that flag is cleared here, so it protects a title for one idle event only.
        mMap.setOnCameraIdleListener(() -> {

            CameraPosition cameraPosition = mMap.getCameraPosition();

            if (cameraPosition.target.equals(lastCameraTarget)) {
                lastCameraTarget = cameraPosition.target;
                return;
            }

            if (!programmaticMove) {
                disableCameraTracker();
            }
            programmaticMove = false;

            lastCameraTarget = cameraPosition.target;

            if (!skipAddressUpdate)
                setAddressText("کجا میخوای بری ؟");
            else
                skipAddressUpdate = false;
        });


        mMap.setOnCameraMoveStartedListener(i -> {
        });
    }

    /**
     * Marking the view selected lets long titles scroll if the layout uses marquee ellipsizing.
     */
    private void setAddressText(String text) {
        titleText.setText(text);
        titleText.setSelected(true);
    }

    /**
     * The menu and the title's parent both open the place search with the current fix as "loc",
     * for example "35.7,51.4". Before any fix this is "0.0,0.0". The back layout opens the
     * favourites list for selection.
     */
    private void setupListeners() {
        View.OnClickListener listener = view -> {
            Intent intent = new Intent(ActivitySnapDirectionConfig.this, ActivitySearchPlace.class);
            intent.setAction("search_dir_loc");
            intent.putExtra("loc", lat + "," + lng);
            startActivityForResult(intent, SEARCH_REQUEST);
        };
        menuLayout.setOnClickListener(listener);
        ((View) titleText.getParent()).setOnClickListener(listener);

        backLayout.setOnClickListener(view -> {
            trackAct(23);
            Intent intent = new Intent(ActivitySnapDirectionConfig.this, ActivityFavLocList.class);
            intent.setAction("select_from_map");
            startActivityForResult(intent, STAR_REQUEST);
        });

        Common.setStatusbarMargin(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // STAR_REQUEST and SEARCH_REQUEST are ignored in mode 4. Otherwise the chosen point is
        // centred at zoom 16, its name becomes the title (kept through the next idle event), and
        // the start card appears.
        switch (requestCode) {
            case STAR_REQUEST:
                if (resultCode != RESULT_OK)
                    return;
                if (mode == 4)
                    return;
                Bundle extras = data.getExtras();
                if (extras == null)
                    return;
                FavLoc loc = (FavLoc) extras.get("fav_loc");
                if (loc == null)
                    return;
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(loc.getLatlng()) // Sets the new camera position
                        .zoom(16) // Sets the zoom
                        .bearing(0) // Rotate the map
                        .tilt(0) // Set the camera tilt
                        .build(); // Creates a CameraPosition from the builder

                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                setAddressText(loc.name);
                skipAddressUpdate = true;
                showStartCard();
                break;
            // A RESULT_SELECT_FROM_MAP result shows the drag instruction and the start card, then
            // falls through to the same checks as RESULT_OK. Any other non-OK result returns.
            case SEARCH_REQUEST:
                if (resultCode == RESULT_SELECT_FROM_MAP) {
                    setAddressText("نقشه را تکان داده و مارکر مقصد را در مکان مورد نظر خود قرار دهید");
                    showStartCard();
                } else if (resultCode != RESULT_OK)
                    return;


                if (mode == 4)
                    return;

                if (data.getExtras() == null) {
                    return;
                }

                Place p = (Place) data.getExtras().getSerializable("place");


                if (p == null)
                    return;

                // Updates the location and zoom of the MapView
                cameraPosition = new CameraPosition.Builder()
                        .target(p.getLatlng()) // Sets the new camera position
                        .zoom(16) // Sets the zoom
                        .bearing(0) // Rotate the map
                        .tilt(0) // Set the camera tilt
                        .build(); // Creates a CameraPosition from the builder
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                setAddressText(p.name + " | " + p.formatted_address);
                skipAddressUpdate = true;
                showStartCard();

                break;
            // Results with code 555 are read as speech-recognizer output. The first recognised
            // phrase starts a new search as "query", and its answer returns through
            // SEARCH_REQUEST.
            case 555:
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null) {

                        Intent intent = new Intent(this, ActivitySearchPlace.class);
                        intent.setAction("search_dir_loc");
                        intent.putExtra("loc", lat + "," + lng);
                        intent.putExtra("query", result.get(0));
                        startActivityForResult(intent, SEARCH_REQUEST);
                    }
                }
        }
    }

    /**
     * Also shows the target icon, which mode 4 hides.
     */
    private void showStartCard() {
        startCard.setVisibility(View.VISIBLE);
        startCard.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enter_up));
        targetIcon.setVisibility(View.VISIBLE);
    }


    /**
     * The card is set to GONE only when the exit animation ends, so the animation stays visible.
     * The target icon is hidden immediately.
     */
    private void hideStartCard() {

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.exit_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startCard.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        startCard.startAnimation(animation);
        targetIcon.setVisibility(View.GONE);
    }

    /**
     * Inner class whose constructor fills the outer activity's view fields and starts with the
     * start card hidden.
     */
    class ViewBinder {
        public ViewBinder() {
            menuLayout = findViewById(R.id.lyt_menu);
            voiceButton = findViewById(R.id.img_snap_voice);
            cancelButton = findViewById(R.id.btn_dir_cancel);
            startCard = findViewById(R.id.card_lyt_snap_start_dir);
            backLayout = findViewById(R.id.lyt_back_new);
            targetIcon = (ImageView) findViewById(R.id.img_group_targer_icon);
            titleText = (TextView) findViewById(R.id.txt_map_group_name);
            locationButton = (ImageView) findViewById(R.id.img_find_loc_map);
            okButton = (Button) findViewById(R.id.btn_dir_ok);

            locationButton.setImageResource(R.drawable.my_location_t);
            startCard.setVisibility(View.GONE);
            hideStartCard();
        }
    }

    /**
     * Mode 2 shows the origin icon. Mode 3 shows the destination icon and nudges the camera, which
     * requires mMap. Mode 4 hides the icon, fits the camera to the origin and destination unless
     * placeSet is true, and shows the start card. Other values are only stored.
     */
    private void setMode(int mode) {
        this.mode = mode;

        if (mode == 2) {
            targetIcon.setImageResource(R.drawable.map_org);

        } else if (mode == 3) {
            targetIcon.setImageResource(R.drawable.map_dest);
            mMap.animateCamera(CameraUpdateFactory.scrollBy(0, -200), 300, null);
        } else if (mode == 4) {
            targetIcon.setVisibility(View.GONE);

            if (!placeSet)
                fitBoundsToMarkers();

            showStartCard();
        }
    }


    /**
     * The location button recentres only when both lat and lng are non-zero. In mode 2, OK stores
     * the camera target as the origin and moves to mode 3. In any other mode, OK needs a network
     * connection; it launches directions at once if an origin exists, or shows the loading dialog
     * and lets handleLocation finish once a fix arrives.
     */
    @Override
    public void onClick(View view) {
        if (view == locationButton) {
            if (lat != 0 && lng != 0)
                moveCameraTo(new LatLng(lat, lng), false);
        } else if (view == targetIcon) {
            // the target icon has no action
        } else if (view == voiceButton) {
            Common.askSpeechInput(this);
        } else if (view == okButton) {
            if (mode == 2) {
                if (origin != null) {
                    origin.latlng = mMap.getCameraPosition().target;
                    origin.updateName();
                } else {
                    origin = new LatlngNameDar(mMap.getCameraPosition().target, 1).updateName();
                }

                setMode(3);
            } else {


                if (!Connectivity.isConnected(this)) {
                    Common.log_toast(this, "به اینترنت متصل نیستید");

                    return;
                }


                if (origin == null) {
                    // Passing a null callback means only the boolean result is used; when it is
                    // false, nothing waits for a fix.
                    if (!Common.checkGpsEnabledNavigator(this, null))
                        return;

                    showLoadingDialog();
                    waitingForLocation = true;

                } else {
                    destination = new LatlngNameDar("مقصد", mMap.getCameraPosition().target);
                    ActivityDirectionMapFusedLocation.start(this, origin, destination);
                }
            }
        } else if (view.equals(cancelButton)) {
            hideStartCard();
        }
    }

    /**
     * The dialog and its animated view are built once and reused. Cancelling clears
     * waitingForLocation so that a later fix does not launch directions.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            Common.configDialog(loadingDialog);
            loadingDialog.setContentView(createLoadingView(loadingDialog));
            loadingDialog.setOnCancelListener(dialogInterface -> waitingForLocation = false);
        }
        loadingDialog.show();
    }

    /**
     * Four rings spin with periods from 1.5 s to 3 s so that they drift apart, while the title
     * fades in and out. The cancel view both dismisses the dialog and clears the pending request.
     */
    private View createLoadingView(Dialog dialog) {
        View loadingView = View.inflate(this, R.layout.loading_direction_custom, null);
        Common.setFont(this, loadingView);

        View mCancelView = loadingView.findViewById(R.id.loading_direction_cancel);
        View mLoadingTitle = loadingView.findViewById(R.id.txt_loading);
        loadingView.findViewById(R.id.txt_loading_message);
        View loadingRing1 = loadingView.findViewById(R.id.img_loading_ring1);
        View loadingRing2 = loadingView.findViewById(R.id.img_loading_ring2);
        View loadingRing3 = loadingView.findViewById(R.id.img_loading_ring3);
        View loadingRing4 = loadingView.findViewById(R.id.img_loading_ring4);

        startRotation(loadingRing1, 1500);
        startRotation(loadingRing2, 2000);
        startRotation(loadingRing3, 2400);
        startRotation(loadingRing4, 3000);
        startFadeAnimation(mLoadingTitle);

        mCancelView.setOnClickListener(f -> {
            dialog.dismiss();
            waitingForLocation = false;
        });
        return loadingView;
    }

    /**
     * Fades alpha from 0 to 1 in 1 s and back again, giving a 2 s pulse that repeats forever.
     */
    private void startFadeAnimation(View v) {
        ObjectAnimator fadeInOut = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        fadeInOut.setDuration(1000);
        fadeInOut.setRepeatCount(ValueAnimator.INFINITE);
        fadeInOut.setRepeatMode(ValueAnimator.REVERSE);
        fadeInOut.setInterpolator(new LinearInterpolator());
        fadeInOut.start();
    }

    /**
     * With one value given, the animator runs from the view's current rotation to 360 degrees,
     * then restarts, at a constant speed.
     */
    private void startRotation(View v, int duration) {
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(
                v, "rotation", 360f
        );
        rotateAnimator.setDuration(duration);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * The location-button icon reflects the cameraTracking flag; the two methods keep them in
     * step.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;
        locationButton.setImageResource(R.drawable.my_location);
    }

    protected void enableCameraTracker() {
        cameraTracking = true;
        locationButton.setImageResource(R.drawable.my_location_t);
    }

    /**
     * A saved latitude of 0 counts as no saved position and falls back to the default target.
     * Otherwise the camera jumps to the saved point, and tracking ends up switched off.
     */
    protected void setHistoryLatLng() {
        LatLng latLng = SharedPref.getLastLatLng();
        if (latLng != null) {
            if (latLng.latitude == 0)
                moveToDefault();
            else {
                enableCameraTracker();
                moveCameraTo(latLng, true);
                disableCameraTracker();
            }
        } else
            moveToDefault();
    }

    /**
     * Always uses zoom 12, whatever the current zoom.
     */
    private void moveToDefault() {
        programmaticMove = true;

        float zoom = mMap.getCameraPosition().zoom;
        float tempZoom = 12;

        CameraPosition cameraPosition = CameraPosition.builder()
                .target(defaultLatLng).zoom(tempZoom).build();

        mMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }


    /**
     * In mode 4, back returns to mode 3 and centres on the destination. In mode 3 it closes the
     * screen. In any other mode it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (mode == 4) {
            focusOnDestination();

        } else if (mode == 3) {
            super.onBackPressed();
        }
    }

    /**
     * Uses destination.latlng, so destination must already be set. The destination marker is
     * removed 750 ms later, after the camera animation has started.
     */
    private void focusOnDestination() {
        setMode(3);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(destination.latlng) // Sets the new camera position
                .zoom(16) // Sets the zoom
                .bearing(0) // Rotate the map
                .tilt(0) // Set the camera tilt
                .build(); // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        G.h.postDelayed(() -> {
            if (destinationMarker != null)
                destinationMarker.remove();
        }, 750);
    }


    /**
     * Includes whichever of origin and destination are set and keeps 150 px of padding. The camera
     * update is posted to a Handler rather than applied directly, and if posting throws it is
     * retried after 1 s.
     */
    private void fitBoundsToMarkers() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (origin != null) {
            builder.include(origin.latlng);
        }
        if (destination != null) {
            builder.include(destination.latlng);
        }

        LatLngBounds bounds = builder.build();

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150); // 150 = padding in pixels

        Handler h = new Handler();
        Runnable r = () -> mMap.animateCamera(cu);


        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }
}
