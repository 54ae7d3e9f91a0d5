/*
 * Shows a route between an origin and a destination on a Google map and runs turn-by-turn
 * navigation along it. onMapReady reads the launching intent's action to choose the endpoints. It
 * then either requests a route through an async task, whose Handler result is parsed and drawn, or
 * draws a stored route string directly. During navigation each location fix is snapped to the
 * nearest route segment; that moves the location marker, sets the camera bearing and picks the
 * current instruction from the nearest node segment. A background thread checks the distance to
 * the current instruction point every two seconds for the speech helper. The parsed lists and
 * instructionIndex are shared by UI callbacks and that thread, and the flags overviewMode,
 * navigating and cameraTracking decide which callbacks act.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Acts as its own click handler for every interactive view and as the map-ready callback; map
 * stays null until onMapReady, so all map-dependent setup starts there rather than in onCreate.
 */
public class ActivityDirectionMapHighAccuracy extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Intent action for launches whose origin and destination arrive as coordinate strings in a
     * nested bundle; the stored-route action is written as a literal string in start and
     * onMapReady.
     */
    public static final String ACTION_DIRECTION_MAP_LATLNG = "direction_latlng";
    /**
     * Intent action for launches whose destination is a serialized Place and whose origin is the
     * caller's location as a string.
     */
    public static final String ACTION_DIRECTION_MAP_PLACE = "direction_place";
    /**
     * Static, so every instance in the process shares it; it starts as driving, is switched by the
     * car and walking buttons, and is what route() actually sends with the request.
     */
    private static String travelMode;
    /**
     * Set just before each moveCamera and cleared in the camera-idle listener, so an idle event
     * after a programmatic move keeps tracking on, while any other camera stop, such as a user
     * drag, turns it off.
     */
    private boolean cameraMovingProgrammatically;
    /**
     * When true, each location update recenters the camera on the snapped point; changed only
     * through enableCameraTracker and disableCameraTracker, which also swap the speed icon.
     */
    private boolean cameraTracking;
    private View carButton;
    private LinearLayout mapTypeLayout;
    private View walkingButton;
    private View nightButton;
    private View trafficButton;
    private Circle gpsCircle;
    private Circle accuracyCircle;
    private AppCompatTextView distanceMeterText;
    /**
     * Created on the first menu click and kept; later clicks only replace its content.
     */
    private Dialog instructionDialog;
    /**
     * Route segments from the parsed result; snapToRoute scans them for the one nearest the
     * current location to get the snapped point and the route bearing.
     */
    private ArrayList<Line> directionLines;
    /**
     * Background poller from startDistanceThread; interrupted when it is restarted, when the route
     * is reset and on destroy.
     */
    private Thread distanceThread;
    private ListView stepListView;
    public ImageView img_speed;
    public ImageView img_my_loc;
    /**
     * Node points of the parsed route, indexed by instructionIndex to measure the distance to the
     * upcoming instruction.
     */
    protected ArrayList<LatLng> directionPointMain;
    /**
     * Last node-segment index chosen by updateStepIndex; the instruction is refreshed only when
     * the nearest index differs. It starts at 0, so a first nearest index of 0 does not call
     * updateInstruction.
     */
    int stepIndex;
    /**
     * Segments between instruction nodes; the index of the nearest one becomes instructionIndex,
     * so this list must line up with instructionPoint, maneuvers and directionPointMain.
     */
    private ArrayList<Line> nodeDirectionLines;
    public ImageView img_ins_icon;

    private GPSTracker gpsTracker;
    private Marker locationMarker;
    private AppCompatTextView instructionText;
    public View lyt_start_navigation;

    private GoogleMap map;
    /**
     * Bearing of the latest GPS fix; used only as the starting rotation when configLocationMarker
     * has to create the marker.
     */
    private float bearing;
    private ViewGroup menuGroup;
    protected Marker marker_routing_start;
    /**
     * Route endpoints; both must pass isValid before any route is requested or drawn, and reroute
     * replaces the origin with the current position.
     */
    private LatlngNameDar originPlace;
    private LatlngNameDar destPlace;
    private View startButtonLayout;
    protected Polyline polyline;
    public ViewGroup lyt_list_ins;
    private ViewGroup topLayout;

    public TextView txt_distance;
    public TextView txt_duration;
    protected Marker marker_routing_end;
    /**
     * Its state mirrors the route request: loading while waiting, ok on success, error on a null
     * result or a parse failure; clicking it starts navigation.
     */
    private ActionProcessButton navigateButton;
    /**
     * Set from the clock in applyMapStyleByTime and flipped by the night button, which loads the
     * matching style.
     */
    private boolean nightMode;
    /**
     * Options panel holding the car, walking, night and traffic buttons; it is hidden on back, on
     * every camera idle and after any of its buttons is used.
     */
    private RelativeLayout dialogLayout;
    private TextView satelliteText;
    private TextView trafficText;
    private View mapTypeButton;
    /**
     * Maneuver codes parallel to instructionPoint; the one at instructionIndex picks the icon and
     * is passed to the speech helper.
     */
    private ArrayList<String> maneuvers;
    /**
     * Index into instructionPoint, maneuvers and directionPointMain at the same time; set by
     * updateInstruction, forced to 0 by startNavigation and resetRoute.
     */
    private int instructionIndex;
    /**
     * Instruction texts, which may contain HTML since updateInstructionText renders them through
     * Html.fromHtml.
     */
    protected ArrayList<String> instructionPoint;
    // view initializer
    class ViewInitializer{
        /**
         * Binding happens in the constructor, so creating an instance in onCreate after
         * setContentView is what fills these fields.
         */
        public ViewInitializer() {
            dialogLayout = (RelativeLayout) findViewById(R.id.activity_direction_map_inc_dialog);
            topLayout = (ViewGroup) findViewById(R.id.lyt_top);
            // Views inside lyt_top are reached by position: child 1 is the instruction list
            // container and child 0 the menu, so reordering that layout changes which views get
            // cast.
            lyt_list_ins = (ViewGroup) topLayout.getChildAt(1);
            menuGroup = (ViewGroup) topLayout.getChildAt(0);
            stepListView = (ListView) lyt_list_ins.getChildAt(0);
            navigateButton = (ActionProcessButton) findViewById(R.id.btn_navigate);
            distanceMeterText = (AppCompatTextView) findViewById(R.id.activity_direction_txt_meter);
            txt_speed = (TextView) findViewById(R.id.txt_navigation_speed);
            img_speed = (ImageView) findViewById(R.id.img_navigation_my_location_speed);
            instructionText = (AppCompatTextView) findViewById(R.id.activity_direction_map_instruction);
            img_ins_icon = (ImageView) findViewById(R.id.adapter_direction_img_ins);
            img_my_loc = (ImageView) findViewById(R.id.img_find_loc_map2);
            startButtonLayout = findViewById(R.id.img_start_direction);
            mapTypeLayout = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);

            txt_distance = (TextView) findViewById(R.id.txt_direction_distance);
            txt_duration = (TextView) findViewById(R.id.txt_direction_duration);

            lyt_start_navigation = findViewById(R.id.lyt_start_navigation);
            trafficText = (TextView) findViewById(R.id.txt_map_group_trafic);
            satelliteText = (TextView) findViewById(R.id.txt_map_group_satelite);
            optionImage = findViewById(R.id.img_direction_option);

            Common.setFont(ActivityDirectionMapHighAccuracy.this,instructionText,distanceMeterText);
            // Starting state: the instruction header is hidden and the start panel shown until
            // showNavigationPanel swaps them.
            topLayout.setVisibility(View.GONE);
            lyt_start_navigation.setVisibility(View.VISIBLE);
            ((View) img_speed.getParent()).setVisibility(View.GONE);

            // setStatusBarColor exists only from API 21, hence the version check; older devices
            // keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityDirectionMapHighAccuracy.this.getWindow().setStatusBarColor( Color.parseColor("#16A085"));
            }
        }
    }
    public TextView txt_speed;
    private ImageView optionImage;
    /**
     * Set in onPause and cleared in onResume; while paused the distance thread still feeds the
     * speech helper but skips the on-screen label.
     */
    private boolean paused;
    private String distanceText;

    private String durationText;


    /**
     * Closest point on the route to the current location, written by snapToRoute; camera follow
     * and the my-location button move here. Null until the first snap or the first button press
     * with a route.
     */
    private LatLng snappedPoint;
    /**
     * Bearing of the nearest route segment; used as the camera bearing while navigating and to
     * rotate the location marker relative to the camera.
     */
    private float routeBearing;
    private NavigationSpeechV2 speech;

    private final String simpleName = getClass().getSimpleName();

    static {
        // Default mode for the process until a mode button changes it.
        travelMode = "driving";
    }

    /**
     * The origin travels as a string from Common.latlngToString and is turned back into a LatLng
     * with stringToLatlng in onMapReady.
     */
    public static void start(Activity activity, Place destPlace, LatLng myLocation) {
        Intent intent = new Intent(activity, ActivityDirectionMapHighAccuracy.class);
        intent.setAction(ACTION_DIRECTION_MAP_PLACE);
        intent.putExtra("destPlace", destPlace);
        intent.putExtra("myPlace", Common.latlngToString(myLocation));
        activity.startActivity(intent);
    }
    /**
     * Launches under the direction_offline action with a stored DirectionModel, whose saved result
     * is drawn without a network request.
     */
    public static void start(ActivityDirectionList activity, DirectionModel directionModel) {
        Intent intent = new Intent(activity, ActivityDirectionMapHighAccuracy.class);
        intent.setAction("direction_offline");
        intent.putExtra("direction", directionModel);
        activity.startActivity(intent);
    }

    /**
     * Returns without launching when either endpoint is null; coordinates and names are packed
     * into a nested bundle under the key bundle, which onMapReady unpacks.
     */
    public static void start(Activity activity, LatlngNameDar orgPlace, LatlngNameDar destPlace) {
        if (orgPlace == null || destPlace == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityDirectionMapHighAccuracy.class);
        intent.setAction(ACTION_DIRECTION_MAP_LATLNG);
        Bundle b = new Bundle();
        b.putString("origin", Common.latlngToString(orgPlace.latlng));
        b.putString("dest", Common.latlngToString(destPlace.latlng));
        b.putString("origin_name", orgPlace.name);
        b.putString("dest_name", destPlace.name);
        intent.putExtra("bundle", b);
        activity.startActivity(intent);
    }


    @SuppressLint("SetTextI18n")
    public void onMyLocationChange(Location location) {
        if (overviewMode) {
            return;
        }
        if (simulationMode) {
            return;
        }
        currentLocation = location;
        if (navigating) {
            // Snapping only happens while navigating; otherwise snappedPoint is not updated here,
            // so the tracking camera below goes to its previous value rather than to this fix.
            snapToRoute();
        }
        if (cameraTracking) {
            moveCamera(snappedPoint,false);
        }
        speedChanged = false;
        // getSpeed is in metres per second and the cast truncates, e.g. 13.9 is shown as 13.
        txt_speed.setText((int) location.getSpeed() + "");
        bearing = location.getBearing();
    }

    @SuppressLint("SetTextI18n")
    public void simulateOnLocationChanged(Location location) {
        if (overviewMode) {
            return;
        }
        currentLocation = location;
        if (navigating) {
            snapToRoute();
        }
        if (cameraTracking) {
            moveCamera(snappedPoint,false);
        }
        speedChanged = false;
        txt_speed.setText((int) location.getSpeed() + "");
    }

    /**
     * Falls back to (0,0) when there is no location; moveCamera and setHistoryLatLng treat a zero
     * latitude as having no position.
     */
    private LatLng currentLatLng() {
        if (currentLocation != null)
            return new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        return new LatLng(0, 0);
    }
    /**
     * Starts as an empty Location with zero coordinates, so currentLatLng gives (0,0) until a real
     * fix or a fake location replaces it, and the distance thread's null check does not skip it.
     */
    private Location currentLocation = new Location("myLocation");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_direction_map);
        // Must come after setContentView, because the constructor looks views up in the inflated
        // layout.
        new ViewInitializer();
        trackAct(27);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        getWindow().addFlags(128);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        Bundle extras = getIntent().getExtras();
        initGpsTracker();

        setupListeners();
        // A 200-pixel top padding keeps camera centering and bound fitting below the top strip of
        // the map view.
        map.setPadding(0, 200, 0, 0);

        setHistoryLatLng();

        applyMapStyleByTime();
        this.overviewMode = false;
        String action = getIntent().getAction();
        if (action == null) {
            return;
        }
        int i = -1;
        // Matches on the action's hashCode and then confirms with equals, so a case sets i only
        // when the string itself matches; any other action leaves i at -1 and nothing is routed.
        switch (action.hashCode()) {
            case -2131793849:
                if (action.equals(ACTION_DIRECTION_MAP_PLACE)) {
                    i = 0;
                    break;
                }
                break;
            case -1785200154:
                if (action.equals("direction_latlng")) {
                    i = 1;
                    break;
                }
                break;
            case -1008874205:
                if (action.equals("direction_offline")) {
                    i = 2;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
                // Java assertions run only when enabled, so normally a missing extra is not caught
                // here and fails at the lookups that follow.
                assert extras != null;

                Place destination = (Place) extras.getSerializable("destPlace");
                LatLng myLocation = Common.stringToLatlng(extras.getString("myPlace"));

                assert destination != null;

                destPlace = new LatlngNameDar(destination.name, destination.getLatlng());
                // For Place launches the origin is the caller's position rather than a named
                // place.
                originPlace = new LatlngNameDar(myLocation, 1).updateName();

                // false marks a first route: the camera fits both ends and the start panel is
                // shown once the result is drawn.
                directPlaceOriginAndDest(false);
                break;
            case 1:
                assert extras != null;

                Bundle b = extras.getBundle("bundle");
                assert b != null;

                LatLng org = Common.stringToLatlng(b.getString("origin"));
                LatLng dest = Common.stringToLatlng(b.getString("dest"));
                String destName = b.getString("dest_name");
                String orgName = b.getString("origin_name");

                originPlace = new LatlngNameDar(orgName, org);
                destPlace = new LatlngNameDar(destName, dest);

                directPlaceOriginAndDest(false);
                break;
            case 2:
                assert extras != null;

                DirectionModel directionModel = (DirectionModel) extras.getSerializable("direction");

                assert directionModel != null;

                // Stored routes carry their own endpoint names and coordinates, and their saved
                // result string is drawn instead of a new request.
                destPlace = new LatlngNameDar(directionModel.dest_name, directionModel.getDestLatlng());
                originPlace = new LatlngNameDar(directionModel.org_name, directionModel.getOrgLatlng());

                directPlaceFromOfflineDirection(directionModel.result);
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void initGpsTracker() {
        gpsTracker = new GPSTracker(getBaseContext(), true, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onMyLocationChange(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        });
    }

    /**
     * Night covers hours 19 to 23 and 0 to 5 because both comparisons are strict, e.g. hour 18
     * stays day and hour 19 is night. Only the night style is applied here; the day style is
     * loaded only by the night button.
     */
    private void applyMapStyleByTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        nightMode = hour > 18 || hour < 6;

        if (nightMode) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.my_night_mode));
        }
    }

    /**
     * Does nothing unless both endpoints pass isValid. needReroute is passed on to drawRoute:
     * false fits the camera to both ends and shows the start panel, while true keeps the camera
     * where it is and restarts the distance thread if navigating.
     */
    protected void directPlaceOriginAndDest(boolean needReroute) {
        if (originPlace.isValid() && destPlace.isValid()) {
            Common.configProgressBtn(navigateButton);
            Common.loadingActionBtn(navigateButton);
            route(originPlace.latlng, destPlace.latlng, travelMode, needReroute);
            if (!needReroute) {
                fitBoundsVarargs(originPlace.latlng, destPlace.latlng);
            }
        }
    }
    /**
     * Stored routes skip the loading state and the request and go straight to drawing.
     */
    protected void directPlaceFromOfflineDirection(String route) {
        if (originPlace.isValid() && destPlace.isValid()) {
            Common.configProgressBtn(navigateButton);
            showRoute(route);
            fitBoundsVarargs(originPlace.latlng, destPlace.latlng);
        }
    }

    /**
     * With no connection it shows a toast and returns before any request is made.
     */
    protected void route(LatLng origin, LatLng dest, String type, boolean reroure) {
        if (!Connectivity.isConnected(getBaseContext())) {
            Common.log_toast(this, "خطای ارتباط با اینترنت");
            return;
        }

        // The result arrives as msg.obj; a null obj marks a failed request and sets the error
        // state. A Handler built with no arguments is bound to the looper of the thread that
        // creates it.
        Handler handler = new Handler() {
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
                    // The old polyline and markers are removed before drawing so a new route does
                    // not sit on top of the old one; any exception from parsing or drawing is
                    // caught and shown as an error on the button.
                    clearRoute();
                    String result = (String) msg.obj;
                    drawRoute(result, reroure);
                    trackAct(40);
                } catch (Exception e) {
                    Common.errorActionBtn(navigateButton);
                    e.printStackTrace();
                    trackAct(40);
                }
            }
        };

        // The request takes the static travelMode; the type argument is not passed on.
        NeshanDirectionAsyncTask neshanDirectionAsyncTask = new NeshanDirectionAsyncTask(handler, origin, dest, travelMode);
        neshanDirectionAsyncTask.execute();
    }

    /**
     * Parses the result into the shared fields, draws the line and puts markers on its first and
     * last points. A first route enters overview mode with the start panel; a reroute during
     * navigation restarts the distance poller so it reads the new lists. In every case tracking
     * ends up off.
     */
    private void drawRoute(String result, boolean reroure) {
        ArrayList<LatLng> points = parseDirection(result);
        drawPolyline(points);
        addRouteMarkers(polyline);
        if (!reroure) {
            overviewMode = true;
            showStartPanel();
        } else if (navigating) {
            startDistanceThread();
        }
        showRouteSummary();
        disableCameraTracker();
        Common.okActionBtn(navigateButton);
    }

    /**
     * Markers and circles are removed from the map but their fields keep the old references; only
     * polyline is set to null, which is what startNavigation and snapToRoute check.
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

        if (gpsCircle != null) {
            gpsCircle.remove();
        }
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showRoute(String result) {
        try {
            clearRoute();
            drawRoute(result, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRouteSummary() {
        txt_distance.setText(distanceText);
        txt_duration.setText(durationText);
    }

    /**
     * Every getter reads the same result string. directionPointMain receives the node points, and
     * the list returned is the full geometry from getDirection, which replaces the earlier value
     * of points.
     */
    private ArrayList<LatLng> parseDirection(String result) {
        ArrayList<LatLng> points;
        directionLines = NeshanDirection.getDirectionLine(result);
        points = directionPointMain=NeshanDirection.getNodeDirection(result);
        instructionPoint = NeshanDirection.getInstruction(result);
        maneuvers = NeshanDirection.getManeuver(result);
        nodeDirectionLines = NeshanDirection.getNodeDirectionLine(result);
        durationText = NeshanDirection.getDurationText(result);
        distanceText = NeshanDirection.getDistanceText(result);
        // Logs every instruction and maneuver parsed from the result.
        for (String s : instructionPoint) {
            Common.log("ins : " + s);
        }
        for (String maneuverPoint : maneuvers) {
            Common.log("maneuverPoint : " + maneuverPoint);
        }
        points = NeshanDirection.getDirection(result);
        return points;
    }

    /**
     * Swaps the start panel for the instruction header and shows the speed readout.
     */
    private void showNavigationPanel() {
        lyt_start_navigation.setVisibility(View.GONE);
        topLayout.setVisibility(View.VISIBLE);

        ((View) txt_speed.getParent()).setVisibility(View.VISIBLE);
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);
    }

    /**
     * Hides the navigation views and the location marker so only the route and its end markers
     * remain.
     */
    private void showStartPanel() {
        lyt_start_navigation.setVisibility(View.VISIBLE);
        ((View) img_speed.getParent()).setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);

        if (locationMarker != null) {
            locationMarker.setVisible(false);
        }
    }

    /**
     * The end marker goes on the last point and the start marker on the first; the end index comes
     * from the field polyline, which drawRoute passes as the same object. An empty line would make
     * get throw.
     */
    private void addRouteMarkers(Polyline polyline) {
        LatLng latLng2 = polyline.getPoints().get(this.polyline.getPoints().size() - 1);
        marker_routing_end = map.addMarker(new MarkerOptions().title(destPlace.name).snippet(destPlace.name).position(latLng2).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish)));
        LatLng latLng1 = polyline.getPoints().get(0);
        marker_routing_start = map.addMarker(new MarkerOptions().position(latLng1).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker)));
    }

    boolean isUTurn = true;

    /**
     * The width depends on navigating at draw time, 40 or 8; startNavigation and stopNavigation
     * later resize an existing line to 40 and 15.
     */
    private void drawPolyline(ArrayList<LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        int width = 8;
        if (navigating) {
            width = 40;
        }
        polylineOptions.width(width).color(Color.CYAN);
        for (int i = 0; i < points.size(); i++) {
            polylineOptions.add(points.get(i));
        }
        polyline = map.addPolyline(polylineOptions);
    }

    /**
     * Skips null targets and any target with latitude exactly 0, which filters the (0,0) fallback.
     * Keeps the current zoom unless it is below 14, then uses 17, e.g. zoom 12 becomes 17 and zoom
     * 15 stays 15. While navigating the zoom is fixed at 19 with a 40-degree tilt and the route
     * bearing.
     */
    private void moveCamera(LatLng latlng, boolean force) {
        if (latlng == null || latlng.latitude == 0)
            return;

        // Marks the move as programmatic before it starts so the idle listener does not treat it
        // as a user gesture.
        cameraMovingProgrammatically = true;

        float zoom = map.getCameraPosition().zoom;

        if (zoom < 14) {
            zoom = 17;
        }

        CameraPosition.Builder cameraBuilder = CameraPosition.builder()
                .target(latlng)
                .zoom(zoom);

        if (navigating) {
            cameraBuilder
                    .zoom(19)
                    .bearing(routeBearing)
                    .tilt(40);
        }

        CameraPosition position = cameraBuilder.build();

        // force moves the camera instantly; otherwise the change is animated.
        if (force) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    /**
     * Moves instantly, and only while tracking is on.
     */
    private void followCamera(LatLng latlng) {
        if (!cameraTracking) {
            return;
        }
        moveCamera(latlng,true);
    }


    /**
     * Builds bounds around every point with 120 pixels of padding, and an empty list makes build
     * throw. The animation is posted to a new Handler rather than run at once, and the one-second
     * retry runs only if post itself throws.
     */
    private void fitBoundsList(List<LatLng> points) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng point : points) {
            b.include(point);
        }
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), 120);
        final Handler h = new Handler();

        Runnable r = () -> map.animateCamera(cu);
        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }

    /**
     * Same as fitBoundsList but for a few fixed points, such as origin and destination, with 200
     * pixels of padding.
     */
    private void fitBoundsVarargs(LatLng... pointArray) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng point : pointArray) {
            b.include(point);
        }
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(b.build(), 200);
        final Handler h = new Handler();

        Runnable r = () -> map.animateCamera(cu);
        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupListeners() {
        optionImage.setOnClickListener(this);
        img_my_loc.setOnClickListener(this);
        setupMapTypeButtons();

        menuGroup.setOnClickListener(this);

        img_speed.setOnClickListener(this);
        navigateButton.setOnClickListener(this);
        startButtonLayout.setOnClickListener(this);

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // With rotation gestures off, the bearing changes only through moveCamera while
        // navigating.
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        txt_speed.setText("0");

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

            }
        });
        // Runs whenever camera motion ends. A stop not started by moveCamera turns tracking off.
        // It also closes the options panel and sets the marker rotation to routeBearing minus the
        // camera bearing, e.g. route 90 and camera 90 give 0. The flag is cleared last so the next
        // gesture counts as manual.
        map.setOnCameraIdleListener(() -> {
            CameraPosition position = map.getCameraPosition();

            if (!cameraMovingProgrammatically) {
                disableCameraTracker();
            }

            hideDialogLayout();

            if (locationMarker != null) {
                float val = position.bearing;
                locationMarker.setRotation(routeBearing - val);
            }
            cameraMovingProgrammatically = false;
        });
    }

    private void hideDialogLayout() {
        dialogLayout.setVisibility(View.GONE);
    }

    private void setupMapTypeButtons() {
        // These buttons are looked up inside the options panel, not in the whole layout.
        carButton = dialogLayout.findViewById(R.id.direction_chk_car);
        nightButton = dialogLayout.findViewById(R.id.direction_chk_night);
        trafficButton = dialogLayout.findViewById(R.id.direction_chk_traffic);
        walkingButton = dialogLayout.findViewById(R.id.direction_chk_walking);

        carButton.setOnClickListener(this);
        walkingButton.setOnClickListener(this);
        nightButton.setOnClickListener(this);
        trafficButton.setOnClickListener(this);

    }

    /**
     * Also swaps the speed image for the my-location icon, so the same image works as the button
     * that turns tracking back on.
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

    /**
     * Unregisters the receiver that onResume registered and stores the current position for
     * setHistoryLatLng; before any fix this stores (0,0), which setHistoryLatLng ignores.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gpsStateReceiver);
        SharedPref.saveLastLatLng(currentLatLng().latitude, currentLatLng().longitude);
        paused = true;
    }

    /**
     * Registered here and unregistered in onPause, so provider changes are only seen while the
     * activity is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gpsStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        paused = false;
    }

    /**
     * When the GPS provider is off, or the check throws, tracking is turned off. When it is on,
     * the permission check may return early and nothing more happens.
     */
    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                boolean gpsState;

                LocationManager manager = (LocationManager) getBaseContext()
                        .getSystemService(Context.LOCATION_SERVICE);
                try {
                    gpsState = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                    gpsState = false;
                }

                if (gpsState) {
                    if (map != null) {
                        if (ActivityCompat.checkSelfPermission(ActivityDirectionMapHighAccuracy.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ActivityDirectionMapHighAccuracy.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                    }
                } else {
                    disableCameraTracker();
                }
            }
        }
    };

    /**
     * Tracking is turned on only so that followCamera passes its guard, then turned off again,
     * leaving one instant camera jump to the saved spot. A null or zero-latitude entry means no
     * move.
     */
    protected void setHistoryLatLng() {
        LatLng latlng = SharedPref.getLastLatLng();
        if (latlng == null)
            return;

        if (latlng.latitude == 0)
            return;

        enableCameraTracker();
        followCamera(latlng);
        disableCameraTracker();
    }

    @Override
    public void onBackPressed() {
        if (dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
            return;
        }
        if (navigating) {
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
        if (distanceThread != null) {
            distanceThread.interrupt();
        }
        if (gpsTracker != null) gpsTracker.stopUsingGPS();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Keeps the route, thins it to 15 and fits the camera to all its points so the whole route is
     * visible again.
     */
    private void stopNavigation() {
        navigating = false;
        showStartPanel();
        if (polyline != null) {
            polyline.setWidth(15);
            fitBoundsList(polyline.getPoints());
        }
    }

    private boolean speedChanged;
    /**
     * True from startNavigation until stopNavigation; it decides snapping, line width, camera tilt
     * and zoom, and what the back button does.
     */
    private boolean navigating;
    /**
     * When true, GPS fixes are ignored and startNavigation places a fake location at the route
     * start.
     */
    private boolean simulationMode = false;
    /**
     * True while the route preview is shown, and location fixes are ignored while it holds.
     */
    private boolean overviewMode = true;

    @Override
    public void onClick(View v) {
        if (v.equals(optionImage)) {
            dialogLayout.setVisibility(View.VISIBLE);
            // The panel is made visible now and again 300 ms later through G.h.
            G.h.postDelayed(() -> dialogLayout.setVisibility(View.VISIBLE), 300);
        } else if (v.equals(img_speed) || v.equals(img_my_loc)) {
            // Tracking is turned on only if it is off and Common.cheakGpsEnabled returns true; the
            // camera move below runs either way.
            if (!cameraTracking && Common.cheakGpsEnabled(this)) {
                enableCameraTracker();
                Common.log_toast(ActivityDirectionMapHighAccuracy.this, "حالت تعقیب مکان روشن شد");
            }
            // Before any snap there is no snapped point, so the first press with a route uses the
            // route start; needsInitialPoint makes this happen only once.
            if (needsInitialPoint && polyline != null) {
                snappedPoint = polyline.getPoints().get(0);
                needsInitialPoint = false;
            }

            moveCamera(snappedPoint, false);

        } else if (v == startButtonLayout || v.equals(navigateButton)) {
            startNavigation();
        } else if (v == mapTypeButton) {
            if (mapTypeLayout.getVisibility() == View.VISIBLE) {
                mapTypeLayout.setVisibility(View.GONE);
            } else {
                mapTypeLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == trafficText) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            mapTypeLayout.setVisibility(View.GONE);
        } else if (v == satelliteText) {
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            }
            mapTypeLayout.setVisibility(View.GONE);
        } else if (v == menuGroup) {
            // The dialog is built once and sized to 80% of the display in each direction, e.g.
            // 1080x1920 gives 864x1536; later opens only rebuild the content so it shows the
            // current lists.
            if (instructionDialog == null) {
                instructionDialog = new Dialog(this);
                Common.configDialog(instructionDialog);
                instructionDialog.setContentView(createInstructionView());
                if (instructionDialog.getWindow() != null) {
                    instructionDialog.getWindow().setLayout((int) ((double) Common.getDisplaySize(this).widthPixels * 0.8D), (int) ((double) Common.getDisplaySize(this).heightPixels * 0.8D));
                }
            } else {
                instructionDialog.setContentView(createInstructionView());
            }
            instructionDialog.show();
        }

        if (v.equals(trafficButton)) {
            hideDialogLayout();

            // Turning traffic off needs no connection, but turning it on does; with no connection
            // it shows a toast and returns with traffic still off.
            if (map.isTrafficEnabled()) {
                map.setTrafficEnabled(false);

            } else {
                if (!Connectivity.isConnected(getBaseContext())) {
                    Common.log_toast(this, "ترافیک آنلاین نیاز به اینترنت دارد!");
                    return;
                }

                Common.log_toast(this, "ترافیک آنلاین فعال شد");
                map.setTrafficEnabled(true);
            }
        } else if (v.equals(nightButton)) {
            hideDialogLayout();

            // Toggles the flag and loads the matching style, whatever applyMapStyleByTime chose at
            // start.
            if (nightMode) {
                nightMode = false;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.my_day_mode));
            } else {
                nightMode = true;
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                        this, R.raw.my_night_mode));
            }
        } else if (v.equals(walkingButton)) {
            hideDialogLayout();

            // Reroutes only when the mode actually changes; being static, the choice lasts for
            // later launches in the same process.
            if (!travelMode.equals("walking")) {
                travelMode = "walking";
                reroute();
            }
        } else if (v.equals(carButton)) {
            hideDialogLayout();

            if (!travelMode.equals("driving")) {
                travelMode = "driving";
                reroute();
            }
        }
    }

    /**
     * Needs a drawn route. Clearing overviewMode lets location fixes through, and the speech
     * helper is created before the distance thread that uses it. instructionIndex is forced to 0
     * after the snap, so the first instruction is shown even if the snap chose another step.
     */
    private void startNavigation() {
        if (polyline == null)
            return;

        overviewMode = false;
        navigating = true;

        if (simulationMode) {
            // In simulation the first snap uses the route start instead of a GPS fix.
            setFakeLocation(polyline.getPoints().get(0));
        }

        snapToRoute();

        showNavigationPanel();

        initSpeech();

        if (locationMarker == null) {
            addLocationMarker(polyline.getPoints().get(0), 0);
        } else {
            locationMarker.setPosition(polyline.getPoints().get(0));
            locationMarker.setVisible(true);
        }

        instructionIndex = 0;
        updateInstructionText();
        startDistanceThread();
        enableCameraTracker();
        moveCamera(polyline.getPoints().get(0), false);

        // The thick line marks navigation; stopNavigation sets it back to 15.
        polyline.setWidth(40);
    }

    /**
     * Gives a fixed speed of 10 m/s so the speed readout has a value without a real fix.
     */
    private void setFakeLocation(LatLng latlng) {
        Location location = new Location("test");
        location.setSpeed(10);
        location.setLongitude(latlng.longitude);
        location.setLatitude(latlng.latitude);
        currentLocation = location;
    }

    private void updateInstructionText() {
        instructionText.setText(Html.fromHtml(getCurrentInstruction()));
    }

    /**
     * Created once per activity and reset on every start and route reset; checkStepDistance calls
     * it directly, so it must exist before the distance thread runs.
     */
    private void initSpeech() {
        if (speech == null) {
            speech = new NavigationSpeechV2(this);
        }
        speech.reset();
    }

    /**
     * Maps the maneuver code at instructionIndex to a drawable. Left and right U-turns share one
     * icon, as do both roundabout directions and straight with keep-going; an unknown code falls
     * back to R.drawable.icon, and a null code throws in the string switch.
     */
    private int getManeuverIcon() {
        String maneuver = maneuvers.get(instructionIndex);
        Common.log("maneuver:" + maneuver);
        switch (maneuver) {
            case "turn-right":
                return R.drawable.ins_turn_right;
            case "turn-slight-left":
                return R.drawable.ins_turn_slight_left;
            case "turn-sharp-left":
                return R.drawable.ins_turn_sharp_left;
            case "turn-slight-right":
                return R.drawable.ins_turn_slight_right;
            case "turn-sharp-right":
                return R.drawable.ins_turn_sharp_right;
            case "straight":
                return R.drawable.ins_keep_going;
            case "ramp-left":
                return R.drawable.ins_ramp_left;
            case "ramp-right":
                return R.drawable.ins_ramp_right;
            case "merge":
                return R.drawable.ins_merge;
            case "fork-left":
                return R.drawable.ins_fork_left;
            case "fork-right":
                return R.drawable.ins_fork_right;
            case "turn-left":
                return R.drawable.ins_turn_left;
            case "uturn-left":
            case "uturn-right":
                return R.drawable.ins_uturn;
            case "keep-going":
                return R.drawable.ins_keep_going;
            case "roundabout-left":
                return R.drawable.ins_round_square;
            case "roundabout-right":
                return R.drawable.ins_round_square;
            case "end":
                return R.drawable.marker_finish;
            case "start":
                return R.drawable.marker_org;
        }

        return R.drawable.icon;
    }

    /**
     * Called when the nearest node segment changes; updates the text and icon, then resets the
     * speech helper for the new step.
     */
    private void updateInstruction(int index) {
        this.instructionIndex = index;

        updateInstructionText();
        img_ins_icon.setImageResource(getManeuverIcon());

        resetSpeech();
    }

    private void resetSpeech() {
        if (speech != null) {
            speech.reset();
        }
    }

    private boolean destroyed;

    /**
     * Interrupts any earlier poller first. Every 2 seconds it measures, with
     * Common.getDistanceInt, from the current position to the node at instructionIndex, passes
     * that to the speech helper and, unless paused, posts the label text. An interrupt during
     * sleep, destroyed, or any exception such as an index past the end of a cleared list ends the
     * loop.
     */
    private void startDistanceThread() {
        if (distanceThread != null) {
            distanceThread.interrupt();
        }
        distanceThread = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                // destroyed is checked after each sleep, so destroying the activity stops the loop
                // within one cycle even without an interrupt.
                if (destroyed || Thread.currentThread().isInterrupted())
                    break;

                try {
                    if (currentLocation != null) {
                        int distance = Common.getDistanceInt(currentLatLng(), directionPointMain.get(instructionIndex));
                        checkStepDistance(distance);

                        // While paused the speech check above still runs; only the label update is
                        // skipped.
                        if (paused)
                            continue;

                        G.h.post(() -> {
                            // Values over 100000 are not shown and the old text stays, e.g. 120000
                            // keeps the previous label while 850 is formatted by
                            // Common.getDistance.
                            if (distance > 100000)
                                return;

                            distanceMeterText.setText(Common.getDistance(distance));
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        });
        distanceThread.start();
    }

    private void checkStepDistance(int distance) {
        // Reads the maneuver and instruction at the same index as the measured node, so the three
        // lists must stay parallel.
        speech.checkDistance(distance, maneuvers.get(instructionIndex), instructionPoint.get(instructionIndex));
    }

    private String getCurrentInstruction() {
        return instructionPoint.get(instructionIndex);
    }

    /**
     * The first call creates the marker with the last fix bearing; later calls animate the
     * existing marker to the new point.
     */
    private void configLocationMarker(LatLng snappedLocation) {
        if (locationMarker == null) {
            addLocationMarker(snappedLocation, bearing);
        } else {
            Common.animateMarker(locationMarker, snappedLocation);
        }
    }

    /**
     * Makes the my-location button fall back to the route start once, before any snapped point
     * exists.
     */
    private boolean needsInitialPoint = true;

    /**
     * Checks every route segment in turn and keeps the one closest to the current coordinate; on a
     * tie the earlier segment wins because only a strictly smaller distance replaces it. The step
     * index is refreshed first, then the snapped point is set to the closest point on the winning
     * segment and routeBearing to that segment's bearing.
     */
    private void snapToRoute() {
        if (polyline == null) return;

        double lastDistance = Double.MAX_VALUE;
        Coordinate coord = new Coordinate(currentLatLng());

        int index2Snap = 0;

        for (Line line : directionLines) {
            LineSegment seg = new LineSegment(line);
            double d = seg.distance(coord);
            if (d < lastDistance) {
                lastDistance = d;
                // indexOf finds by equals, so if two segments compare equal the first one's index
                // is used.
                index2Snap = directionLines.indexOf(line);
            }
        }

        updateStepIndex();
        snappedPoint = directionLines.get(index2Snap).toLineSegment().closestPoint(coord).toLatlng();
        this.routeBearing = directionLines.get(index2Snap).getBearing();
        Common.log("distance from snap location : " + Common.getDistanceInt(this.snappedPoint,currentLatLng()));
        configLocationMarker(this.snappedPoint);
    }

    private void addLocationMarker(LatLng latlng, float bearing) {
        // The anchor is centered so the icon turns around its middle when rotated.
        locationMarker = map.addMarker(new MarkerOptions()
                .position(latlng)
                .rotation(bearing)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_navigation)));
    }

    private MediaPlayer mediaPlayer;

    /**
     * Plays the reroute clip after releasing any earlier player, makes the current position the
     * new origin, clears the old route and requests a new one with needReroute true, so the camera
     * is not refit.
     */
    private void reroute() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.woman_reroute);
        mediaPlayer.start();
        originPlace = new LatlngNameDar(currentLatLng(), 1).updateName();
        resetRoute();
        directPlaceOriginAndDest(true);
    }

    /**
     * Stops the poller before the lists are cleared in place so it does not read them mid-change;
     * parseDirection later sets the fields again from the new result.
     */
    private void resetRoute() {
        if (distanceThread != null) {
            distanceThread.interrupt();
        }

        clearRoute();
        if(directionLines!=null) directionLines.clear();
        if(directionPointMain!=null) directionPointMain.clear();
        if(instructionPoint!=null) instructionPoint.clear();
        if(maneuvers!=null) maneuvers.clear();
        if(nodeDirectionLines!=null) nodeDirectionLines.clear();
        instructionIndex = 0;
        initSpeech();
    }

    /**
     * Same nearest-segment search as snapToRoute, but over the node segments, and the winning
     * index becomes the instruction index, e.g. moving from segment 2 to 3 shows instruction 3,
     * while staying on 3 does nothing. The first get(0) throws if the list is empty.
     */
    private void updateStepIndex() {
        Coordinate coord = new Coordinate(currentLatLng());

        int index2Snap = 0;
        LineSegment seg = new LineSegment(nodeDirectionLines.get(0));
        double lastDistance = Double.MAX_VALUE;
        for (Line line : nodeDirectionLines) {
            seg = new LineSegment(line);
            double d = seg.distance(coord);
            if (d < lastDistance) {
                lastDistance = d;
                index2Snap = nodeDirectionLines.indexOf(line);
            }
        }
        if (stepIndex == index2Snap) return;
        updateInstruction(index2Snap);
        stepIndex = index2Snap;
    }

    /**
     * The adapter receives the current maneuvers and instructionPoint lists. The dialog content is
     * rebuilt each time it is shown, so it uses the current list references.
     */
    private View createInstructionView() {
        View view = G.inflater.inflate(R.layout.dialog_instruction_list, null);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_driver_detail_rcl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives maneuvers first and the instruction texts second, matching its
        // constructor order.
        recyclerView.setAdapter(new AdapterInstruction(maneuvers,instructionPoint, this));
        G.setFontView(view);
        return view;
    }
}
