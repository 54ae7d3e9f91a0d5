/*
 * Shows a route between an origin and a destination on a Google map and runs turn-by-turn
 * navigation along it. Route text comes either from NeshanDirectionV2AsyncTask or from a stored
 * DirectionModel. parseDirection splits that text into segments, instruction bounds, instructions,
 * maneuvers and per-step time and distance lists, and the rest of the class indexes these by
 * instructionIndex. Fused location fixes, or map taps in manualMode, enter onMyLocationChange;
 * while navigating, it snaps the fix to the nearest segment, updates the instruction, marker and
 * camera, and may schedule a reroute that requests a new route from the current position. A
 * background thread wakes every two seconds to refresh the remaining distance, the time and the
 * speech cues, and onMapReady must run before any routing because it binds the listeners and reads
 * the intent.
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
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.processbutton.iml.ActionProcessButton;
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
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.Task;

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
import me.unique.map.unique.app.helper.Last5DistanceLocation;
import me.unique.map.unique.app.helper.NavigationSpeech;
import me.unique.map.unique.app.helper.NeshanDirectionV2;
import me.unique.map.unique.app.helper.NeshanDirectionV2AsyncTask;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DirectionModel;
import me.unique.map.unique.app.model.IntegerBound;
import me.unique.map.unique.app.model.LatlngNameDar;
import me.unique.map.unique.app.model.Line;
import me.unique.map.unique.app.model.Place;

/**
 * Acts as its own click, marker-click and map-ready listener, so onClick tells controls apart by
 * view identity for every view bound in bindListeners and findMapControls.
 */
@SuppressLint("SetTextI18n")
public class ActivityDirectionMapFusedLocation
        extends BaseActivity
        implements View.OnClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    protected Polyline polyline;
    public ImageView img_my_loc, img_ins_icon, img_speed;
    boolean fitCameraOnRoute = true;
    private final String tag = getClass().getSimpleName();
    private ActionProcessButton navigationBtn;
    private ViewGroup topLayout;
    public ViewGroup lyt_list_ins;
    private View startButtonView;
    public View lyt_start_navigation;
    private ImageView wayImage;
    private TextView distanceTextView, durationTextView, timeText;
    private RelativeLayout instructionPanel;
    public TextView txt_speed, txt_distance, txt_duration;
    private AppCompatTextView instructionText, meterText;
    private ViewGroup instructionListButton;
    private ListView instructionList;
    private Dialog instructionDialog;
    private View mapTypeButton, nightModeButton, trafficButton;
    private ImageView voiceButton;
    private TextView trafficText, satelliteText;
    private LinearLayout mapTypeGroup;
    private SupportMapFragment mapFragment;
    private Thread navigationThread;
    /**
     * Instruction node points; the navigation thread and the bearing check in snapToRoute read the
     * entry at instructionIndex as the next maneuver point.
     */
    protected ArrayList<LatLng> directionPointMain;
    /**
     * Route segments that snapToRoute searches for the one nearest the fix; that segment's
     * position is mapped to an instruction through intervalBounds.
     */
    private ArrayList<Line> routeLines;
    /**
     * One bound per instruction, in instruction order; updateInstructionIndex picks the first
     * bound containing a segment index.
     */
    private ArrayList<IntegerBound> intervalBounds;
    private ArrayList<String> instructions;
    private ArrayList<String> maneuvers;
    private ArrayList<Line> nodeLines;
    /**
     * Per-instruction duration and distance; remainingTime and remainingDistance sum the entries
     * after instructionIndex.
     */
    private ArrayList<TimeDistance> timeDistances;
    private Marker userMarker;
    /**
     * Shared between the UI thread, which sets it, and the navigation thread, which reads it to
     * pick lists entries and the target node.
     */
    private int instructionIndex;
    private NavigationSpeech speechNavigator;
    /**
     * Checked by the navigation thread loop so it stops once the activity is finishing.
     */
    private boolean isDestroyed;
    /**
     * Last instruction index pushed to the UI; clearNavigationState sets it to -1 so that even
     * index 0 is redrawn after a reroute.
     */
    int shownInstructionIndex;
    /**
     * Passed to NeshanDirectionV2AsyncTask for every route request.
     */
    private static String travelMode = "driving";

    private LatlngNameDar originLatlngName;
    private LatlngNameDar destLatlngName;
    public static final String ACTION_DIRECTION_MAP_PLACE = "direction_place",
            ACTION_DIRECTION_MAP_LATLNG = "direction_latlng";
    private boolean isNightMode;
    private String distanceText;
    private String durationText;
    protected Marker marker_routing_start, marker_routing_end;
    private boolean isNavigating;
    private Circle endCircle, startCircle;
    /**
     * While true, route results are drawn in navigation mode, the camera is not refit to the whole
     * route, and speech skips its start phrase.
     */
    private boolean isRerouting;
    private FusedLocationProviderClient fusedLocationClient;
    private boolean isPaused;
    private boolean isCameraTracking;
    /**
     * Nearest point on the route to the last fix; it stays null until the first snap or the first
     * my-location tap with a route drawn.
     */
    private LatLng snappedLatLng;
    private float routeBearing;
    private LocationCallback locationCallback;
    /**
     * Set when a route response arrives, not on each fix, so isLocationStale measures time since
     * the last route.
     */
    private long lastLocationTime;
    private GoogleMap googleMap;
    /**
     * While true, rerouteIfNeeded returns early; it is set for ten seconds after navigation starts
     * or reroutes, and snapToRoute clears it once the fix is back near the route.
     */
    private boolean suppressAutoCamera;
    /**
     * Distance from the previous fix to its snapped point; isOffRoute needs both it and the new
     * distance above the threshold.
     */
    private int lastDistance;
    private int previousDistance;
    /**
     * Pending delayed reroute on G.h; kept so a newer request or onDestroy can cancel it.
     */
    private Runnable rerouteRunnable;
    private boolean firstSnap = true;
    /**
     * Distance above which a fix counts as off the route, compared with Common.getDistanceInt
     * results.
     */
    private int snapDistanceThreshold = 15;
    /**
     * Fixes whose Location accuracy radius exceeds this many metres are dropped; for example, a
     * fix with accuracy 60 is ignored.
     */
    private int accuracyThreshold = 50;
    private LocationRequest locationRequest;
    /**
     * When true, fused fixes are ignored and a tap on the map is fed in as the fix instead.
     */
    private boolean manualMode = false;
    /**
     * Starts as a blank Location, so getCurrentLatLng relies on Common.isValidLatLng to fall back
     * to the route start.
     */
    private Location currentLocation = new Location("myLocation");
    private View timeCard;

    /**
     * Serializes the current position with Common.latlngToString; onMapReady reverses it with
     * stringToLatlng, and the origin name is filled in later from the coordinates.
     */
    public static void start(Activity activity, Place place, LatLng myPlace) {
        Intent intent = new Intent(activity, ActivityDirectionMapFusedLocation.class);
        intent.setAction(ACTION_DIRECTION_MAP_PLACE);
        intent.putExtra("destPlace", place);
        intent.putExtra("myPlace", Common.latlngToString(myPlace));
        activity.startActivity(intent);
    }

    /**
     * The DirectionModel carries stored route text in its result field, so this path draws a route
     * without a network request.
     */
    public static void start(ActivityDirectionList activity, DirectionModel directionModel) {
        Intent intent = new Intent(activity, ActivityDirectionMapFusedLocation.class);
        intent.setAction("direction_offline");
        intent.putExtra("direction", directionModel);
        activity.startActivity(intent);
    }

    /**
     * Does nothing if either endpoint is null; coordinates travel as strings inside a nested
     * Bundle under the key "bundle".
     */
    public static void start(Activity activity, final LatlngNameDar org, final LatlngNameDar dest) {
        if (org == null || dest == null)
            return;
        Intent intent = new Intent(activity, ActivityDirectionMapFusedLocation.class);
        intent.setAction(ACTION_DIRECTION_MAP_LATLNG);
        Bundle bundle = new Bundle();
        bundle.putString("origin", Common.latlngToString(org.latlng));
        bundle.putString("dest", Common.latlngToString(dest.latlng));
        bundle.putString("origin_name", org.name);
        bundle.putString("dest_name", dest.name);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * A tap on the user marker acts like the my-location button, and returning false lets the map
     * apply its default marker handling; any other marker returns true, which consumes the tap so
     * no info window opens.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(userMarker)) {
            onClick(img_my_loc);
            return false;
        }
        return true;
    }

    /**
     * Gates apply in order: no map, ignored updates, then poor accuracy. While navigating, the
     * camera follows the snapped point rather than the raw fix, so the view stays on the route
     * line.
     */
    @SuppressLint("SetTextI18n")
    public void onMyLocationChange(Location location) {
        if (googleMap == null) return;
        if (ignoreLocationUpdates) return;
        if (location.getAccuracy() > accuracyThreshold) return;

        currentLocation = location;

        if (isNavigating) {
            snapToRoute();
        }

        if (isCameraTracking) {
            animateCameraTo(snappedLatLng, false);
        }

        txt_speed.setText("" + Common.convertMpsToKmph(location.getSpeed()));
    }

    /**
     * Unlike onMyLocationChange, it applies no accuracy filter and does no snapping; the camera
     * moves to the last snappedLatLng, which this method does not update.
     */
    @SuppressLint("SetTextI18n")
    public void simulateOnLocationChanged(Location location) {
        if (ignoreLocationUpdates)
            return;
        currentLocation = location;
        if (isNavigating && isCameraTracking) {
            animateCameraTo(snappedLatLng, false);
        }
        txt_speed.setText("" + Common.convertMpsToKmph(location.getSpeed()));
    }

    /**
     * Falls back to the first segment's start when there is no valid fix, so routeLines must be
     * non-empty in that case.
     */
    private LatLng getCurrentLatLng() {
        LatLng currentLatLng;

        if (currentLocation != null && Common.isValidLatLng(currentLocation))
            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        else
            currentLatLng = routeLines.get(0).start;
        return currentLatLng;
    }

    /**
     * Reacts to location-provider changes; when GPS is reported off, or isProviderEnabled throws,
     * camera tracking is turned off.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager lm = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
                boolean gps_enabled = false;
                try {
                    gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }
                if (gps_enabled) {
                    if (googleMap != null) {
                        if (ActivityCompat.checkSelfPermission(ActivityDirectionMapFusedLocation.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(ActivityDirectionMapFusedLocation.this,
                                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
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
     * Binds views before the map is requested, because onMapReady later uses them; the location
     * client is built here, but updates only start in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_direction_map);
        new ViewBinder();
        trackAct(27);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initLocationClient();
    }

    /**
     * The callback uses only the newest location of each batch and drops it in manualMode, where
     * map taps supply fixes.
     */
    private void initLocationClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;
                Location loc = locationResult.getLastLocation();
                if (!manualMode)
                    onMyLocationChange(loc);
            }
        };
    }

    /**
     * Gives the map a negative bottom margin of 30% of the screen height, such as -600 px on a
     * 2000 px screen. If the map fills the screen, its centre, and with it the camera target, then
     * sits 300 px lower on the screen. Any failure, such as layout params that are not
     * RelativeLayout params, is printed and ignored.
     */
    private void adjustMapMargin(SupportMapFragment mapFragment) {
        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mapFragment.getView()
                    .getLayoutParams();
            params.bottomMargin = Common.getDisplaySize(this).heightPixels * -1 * 3 / 10;
            mapFragment.getView().setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Listeners are bound first because they need googleMap; the camera then jumps to the saved
     * position and the style is chosen by the clock before the intent action selects how the route
     * is loaded.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        Bundle extras = getIntent().getExtras();
        bindListeners();


        final int height = Common.getDisplaySize(this).heightPixels;
        setHistoryLatLng();

        setMapStyleByTime();
        // Location updates are honoured from here on until a preview route sets the flag again in
        // showRoute.
        ignoreLocationUpdates = false;

        String action = getIntent().getAction();
        // An intent without an action only shows the map, with no route.
        if (action == null) return;
        switch (action) {
            case ACTION_DIRECTION_MAP_PLACE:
                assert extras != null;
                Place destPlace = (Place) extras.getSerializable("destPlace");
                LatLng myPlace = Common.stringToLatlng(extras.getString("myPlace"));
                assert destPlace != null;

                destLatlngName = new LatlngNameDar(destPlace.name, destPlace.getLatlng());
                // The origin name is derived from the coordinates through updateName.
                originLatlngName = new LatlngNameDar(myPlace, 1).updateName();
                directPlaceOriginAndDest();
                break;

            case ACTION_DIRECTION_MAP_LATLNG:
                assert extras != null;
                Bundle bundle = extras.getBundle("bundle");
                assert bundle != null;
                LatLng org = Common.stringToLatlng(bundle.getString("origin"));
                LatLng dest = Common.stringToLatlng(bundle.getString("dest"));
                String dest_name = bundle.getString("dest_name");
                String org_name = bundle.getString("origin_name");

                originLatlngName = new LatlngNameDar(org_name, org);
                destLatlngName = new LatlngNameDar(dest_name, dest);
                directPlaceOriginAndDest();
                break;

            // The stored route text is parsed directly and drawn as a preview, not a navigation
            // route.
            case "direction_offline":
                assert extras != null;
                DirectionModel directionModel = (DirectionModel) extras.getSerializable("direction");
                assert directionModel != null;

                destLatlngName = new LatlngNameDar(directionModel.dest_name, directionModel.getDestLatlng());
                originLatlngName = new LatlngNameDar(directionModel.org_name, directionModel.getOrgLatlng());
                directPlaceFromOfflineDirection(directionModel.result);

        }
    }

    /**
     * Night style covers hours 19 to 23 and 0 to 5; at 18:30 the hour is 18, so the day style is
     * used.
     */
    private void setMapStyleByTime() {
        Calendar cal = Calendar.getInstance();
        int h = cal.get(Calendar.HOUR_OF_DAY);
        isNightMode = h > 18 || h < 6;
        if (isNightMode) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_day_mode));
        }
    }

    /**
     * Invalid endpoints abort before the button shows loading. The camera is fit to both endpoints
     * only on the first request; a reroute keeps the current view.
     */
    protected void directPlaceOriginAndDest() {
        if (!originLatlngName.isValid() || !destLatlngName.isValid()) return;

        Common.configProgressBtn(navigationBtn);

        Common.loadingActionBtn(navigationBtn);
        route(originLatlngName.latlng, destLatlngName.latlng, travelMode, isRerouting);

        if (!isRerouting)
            fitBoundsPoints(originLatlngName.latlng, destLatlngName.latlng);
    }

    /**
     * Marks the button ready, draws the stored route through showRoute in preview mode, then fits
     * the camera to both endpoints.
     */
    protected void directPlaceFromOfflineDirection(String result) {
        if (!originLatlngName.isValid() || !destLatlngName.isValid()) return;

        Common.configProgressBtn(navigationBtn);

        showOfflineRoute(result);
        fitBoundsPoints(originLatlngName.latlng, destLatlngName.latlng);
    }

    /**
     * Without connectivity, it shows a toast and returns. The Handler is created on the calling UI
     * thread, so handleMessage runs there; a null msg.obj means the request failed. The navigation
     * flag decides whether the result is drawn as a preview or as a continued navigation.
     */
    protected void route(final LatLng org, final LatLng dest, final String travel_mode, final boolean navigation) {
        Common.log("org :" + org);

        if (!Connectivity.isConnected(getBaseContext())) {
            Common.log_toast(ActivityDirectionMapFusedLocation.this, "خطای ارتباط با اینترنت");
            return;
        }

        @SuppressLint("HandelWork") Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.obj == null) {
                    Common.errorActionBtn(navigationBtn);
                    trackAct(40);
                } else {
                    // Resetting the time here restarts the five-second window that isLocationStale
                    // and rerouteIfNeeded use.
                    lastLocationTime = System.currentTimeMillis();
                    Common.okActionBtn(navigationBtn);
                    Common.log("received !");
                    try {
                        // Old polyline, markers and circles are removed before the new route is
                        // drawn, so a reroute does not leave two routes on the map.
                        clearRoute();
                        String dir = (String) msg.obj;

                        showRoute(dir, navigation);
                        trackAct(40);

                    } catch (Exception ex) {
                        Common.errorActionBtn(navigationBtn);
                        ex.printStackTrace();
                        trackAct(40);
                    }
                }
            }
        };
        new NeshanDirectionV2AsyncTask(this, handler, org, dest, travelMode).execute();
    }

    /**
     * Parsing must come first, since drawing, markers and distance texts use the lists and strings
     * it fills. A preview ignores fixes and hides the navigation panel. A navigation result snaps
     * at once, re-enables tracking through the speed button, and restarts the progress thread that
     * clearNavigationState stopped.
     */
    private void showRoute(String dir, boolean navigation) {
        ArrayList<LatLng> direction = parseDirection(dir);
        drawPolyline(direction);

        addRouteMarkers(polyline, navigation);
        if (!navigation) {
            ignoreLocationUpdates = true;
            hideNavigationPanel();
        }
        updateDistanceTexts();
        disableCameraTracker();
        if (navigation) {
            snapToRoute();
            onClick(img_speed);

            startNavigationThread();

        }
        Common.okActionBtn(navigationBtn);

    }


    /**
     * Only the polyline reference is set to null here; drawPolyline and addRouteMarkers replace
     * the marker and polyline fields on the next draw.
     */
    private void clearRoute() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        if (marker_routing_end != null)
            marker_routing_end.remove();
        if (marker_routing_start != null)
            marker_routing_start.remove();
        if (endCircle != null)
            endCircle.remove();
        if (startCircle != null)
            startCircle.remove();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showOfflineRoute(String result) {
        try {
            clearRoute();
            showRoute(result, false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the totals from the last parse into the lower distance and duration texts.
     */
    private void updateDistanceTexts() {
        txt_distance.setText(distanceText);
        txt_duration.setText(durationText);
    }

    /**
     * Replaces every route list and total from the same response text. getDirection is read twice:
     * its second part gives the per-instruction bounds and its first part the drawable point list.
     * The totals also go to the top distance and duration views.
     */
    private ArrayList<LatLng> parseDirection(String result) {
        ArrayList<LatLng> direction;
        routeLines = NeshanDirectionV2.getDirectionLine(result);
        intervalBounds = NeshanDirectionV2.getDirection(result).second;
        directionPointMain = NeshanDirectionV2.getNodeDirection(result);
        instructions = NeshanDirectionV2.getInstruction(result);
        timeDistances = NeshanDirectionV2.getTimeDistance(result);
        maneuvers = NeshanDirectionV2.getManeuver(result);
        nodeLines = NeshanDirectionV2.getNodeDirectionLine(result);

        durationText = NeshanDirectionV2.getDurationText(result);
        distanceText = NeshanDirectionV2.getDistanceText(result);

        distanceTextView.setText("" + distanceText);
        durationTextView.setText("" + durationText);
        direction = NeshanDirectionV2.getDirection(result).first;
        return direction;
    }

    /**
     * Reveals the top instruction area and speed view, grows timeCard from zero height to its
     * content, and shifts the map so the followed point sits lower on screen.
     */
    private void showNavigationPanel() {
        lyt_start_navigation.setVisibility(View.GONE);
        if (marker_routing_start != null)
            marker_routing_start.setVisible(false);
        topLayout.setVisibility(View.VISIBLE);
        ((View) txt_speed.getParent()).setVisibility(View.VISIBLE);
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);

        ViewGroup.LayoutParams params = timeCard.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        timeCard.setLayoutParams(params);
        adjustMapMargin(mapFragment);
    }

    /**
     * Restores the pre-navigation layout with the start panel visible and the speed control and
     * top area hidden.
     */
    private void hideNavigationPanel() {
        lyt_start_navigation.setVisibility(View.VISIBLE);
        ((View) img_speed.getParent()).setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        if (userMarker != null)
            userMarker.setVisible(false);
    }

    /**
     * The destination marker sits on the polyline's last point. A start marker is added only for a
     * preview, since during navigation the user marker marks the start.
     */
    private void addRouteMarkers(Polyline polyline, boolean navigation) {


        LatLng destPoint = polyline.getPoints().get(this.polyline.getPoints().size() - 1);

        marker_routing_end = googleMap.addMarker(new MarkerOptions()
                .title(destLatlngName.name)
                .snippet(destLatlngName.name)

                .position(destPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_finish)));

        if (!navigation) {

            LatLng orgPoint = polyline.getPoints().get(0);
            marker_routing_start = googleMap.addMarker(new MarkerOptions()
                    .position(orgPoint)

                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_marker)));
        }

    }

    /**
     * The line is 20 px wide when navigating and 8 px otherwise, and zIndex 1000 keeps it above
     * lower overlays. The camera fits the whole route unless a reroute is in progress.
     */
    private void drawPolyline(ArrayList<LatLng> direction) {
        if (polyline != null)
            polyline.remove();

        int routeLineWidth = isNavigating ? 20 : 8;
        PolylineOptions polyline_option = new PolylineOptions()
                .width(routeLineWidth)
                .color(Color.parseColor("#3498DB"));

        for (int i = 0; i < direction.size(); i++) {
            polyline_option.add(direction.get(i));
        }

        polyline = googleMap.addPolyline(polyline_option.zIndex(1000));

        if (!isRerouting) {
            List<LatLng> myPoints = polyline.getPoints();
            fitBounds(myPoints);
        }

    }

    /**
     * Zoom is 18 on large screens and 17 otherwise, with a 55-degree tilt while navigating and the
     * route bearing while tracking. When Common.calculateDuration returns a positive value, half
     * of it is used, so 1800 gives a 900 ms animation; fit_bearing, or a duration of zero or less,
     * uses the map's default animation.
     */
    private void animateCameraTo(LatLng latLng, boolean fit_bearing) {
        if (!Common.isValidLatLng(latLng))
            return;
        float zoom = Common.isLargeScreen(this) ? 18 : 17;

        CameraPosition.Builder cameraPosition = CameraPosition.builder()
                .target(latLng)
                .zoom(zoom);

        if (isNavigating) {

            cameraPosition.zoom(zoom).tilt(55);
        }
        if (isCameraTracking) {
            cameraPosition.bearing(routeBearing);
        }
        Common.log("animate camera bearing : " + routeBearing);

        int duration = -1;

        if (currentLocation != null) {
            duration = Common.calculateDuration(googleMap.getCameraPosition().target,
                    latLng, currentLocation.getSpeed());
        }

        if (fit_bearing)
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
        else if (duration > 0)
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()),
                    duration / 2, null);
        else
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
    }

    /**
     * Moves instantly and only while tracking, which is why setHistoryLatLng turns tracking on
     * around its call.
     */
    private void moveCameraTo(LatLng position) {
        if (isCameraTracking) {
            float zoom = Common.isLargeScreen(this) ? 18 : 17;
            CameraPosition.Builder cameraPosition = CameraPosition.builder()
                    .target(position)
                    .zoom(zoom);

            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.build()));
        }

    }


    /**
     * Padding is 120 px. The update is posted to a Handler so it runs after the current message,
     * and it is retried after one second if posting throws. An empty list makes
     * LatLngBounds.Builder.build throw IllegalStateException.
     */
    private void fitBounds(List<LatLng> sortList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coord : sortList) {
            builder.include(coord);
        }


        LatLngBounds bounds = builder.build();
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 120);
        final Handler h = new Handler();
        Runnable runnable = () -> googleMap.animateCamera(cu);
        try {
            h.post(runnable);
        } catch (Exception e) {
            h.postDelayed(runnable, 1000);
        }
    }

    /**
     * Same as fitBounds but for explicit points and with 200 px of padding, used to frame origin
     * and destination before a route arrives.
     */
    private void fitBoundsPoints(LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coord : points) {
            builder.include(coord);
        }


        LatLngBounds bounds = builder.build();
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 200);
        final Handler h = new Handler();
        Runnable runnable = () -> googleMap.animateCamera(cu);
        try {
            h.post(runnable);
        } catch (Exception e) {
            h.postDelayed(runnable, 1000);
        }
    }


    /**
     * Needs both the views from ViewBinder and googleMap, so it runs from onMapReady. Rotation
     * gestures, the built-in location button, the compass, the toolbar and 3D buildings are turned
     * off on the map.
     */
    private void bindListeners() {
        wayImage.setOnClickListener(this);
        optionImage.setOnClickListener(this);
        img_my_loc.setOnClickListener(this);
        instructionListButton.setOnClickListener(this);

        findMapControls();


        img_speed.setOnClickListener(this);
        timeCard.setOnClickListener(this);
        navigationBtn.setOnClickListener(this);
        startButtonView.setOnClickListener(this);

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setBuildingsEnabled(false);


        txt_speed.setText("0");
        // Any camera move started by a user gesture stops auto-follow until the speed or
        // my-location control is tapped again.
        googleMap.setOnCameraMoveStartedListener((reason) -> {
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
                disableCameraTracker();
        });
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // In manual mode a map tap simulates a location fix
                if (manualMode) {
                    // Accuracy 10 passes the 50 filter in onMyLocationChange, and speed 12 m/s is
                    // above the 2 m/s cut in isStationary, so tapped fixes can trigger reroutes.
                    Location loc = new Location("");
                    loc.setAccuracy(10);
                    loc.setLatitude(latLng.latitude);
                    loc.setLongitude(latLng.longitude);
                    loc.setSpeed(12);
                    onMyLocationChange(loc);
                }
            }
        });
        // Whenever the camera comes to rest, the options panel is hidden.
        googleMap.setOnCameraIdleListener(() -> {
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            hideInstructionPanel();
        });


    }

    private void hideInstructionPanel() {
        instructionPanel.setVisibility(View.GONE);
    }

    /**
     * Looks up the map option controls and registers this activity as their click listener.
     */
    private void findMapControls() {
        mapTypeButton = findViewById(R.id.direction_chk_map_type);
        nightModeButton = findViewById(R.id.direction_chk_night);
        voiceButton = (ImageView) findViewById(R.id.ac_dir_img_vioce);
        trafficButton = findViewById(R.id.direction_chk_traffic);

        mapTypeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        nightModeButton.setOnClickListener(this);
        trafficButton.setOnClickListener(this);

    }

    /**
     * Starts true so fixes are ignored until onMapReady; a preview route sets it again, and
     * startNavigation clears it.
     */
    private boolean ignoreLocationUpdates = true;


    /**
     * Besides the flag, it swaps the speed readout for the my-location icon so the button shows
     * that tapping it resumes follow mode.
     */
    protected void disableCameraTracker() {
        isCameraTracking = false;
        txt_speed.setVisibility(View.GONE);
        img_speed.setImageResource(R.drawable.my_location_navigation);
    }

    /**
     * Shows the speed readout in place of the my-location icon while the camera follows the user.
     */
    protected void enableCameraTracker() {
        isCameraTracking = true;
        txt_speed.setVisibility(View.VISIBLE);
        img_speed.setImageResource(R.drawable.speed_metter);
        Common.animateMarker(userMarker, 0.0);
    }

    /**
     * The receiver registered in onResume is unregistered here to keep the pair balanced. The last
     * position is saved only when a valid fix exists or the route can supply a fallback start.
     * isPaused stops the navigation thread's UI updates, but speech checks continue.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(locationReceiver);
        if ((currentLocation != null && Common.isValidLatLng(currentLocation))
                || (routeLines != null && !routeLines.isEmpty()))
            SharedPref.saveLastLatLng(getCurrentLatLng().latitude, getCurrentLatLng().longitude);
        this.isPaused = true;
    }


    /**
     * Updates stop here and are requested again in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        removeLocationUpdates();
    }

    private void removeLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Requests high-accuracy fixes every two seconds and checks the device location settings
     * against them. A resolvable failure opens the system settings dialog with request code 568;
     * other failures are only logged.
     */
    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(this, locationSettingsResponse -> {
            Common.log("onSuccess task");
        });

        task.addOnFailureListener(this, e -> {
            if (e instanceof ResolvableApiException) {
                Common.log("onFailure task");
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;

                    resolvable.startResolutionForResult(this, 568);

                } catch (IntentSender.SendIntentException sendEx) {
                    // Ignore the error.
                }
            }
        });
    }

    /**
     * The location request is built once and reused on later resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        this.isPaused = false;
        if (locationRequest == null)
            createLocationRequest();
        requestLocationUpdates();
    }

    /**
     * With a null Looper, callbacks are delivered on the calling thread's looper, which is the
     * main thread here because onResume calls it.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                null);
    }


    /**
     * A missing saved position, or one with latitude exactly 0, is skipped. Tracking is enabled
     * only so moveCameraTo acts, then disabled so the camera does not follow fixes yet.
     */
    protected void setHistoryLatLng() {
        final LatLng lastLatLng = SharedPref.getLastLatLng();
        if (lastLatLng == null || lastLatLng.latitude == 0) return;
        enableCameraTracker();
        moveCameraTo(lastLatLng);
        disableCameraTracker();

    }

    /**
     * The first back press closes the options panel; while navigating, it stops navigation and
     * stays on this screen; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (instructionPanel.getVisibility() == View.VISIBLE) {
            instructionPanel.setVisibility(View.GONE);
            return;
        }
        if (isNavigating)
            stopNavigation();
        else {
            isDestroyed = true;
            super.onBackPressed();
        }
    }

    /**
     * Stops the navigation thread and removes any pending reroute from the shared handler G.h.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        if (navigationThread != null)
            navigationThread.interrupt();
        if (rerouteRunnable != null)
            G.h.removeCallbacks(rerouteRunnable);
    }

    /**
     * Returns to the route overview: the line is set to 15 px, the camera fits the whole route,
     * and timeCard collapses to zero height.
     */
    private void stopNavigation() {
        hideNavigationPanel();
        this.isNavigating = false;
        if (navigationThread != null)
            navigationThread.interrupt();
        if (polyline != null) {
            polyline.setWidth(15);
            fitBounds(polyline.getPoints());
        }

        ViewGroup.LayoutParams p = timeCard.getLayoutParams();
        p.height = 0;
        timeCard.setLayoutParams(p);
    }


    /**
     * Dispatches on which control was tapped; each branch handles one view bound in ViewBinder or
     * findMapControls.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(optionImage)) {
            if (instructionPanel.getVisibility() == View.GONE) {
                instructionPanel.setVisibility(View.VISIBLE);

                // Sets the panel visible again after 300 ms.
                G.h.postDelayed(() -> instructionPanel.setVisibility(View.VISIBLE)
                        , 300);
            } else {
                instructionPanel.setVisibility(View.GONE);
            }
        }
        else if (view.equals(img_speed) || view.equals(img_my_loc)) {
            // Tracking turns on only if Common.cheakGpsEnabled reports GPS on. On the first tap
            // with a route drawn, snappedLatLng is set to the route's first point once; later taps
            // use the latest snap.
            if (!isCameraTracking && Common.cheakGpsEnabled(this)) {
                enableCameraTracker();
                Common.log_toast(this, "حالت تعقیب مکان روشن شد");
            }
            if (firstSnap && polyline != null) {
                snappedLatLng = polyline.getPoints().get(0);
                firstSnap = false;
            }
            animateCameraTo(snappedLatLng, true);
        }
        else if (view == startButtonView || view.equals(navigationBtn)) {
            startNavigation();
        }
        else if (view == trafficText) {
            if (googleMap != null)
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapTypeGroup.setVisibility(View.GONE);
        }
        else if (view == satelliteText) {
            if (googleMap != null)
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapTypeGroup.setVisibility(View.GONE);
        }
        else if (view == instructionListButton) {
            // The list dialog is built once, at 80% of the screen width and height, and reused on
            // later taps.
            if (instructionDialog == null) {
                instructionDialog = new Dialog(this);
                Common.configDialog(instructionDialog);
                instructionDialog.setContentView(createInstructionListView());

                if (instructionDialog.getWindow() != null) {
                    instructionDialog.getWindow().setLayout((int) (Common.getDisplaySize(
                            this).widthPixels * 0.8),
                            (int) (Common.getDisplaySize(this).heightPixels * 0.8));
                }
            }
            instructionDialog.show();
        }
        else if (view.equals(wayImage)) {
            disableCameraTracker();
            isNavigating = false;


            if (polyline != null) {
                polyline.setWidth(15);
                fitBounds(polyline.getPoints());
            }
        }
        else if (view.equals(trafficButton)) {
            hideInstructionPanel();
            if (googleMap.isTrafficEnabled()) {
                googleMap.setTrafficEnabled(false);
            } else {
                if (!Connectivity.isConnected(getBaseContext())) {
                    Common.log_toast(ActivityDirectionMapFusedLocation.this, "ترافیک آنلاین نیاز به اینترنت دارد!");
                    return;
                }
                Common.log_toast(this, "ترافیک آنلاین فعال شد");
                googleMap.setTrafficEnabled(true);
            }
        }
        else if (view.equals(voiceButton) || view.equals(findViewById(R.id.ac_dir_img_vioce))) {
            if (NavigationSpeech.isSpeechEnable()) {
                NavigationSpeech.setSpeechEnable(this, false);
                voiceButton.setImageResource(R.drawable.voice_mute);
            } else {
                NavigationSpeech.setSpeechEnable(this, true);
                voiceButton.setImageResource(R.drawable.voice_high);
            }
        }
        else if (view.equals(mapTypeButton)) if (googleMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID)
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        else googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else if (view.equals(nightModeButton)) {
            // Flips the style chosen by setMapStyleByTime until the next onMapReady.
            hideInstructionPanel();
            if (isNightMode) {
                isNightMode = false;
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_day_mode));
            } else {
                isNightMode = true;
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.my_night_mode));
            }
        }
    }

    /**
     * Does nothing without a route. Fixes are accepted and isNavigating is set before snapping, so
     * the first snap runs in navigation mode. The user marker is placed at the route start,
     * instruction 0 is shown, and the progress thread starts. Follow mode and the 25 px line
     * follow, and rerouting is held off for ten seconds.
     */
    private void startNavigation() {
        if (polyline == null)
            return;
        this.isRerouting = false;
        ignoreLocationUpdates = false;
        this.isNavigating = true;
        snapToRoute();
        showNavigationPanel();
        startSpeech();
        if (userMarker != null) {
            userMarker.setPosition(polyline.getPoints().get(0));
            userMarker.setVisible(true);
        } else
            showUserMarker(polyline.getPoints().get(0), 0);


        this.instructionIndex = 0;
        googleMap.setTrafficEnabled(true);
        updateInstructionText();
        startNavigationThread();

        enableCameraTracker();

        animateCameraTo(polyline.getPoints().get(0), true);
        polyline.setWidth(25);

        onClick(img_my_loc);
        startAutoRecenterTimer();

    }

    /**
     * Blocks rerouting for ten seconds; snapToRoute can end this early when a fix comes within
     * snapDistanceThreshold of the route.
     */
    private void startAutoRecenterTimer() {
        suppressAutoCamera = true;
        new Handler().postDelayed(()->suppressAutoCamera = false,10000);
    }


    /**
     * Instruction strings are rendered as HTML, so markup in the route text is shown formatted.
     */
    private void updateInstructionText() {

        instructionText.setText(Html.fromHtml(currentInstruction()));


    }

    /**
     * The speech helper is created on first use and reset each time; the start phrase plays only
     * for a fresh navigation, not a reroute.
     */
    private void startSpeech() {
        if (speechNavigator == null) {
            speechNavigator = new NavigationSpeech(ActivityDirectionMapFusedLocation.this);
        }
        speechNavigator.reset();
        if (!isRerouting)
            speechNavigator.begooStart();
    }


    /**
     * Maps a maneuver name to its icon, with R.drawable.icon for any unlisted name. A null
     * maneuver makes the String switch throw NullPointerException.
     */
    public int getInsIcon(String maneuver) {
        Common.log("maneuver:" + maneuver);
        switch (maneuver) {
            case "sharp-left":
                return R.drawable.ins_turn_sharp_left;
            case "slight-right":
                return R.drawable.ins_turn_slight_right;
            case "uturn":
                return R.drawable.ins_uturn;
            case "slight-left":
                return R.drawable.ins_turn_slight_left;
            case "left":
                return R.drawable.ins_turn_left;
            case "right":
                return R.drawable.ins_turn_right;
            case "straight":
                return R.drawable.ins_keep_going;
            case "sharp-right":
                return R.drawable.ins_turn_sharp_right;
            case "arrive":
                return R.drawable.snipt_finish;
            case "exit-rotary":
                return R.drawable.ins_round_square;
        }
        return R.drawable.icon;
    }

    /**
     * Reads the maneuver at instructionIndex, so maneuvers must hold at least instructionIndex + 1
     * entries.
     */
    public int getInsIcon() {
        return getInsIcon(maneuvers.get(instructionIndex));
    }

    /**
     * May be called off the UI thread, so the text and icon updates are posted to it; speech is
     * reset so cues for the new instruction start fresh.
     */
    private void setInstructionIndex(int i) {
        this.instructionIndex = i;
        runOnUiThread(this::updateInstructionText);
        runOnUiThread(() ->
                img_ins_icon.setImageResource(getInsIcon()));
        resetSpeech();
    }

    private void resetSpeech() {
        if (speechNavigator != null)
            speechNavigator.reset();
    }

    /**
     * Only one progress thread runs at a time: any earlier one is interrupted first. Every two
     * seconds it measures the distance from the user to the current instruction node and feeds
     * speech. Unless paused, it posts the remaining distance, the duration and the arrival time to
     * the UI. An interrupt during sleep, or any exception such as an index outside the cleared
     * lists, ends the loop.
     */
    private void startNavigationThread() {
        if (navigationThread != null)
            navigationThread.interrupt();
        navigationThread = new Thread(() -> {

            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }

                if (isDestroyed || navigationThread.isInterrupted()) {
                    break;
                }

                try {
                    if (currentLocation != null) {
                        int distanceMet = Common.getDistanceInt(getCurrentLatLng(), directionPointMain.get(instructionIndex));
                        checkSpeech(distanceMet);
                        if (isPaused)
                            continue;
                        runOnUiThread(() -> {

                            // Distances above 100000 are ignored, so the texts keep their last
                            // values.
                            if (distanceMet > 100000) return;
                            meterText.setText(Common.getDistance(distanceMet));

                            distanceTextView.setText("" + Common.getDistance(remainingDistance(distanceMet)));
                            durationTextView.setText("" + Common.getTimeText(remainingTime(distanceMet)));
                            timeText.setText(ChangeDate.addMin(remainingTime(distanceMet)));
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }

        });

        navigationThread.start();
    }

    /**
     * Sums the durations of the steps after instructionIndex, then adds a share of the previous
     * step's duration in proportion to the distance left. With durations [60,40,30,20], distances
     * [500,…], index 1 and distance 120, the sum is 50, plus 60 × 120/500 = 14.4; the compound
     * assignment narrows the 64.4 total to 64.
     */
    private int remainingTime(int distance) {
        int res = 0;
        for (int i = instructionIndex + 1; i < timeDistances.size(); i++) {
            res += timeDistances.get(i).getDuration();
        }
        if (instructionIndex != 0) {
            double ratio = distance * 1.0 / (timeDistances.get(instructionIndex - 1).getDistance());
            res += timeDistances.get(instructionIndex - 1).getDuration() * ratio;
        }
        return res;
    }

    /**
     * Sums the distances of the steps after instructionIndex and adds the live distance to the
     * current node; with distances [500,300,200,100], index 1 and distance 120, the result is 300
     * + 120 = 420.
     */
    private int remainingDistance(int distance) {
        int res = 0;
        for (int i = instructionIndex + 1; i < timeDistances.size(); i++) {
            res += timeDistances.get(i).getDistance();
        }
        return res + distance;

    }

    /**
     * Passes the live distance with the current maneuver and instruction so the speech helper can
     * decide whether to speak.
     */
    private void checkSpeech(int distance) {
        speechNavigator.checkDistance(distance, maneuvers.get(instructionIndex), instructions.get(instructionIndex));
    }

    private String currentInstruction() {
        return instructions.get(instructionIndex);
    }

    /**
     * The work is posted to the UI thread, which runs it at once when the caller is already on it.
     * It finds the nearest segment, ties keeping the earlier one, and moves the instruction index.
     * The nearest point and the bearing of that segment are stored. It then decides on rerouting
     * and moves the marker, and records the distance only after the off-route test, because
     * isOffRoute treats lastDistance as the previous fix's.
     */
    private void snapToRoute() {
        if (polyline == null) return;


        runOnUiThread(() -> {
            Common.log("my latlng : " + getCurrentLatLng());
            final Coordinate coordinate = new Coordinate(getCurrentLatLng());

            double minDistance = Double.MAX_VALUE;
            int minDistanceIndex = 0;

            for (Line line : routeLines) {
                LineSegment lineSegment = new LineSegment(line);
                double distance = lineSegment.distance(coordinate);

                if (distance < minDistance) {
                    minDistanceIndex = routeLines.indexOf(line);
                    minDistance = distance;
                }
            }
            updateInstructionIndex(minDistanceIndex);

            this.snappedLatLng = routeLines.get(minDistanceIndex)
                    .toLineSegment()
                    .closestPoint(coordinate)
                    .toLatlng();
            Common.log("final min distance index" + minDistanceIndex);


            this.routeBearing = (float) routeLines.get(minDistanceIndex).getBearing();

            Common.log("snap mBearing :" + this.routeBearing);

            int distance = Common.getDistanceInt(snappedLatLng, getCurrentLatLng());

            // Back within the threshold, any hold on rerouting is lifted at once instead of
            // waiting out the ten-second timer.
            if (distance < snapDistanceThreshold) {
                suppressAutoCamera = false;
            }

            // Distance rerouting needs two consecutive readings above 15: a previous 20 and a
            // current 18 reroute, but a previous 10 and a current 40 do not yet. Otherwise
            // Last5DistanceLocation may still request a reroute based on recent fixes and speed.
            if (isOffRoute(distance)) {
                rerouteIfNeeded("distance");
            } else if (Last5DistanceLocation.check(directionPointMain.get(instructionIndex), currentLocation.getSpeed())) {
                rerouteIfNeeded("bearing");
            }


            // While tracking, the camera already turns to routeBearing, so the marker keeps
            // rotation 0; otherwise it is rotated by routeBearing minus the camera bearing.
            float bearing = isCameraTracking ? 0 :
                    this.routeBearing - googleMap.getCameraPosition().bearing;
            if (userMarker == null) {
                showUserMarker(snappedLatLng, bearing);
            } else {
                Common.animateMarker(userMarker, snappedLatLng, bearing, currentLocation.getSpeed());
            }


            updateDistance(distance);

            // The fix joins the recent-location history only after this snap's check has used it.
            Last5DistanceLocation.push(currentLocation);
        });

    }


    private void updateDistance(int distance) {
        this.previousDistance = lastDistance;
        lastDistance = distance;
    }

    /**
     * True only when both this fix and the previous one are beyond snapDistanceThreshold, so a
     * single stray fix does not reroute.
     */
    private boolean isOffRoute(int distance) {
        return distance > snapDistanceThreshold && lastDistance > snapDistanceThreshold;
    }

    /**
     * Stale means more than five seconds since the last route response arrived, not since the last
     * fix.
     */
    private boolean isLocationStale() {
        return System.currentTimeMillis() - lastLocationTime > 5000;
    }

    /**
     * The null check runs inside the posted runnable, so repeated calls create only one marker;
     * the centre anchor makes rotation pivot on the icon's middle.
     */
    private void showUserMarker(LatLng snappedLatLng, float bearing) {
        runOnUiThread(() -> {
            if (userMarker == null)
                userMarker = googleMap.addMarker(new MarkerOptions()
                        .position(snappedLatLng)
                        .rotation(bearing)
                        .anchor(.5f, .5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.navigation_pin5)));
        });
    }

    /**
     * isRerouting is set first, so the new response is drawn in navigation mode without refitting
     * the camera and speech skips its start phrase. The current position becomes the origin, old
     * route state is cleared before the request, and the distance history is reset so the old
     * readings cannot trigger another reroute.
     */
    private void recalculateRoute(String s) {
        this.isRerouting = true;
        this.originLatlngName = new LatlngNameDar(getCurrentLatLng(), 1).updateName();
        clearNavigationState();
        directPlaceOriginAndDest();
        startAutoRecenterTimer();
        resetTracking();
    }

    /**
     * Runs on the UI thread and does nothing while rerouting is held off or the user is nearly
     * still. When the last route is stale, it reroutes at once and drops any pending run.
     * Otherwise it replaces any pending run with one due when the five-second window ends: if
     * Common.now() - lastLocationTime is 3000, the reroute fires after 2000 ms.
     */
    private void rerouteIfNeeded(String tag) {
        runOnUiThread(() -> {
            if (suppressAutoCamera || isStationary()) return;

            if (isLocationStale()) {
                recalculateRoute(tag);
                if (rerouteRunnable != null) {
                    G.h.removeCallbacks(rerouteRunnable);
                }
            } else {
                if (rerouteRunnable != null) {
                    G.h.removeCallbacks(rerouteRunnable);
                }
                rerouteRunnable = () -> {
                    recalculateRoute(tag);
                };
                G.h.postDelayed(rerouteRunnable,
                        5000 - (Common.now() - lastLocationTime)
                );
            }
        });
    }

    /**
     * Location speed is in metres per second, so 1.5 m/s counts as stationary and 2 m/s does not.
     */
    private boolean isStationary() {
        return currentLocation != null && currentLocation.getSpeed() < 2;
    }

    private void resetTracking() {
        previousDistance = 0;
        lastDistance = 0;
        Last5DistanceLocation.reset();

    }

    /**
     * Lists are cleared in place rather than replaced, and -1 forces the next instruction update
     * to refresh the UI. It is called after isRerouting is set, so startSpeech only resets speech.
     */
    private void clearNavigationState() {
        if (navigationThread != null)
            navigationThread.interrupt();

        clearRoute(); // clears polyline + markers

        if (routeLines != null)
            routeLines.clear();
        if (directionPointMain != null)
            directionPointMain.clear();
        if (instructions != null)
            instructions.clear();
        if (maneuvers != null) {
            maneuvers.clear();
        }
        if (nodeLines != null)
            nodeLines.clear();
        instructionIndex = 0;
        shownInstructionIndex = -1;
        startSpeech();
    }

    /**
     * Maps a segment index to the first instruction whose bound contains it, or 0 if none does.
     * With bounds covering 0 to 4 and 5 to 9, segment 7 gives instruction 1, and the UI is updated
     * only when that differs from the shown index.
     */
    private void updateInstructionIndex(int index) {
        int index_new = 0;
        for (int i = 0; i < intervalBounds.size(); i++) {
            if (intervalBounds.get(i).contain(index)) {
                index_new = i;
                break;
            }
        }

        Common.log("index instruction : " + index_new);
        if (shownInstructionIndex != index_new) {
            setInstructionIndex(index_new);
            shownInstructionIndex = index_new;
        }
    }

    /**
     * Inflated with no parent because the view becomes the dialog's whole content; the adapter
     * gets the maneuvers and instructions lists held at the time the view is built.
     */
    private View createInstructionListView() {

        View view = G.inflater.inflate(R.layout.dialog_instruction_list, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_driver_detail_rcl);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AdapterInstruction adapter = new AdapterInstruction(
                maneuvers, instructions, this);
        recyclerView.setAdapter(adapter);
        G.setFontView(view);

        return view;
    }

    /**
     * Built once in onCreate for its side effects. The first two children of topLayout are read by
     * position, so the layout must keep the list button first and the list container second. It
     * sets the pre-navigation state: top area hidden, start panel shown, speed control hidden, and
     * timeCard at zero height until navigation begins.
     */
    class ViewBinder {

        public ViewBinder() {
            timeCard = findViewById(R.id.ac_di_card_time);
            wayImage = (ImageView) findViewById(R.id.ac_dir_img_way);
            distanceTextView = (TextView) findViewById(R.id.activity_direction_map_txt_dest_distance);
            durationTextView = (TextView) findViewById(R.id.activity_direction_map_txt_dest_duration);
            timeText = (TextView) findViewById(R.id.activity_direction_map_txt_dest_time);

            instructionPanel = (RelativeLayout) findViewById(R.id.activity_direction_map_inc_dialog);
            topLayout = (ViewGroup) findViewById(R.id.lyt_top);
            lyt_list_ins = (ViewGroup) topLayout.getChildAt(1);
            instructionListButton = (ViewGroup) topLayout.getChildAt(0);
            instructionList = (ListView) lyt_list_ins.getChildAt(0);
            navigationBtn = (ActionProcessButton) findViewById(R.id.btn_navigate);
            meterText = (AppCompatTextView) findViewById(R.id.activity_direction_txt_meter);
            txt_speed = (TextView) findViewById(R.id.txt_navigation_speed);
            img_speed = (ImageView) findViewById(R.id.img_navigation_my_location_speed);
            instructionText = (AppCompatTextView) findViewById(R.id.activity_direction_map_instruction);
            img_ins_icon = (ImageView) findViewById(R.id.adapter_direction_img_ins);
            img_my_loc = (ImageView) findViewById(R.id.img_find_loc_map2);
            startButtonView = findViewById(R.id.img_start_direction);

            mapTypeGroup = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);

            txt_distance = (TextView) findViewById(R.id.txt_direction_distance);
            txt_duration = (TextView) findViewById(R.id.txt_direction_duration);

            lyt_start_navigation = findViewById(R.id.lyt_start_navigation);

            trafficText = (TextView) findViewById(R.id.txt_map_group_trafic);
            satelliteText = (TextView) findViewById(R.id.txt_map_group_satelite);
            optionImage = (ImageView) findViewById(R.id.img_direction_option);

            Common.setFont(ActivityDirectionMapFusedLocation.this, instructionText, meterText);

            topLayout.setVisibility(View.GONE);
            lyt_start_navigation.setVisibility(View.VISIBLE);
            ((View) img_speed.getParent()).setVisibility(View.GONE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.GRAY);
            }

            Common.setHeightZero(timeCard);

            distanceTextView.setText("");
            durationTextView.setText("");
            timeText.setText("");
        }
    }

    /**
     * Bound in ViewBinder and used as the toggle for the options panel in onClick.
     */
    private ImageView optionImage;


}
