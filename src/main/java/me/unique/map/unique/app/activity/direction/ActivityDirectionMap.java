/*
 * Shows a driving or walking route between two points on a Google map and guides the user along
 * it. Launch helpers pack the origin and destination, or a saved route result, into an Intent.
 * Once the map is ready, onMapReady reads them and either fetches a route through
 * NeshanDirectionAsyncTask or parses the stored result, and applyRoute draws the polyline, markers
 * and summary texts. During navigation each accepted GPS fix is snapped onto the nearest route
 * segment, which moves the navigation marker, picks the current instruction and, past a 20 m gap,
 * triggers a reroute. A background thread wakes every 2 s to refresh remaining distance, duration
 * and arrival time and to drive speech, sharing pointIndex and the per-step route lists with the
 * snapping code.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.unique.jts.geom.Coordinate;
import me.unique.jts.geom.LineSegment;
import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.adapter.AdapterInstruction;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.Connectivity;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.NavigationSpeechV2;
import me.unique.map.unique.app.helper.NeshanDirection;
import me.unique.map.unique.app.helper.NeshanDirectionAsyncTask;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DirectionModel;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Line;
import me.unique.map.unique.app.model.Place;

@SuppressLint("SetTextI18n")
public class ActivityDirectionMap extends BaseActivity implements View.OnClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    /**
     * Intent actions that onMapReady switches on; the offline action is a bare string literal set
     * by the second start method.
     */
    public static final String ACTION_DIRECTION_MAP_PLACE = "direction_place";
    public static final String ACTION_DIRECTION_MAP_LATLNG = "direction_latlng";
    /**
     * Static, so the chosen travel mode outlives this activity instance and is reused by the next
     * route request in the same process; onClick changes it and then reroutes.
     */
    private static String traveMode = "driving";
    private final String simpleClassName = this.getClass().getSimpleName();
    protected ArrayList<LatLng> directionPointMain;
    protected ArrayList<String> instructionPoint;
    protected Marker marker_routing_start;
    protected Marker marker_routing_end;
    protected Polyline polyline;
    /**
     * Index into nodeDirectionLines of the line last found nearest; updateCurrentSegment compares
     * against it so the instruction only changes when the nearest line changes. Starts at 0.
     */
    int currentSegment;
    private Location myLocation = new Location("myLocation");
    private ViewGroup topLayout;
    private boolean navigating;
    private Circle accuracyCircle;
    private Marker navigationMarker;
    private TextView durationText;
    private TextView distanceText;
    private TextView timeText;
    private AppCompatTextView meterText;
    private AppCompatTextView instructionText;
    private View cardTime;
    private LinearLayout mapTypeGroup;
    private ViewGroup instructionPanel;
    private TextView trafficLabel;
    private TextView satelliteLabel;
    private GPSTracker gpsTracker;
    private SupportMapFragment mapFragment;
    /**
     * Point on the route nearest the latest position, set by snapToRoute or, before the first
     * snap, by the my-location click; the camera follows this point rather than the raw fix.
     */
    private LatLng closestPoint;
    public ViewGroup lyt_list_ins;
    private View carButton;
    private View walkingButton;
    private View trafficCheckView;
    private View nightButton;
    private View mapGroupButton;
    private RelativeLayout dialogLayout;
    private ListView insList;
    private Dialog instructionDialog;
    public ImageView img_ins_icon;
    private ActionProcessButton navigateButton;
    private View startDirectionView;
    private float bearing;
    /**
     * Set just before this activity moves the camera, so the camera-idle listener can tell its own
     * moves from user gestures.
     */
    private boolean cameraMoving;
    /**
     * While true the camera follows closestPoint and turns to the route bearing; a user drag, GPS
     * being switched off or a new route turns it off.
     */
    private boolean cameraTracking;
    private float cameraRotation;
    private boolean nightMode;
    /**
     * Per-step time and distance values read by remainingDuration and remainingDistance.
     */
    private ArrayList<TimeDistance> timeDistances;
    /**
     * Cooldown flag that blocks rerouting; beginRerouteCooldown sets it, and it is cleared after 7
     * s or when the position comes back within rerouteThresholdMeters.
     */
    private boolean recentlyRerouted;
    /**
     * Lets the first my-location tap centre on the route start, since closestPoint is still null
     * before any snap.
     */
    private boolean needsInitialPosition = true;
    private NavigationSpeechV2 speech;
    /**
     * Gap in metres between a fix and its snapped point beyond which snapToRoute starts a reroute.
     */
    private int rerouteThresholdMeters = 20;
    /**
     * Fixes reporting an accuracy radius above this many metres are dropped in onMyLocationChange.
     */
    private int maxAccuracyMeters = 50;
    private FloatingActionButton speechButton;
    public TextView txt_distance;
    public TextView txt_duration;
    public View lyt_start_navigation;
    private MediaPlayer rerouteSound;
    private ImageView optionsButton;
    private Thread navigationThread;
    private boolean simulating = false;
    private String durationString;
    private String distanceString;
    /**
     * Index of the step being navigated, read at the same position from directionPointMain,
     * instructionPoint, maneuvers and timeDistances.
     */
    private int pointIndex;
    private GoogleMap map;
    private ArrayList<Line> directionLines;
    /**
     * Read by directPlaceOriginAndDest, drawPolyline and initSpeech to tell a reroute from the
     * first route.
     */
    private boolean rerouting;
    /**
     * Lines searched by updateCurrentSegment; the index of the nearest one becomes pointIndex,
     * whereas directionLines is searched for the snapped point and the bearing.
     */
    private ArrayList<Line> nodeDirectionLines;
    private ArrayList<String> maneuvers;
    boolean myLocationEnabled = true;
    private boolean destroyed;
    /**
     * Blocks location handling until onMapReady clears it; applyRoute sets it again when a route
     * is shown without auto-start, and startNavigation clears it.
     */
    private boolean waitingForRoute = true;
    /**
     * Reacts to location provider changes while the activity is resumed; when GPS is off, camera
     * tracking stops because fixes can no longer move the camera.
     */
    BroadcastReceiver providersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.matches("android.location.PROVIDERS_CHANGED")) {
                LocationManager lm = (LocationManager) getBaseContext().getSystemService(
                        Context.LOCATION_SERVICE);
                boolean gpsEnable = false;
                // Provider lookups can throw; any failure leaves gpsEnable false and counts as GPS
                // disabled.
                try {
                    gpsEnable = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {
                }
                if (!gpsEnable) {
                    disableCameraTracker();
                } else {
                    if (map != null) {
                        if (ActivityCompat.checkSelfPermission(ActivityDirectionMap.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ActivityDirectionMap.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }

                }
            }
        }
    };
    public ImageView img_speed;
    public TextView txt_speed;
    /**
     * True between onPause and onResume; the navigation thread skips its text updates while it is
     * set but still runs the speech distance check.
     */
    private boolean paused;
    public ImageView img_my_loc;
    private LatlngNameDar originPlace;
    private LatlngNameDar destinationPlace;

    /**
     * Launch with a destination Place and the current position; the position travels as a string
     * from Common.latlngToString and is parsed back in onMapReady.
     */
    public static void start(Activity activity, Place destPlace, LatLng myPlace) {
        Intent intent = new Intent(activity, ActivityDirectionMap.class);
        intent.setAction(ACTION_DIRECTION_MAP_PLACE);
        intent.putExtra("destPlace", destPlace);
        intent.putExtra("myPlace", Common.latlngToString(myPlace));
        activity.startActivity(intent);
    }

    /**
     * Launch with a stored route result, which onMapReady draws without a network request.
     */
    public static void start(ActivityDirectionList activity, DirectionModel directionModel) {
        Intent intent = new Intent(activity, ActivityDirectionMap.class);
        intent.setAction("direction_offline");
        intent.putExtra("direction", directionModel);
        activity.startActivity(intent);
    }

    /**
     * Launch with named origin and destination; if either is null it returns without starting
     * anything. The values are nested in a Bundle under the key "bundle", matching the lookup in
     * onMapReady.
     */
    public static void start(Activity activity, LatlngNameDar origin, LatlngNameDar destination) {

        if (origin == null || destination == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityDirectionMap.class);
        intent.setAction(ACTION_DIRECTION_MAP_LATLNG);
        Bundle bundle = new Bundle();
        bundle.putString("origin", Common.latlngToString(origin.latlng));
        bundle.putString("dest", Common.latlngToString(destination.latlng));
        bundle.putString("origin_name", origin.name);
        bundle.putString("dest_name", destination.name);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(navigationMarker)) {
            onClick(img_my_loc);
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    public void onMyLocationChange(Location loc) {
        if (waitingForRoute) {
            return;
        }

        if (simulating) {
            return;
        }

        if (loc.getAccuracy() > maxAccuracyMeters) {
            return;
        }

        myLocation = loc;

        if (navigating) {
            snapToRoute();
        }

        if (cameraTracking) {
            moveCameraTo(closestPoint, false);
        }

        speedReady = false;

        // The speed text is the fix's metres-per-second speed converted by
        // Common.convertMpsToKmph.
        txt_speed.setText(Common.convertMpsToKmph(loc.getSpeed()) + "");
    }

    @SuppressLint("SetTextI18n")
    public void simulateOnLocationChanged(Location loc) {
        if (waitingForRoute) {
            return;
        }
        myLocation = loc;
        if (navigating) {
            if (cameraTracking) {
                moveCameraTo(closestPoint, false);
            }
        }
        speedReady = false;
        txt_speed.setText(Common.convertMpsToKmph(loc.getSpeed()) + "");
    }

    /**
     * Uses the latest fix when Common.isValidLatLng accepts it and otherwise falls back to
     * originPlace, so callers get the route origin before any usable fix arrives.
     */
    private LatLng currentLatLng() {
        if (myLocation != null && Common.isValidLatLng(myLocation)) {
            return new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
        } else {
            return originPlace.latlng;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(this, R.layout.activity_direction_map);

        new ViewInitializer();

        trackAct(27);

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Pulls the map's bottom edge below the screen by 30% of the display height, so a 2000 px tall
     * display gives a margin of -600 px and the map centre, where the camera target sits, appears
     * lower on screen. Any exception is only printed.
     */
    private void adjustMapFragment(SupportMapFragment mapFragment) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapFragment.getView().getLayoutParams();

            layoutParams.bottomMargin = Common.getDisplaySize(this).heightPixels * -1 * 3 / 10;
            mapFragment.getView().setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap gm) {
        map = gm;
        Bundle bundle = getIntent().getExtras();
        initGpsTracker();
        setupListeners();
        int screenHeight = Common.getDisplaySize(this).heightPixels;
        setHistoryLatLng();
        initNightMode();
        waitingForRoute = false;

        String action = getIntent().getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case ACTION_DIRECTION_MAP_PLACE:

                assert bundle != null;
                Place destPlace = (Place) bundle.getSerializable("destPlace");
                LatLng orgLatLng = Common.stringToLatlng(bundle.getString("myPlace"));

                assert destPlace != null;
                destinationPlace = new LatlngNameDar(destPlace.name, destPlace.getLatlng());
                originPlace = new LatlngNameDar(orgLatLng, 1).updateName();
                directPlaceOriginAndDest();
                break;

            case ACTION_DIRECTION_MAP_LATLNG:
                assert bundle != null;
                // The extras hold the inner Bundle written by the third start method.
                Bundle latlngBundle = bundle.getBundle("bundle");

                assert latlngBundle != null;
                LatLng org = Common.stringToLatlng(latlngBundle.getString("origin"));
                LatLng dest = Common.stringToLatlng(latlngBundle.getString("dest"));
                String destName = latlngBundle.getString("dest_name");
                String orgName = latlngBundle.getString("origin_name");

                originPlace = new LatlngNameDar(orgName, org);
                destinationPlace = new LatlngNameDar(destName, dest);

                directPlaceOriginAndDest();
                break;
            case "direction_offline":
                assert bundle != null;
                DirectionModel directionModel = (DirectionModel) bundle.getSerializable("direction");
                assert directionModel != null;

                destinationPlace = new LatlngNameDar(directionModel.dest_name, directionModel.getDestLatlng());
                originPlace = new LatlngNameDar(directionModel.org_name, directionModel.getOrgLatlng());

                // The offline route is drawn directly from the stored result string.
                directPlaceFromOfflineDirection(directionModel.result);
        }
    }

    @SuppressLint("MissingPermission")
    private void initGpsTracker() {
        gpsTracker = new GPSTracker(getBaseContext(), true, new LocationListener() {
            @Override
            public void onLocationChanged(Location locat) {
                onMyLocationChange(locat);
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

    /**
     * Picks a night map style from the device clock: hours 19 to 23 and 0 to 5 count as night, so
     * 18:59 stays day and 19:00 turns night. In the day case no style is loaded and the map keeps
     * its default.
     */
    private void initNightMode() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        nightMode = hour > 18 || hour < 6;
        if (nightMode) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
        }
    }

    /**
     * Requests an online route between the two places; if either is invalid nothing happens. The
     * button stays in its loading state until the Handler in route reports success or failure.
     */
    protected void directPlaceOriginAndDest() {
        if (originPlace.isValid() && destinationPlace.isValid()) {
            Common.configProgressBtn(navigateButton);
            Common.loadingActionBtn(navigateButton);
            route(originPlace.latlng, destinationPlace.latlng, traveMode, rerouting);
            if (!rerouting) {
                fitBoundsToArray(originPlace.latlng, destinationPlace.latlng);
            }
        }
    }

    /**
     * Draws a stored route; unlike the online path it shows no loading state and always fits the
     * camera to origin and destination.
     */
    protected void directPlaceFromOfflineDirection(String direction) {
        if (originPlace.isValid() && destinationPlace.isValid()) {
            Common.configProgressBtn(navigateButton);
            drawOfflineRoute(direction);
            fitBoundsToArray(originPlace.latlng, destinationPlace.latlng);
        }
    }


    /**
     * Fetches the route off the UI thread and handles the reply on a Handler bound to the calling
     * thread's Looper. A null msg.obj means the request failed and marks the button as errored;
     * otherwise the old route is cleared and the JSON string is applied with autoStart passed
     * through. Without a connection it only shows a toast and leaves the button as it was.
     */
    protected void route(final LatLng org, final LatLng dest, String traveMode, final boolean autoStart) {
        if (!Connectivity.isConnected(getBaseContext())) {
            Common.log_toast(this, "خطای ارتباط با اینترنت");
            return;
        }
        final Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj == null) {
                    Common.errorActionBtn(navigateButton);
                    trackAct(40);
                    return;
                }

                Common.okActionBtn(navigateButton);
                Common.log("received !");

                try {
                    clearRoute();
                    String direction = (String) msg.obj;
                    applyRoute(direction, autoStart);
                    trackAct(40);

                } catch (Exception t) {
                    Common.errorActionBtn(navigateButton);
                    t.printStackTrace();
                    trackAct(40);
                }
            }
        };

        // the request always uses the currently selected travel mode
        NeshanDirectionAsyncTask neshanDirectionAsyncTask = new NeshanDirectionAsyncTask(h, org, dest, ActivityDirectionMap.traveMode);
        neshanDirectionAsyncTask.execute();
    }

    private void applyRoute(String direction, boolean autoStart) {
        // parseDirection runs first because it fills the per-step lists and the distance and
        // duration strings that drawPolyline, updateRouteTexts and later navigation read.
        Polyline polyline = drawPolyline(parseDirection(direction));
        addRouteMarkers(polyline);
        // Without autoStart the start panel is shown and waitingForRoute blocks fixes until
        // navigation starts. With it, the position is snapped at once, the speed button handler
        // re-enables tracking when GPS is on, and the navigation loop restarts.
        if (!autoStart) {
            waitingForRoute = true;
            showStartPanel();
        }
        updateRouteTexts();
        disableCameraTracker();
        if (autoStart) {
            snapToRoute();
            onClick(img_speed);
            startNavigationThread();
        }
        Common.okActionBtn(navigateButton);
    }

    /**
     * Removes route overlays from the map. Only polyline is set to null, which is what
     * startNavigation and snapToRoute check; the marker and circle fields keep references to the
     * removed objects.
     */
    private void clearRoute() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (marker_routing_end != null) {
            marker_routing_end.remove();
        }
        if (marker_routing_start != null) {
            marker_routing_start.remove();
        }
        if (startCircle != null) {
            startCircle.remove();
        }

        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
    }

    @TargetApi(19)
    private void drawOfflineRoute(final String jsonData) {
        try {
            clearRoute();
            applyRoute(jsonData, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateRouteTexts() {
        txt_distance.setText(distanceString);
        txt_duration.setText(durationString);
    }

    /**
     * Reads one route JSON into per-step lists through NeshanDirection; entries at the same index
     * in directionPointMain, instructionPoint, maneuvers and timeDistances are read together at
     * pointIndex. Returns the full point list used for the polyline.
     */
    private ArrayList<LatLng> parseDirection(String path) {

        directionLines = NeshanDirection.getDirectionLine(path);
        directionPointMain = NeshanDirection.getNodeDirection(path);
        instructionPoint = NeshanDirection.getInstruction(path);
        timeDistances = NeshanDirection.getTimeDistance(path);
        maneuvers = NeshanDirection.getManeuver(path);
        nodeDirectionLines = NeshanDirection.getNodeDirectionLine(path);
        durationString = NeshanDirection.getDurationText(path);
        distanceString = NeshanDirection.getDistanceText(path);

        distanceText.setText(distanceString + "");
        durationText.setText(durationString + "");

        // Logging only; nothing reads these loops' output.
        for (String ins : instructionPoint) {
            Common.log("ins : " + ins);
        }

        for (String mp : maneuvers) {
            Common.log("maneuverPoint : " + mp);
        }

        return NeshanDirection.getDirection(path);
    }

    /**
     * Switches to the navigation layout: the instruction bar and speed view are shown, the time
     * card grows back from the zero height stopNavigation gives it, and adjustMapFragment shifts
     * the map.
     */
    private void showNavigationPanel() {
        lyt_start_navigation.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);
        ((View) txt_speed.getParent()).setVisibility(View.VISIBLE);
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);
        ViewGroup.LayoutParams layoutParams = cardTime.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        cardTime.setLayoutParams(layoutParams);
        adjustMapFragment(mapFragment);

    }

    /**
     * Returns to the pre-navigation layout; the navigation marker is hidden rather than removed so
     * startNavigation can move and reuse it.
     */
    private void showStartPanel() {
        lyt_start_navigation.setVisibility(View.VISIBLE);
        ((View) img_speed.getParent()).setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        if (navigationMarker != null) {
            navigationMarker.setVisible(false);
        }
    }

    /**
     * Places the finish marker at the last route point and the start marker at the first. The
     * index comes from this.polyline, which drawPolyline has just set to the same object passed
     * in.
     */
    private void addRouteMarkers(Polyline polyline) {
        LatLng latLng = polyline.getPoints().get(this.polyline.getPoints().size() - 1);
        marker_routing_end = map.addMarker(new MarkerOptions()
                .title(destinationPlace.name)
                .snippet(destinationPlace.name)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish)));

        LatLng startPosition = polyline.getPoints().get(0);
        marker_routing_start = map.addMarker(new MarkerOptions()
                .position(startPosition)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker)));
    }

    /**
     * The route line is 20 px wide while navigating and 8 px in the overview. On a first route the
     * camera is fitted to all points; on reroutes the view is left to the tracking camera.
     */
    private Polyline drawPolyline(ArrayList<LatLng> directions) {
        int width = navigating ? 20 : 8;
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(width)
                .color(Color.parseColor("#3498DB"));
        for (int i = 0; i < directions.size(); i++) {
            polylineOptions.add(directions.get(i));
        }
        polyline = map.addPolyline(polylineOptions);
        if (!rerouting) {
            fitBoundsToPoints(polyline.getPoints());
        }

        return polyline;
    }

    /**
     * Centres the camera on latLng at zoom 17, or 18 on large screens, and treats a latitude of
     * exactly 0 as no position. While navigating the view tilts to 55 degrees, and while tracking
     * it turns to the route bearing. cameraMoving is set first so the idle listener does not take
     * this move for a user drag; immediate jumps, otherwise the move animates.
     */
    private void moveCameraTo(LatLng latLng, boolean immediate) {
        if (latLng == null) {
            return;
        }
        if (latLng.latitude == 0) {
            return;
        }
        cameraMoving = true;
        float currentZoom = map.getCameraPosition().zoom;

        float desiredZoom = 17;

        if (Common.isLargeScreen(this)) {
            desiredZoom = 18;
        }

        CameraPosition.Builder builder = CameraPosition.builder()
                .target(latLng)
                .zoom(desiredZoom);

        if (navigating) {
            builder.zoom(desiredZoom)
                    .tilt(55);
        }
        if (cameraTracking) {
            builder.bearing(bearing);
        }
        if (immediate) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }
    }

    /**
     * Moves only while tracking, and without animation.
     */
    private void followCamera(LatLng latLng) {
        if (cameraTracking) {
            moveCameraTo(latLng, true);
        }
    }


    /**
     * Fits the camera to all given points with 120 px padding. Posting to a Handler runs the move
     * after the current message; the delayed retry runs only if posting itself throws.
     * LatLngBounds.Builder.build throws when no point was included, so callers must pass at least
     * one.
     */
    private void fitBoundsToPoints(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }

        int padding = 120;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);

        Handler h = new Handler();
        final Runnable runnable = () -> map.animateCamera(cu);

        try {
            h.post(runnable);
        } catch (Exception ex) {
            h.postDelayed(runnable, 1000);
        }

    }

    /**
     * Same as fitBoundsToPoints but for a few explicit points with 200 px padding; it frames
     * origin and destination before the route line arrives.
     */
    private void fitBoundsToArray(LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }

        int padding = 200;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);

        Handler h = new Handler();
        final Runnable runnable = () -> map.animateCamera(cu);

        try {
            h.post(runnable);
        } catch (Exception ex) {
            h.postDelayed(runnable, 1000);
        }

    }

    /**
     * Sends clicks to onClick and sets fixed map options: normal map type, no rotate gestures, no
     * built-in location button or toolbar. It needs map, so it runs from onMapReady.
     */
    private void setupListeners() {

        optionsButton.setOnClickListener(this);
        img_my_loc.setOnClickListener(this);
        setupOptionListeners();
        instructionPanel.setOnClickListener(this);
        img_speed.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        startDirectionView.setOnClickListener(this);

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnMarkerClickListener(this);
        map.setBuildingsEnabled(false);
        txt_speed.setText("0");
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
            }
        });

        // Each time the camera settles, the options layout closes and cameraMoving is cleared for
        // the next move.
        map.setOnCameraIdleListener(() -> {
            CameraPosition position = map.getCameraPosition();
            // an idle camera that this activity did not move was dragged by the user
            if (!cameraMoving) {
                disableCameraTracker();
            }
            hideDialogLayout();
            cameraMoving = false;
        });

    }

    private void hideDialogLayout() {
        dialogLayout.setVisibility(View.GONE);
    }

    /**
     * The option buttons live inside the included dialog layout, so they are looked up there; this
     * must run after ViewInitializer has set dialogLayout.
     */
    private void setupOptionListeners() {
        carButton = dialogLayout.findViewById(R.id.direction_chk_car);
        nightButton = dialogLayout.findViewById(R.id.direction_chk_night);
        trafficCheckView = dialogLayout.findViewById(R.id.direction_chk_traffic);
        walkingButton = dialogLayout.findViewById(R.id.direction_chk_walking);
        carButton.setOnClickListener(this);
        walkingButton.setOnClickListener(this);
        nightButton.setOnClickListener(this);
        speechButton.setOnClickListener(this);
        trafficCheckView.setOnClickListener(this);
    }

    /**
     * Stops following: the speed text hides and the button shows the my-location icon, so the next
     * tap turns tracking back on.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;
        txt_speed.setVisibility(View.GONE);
        img_speed.setImageResource(R.drawable.my_location_navigation);
    }

    /**
     * Starts following and resets the navigation marker's rotation to 0, because the camera now
     * carries the route bearing.
     */
    protected void enableCameraTracker() {
        cameraTracking = true;
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);
        Common.animateMarker(navigationMarker, 0.0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(providersReceiver);

        if (originPlace != null || (myLocation != null && Common.isValidLatLng(myLocation))) {
            SharedPref.saveLastLatLng(currentLatLng().latitude, currentLatLng().longitude);
        }

        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        registerReceiver(providersReceiver, filter);
        paused = false;
    }

    /**
     * Opens the map at the last saved position. Tracking is on just long enough for followCamera
     * to jump there, then off again so incoming fixes do not move the camera. A missing value or a
     * latitude of 0 means nothing is restored.
     */
    protected void setHistoryLatLng() {
        LatLng lastLatLng = SharedPref.getLastLatLng();
        if (lastLatLng == null) {
            return;
        }
        if (lastLatLng.latitude == 0) {
            return;
        }
        enableCameraTracker();
        followCamera(lastLatLng);
        disableCameraTracker();
    }

    @Override
    public void onBackPressed() {
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
        } else if (navigating) {
            stopNavigation();
        } else {
            destroyed = true;
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (navigationThread != null) {
            navigationThread.interrupt();
        }
        if (rerouteSound != null) {
            rerouteSound.release();
            rerouteSound = null;
        }
    }

    /**
     * Returns to the route overview: the line narrows to 15 px, the camera fits the whole route,
     * and the time card collapses to zero height. The navigation thread is not interrupted here.
     */
    private void stopNavigation() {
        navigating = false;
        showStartPanel();
        if (polyline != null) {
            polyline.setWidth(15);
            fitBoundsToPoints(polyline.getPoints());
        }
        ViewGroup.LayoutParams layoutParams = cardTime.getLayoutParams();
        layoutParams.height = 0;
        cardTime.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(optionsButton)) {
            dialogLayout.setVisibility(View.VISIBLE);
            // The delayed call sets the layout visible again after 300 ms, undoing a hide by the
            // camera-idle listener within that window.
            G.h.postDelayed(() -> dialogLayout.setVisibility(View.VISIBLE), 300);
        } else if (view.equals(img_speed) || view.equals(img_my_loc)) {
            // Tracking turns on only if GPS is enabled, but the camera moves to closestPoint
            // either way. Before the first snap, closestPoint is taken from the route start.
            if (!cameraTracking && Common.cheakGpsEnabled(this)) {
                enableCameraTracker();
                Common.log_toast(this, "حالت تعقیب مکان روشن شد");
            }
            if (needsInitialPosition && polyline != null) {
                closestPoint = polyline.getPoints().get(0);
                needsInitialPosition = false;
            }
            moveCameraTo(closestPoint, false);
        } else if (view == startDirectionView || view.equals(navigateButton)) {
            startNavigation();
        } else if (view == mapGroupButton) {
            if (mapTypeGroup.getVisibility() == View.VISIBLE) {
                mapTypeGroup.setVisibility(View.GONE);
            } else {
                mapTypeGroup.setVisibility(View.VISIBLE);
            }
        } else if (view == trafficLabel) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            mapTypeGroup.setVisibility(View.GONE);
        } else if (view == satelliteLabel) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            mapTypeGroup.setVisibility(View.GONE);
        } else if (view == instructionPanel) {
            // Built once and reused; its size is 80% of the screen, so 1080 x 1920 px gives 864 x
            // 1536 px.
            if (instructionDialog == null) {
                instructionDialog = new Dialog(this);
                Common.configDialog(instructionDialog);
                instructionDialog.setContentView(createInstructionDialogView());
                if (instructionDialog.getWindow() != null) {
                    instructionDialog.getWindow().setLayout((int) (Common.getDisplaySize(this).widthPixels * 0.8),
                            (int) (Common.getDisplaySize(this).heightPixels * 0.8));
                }
            }
            instructionDialog.show();
        }

        if (view.equals(trafficCheckView)) {
            hideDialogLayout();
            // Traffic can be turned off offline but only turned on with a connection.
            if (map.isTrafficEnabled()) {
                map.setTrafficEnabled(false);
            } else {
                if (Connectivity.isConnected(getBaseContext())) {
                    Common.log_toast(this, "ترافیک آنلاین فعال شد");
                    map.setTrafficEnabled(true);
                } else {
                    Common.log_toast(this, "ترافیک آنلاین نیاز به اینترنت دارد!");
                }
            }
        } else if (view.equals(speechButton)) {
            // Speech on or off is a flag held by NavigationSpeechV2; the button icon mirrors it.
            if (NavigationSpeechV2.isSpeechEnable()) {
                NavigationSpeechV2.setSpeechEnable(false);
                speechButton.setImageResource(R.drawable.voice_mute);
            } else {
                NavigationSpeechV2.setSpeechEnable(true);
                speechButton.setImageResource(R.drawable.voice_high);
            }
        } else if (view.equals(nightButton)) {
            hideDialogLayout();
            // Toggles between the two raw map styles, regardless of the clock-based choice made in
            // initNightMode.
            if (nightMode) {
                nightMode = false;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_day_mode));
            } else {
                nightMode = true;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
            }
        } else if (view.equals(walkingButton)) {
            hideDialogLayout();
            // Changing the mode starts a reroute; picking the mode already active does nothing.
            if (!traveMode.equals("walking")) {
                traveMode = "walking";
                reroute();
            }
        } else if (view.equals(carButton)) {
            hideDialogLayout();
            if (!traveMode.equals("driving")) {
                traveMode = "driving";
                reroute();
            }

        }
    }

    /**
     * A route must exist first. navigating is set before snapping so later location updates also
     * snap. The reroute cooldown, begun before the first snap, gives it and the first fixes 7 s
     * before they can trigger a reroute (which clears the route this method still draws from).
     */
    private void startNavigation() {
        if (polyline == null) {
            return;
        }
        waitingForRoute = false;
        navigating = true;
        // In simulation the position starts at the route's first point with a speed of 10 m/s.
        if (simulating) {
            setMockLocation(polyline.getPoints().get(0));
        }
        beginRerouteCooldown();
        snapToRoute();
        showNavigationPanel();
        initSpeech();
        // Reuses the marker that showStartPanel hid, if one exists.
        if (navigationMarker == null) {
            addNavigationMarker(polyline.getPoints().get(0), 0);
        } else {
            navigationMarker.setPosition(polyline.getPoints().get(0));
            navigationMarker.setVisible(true);
        }
        pointIndex = 0;
        map.setTrafficEnabled(true);
        updateInstructionText();
        // The previous loop is interrupted so it stops at its next sleep or check before the new
        // one starts.
        if (navigationThread != null) {
            navigationThread.interrupt();
        }
        startNavigationThread();
        enableCameraTracker();
        moveCameraTo(polyline.getPoints().get(0), false);
        polyline.setWidth(25);
        // Same as tapping my-location: the first use sets closestPoint from the route start and
        // recentres.
        onClick(img_my_loc);
    }

    /**
     * Starts the 7 s reroute cooldown.
     */
    private void beginRerouteCooldown() {
        recentlyRerouted = true;
        resetRerouteCooldown();
    }

    /**
     * Each call posts its own timer, so a timer from an earlier call can clear the flag before 7 s
     * have passed since the latest one.
     */
    private void resetRerouteCooldown() {
        new Handler().postDelayed(() -> recentlyRerouted = false, 7000);
    }

    /**
     * Creates a synthetic fix at latLng moving at 10 m/s and makes it the current position.
     */
    private void setMockLocation(LatLng latLng) {
        Location loc = new Location("test");
        loc.setSpeed(10);
        loc.setLongitude(latLng.longitude);
        loc.setLatitude(latLng.latitude);
        myLocation = loc;
    }

    /**
     * The instruction string is rendered as HTML through Html.fromHtml.
     */
    private void updateInstructionText() {
        instructionText.setText(Html.fromHtml(currentInstructionText()));
    }

    /**
     * Creates the speech helper once and resets it for each route; the start announcement plays
     * only when the route is not a reroute.
     */
    private void initSpeech() {
        if (speech == null) {
            speech = new NavigationSpeechV2(this);
        }
        speech.reset();
        if (!rerouting) {
            speech.begooStart();
        }
    }

    /**
     * Maps the current step's maneuver to an icon. Left and right roundabouts share one icon, as
     * do both U-turns, and any unlisted maneuver falls back to the generic icon drawable.
     */
    private int getManeuverIcon() {
        String maneuver = maneuvers.get(pointIndex);
        Common.log("maneuver:" + maneuver);
        switch (maneuver) {
            case "start":
                return R.drawable.marker_org;
            case "turn-sharp-left":
                return R.drawable.ins_turn_sharp_left;
            case "turn-slight-right":
                return R.drawable.ins_turn_slight_right;
            case "uturn-right":
                return R.drawable.ins_uturn;
            case "merge":
                return R.drawable.ins_merge;
            case "roundabout-left":
                return R.drawable.ins_round_square;
            case "roundabout-right":
                return R.drawable.ins_round_square;
            case "uturn-left":
                return R.drawable.ins_uturn;
            case "turn-slight-left":
                return R.drawable.ins_turn_slight_left;
            case "turn-left":
                return R.drawable.ins_turn_left;
            case "ramp-right":
                return R.drawable.ins_ramp_right;
            case "turn-right":
                return R.drawable.ins_turn_right;
            case "fork-right":
                return R.drawable.ins_fork_right;
            case "straight":
                return R.drawable.ins_keep_going;
            case "fork-left":
                return R.drawable.ins_fork_left;
            case "turn-sharp-right":
                return R.drawable.ins_turn_sharp_right;
            case "ramp-left":
                return R.drawable.ins_ramp_left;
            case "end":
                return R.drawable.marker_finish;
            case "keep-going":
                return R.drawable.ins_keep_going;
            default:
                return R.drawable.icon;
        }
    }

    /**
     * Called from updateCurrentSegment when the nearest node line changes. runOnUiThread runs the
     * UI work at once when already on the UI thread, and speech is reset for the new step.
     */
    private void onInstructionChanged(int newPointIndex) {
        this.pointIndex = newPointIndex;
        runOnUiThread(this::updateInstructionText);
        runOnUiThread(() -> img_ins_icon.setImageResource(getManeuverIcon()));
        resetSpeech();
    }

    private void resetSpeech() {
        if (speech != null) {
            speech.reset();
        }
    }

    /**
     * Background loop that, every 2 s, measures the distance from the current position to the
     * current step's point and updates the texts. It ends on interrupt, on destroy, or on any
     * exception, for example an index past the end after clearRouteState has emptied the route
     * lists.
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

                if (destroyed) {
                    break;
                }
                if (navigationThread.isInterrupted()) {
                    break;
                }
                try {
                    // The speech check runs even while paused; only the text update is skipped.
                    if (myLocation != null) {
                        int distance = Common.getDistanceInt(currentLatLng(), directionPointMain.get(pointIndex));
                        checkSpeechDistance(distance);
                        if (paused) {
                            continue;
                        }
                        runOnUiThread(() -> {
                            // Distances above 100 km leave the texts as they are.
                            if (distance > 100000) {
                                return;
                            }
                            meterText.setText(Common.getDistance(distance));
                            distanceText.setText(Common.getDistance(remainingDistance(distance)) + "");
                            durationText.setText(Common.getTimeText(remainingDuration(distance)) + "");
                            timeText.setText(ChangeDate.addMin(remainingDuration(distance)));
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

    /**
     * Adds the full durations of the steps after pointIndex to the scaled duration of the step
     * before it. With durations 60, 120, 90, lengths 500, 1000, 800, pointIndex 1 and distance
     * 250, the result is 90 + 60 × 250/500 = 120; the compound += truncates the fractional part to
     * int.
     */
    private int remainingDuration(int distance) {

        int duration = 0;
        for (int i = pointIndex + 1; i < timeDistances.size(); i++) {
            duration += timeDistances.get(i).getDuration();
        }

        // the current step counts only with the share of its distance still left
        if (pointIndex != 0) {
            int lastDistance = timeDistances.get(pointIndex - 1).getDistance();
            double durationRate = (distance * 1.0) / lastDistance;
            int lastDuration = timeDistances.get(pointIndex - 1).getDuration();
            duration += lastDuration * durationRate;
        }

        return duration;
    }

    /**
     * Lengths of the steps after pointIndex plus the measured distance to the current step's
     * point. With lengths 500, 1000, 800, pointIndex 1 and distance 250, the result is 800 + 250 =
     * 1050.
     */
    private int remainingDistance(int distance) {
        int dist = 0;
        for (int i = pointIndex + 1; i < timeDistances.size(); i++) {
            dist += timeDistances.get(i).getDistance();
        }
        dist += distance;
        return dist;
    }


    /**
     * speech must exist; startNavigation and clearRouteState create it through initSpeech before
     * the loop reaches this call.
     */
    private void checkSpeechDistance(int distance) {
        speech.checkDistance(distance, maneuvers.get(pointIndex), instructionPoint.get(pointIndex));
    }

    private String currentInstructionText() {
        return instructionPoint.get(pointIndex);
    }


    private Circle startCircle;
    private boolean speedReady;

    /**
     * Projects the current position onto the route, on the UI thread because it touches the map
     * and markers. The nearest directionLines segment gives the snapped closestPoint and the
     * bearing, while updateCurrentSegment separately picks the instruction. The gap between fix
     * and snapped point decides rerouting: 35 m with no cooldown reroutes, 12 m clears the
     * cooldown, and exactly 20 m does neither.
     */
    private void snapToRoute() {
        if (polyline == null) {
            return;
        }
        runOnUiThread(() -> {
            Coordinate origin = new Coordinate(currentLatLng());
            double shortestDistance = Double.MAX_VALUE;
            int segmentIndex = 0;
            for (Line line : directionLines) {
                LineSegment segment = new LineSegment(line);
                double distance = segment.distance(origin);
                if (distance < shortestDistance) {
                    shortestDistance = distance;
                    // indexOf returns the first equal element, so with duplicate lines the earlier
                    // index wins.
                    segmentIndex = directionLines.indexOf(line);
                }
            }
            updateCurrentSegment();
            closestPoint = directionLines.get(segmentIndex).toLineSegment().closestPoint(origin).toLatlng();
            bearing = directionLines.get(segmentIndex).getBearing();
            int passedMeters = Common.getDistanceInt(closestPoint, currentLatLng());
            if (passedMeters < rerouteThresholdMeters) {
                recentlyRerouted = false;
            }
            if (passedMeters > rerouteThresholdMeters && !recentlyRerouted) {
                Common.log_toast(ActivityDirectionMap.this, "مسیریابی دوباره :" + rerouteThresholdMeters);
                reroute();
            }
            // When tracking, the camera already turns to the bearing, so the marker points
            // straight up; otherwise the marker turns by the bearing relative to the camera, so
            // route bearing 90 with camera bearing 30 gives 60.
            if (cameraTracking) {
                cameraRotation = 0;
            } else {
                cameraRotation = bearing;
                cameraRotation = cameraRotation - map.getCameraPosition().bearing;
            }

            if (navigationMarker == null) {
                addNavigationMarker(closestPoint, cameraRotation);
            } else {
                Common.animateMarker(navigationMarker, closestPoint, cameraRotation, myLocation.getSpeed());
            }
        });
    }

    /**
     * Posted to the UI thread, so navigationMarker is assigned only when that runnable runs; the
     * anchor centres the arrow on the point.
     */
    private void addNavigationMarker(LatLng location, float rotation) {
        runOnUiThread(() -> navigationMarker = map.addMarker(new MarkerOptions()
                .position(location)
                .rotation(rotation)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation_pin5))));
    }


    /**
     * Runs on the UI thread. While navigating, the new origin is the current position. Any earlier sound player is
     * released before a new one is made. With rerouting set, directPlaceOriginAndDest passes
     * autoStart=true, so navigation resumes as soon as the route arrives and the fit-to-bounds
     * step is skipped. Nothing shown resets rerouting to false, so every later route in this
     * activity behaves this way.
     */
    private void reroute() {
        runOnUiThread(() -> {
            rerouting = true;
            if (rerouteSound != null) {
                rerouteSound.release();
            }
            rerouteSound = MediaPlayer.create(this, R.raw.woman_reroute);
            rerouteSound.start();
            if (navigating) {
                originPlace = new LatlngNameDar(currentLatLng(), 1).updateName();
            }
            clearRouteState();
            directPlaceOriginAndDest();
            beginRerouteCooldown();
        });
    }

    /**
     * Tears down everything tied to the old route before a new request: the loop is interrupted,
     * overlays are removed, the per-step lists are emptied and speech is reset. pointIndex returns
     * to 0 for the new route.
     */
    private void clearRouteState() {
        if (navigationThread != null) {
            navigationThread.interrupt();
        }
        clearRoute();
        if (directionLines != null) {
            directionLines.clear();
        }
        if (directionPointMain != null) {
            directionPointMain.clear();
        }
        if (instructionPoint != null) {
            instructionPoint.clear();
        }
        if (maneuvers != null) {
            maneuvers.clear();
        }
        if (nodeDirectionLines != null) {
            nodeDirectionLines.clear();
        }
        pointIndex = 0;
        initSpeech();
    }

    /**
     * Finds the nodeDirectionLines entry nearest the position and makes its index the new
     * pointIndex only when it differs from currentSegment. Because currentSegment starts at 0, a
     * nearest index of 0 on the first call changes nothing.
     */
    private void updateCurrentSegment() {
        Coordinate origin = new Coordinate(currentLatLng());
        int segmentIndex = 0;
        LineSegment lineSegment = new LineSegment(nodeDirectionLines.get(0));
        double shortestDistance = Double.MAX_VALUE;
        for (Line line : nodeDirectionLines) {
            LineSegment segment = new LineSegment(line);
            double distance = segment.distance(origin);
            if (distance < shortestDistance) {
                shortestDistance = distance;
                segmentIndex = nodeDirectionLines.indexOf(line);
            }
        }
        if (currentSegment != segmentIndex) {
            onInstructionChanged(segmentIndex);
            currentSegment = segmentIndex;
        }
    }

    /**
     * The adapter is built on the maneuvers and instructionPoint lists held when the dialog is
     * first opened, and the dialog is not rebuilt afterwards.
     */
    private View createInstructionDialogView() {
        View view = G.inflater.inflate(R.layout.dialog_instruction_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_driver_detail_rcl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AdapterInstruction adapterInstruction = new AdapterInstruction(maneuvers, instructionPoint, this);
        recyclerView.setAdapter(adapterInstruction);
        G.setFontView(view);
        return view;
    }

    /**
     * Finds and prepares the views; onCreate creates it right after setContentView, before the map
     * exists.
     */
    class ViewInitializer {
        public ViewInitializer() {

            cardTime = findViewById(R.id.ac_di_card_time);
            distanceText = (TextView) findViewById(R.id.activity_direction_map_txt_dest_distance);
            durationText = (TextView) findViewById(R.id.activity_direction_map_txt_dest_duration);
            timeText = (TextView) findViewById(R.id.activity_direction_map_txt_dest_time);
            dialogLayout = (RelativeLayout) findViewById(R.id.activity_direction_map_inc_dialog);
            topLayout = (ViewGroup) findViewById(R.id.lyt_top);
            // The instruction panel and list container are found by child position in lyt_top, so
            // the layout's order must stay: panel first, then the list container with the ListView
            // as its first child.
            lyt_list_ins = (ViewGroup) topLayout.getChildAt(1);
            instructionPanel = (ViewGroup) topLayout.getChildAt(0);
            insList = (ListView) lyt_list_ins.getChildAt(0);
            navigateButton = (ActionProcessButton) findViewById(R.id.btn_navigate);
            meterText = (AppCompatTextView) findViewById(R.id.activity_direction_txt_meter);
            txt_speed = (TextView) findViewById(R.id.txt_navigation_speed);
            img_speed = (ImageView) findViewById(R.id.img_navigation_my_location_speed);
            instructionText = (AppCompatTextView) findViewById(R.id.activity_direction_map_instruction);
            img_ins_icon = (ImageView) findViewById(R.id.adapter_direction_img_ins);
            img_my_loc = (ImageView) findViewById(R.id.img_find_loc_map2);

            startDirectionView = findViewById(R.id.img_start_direction);
            mapTypeGroup = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);
            txt_distance = (TextView) findViewById(R.id.txt_direction_distance);
            txt_duration = (TextView) findViewById(R.id.txt_direction_duration);
            lyt_start_navigation = findViewById(R.id.lyt_start_navigation);
            trafficLabel = (TextView) findViewById(R.id.txt_map_group_trafic);
            satelliteLabel = (TextView) findViewById(R.id.txt_map_group_satelite);
            optionsButton = (ImageView) findViewById(R.id.img_direction_option);
            speechButton = (FloatingActionButton) findViewById(R.id.ac_dir_img_vioce);

            Common.setFont(ActivityDirectionMap.this, instructionText, meterText);

            // Starts in the pre-navigation layout: the start panel is visible, and the instruction
            // bar and speed button are hidden.
            topLayout.setVisibility(View.GONE);
            lyt_start_navigation.setVisibility(View.VISIBLE);
            ((View) img_speed.getParent()).setVisibility(View.GONE);

            // The status bar colour can only be set from API 21 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.GRAY);
            }

            distanceText.setText("");
            durationText.setText("");
            timeText.setText("");
        }
    }


}
