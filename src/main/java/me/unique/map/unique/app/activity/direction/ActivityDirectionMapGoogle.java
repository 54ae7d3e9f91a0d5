/*
 * Shows a driving or walking route between two points on a Google map and then guides the user
 * along it turn by turn. onMapReady reads the launching intent and gets the route in one of two
 * ways: from an online request whose XML result comes back through a Handler, or from a stored XML
 * string. That XML is parsed into a polyline plus parallel per-step lists (points, instructions,
 * maneuvers, segments) that share one step index. During navigation each location fix is snapped
 * to the nearest route line, which moves the user marker and, while tracking is on, the camera. A
 * background thread polls every two seconds to drive the voice prompts and the distance label.
 * Boolean flags shared by the UI callbacks and that thread gate location handling, camera
 * following and shutdown.
 */
package me.unique.map.unique.app.activity.direction;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import me.unique.jts.geom.Coordinate;
import me.unique.jts.geom.LineSegment;
import me.unique.map.unique.R;
import me.unique.map.unique.app.adapter.AdapterInstruction;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Connectivity;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GMapV2Direction;
import me.unique.map.unique.app.helper.GMapV2DirectionAsyncTask;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.NavigationSpeech;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DirectionModel;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Line;
import me.unique.map.unique.app.model.Place;

import org.w3c.dom.Document;

public class ActivityDirectionMapGoogle extends FragmentActivity
        implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Intent actions read by onMapReady; a third action, "direction_offline", is used as a literal
     * string.
     */
    public static final String ACTION_DIRECTION_MAP_PLACE = "direction_place",
            ACTION_DIRECTION_MAP_LATLNG = "direction_latlng";
    /**
     * Step index last reported by updateCurrentStep; a step change is raised only when the nearest
     * segment index differs from this value.
     */
    int currentSegmentIndex;
    boolean autoStart = true;
    protected ArrayList<LatLng> directionPointMain;
    protected ArrayList<String> instructionPoint;
    protected Polyline polyline;
    protected Marker marker_routing_start, marker_routing_end;
    private GoogleMap map;
    private GPSTracker locationTracker;
    private View trafficCheckButton, walkingButton, carButton, nightModeButton,
            startDirectionButton;
    /**
     * While true, both location callbacks return at once; it is cleared in onMapReady and by
     * startNavigation, and set again whenever a non-rerouting route is shown.
     */
    private boolean locationIgnored = true;
    private float userBearing;
    private LinearLayout mapTypeGroup;
    private View mapTypeToggle;
    private TextView trafficButton, satelliteButton;
    private ImageView optionsButton;
    private LatlngNameDar origin, destination;
    private ActionProcessButton navigateButton;
    private Dialog instructionDialog;
    private String distanceText, durationText;
    private Circle startCircle, endCircle;
    private int stepIndex;
    private ArrayList<String> maneuvers;
    private ArrayList<Line> routeLines, routeSegments;
    private RelativeLayout dialogLayout;
    private MediaPlayer rerouteSound;
    private boolean simulating = false, locationPending,
            destroyed, paused, nightMode;
    private NavigationSpeech voice;
    private ViewGroup topPanel, instructionButton;
    public ImageView img_my_loc;
    public ImageView img_speed, img_ins_icon;
    public View lyt_start_navigation;
    public TextView txt_speed;
    public ViewGroup lyt_list_ins;
    public TextView txt_distance, txt_duration;
    private AppCompatTextView instructionText, distanceMeterText;
    //_______________ Navigation Mode Variables _____________________________//
    private ListView instructionList;
    private Marker userMarker;
    private float snapBearing;
    private Thread navigationThread;
    /**
     * cameraMovedByApp marks camera moves started by moveCamera, so the camera-idle listener can
     * tell them from user gestures; cameraTracking makes location fixes move the camera.
     */
    private boolean navigationStarted, cameraMovedByApp, cameraTracking;
    /**
     * Starts as a non-null Location with zero coordinates, so currentLatLng yields (0,0) until a
     * real or simulated fix arrives.
     */
    private Location currentLocation = new Location("myLocation");
    private LatLng snappedLocation;
    /**
     * Static, so the chosen mode outlives this activity instance and applies to the next route
     * request from any instance.
     */
    private static String travelMode = "driving";
    /**
     * Registered in onResume and unregistered in onPause; the only effect of a provider change is
     * to stop camera tracking when the GPS provider is off.
     */
    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                // Make an action or refresh an already managed state.
                LocationManager lManager = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
                // Defaults to false, so a failure while querying the provider is treated like GPS
                // being off and also disables tracking.
                boolean isGps = false;
                try {
                    isGps = lManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception e) {
                }
                if (isGps) {
                    if (map != null && ActivityCompat.checkSelfPermission(ActivityDirectionMapGoogle.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ActivityDirectionMapGoogle.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                } else {
                    disableCameraTracker();
                }
            }
        }
    };


    /**
     * Packs the destination place and the caller's position, encoded as a string by
     * Common.latlngToString, into an intent with the place action and starts it.
     */
    public static void start(Activity act, Place place, LatLng myLatlng) {
        Intent i = new Intent(act, ActivityDirectionMap.class);
        i.setAction(ACTION_DIRECTION_MAP_PLACE);
        i.putExtra("destPlace", place);
        i.putExtra("myPlace", Common.latlngToString(myLatlng));
        act.startActivity(i);
    }

    /**
     * Passes a saved DirectionModel under the offline action; onMapReady then rebuilds the route
     * from its stored result without any network request.
     */
    public static void start(ActivityDirectionList act, DirectionModel model) {
        Intent i = new Intent(act, ActivityDirectionMap.class);
        i.setAction("direction_offline");
        i.putExtra("direction", model);
        act.startActivity(i);
    }

    /**
     * Sends both endpoints as strings plus their names inside a nested Bundle under the key
     * "bundle"; onMapReady reads that same nested key back.
     */
    public static void start(Activity act, LatlngNameDar origin, LatlngNameDar destination) {
        Intent i = new Intent(act, ActivityDirectionMap.class);
        i.setAction(ACTION_DIRECTION_MAP_LATLNG);
        Bundle b = new Bundle();
        b.putString("origin", Common.latlngToString(origin.latlng));
        b.putString("dest", Common.latlngToString(destination.latlng));
        b.putString("origin_name", origin.name);
        b.putString("dest_name", destination.name);
        i.putExtra("bundle", b);
        act.startActivity(i);
    }

    /**
     * Location listener path: the fix becomes currentLocation, is snapped to the route once
     * navigation has started, and the speed label shows the truncated speed, e.g. 13.7 gives "13".
     */
    @SuppressLint("SetTextI18n")
    public void onMyLocationChange(Location location) {
        if (locationIgnored)
            return;
        // While simulating, real fixes are dropped so they don't overwrite the simulated position.
        if (simulating)
            return;
        currentLocation = location;

        if (navigationStarted) {
            snapToRoute();
        }
        if (cameraTracking) {
            // snappedLocation stays null until snapToRoute has run, and moveCamera returns early
            // on null, so tracking before navigation leaves the camera where it is.
            moveCamera(snappedLocation, false);
        }
        locationPending = false;
        txt_speed.setText("" + (int) location.getSpeed());
        userBearing = location.getBearing();
    }

    /**
     * Same as onMyLocationChange but skips the simulating check and leaves userBearing unchanged,
     * so simulated fixes can still be fed in.
     */
    public void simulateOnLocationChanged(Location location) {
        if (locationIgnored)
            return;
        currentLocation = location;


        if (navigationStarted) {
            snapToRoute();
        }
        if (cameraTracking) {
            moveCamera(snappedLocation, false);
        }
        locationPending = false;
        txt_speed.setText("" + (int) location.getSpeed());
    }

    /**
     * Falls back to (0,0) when there is no location; moveCamera treats latitude 0 as "no
     * position".
     */
    private LatLng currentLatLng() {
        return currentLocation != null ? new LatLng(currentLocation.getLatitude(),
                currentLocation.getLongitude()) : new LatLng(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_direction_map);
        // The ViewBinder constructor fills the view fields as a side effect, so it has to run
        // after setContentView and before any listener uses them.
        new ViewBinder();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // All map-dependent setup waits for onMapReady, because map is null until the callback
        // arrives.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        Bundle b = getIntent().getExtras();
        // The tracker must exist before any route work, since onDestroy stops it and location
        // callbacks feed navigation.
        startLocationTracking();

        setupListeners();
        // The 200 px top padding shifts the map's centre and the fitted bounds below the top
        // overlay.
        map.setPadding(0, 200, 0, 0);

        setHistoryLatLng();
        applyDayNightStyle();
        // From here location fixes are processed; showRoute turns them off again once the first
        // route is drawn.
        locationIgnored = false;
        // processing starts ...
        String action = getIntent().getAction();
        if (action == null) return;
        switch (action) {
            case ACTION_DIRECTION_MAP_PLACE:
                // Assertions only run when they are enabled, so a missing extra otherwise fails at
                // the next dereference.
                assert b != null;
                Place destPlace = (Place) b.getSerializable("destPlace");
                LatLng myPlace = Common.stringToLatlng(b.getString("myPlace"));
                assert destPlace != null;
                destination = new LatlngNameDar(destPlace.name, destPlace.getLatlng());
                // The origin is the caller's position; updateName fills in its display name.
                origin = new LatlngNameDar(myPlace, 1).updateName();
                directPlaceOriginAndDest(false);

                break;
            case ACTION_DIRECTION_MAP_LATLNG:
                assert b != null;

                Bundle bundle = b.getBundle("bundle");
                assert bundle != null;
                LatLng origin = Common.stringToLatlng(bundle.getString("origin"));
                LatLng destination = Common.stringToLatlng(bundle.getString("dest"));
                String destName = bundle.getString("dest_name");
                String originName = bundle.getString("origin_name");
                this.origin = new LatlngNameDar(originName, origin);
                this.destination = new LatlngNameDar(destName, destination);
                directPlaceOriginAndDest(false);
                break;
            case "direction_offline":
                assert b != null;
                DirectionModel directionModel = (DirectionModel) b.getSerializable("direction");
                assert directionModel != null;
                this.destination = new LatlngNameDar(directionModel.dest_name, directionModel.getDestLatlng());
                this.origin = new LatlngNameDar(directionModel.org_name, directionModel.getOrgLatlng());
                // The stored result is the route XML itself; it is parsed locally, with no network
                // request.
                directPlaceFromOfflineDirection(directionModel.result);
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void startLocationTracking() {
        // Each fix from the tracker is forwarded to onMyLocationChange, where the ignore and
        // simulate flags apply; the provider callbacks do nothing.
        locationTracker = new GPSTracker(getBaseContext(), true, new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                onMyLocationChange(location);
            }
        });
    }

    private void applyDayNightStyle() {
        Calendar instance = Calendar.getInstance();
        int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
        // Night runs from 19:00 to 05:59, e.g. hour 18 keeps the default style and hour 19 loads
        // the night style.
        nightMode = hourOfDay > 18 || hourOfDay < 6;
        if (nightMode) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
        }
    }

    /**
     * Does nothing unless both endpoints are valid. When rerouting, the camera is left alone so it
     * keeps following the user instead of zooming out to both endpoints.
     */
    protected void directPlaceOriginAndDest(boolean rerouting) {
        if (origin.isValid() && destination.isValid()) {
            Common.configProgressBtn(navigateButton);
            Common.loadingActionBtn(navigateButton);
            // The request is asynchronous; drawing happens later in the Handler inside route().
            route(origin.latlng, destination.latlng, travelMode, rerouting);
            if (!rerouting) {
                fitBoundsPoints(origin.latlng, destination.latlng);
            }
        }
    }

    protected void directPlaceFromOfflineDirection(String result) {
        if (origin.isValid() && destination.isValid()) {
            Common.configProgressBtn(navigateButton);
            parseRouteXml(result);
            fitBoundsPoints(origin.latlng, destination.latlng);
        }
    }

    /**
     * Without a connection it shows a toast and returns, leaving the old route state and the
     * progress button untouched.
     */
    protected void route(final LatLng origin, final LatLng destination, String travelMode, boolean rerouting) {

        if (!Connectivity.isConnected(getBaseContext())) {
            Common.log_toast(this, "خطای ارتباط با اینترنت");
            return;
        }
        // This Handler is created on the calling thread, which is the UI thread here, so
        // handleMessage runs there and can touch the map and views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Common.okActionBtn(navigateButton);
                Common.log("received !");
                try {
                    // The previous route is removed before the new one is drawn; if parsing or
                    // drawing then throws, the button shows an error and no route remains on the
                    // map.
                    clearRoute();
                    Document doc = (Document) msg.obj;
                    showRoute(doc, rerouting);
                } catch (Exception e) {
                    Common.errorActionBtn(navigateButton);
                    e.printStackTrace();
                }
            }
        };
        // GMapV2DirectionAsyncTask receives the handler and is expected to post a message whose
        // obj is the parsed Document.
        GMapV2DirectionAsyncTask asyncTask = new GMapV2DirectionAsyncTask(handler, origin, destination, travelMode);
        asyncTask.execute();
    }

    /**
     * Parsing fills the per-step lists before drawing, because addRouteMarkers and navigation read
     * them.
     */
    private void showRoute(Document doc, boolean rerouting) {
        ArrayList<LatLng> direction = parseDirection(doc);
        drawPolyline(direction);
        addRouteMarkers(polyline);
        if (!rerouting) {
            // A fresh route shows the start panel and ignores fixes until startNavigation clears
            // the flag again.
            locationIgnored = true;
            showRoutePanel();
        }
        // A reroute during navigation needs a new polling thread, because resetRouteState
        // interrupted the old one.
        if (rerouting && navigationStarted)
            startNavigationThread();
        updateRouteSummary();
        disableCameraTracker();
        Common.okActionBtn(navigateButton);
    }

    /**
     * Only the polyline field is set to null; the marker and circle fields keep references to
     * removed objects until they are reassigned.
     */
    private void clearRoute() {
        // remove route line
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        // remove markers
        if (marker_routing_end != null) marker_routing_end.remove();
        if (marker_routing_start != null) marker_routing_start.remove();
        // remove radius circles
        if (endCircle != null) endCircle.remove();
        if (startCircle != null) startCircle.remove();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void parseRouteXml(String route) {
        try {
            clearRoute();
            // The XML string is encoded as UTF-8 bytes so the DOM parser gets a stream; any parse
            // or draw failure is only printed.
            InputStream is = new ByteArrayInputStream(route.getBytes(StandardCharsets.UTF_8));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            showRoute(doc, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRouteSummary() {
        txt_distance.setText(distanceText);
        txt_duration.setText(durationText);
    }

    /**
     * The step lists set here are parallel: directionPointMain, instructionPoint, maneuvers and
     * routeSegments are all read with the same stepIndex. routeLines holds the finer lines used
     * for snapping, and the returned list is the drawn polyline path.
     */
    private ArrayList<LatLng> parseDirection(Document doc) {
        GMapV2Direction md = new GMapV2Direction();
        routeLines = md.getDirectionLine(doc);
        directionPointMain = md.getNodeDirection(doc);
        instructionPoint = md.getInstruction(doc);
        maneuvers = md.getManeuver(doc);
        routeSegments = md.getNodeDirectionLine(doc);
        durationText = md.getDurationText(doc);
        distanceText = md.getDistanceText(doc);
        return md.getDirection(doc);
    }

    private void showNavigationPanel() {
        // hide others
        lyt_start_navigation.setVisibility(View.GONE);
        // show others
        topPanel.setVisibility(View.VISIBLE);
        ((View) txt_speed.getParent()).setVisibility(View.VISIBLE);
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);

    }

    /**
     * Restores the pre-navigation layout: start panel visible, speed and top panels hidden, user
     * marker hidden.
     */
    private void showRoutePanel() {
        lyt_start_navigation.setVisibility(View.VISIBLE);
        ((View) img_speed.getParent()).setVisibility(View.GONE);
        topPanel.setVisibility(View.GONE);
        if (userMarker != null)
            userMarker.setVisible(false);
    }

    private void addRouteMarkers(Polyline polyline) {
        // Requires at least one point: the end marker goes on the last polyline point and the
        // start marker on the first.
        LatLng endPoint = polyline.getPoints().get(this.polyline.getPoints().size() - 1);
        marker_routing_end = map.addMarker(new MarkerOptions()
                .title(destination.name)
                .snippet(destination.name)
                .position(endPoint)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_finish)));
        LatLng startPoint = polyline.getPoints().get(0);

        marker_routing_start = map.addMarker(
                new MarkerOptions()
                        .position(startPoint)
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.start_marker)));

    }

    private void drawPolyline(ArrayList<LatLng> direction) {
        // A 40 px line during navigation and 8 px otherwise; stopNavigation and startNavigation
        // set the same two widths on the existing line.
        int width = navigationStarted ? 40 : 8;
        PolylineOptions rectOptions = new PolylineOptions().width(width).color(Color.CYAN);
        for (int z = 0; z < direction.size(); z++) {
            rectOptions.add(direction.get(z));
        }

        polyline = map.addPolyline(rectOptions);
    }

    /**
     * Returns for a null target or latitude 0. A zoom below 14 is raised to 17 (e.g. 12 becomes
     * 17, 15 stays 15); during navigation zoom 19, tilt 40 and the route bearing override that.
     */
    private void moveCamera(LatLng locationLatlng, boolean instantly) {
        if (locationLatlng == null || locationLatlng.latitude == 0) return;

        // Set before the move so the idle listener does not treat this move as a user gesture and
        // turn tracking off.
        cameraMovedByApp = true;
        float currentZoom = map.getCameraPosition().zoom;
        if (currentZoom < 14) currentZoom = 17F;
        CameraPosition.Builder builder = CameraPosition.builder().target(locationLatlng)
                .zoom(currentZoom);
        if (navigationStarted)
            builder.zoom(19).bearing(snapBearing).tilt(40);
        if (instantly) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Moves the camera instantly, and only while tracking is on.
     */
    private void followUser(LatLng direction) {
        if (cameraTracking) {
            moveCamera(direction, true);
        }
    }

    private void fitBounds(List<LatLng> route) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng location : route) {
            builder.include(location);
        }
        // Padding of 120 px around the route; fitBoundsPoints uses 200 px for the endpoints.
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 120);
        final Handler h = new Handler();
        Runnable r = () -> map.animateCamera(cu);
        try {
            // The camera update is posted rather than run now; if posting throws, it is retried
            // after one second.
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }

    private void fitBoundsPoints(LatLng... loc) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng location : loc) {
            builder.include(location);
        }
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
        final Handler h = new Handler();
        Runnable r = () -> map.animateCamera(cu);
        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }

    private void setupListeners() {
        optionsButton.setOnClickListener(this);
        img_my_loc.setOnClickListener(this);
        bindDialogButtons();
        instructionButton.setOnClickListener(this);
        img_speed.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        startDirectionButton.setOnClickListener(this);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        txt_speed.setText("0");
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });

        // Runs after every camera move. A move not started by moveCamera counts as a user gesture
        // and stops tracking. The user marker is turned by the route bearing minus the camera
        // bearing, e.g. 90 - 30 = 60 degrees.
        map.setOnCameraIdleListener(() -> {
            CameraPosition position = map.getCameraPosition();
            if (!cameraMovedByApp)
                disableCameraTracker();
            hideDialogLayout();
            if (userMarker != null) {
                float bearing = position.bearing;
                userMarker.setRotation(snapBearing - bearing);
            }
            cameraMovedByApp = false;
            // When zoomed out below 14 the line is thinned to 5 px; nothing here widens it again
            // when zooming back in.
            if (position.zoom < 14 && polyline != null)
                polyline.setWidth(5);
        });
    }

    private void hideDialogLayout() {
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * These four buttons live inside the options dialog layout, so they are looked up there rather
     * than in the activity view.
     */
    private void bindDialogButtons() {
        carButton = dialogLayout.findViewById(R.id.direction_chk_car);
        nightModeButton = dialogLayout.findViewById(R.id.direction_chk_night);
        trafficCheckButton = dialogLayout.findViewById(R.id.direction_chk_traffic);
        walkingButton = dialogLayout.findViewById(R.id.direction_chk_walking);

        carButton.setOnClickListener(this);
        walkingButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
        trafficCheckButton.setOnClickListener(this);
    }

    /**
     * Tracking off also hides the speed text and switches the icon to the my-location image;
     * enableCameraTracker reverses both.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;
        txt_speed.setVisibility(View.GONE);
        img_speed.setImageResource(R.drawable.my_location_navigation);
    }

    protected void enableCameraTracker() {
        cameraTracking = true;
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gpsStateReceiver);
        // Saves the last position so the next launch can open the camera there through
        // setHistoryLatLng.
        SharedPref.saveLastLatLng(currentLatLng().latitude, currentLatLng().longitude);
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gpsStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        paused = false;
    }

    /**
     * Tracking is turned on only for the call, because followUser moves the camera only while
     * tracking is on, and then off again so later fixes don't move the camera.
     */
    protected void setHistoryLatLng() {
        LatLng latLng = SharedPref.getLastLatLng();
        if (latLng == null) return;
        // A latitude of 0 is treated as no saved position.
        if (latLng.latitude == 0) return;
        enableCameraTracker();
        followUser(latLng);
        disableCameraTracker();
    }

    /**
     * Back closes the options dialog first, then ends navigation, and only on a third press leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
        } else {
            if (navigationStarted) {
                stopNavigation();
            } else {
                destroyed = true;
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the polling thread exit on its next wake-up, in addition to the interrupt below.
        destroyed = true;
        if (navigationThread != null) {
            navigationThread.interrupt();
        }
        if (locationTracker != null) locationTracker.stopUsingGPS();
        if (rerouteSound != null) {
            rerouteSound.release();
            rerouteSound = null;
        }
    }

    /**
     * Ends turn-by-turn mode but keeps the route drawn: the line goes back to 8 px and the camera
     * fits the whole route.
     */
    private void stopNavigation() {
        navigationStarted = false;
        if (navigationThread != null)
            navigationThread.interrupt();
        showRoutePanel();
        // restore route line width and fit it in view
        if (polyline != null) {
            polyline.setWidth(8);
            fitBounds(polyline.getPoints());
        }
    }

    /**
     * The three if-chains are checked one after another, so any view is tested against every
     * chain; the dialog buttons also close the options dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(optionsButton)) {
            dialogLayout.setVisibility(View.VISIBLE);
            // The same visibility is set again 300 ms later through the shared handler G.h.
            G.h.postDelayed(() -> dialogLayout.setVisibility(View.VISIBLE), 300);
        } else if (view.equals(img_speed) || view.equals(img_my_loc)) {
            // enable location tracking
            if (!cameraTracking && Common.cheakGpsEnabled(this)) {
                enableCameraTracker();
                Common.log_toast(this, "حالت تعقیب مکان روشن شد");
            }
            moveCamera(snappedLocation, false);
        }
        if (view == startDirectionButton || view.equals(navigateButton)) {
            startNavigation();
        } else if (view == mapTypeToggle) {
            if (mapTypeGroup.getVisibility() == View.VISIBLE) {
                mapTypeGroup.setVisibility(View.GONE);
            } else {
                mapTypeGroup.setVisibility(View.VISIBLE);
            }
        } else if (view == trafficButton) {
            if (map != null)
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapTypeGroup.setVisibility(View.GONE);
        } else if (view == satelliteButton) {
            if (map != null)
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapTypeGroup.setVisibility(View.GONE);
        } else if (view == instructionButton) {
            // Built once and reused at 80% of the display size; its list content comes from the
            // step lists at each open.
            if (instructionDialog == null) {
                instructionDialog = new Dialog(this);
                Common.configDialog(instructionDialog);
                instructionDialog.setContentView(createInstructionDialogView());
                // Sized to 80% of the display, e.g. a 1080 x 1920 screen gives 864 x 1536.
                instructionDialog.getWindow().setLayout((int) (0.8 * Common.getDisplaySize(this).widthPixels),
                        (int) (0.8 * Common.getDisplaySize(this).heightPixels));
            } else {
                instructionDialog.setContentView(createInstructionDialogView());
            }
            instructionDialog.show();
        }
        if (view.equals(trafficCheckButton)) {
            hideDialogLayout();
            // Turning traffic on needs a connection; without one a toast is shown and the method
            // returns with the layer still off.
            if (map.isTrafficEnabled())
                map.setTrafficEnabled(false);
            else {
                if (!Connectivity.isConnected(getBaseContext())) {
                    Common.log_toast(this, "ترافیک آنلاین نیاز به اینترنت دارد!");
                    return;
                }
                Common.log_toast(this, "ترافیک آنلاین فعال شد");
                map.setTrafficEnabled(true);
            }
        } else if (view.equals(nightModeButton)) {
            hideDialogLayout();
            if (nightMode) {
                nightMode = false;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_day_mode));
            } else {
                nightMode = true;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
            }
        } else if (view.equals(walkingButton)) {
            hideDialogLayout();
            // Picking the mode already in use does nothing; picking the other mode reroutes from
            // the current position.
            if (!travelMode.equals("walking")) {
                travelMode = "walking";
                switchTravelMode();
            }
        } else if (view.equals(carButton)) {
            hideDialogLayout();
            if (!travelMode.equals("driving")) {
                travelMode = "driving";
                switchTravelMode();
            }
        }
    }

    /**
     * Needs a drawn route. The marker, camera and step state all start from the first polyline
     * point, and later fixes snap it onto the route.
     */
    private void startNavigation() {
        if (polyline == null) return;
        locationIgnored = false;
        navigationStarted = true;
        if (simulating)
            simulateLocation(polyline.getPoints().get(0));
        snapToRoute(); // call on location change
        showNavigationPanel();
        resetNavigationSpeech();

        if (userMarker == null) {
            this.addUserMarker(polyline.getPoints().get(0), 0);
        } else {
            userMarker.setPosition(polyline.getPoints().get(0));
            userMarker.setVisible(true);
        }
        // Both step counters restart so the first instruction is shown and the first segment
        // change is detected.
        stepIndex = 0;
        currentSegmentIndex = 0;
        updateInstructionText();
        startNavigationThread();
        enableCameraTracker();
        moveCamera(polyline.getPoints().get(0), false);
        // Widens the existing line to the navigation width that drawPolyline uses for routes drawn
        // during navigation.
        polyline.setWidth(40);
    }

    private void simulateLocation(LatLng latLng) {
        Location l = new Location("test");
        // A fixed simulated speed of 10 given to Location.setSpeed, which is in metres per second.
        l.setSpeed(10);
        l.setLongitude(latLng.longitude);
        l.setLatitude(latLng.latitude);
        currentLocation = l;
    }

    private void updateInstructionText() {
        String text = extractInstructionText();
        instructionText.setText(Html.fromHtml(text));
    }

    private void resetNavigationSpeech() {
        if (voice == null)
            voice = new NavigationSpeech(this);
        voice.reset();
    }

    /**
     * Maps the current step's maneuver string to an icon. Both roundabout directions share one
     * image, as do both u-turns, and any unknown string falls back to the generic icon.
     */
    private int getManeuverIcon() {
        String maneuver = maneuvers.get(stepIndex);
        Common.log("maneuver:" + maneuver);
        switch (maneuver) {
            case "start":
                return R.drawable.marker_org;
            case "merge":
                return R.drawable.ins_merge;
            case "turn-left":
                return R.drawable.ins_turn_left;
            case "turn-right":
                return R.drawable.ins_turn_right;
            case "turn-sharp-left":
                return R.drawable.ins_turn_sharp_left;
            case "turn-slight-left":
                return R.drawable.ins_turn_slight_left;
            case "turn-slight-right":
                return R.drawable.ins_turn_slight_right;
            case "turn-sharp-right":
                return R.drawable.ins_turn_sharp_right;
            case "fork-left":
                return R.drawable.ins_fork_left;
            case "fork-right":
                return R.drawable.ins_fork_right;
            case "straight":
                return R.drawable.ins_keep_going;
            case "ramp-left":
                return R.drawable.ins_ramp_left;
            case "ramp-right":
                return R.drawable.ins_ramp_right;
            case "roundabout-right":
                return R.drawable.ins_round_square;
            case "roundabout-left":
                return R.drawable.ins_round_square;
            case "uturn-left":
                return R.drawable.ins_uturn;
            case "uturn-right":
                return R.drawable.ins_uturn;
            case "end":
                return R.drawable.marker_finish;
        }
        return R.drawable.icon;
    }

    /**
     * Stores the new step, then refreshes the text and icon and resets the voice so the new step's
     * prompts can play.
     */
    private void onStepChanged(int stepIndex) {
        this.stepIndex = stepIndex;
        updateInstructionText();
        img_ins_icon.setImageResource(getManeuverIcon());
        resetSpeech();
    }

    private void resetSpeech() {
        if (voice != null)
            voice.reset();
    }

    /**
     * Wakes every 2 s and measures the distance from the current position to the point stored for
     * the current step, which the voice uses to time prompts. An interrupt during sleep, or any
     * exception, ends the loop.
     */
    private void startNavigationThread() {
        navigationThread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                if (destroyed || navigationThread.isInterrupted())
                    break;
                try {
                    if (currentLocation != null) {
                        int metter = Common.getDistanceInt(currentLatLng(),
                                directionPointMain.get(stepIndex));
                        Common.log("distance : " + metter);
                        checkStepDistance(metter);
                        // While paused the voice check still runs, but the label update is
                        // skipped.
                        if (paused)
                            continue;
                        G.h.post(() -> {
                            // Distances above 100000 m are not shown, so the label keeps its
                            // previous value.
                            if (metter > 100000)
                                return;
                            distanceMeterText.setText(Common.getDistance(metter));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        });
        navigationThread.start();
    }

    private void checkStepDistance(int distance) {
        // The voice gets the distance together with this step's maneuver and instruction; every
        // list is read with the shared stepIndex.
        voice.checkDistance(distance, maneuvers.get(stepIndex), instructionPoint.get(stepIndex));
    }

    /**
     * Returns the text of the second bold section, e.g. "Turn <b>left</b> onto <b>Main St</b>"
     * splits into three parts, the third is "Main St</b>", and cutting at "</b>" gives "Main St".
     * With fewer than two bold sections the index is out of range, so "" is returned.
     */
    private String extractInstructionText() {
        String plain = instructionPoint.get(stepIndex);
        try {
            String text = plain.split("<b>")[2].split("</b>")[0];
            return text;
        } catch (Exception exception) {
            exception.printStackTrace();
            Common.log(exception.getMessage());
            Common.log(instructionPoint.get(stepIndex));
            return "";
        }
    }

    /**
     * Picks the routeLines entry nearest the current position (on equal distances the earlier one
     * wins), moves the position to the closest point on it, and uses that line's bearing for the
     * camera.
     */
    private void snapToRoute() {
        if (polyline == null) return;
        double minDistance = Double.MAX_VALUE;
        // find nearest line segment
        int closestIndex = 0;
        Coordinate currentCoordinate = new Coordinate(currentLatLng());
        for (Line line : routeLines) {
            LineSegment lineSegment = new LineSegment(line);
            double distance = lineSegment.distance(currentCoordinate);
            if (distance < minDistance) {
                minDistance = distance;
                closestIndex = routeLines.indexOf(line);
            }
        }
        // The step is updated from the coarser routeSegments before the fine snap, so the
        // instruction text can change on the same fix.
        updateCurrentStep();
        Coordinate snappedCoordinate = routeLines.get(closestIndex).toLineSegment().closestPoint(currentCoordinate);
        snappedLocation = snappedCoordinate.toLatlng();
        snapBearing = routeLines.get(closestIndex).getBearing();
        Common.log("distance from snap location : " + Common.getDistanceInt(snappedLocation, currentLatLng()));
        if (userMarker == null) {
            this.addUserMarker(snappedLocation, userBearing);
        } else {
            // An existing marker is animated to the new position instead of being recreated.
            Common.animateMarker(userMarker, snappedLocation);
        }
    }

    /**
     * Centred on the position (0.5, 0.5 anchor) so rotation turns the icon about its middle.
     */
    private void addUserMarker(LatLng loc, float bearing) {
        userMarker = map.addMarker(new MarkerOptions()
                .position(loc)
                .rotation(bearing)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.marker_navigation)));
    }

    /**
     * The previous player is released before a new one is created, so only one reroute sound is
     * held at a time.
     */
    private void switchTravelMode() {
        if (rerouteSound != null)
            rerouteSound.release();
        rerouteSound = MediaPlayer.create(this, R.raw.woman_reroute);
        rerouteSound.start();

        // The new origin is the current position, so the reroute starts where the user is.
        origin = new LatlngNameDar(currentLatLng(), 1).updateName();
        resetRouteState();
        directPlaceOriginAndDest(true); // reroute
    }

    /**
     * Clears the old route and empties every per-step list before the new request, and stops the
     * polling thread, which would otherwise index lists that have just been emptied.
     */
    private void resetRouteState() {
        // clear
        if (this.navigationThread != null)
            this.navigationThread.interrupt();
        clearRoute();
        if (routeLines != null)
            routeLines.clear();
        if (directionPointMain != null)
            directionPointMain.clear();
        if (instructionPoint != null)
            instructionPoint.clear();
        if (maneuvers != null)
            maneuvers.clear();
        if (routeSegments != null)
            routeSegments.clear();
        stepIndex = 0;
        resetNavigationSpeech();
    }

    /**
     * The nearest entry in routeSegments gives the step index; routeSegments must not be empty,
     * because get(0) throws otherwise.
     */
    private void updateCurrentStep() {
        // update instruction text when current location is close
        // get nearest segment
        Coordinate currentCoordinate = new Coordinate(currentLatLng());
        double minDistance = Double.MAX_VALUE;
        int closestIndex = 0;
        LineSegment lineSegment = new LineSegment(routeSegments.get(0));
        for (Line line : routeSegments) {
            lineSegment = new LineSegment(line);
            double distance = lineSegment.distance(currentCoordinate);
            if (distance < minDistance) {
                closestIndex = routeSegments.indexOf(line);
                minDistance = distance;
            }
        }
        // Step change logic runs only when the nearest segment differs from the last one, so
        // repeated fixes in one segment don't reset the voice.
        if (currentSegmentIndex != closestIndex) {
            onStepChanged(closestIndex);
            currentSegmentIndex = closestIndex;
        }
    }

    /**
     * Builds a new view and adapter from the current maneuver and instruction lists at each open,
     * so a reroute is reflected the next time the dialog is shown.
     */
    private View createInstructionDialogView() {
        View view = G.inflater.inflate(R.layout.dialog_instruction_list, null);
        RecyclerView rcl = view.findViewById(R.id.dialog_driver_detail_rcl);
        rcl.setLayoutManager(new LinearLayoutManager(this));
        rcl.setAdapter(new AdapterInstruction(maneuvers, instructionPoint, this));
        G.setFontView(view);
        return view;
    }

    /**
     * Binds the layout's views to the activity fields and sets the starting layout: start panel
     * shown, navigation panels hidden.
     */
    class ViewBinder {
        public ViewBinder() {
            dialogLayout = findViewById(R.id.activity_direction_map_inc_dialog);
            topPanel = findViewById(R.id.lyt_top);
            // Relies on child order in the top panel: child 0 is the instruction button and child
            // 1 holds the instruction list.
            lyt_list_ins = (ViewGroup) topPanel.getChildAt(1);
            instructionButton = (ViewGroup) topPanel.getChildAt(0);
            instructionList = (ListView) lyt_list_ins.getChildAt(0);
            navigateButton = findViewById(R.id.btn_navigate);
            distanceMeterText = findViewById(R.id.activity_direction_txt_meter);
            txt_speed = findViewById(R.id.txt_navigation_speed);
            img_speed = findViewById(R.id.img_navigation_my_location_speed);
            instructionText = findViewById(R.id.activity_direction_map_instruction);
            img_ins_icon = findViewById(R.id.adapter_direction_img_ins);
            img_my_loc = findViewById(R.id.img_find_loc_map2);
            startDirectionButton = findViewById(R.id.img_start_direction);
            mapTypeGroup = findViewById(R.id.lyt_map_group_maptype);
            txt_distance = findViewById(R.id.txt_direction_distance);
            txt_duration = findViewById(R.id.txt_direction_duration);
            lyt_start_navigation = findViewById(R.id.lyt_start_navigation);
            trafficButton = findViewById(R.id.txt_map_group_trafic);
            satelliteButton = findViewById(R.id.txt_map_group_satelite);
            optionsButton = findViewById(R.id.img_direction_option);
            G.setFont(instructionText, distanceMeterText);
            topPanel.setVisibility(View.GONE);
            lyt_start_navigation.setVisibility(View.VISIBLE);
            ((View) img_speed.getParent()).setVisibility(View.GONE);
            // The status bar color can only be set from API 21 (Lollipop) up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.setStatusBarColor(Color.parseColor("#16A085"));
            }
        }
    }
}
