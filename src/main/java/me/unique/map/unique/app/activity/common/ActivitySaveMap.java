/*
 * Runs a Google Map screen that follows the device location, records a walked or simulated route,
 * and loads, plays back, renames or deletes saved routes. Position comes from one of three
 * sources: a plain GPSTracker, a recording GPSTracker, or the map's own my-location layer. Each
 * source writes the shared lat/lng fields that recording, camera moves and the saved last position
 * all read. While recording is on, each fix goes through saveRecorded into the current Route and
 * the red polyline; in simulation mode, each new map centre after the camera settles does the
 * same. stopRecord then names and saves the route, and drawMarkers redraws it. onMapReady must run
 * first: it stores the map, wires the listeners, then picks a start mode from the intent extras.
 */
package me.unique.map.unique.app.activity.common;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.ChangeDate;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.FileExplorer;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.RequestHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Place;
import me.unique.map.unique.app.model.Route;
import me.unique.map.unique.app.model.TimeLine;

import static com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource;

public class ActivitySaveMap extends BaseActivity implements View.OnClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
    private LinearLayout editRouteLayout;
    private ImageView deleteImage;
    private ImageView playRouteImage;
    private ImageView renameImage;
    private SeekBar routeSeekBar;
    private Activity activity;
    /**
     * Steps per seek-bar position, equal to route.steps.size() / 60, so progress p shows step
     * (int)(p * stepRatio). With 120 steps, progress 30 shows step 60.
     */
    private double stepRatio;
    private boolean cameraTracking; // move map based on location change
    private Runnable addressRunnable; // lookup task for map center location
    /**
     * Typed as Object but holds the LatLng last seen by the camera-idle listener. A settle on the
     * same target is ignored, so the address is not looked up twice for one place.
     */
    private Object lastCameraTarget; // latest map center while idle
    /**
     * Set by moveCameraTo before every app-driven move and cleared at the next camera-idle event.
     * If it is false at idle, the move came from the user's gesture, and that turns tracking off.
     */
    private boolean programmaticMove; // camera move initiated by app code
    private LinearLayout recordAnimLayout;
    private LinearLayout recordCounterLayout;
    /**
     * When true, both GPS listeners drop their fixes and the map centre stands in for the
     * position. Dragging the map then both moves the location marker and, while recording, adds
     * steps.
     */
    private boolean simulation;
    private Circle accuracyCircle; // location accuracy radius overlay
    private Polyline recordPolyline;
    private ImageView simulationButton; // enable simulation mode
    private GoogleMap.OnMyLocationChangeListener myLocationListener;
    private GoogleMap map;
    private Marker singleMarker; // route playback marker
    private Marker meMarker; // current location marker
    /**
     * Created by startRecordingGps; besides moving the location marker, its fixes are appended to
     * the route while recording is true.
     */
    private GPSTracker gpsTrackerRecording;
    /**
     * Created by startGpsTracking for plain following. Starting a GPS recording stops it and sets
     * it to null, because the recording tracker then supplies the fixes.
     */
    private GPSTracker gpsTrackerSimple;
    private ImageView mapTypeButton; // toggle map layer UI
    private LinearLayout mapTypeLayout; // container for map layer buttons
    private TextView logText; // debug log view
    private TextView satelliteButton; // switch to satellite
    private TextView trafficButton; // switch to normal map
    private TextView routeNameText; // active route name or address
    private ImageView locateButton; // toggle location tracking
    private ImageView recordButton;
    private ImageView recordIcon; // recording indicator
    private TextView timeText; // elapsed record time
    private boolean recording; // whether recording is active
    private Polyline routePolyline; // polyline of loaded/selected route
    private Route route; // current route
    private ArrayList<Marker> markers; // timeline or start/end markers
    private LinearLayout playRouteLayout;
    private LinearLayout routePopupLayout;
    private Handler handler = new Handler();
    /**
     * Incremented once a second by the counter thread and read inside the posted UI update;
     * stopAnimationAndConter resets it to 0.
     */
    private int counter = 0;  // elapsed seconds
    /**
     * Written on the UI thread and read by the counter thread itself. A counter thread keeps
     * running only while it is still the one stored here, so starting a new counter retires the
     * old one after its next wake.
     */
    private volatile Thread counterThread; // current counter thread
    private final Map<String, String> infoAddresses = new HashMap<>(); // info window address by marker id
    /**
     * Last known position from any source, saved in onPause. When either field is 0.0, the camera
     * moves in myLocation and onClick are skipped.
     */
    protected double lat = 0.0;  // current latitude
    protected double lng = 0.0;  // current longitude
    /**
     * Set to false by a seek-bar touch or by the pause click, which ends the playback loop before
     * its next frame. The playback thread sets it back to true when it starts.
     */
    boolean playing = true; // playback state for route animation
    BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        // Runs when location providers change while the activity is resumed. GPS turning on starts
        // following through the same path as a locate-button tap, unless following is already on.
        // GPS turning off, or a failed provider query, only switches following off.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                LocationManager mLocationManager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsStatus = false;

                try {
                    gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                } catch (Exception ignored) {
                }
                if (gpsStatus) {
                    if (!cameraTracking)
                        onClick(locateButton);
                } else {
                    disableCameraTracker();
                }
            }
        }
    };

    /**
     * Unregisters the receiver registered in onResume, so the two calls stay paired. It also
     * stores the last position so the next setHistoryLatLng can restore it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gpsReceiver);
        SharedPref.saveLastLatLng(lat, lng);
    }

    /**
     * Restores the position saved by onPause. A missing value or a latitude of exactly 0 leaves
     * lat/lng unchanged.
     */
    protected void setHistoryLatLng() {
        LatLng latLng = SharedPref.getLastLatLng();

        if (latLng == null)
            return;

        if (latLng.latitude == 0)
            return;

        lat = latLng.latitude;
        lng = latLng.longitude;

        // Tracking is switched on only around this call, so showLocationCircle jumps the camera
        // there immediately with a fixed 50 m circle. It is then switched off, so later user drags
        // are not fought.
        enableCameraTracker();
        showLocationCircle(latLng, 50, true);
        disableCameraTracker();
    }


    /**
     * Binds the views through ViewBinder before requesting the map. Everything else that needs the
     * map waits for onMapReady.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(this, R.layout.activity_save_map, R.id.lyt_back_new, R.id.lyt_menu);
        // The constructor runs only for its side effect of filling the view fields; the instance
        // itself is not kept.
        new ViewBinder();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    /**
     * initMapListeners must come after the map is stored, because it configures the map. Three
     * start modes follow. A "route" extra loads that saved route by reusing onActivityResult with
     * result code 1. An "action" extra starts GPS following and toggles simulation, which is off
     * at this point and so turns on. Anything else starts following as if the locate button were
     * tapped.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        Bundle extras = getIntent().getExtras();
        initMapListeners();
        setHistoryLatLng();

        if (extras != null) {
            Object o = extras.get("route");

            if (o != null) {

                Intent intent = getIntent();
                int resultCode = 1;
                ActivitySaveMap.this.onActivityResult(resultCode, resultCode, intent);

            } else if (extras.getString("action") != null) {
                myLocation();
                onClick(simulationButton);
                trackAct(6);
            }
            else {
                onClick(locateButton);
                trackAct(4);
            }

        } else {
            onClick(locateButton);
        }
    }

    /**
     * Fits the camera to all places, then drops a default marker on each. These markers are not
     * added to the markers list, so clearRouteOverlays leaves them on the map.
     */
    protected void drawPlaces(ArrayList<Place> places) {

        zoomToPlaces(places);
        for (int i = 0; i < places.size(); i++) {
            map.addMarker(new MarkerOptions().position(places.get(i).getLatlng()));
        }

    }

    /**
     * Centres on the place, keeping the zoom or raising it to 17 as moveCameraTo does, then marks
     * it and shows its name in the title bar.
     */
    protected void drawPlace(Place place) {

        moveCameraTo(place.getLatlng(), false);

        map.addMarker(new MarkerOptions()
                .position(place.getLatlng())
                .icon(fromResource(R.drawable.marker_place))
        );
        routeNameText.setText(place.name);

    }

    /**
     * The first call creates the playback marker, anchored at its bottom centre. Later calls slide
     * it from where it is to the new point over 100 ms, with DoubleArrayEvaluator interpolating
     * the [lat, lng] pair. clearRouteOverlays nulls the field, so the next call creates a fresh
     * marker.
     */
    protected void addSingleMarker(LatLng latlng) {

        if (singleMarker == null) {

            singleMarker = map.addMarker(new MarkerOptions()
                    .position(latlng)
                    .anchor(0.5f, 1f)
                    .icon(fromResource(R.drawable.rasad_marker_icon)));
        } else {

            double[] startValues = new double[]{singleMarker.getPosition().latitude, singleMarker.getPosition().longitude};
            double[] endValues = new double[]{latlng.latitude, latlng.longitude};

            ValueAnimator markerAnim = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            markerAnim.setDuration(100);
            markerAnim.setInterpolator(new DecelerateInterpolator());
            markerAnim.addUpdateListener(updatedAnimation -> {
                double[] animatedValue = (double[]) updatedAnimation.getAnimatedValue();
                singleMarker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
            });
            markerAnim.start();

        }
    }

    /**
     * Marks the move as app-driven before starting it, so the idle listener does not read it as a
     * user drag. A current zoom below 14 jumps to 17, for example 10 becomes 17, while 15 stays
     * 15. The immediately flag picks an instant move over an animation.
     */
    private void moveCameraTo(LatLng latLng, boolean immediately) {
        programmaticMove = true;

        CameraPosition.Builder cb = CameraPosition.builder();
        float zoom = map.getCameraPosition().zoom;

        if (zoom < 14)
            zoom = 17;

        cb.target(latLng);
        cb.zoom(zoom);
        CameraPosition cameraPosition = cb.build();

        if (immediately) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }


    /**
     * Centres the camera only while tracking is on. The accuracy circle and the location marker
     * are each created on first use. After that, the circle takes only the new radius, and its
     * centre follows the marker during the 200 ms slide. Callers pass accuracy in metres: the GPS
     * accuracy cut to an int, 50 on restore, 5 in simulation.
     */
    private void showLocationCircle(LatLng latLng, double accuracy, boolean immediately) {
        if (cameraTracking)
            moveCameraTo(latLng, immediately);

        if (accuracyCircle == null) {

            // Fill and stroke share one colour; the fill is much more transparent than the stroke.
            CircleOptions circleOptions = new CircleOptions()
                    .center(latLng)
                    .radius(accuracy)
                    .fillColor(0x224285F4)
                    .strokeColor(0x994285F4)
                    .strokeWidth(1);
            accuracyCircle = map.addCircle(circleOptions);
        }

        accuracyCircle.setRadius(accuracy);


        if (meMarker == null) {
            meMarker = map.addMarker(new MarkerOptions()
                    .icon(fromResource(R.drawable.marker_me))
                    .anchor(0.5f, 0.5f)
                    .title("شما الان اینجا هستید!")
                    .position(latLng));


        } else {

            double[] startValues = new double[]{meMarker.getPosition().latitude, meMarker.getPosition().longitude};
            double[] endValues = new double[]{latLng.latitude, latLng.longitude};

            ValueAnimator markerAnim = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            markerAnim.setDuration(200);
            markerAnim.setInterpolator(new DecelerateInterpolator());
            markerAnim.addUpdateListener(updatedAnimation -> {
                double[] loc = (double[]) updatedAnimation.getAnimatedValue();
                meMarker.setPosition(new LatLng(loc[0], loc[1]));
                accuracyCircle.setCenter(new LatLng(loc[0], loc[1]));
            });
            markerAnim.start();
        }
    }

    private LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Appends the point to both the route's steps and the red record line. Nothing happens without
     * a current route, so fixes arriving before startRecord are dropped.
     */
    protected void saveRecorded(LatLng latLng) {

        if (route != null) {

            Route r = route;
            r.steps.add(latLng);
            List<LatLng> latLngList = recordPolyline.getPoints();
            latLngList.add(latLng);

            // The map line changes only through setPoints, so the extended list has to be written
            // back for the new point to show.
            recordPolyline.setPoints(latLngList);

        }

    }

    /**
     * Following off: later fixes still move the marker and circle, but no longer the camera.
     */
    protected void disableCameraTracker() {
        cameraTracking = false;
        locateButton.setImageResource(R.drawable.my_location);
    }

    protected void enableCameraTracker() {
        cameraTracking = true;
        locateButton.setImageResource(R.drawable.my_location_t);
    }


    /**
     * Starts the non-recording GPS tracker once. Later calls only turn following back on.
     * showDialog true runs checkGpsEnabledSilent and false runs cheakGpsEnabled; either check
     * failing returns false and changes nothing. Fixes are dropped in simulation mode; otherwise
     * they update lat/lng and redraw the location marker and circle.
     */
    private boolean startGpsTracking(boolean showDialog) {

        if (showDialog) {
            if (!Common.checkGpsEnabledSilent(this))
                return false;
        } else {
            if (!Common.cheakGpsEnabled(this))
                return false;
        }

        if (gpsTrackerSimple != null) {

            cameraTracking = true;

            return true;
        }

        G.log("salam");
        cameraTracking = true;
        gpsTrackerSimple = new GPSTracker(G.context, false, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (simulation)
                    return;

                lat = location.getLatitude();
                lng = location.getLongitude();

                log("lat : " + lat + " , lng:" + lng);
                showLocationCircle(toLatLng(location), (int) location.getAccuracy(), false);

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
        return true;
    }

    /**
     * Follows position through the map's built-in my-location layer instead of a GPSTracker. The
     * listener is installed once; repeat calls only turn following on. Each update removes the
     * app's own marker and circle, because the built-in dot replaces them. It stores lat/lng and
     * moves the camera only while following is on.
     */
    private boolean enableMyLocation() {
        if (!Common.cheakGpsEnabled(this))
            return false;
        if (myLocationListener != null) {

            cameraTracking = true;
            return true;
        }
        cameraTracking = true;
        myLocationListener = location -> {
            if (meMarker != null) {
                meMarker.remove();
            }
            if (accuracyCircle != null) {
                accuracyCircle.remove();
            }
            lat = location.getLatitude();
            lng = location.getLongitude();

            if (cameraTracking) {
                moveCameraTo(Common.getLatLngFromLocation(location), false);
            }
        };

        map.setOnMyLocationChangeListener(myLocationListener);
        return true;
    }

    /**
     * Prepends, so the newest line is always at the top of the log view.
     */
    protected void log(String text) {
        logText.setText(String.format("%s\n%s", text, logText.getText().toString()));
    }


    /**
     * Same gating and reuse as startGpsTracking, but the tracker is built with its flag true.
     * While recording is on, each non-simulated fix is also appended to the route through
     * saveRecorded.
     */
    private boolean startRecordingGps(Boolean showDialog) { // for recording gps

        if (showDialog) {
            if (!Common.checkGpsEnabledSilent(this))
                return false;
        } else {
            if (!Common.cheakGpsEnabled(this))
                return false;
        }

        if (gpsTrackerRecording != null) {
            cameraTracking = true;
            return true;
        }

        cameraTracking = true;
        gpsTrackerRecording = new GPSTracker(G.context,true, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

                if (simulation)
                    return;

                lat = location.getLatitude();
                lng = location.getLongitude();
                showLocationCircle(toLatLng(location), (int) location.getAccuracy(), false);
                if (recording)
                    saveRecorded(toLatLng(location));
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
        return true;
    }

    /**
     * Reverse-geocodes one point into a Persian-locale address made of the sub-admin area and the
     * thoroughfare. The "null " removal only shapes the text used for the letter check. When the
     * sub-admin area is missing, "null  Street" becomes " Street", which is why a leading space
     * moves the check to the second code point. Any exception other than IOException, such as an
     * empty result list, returns a fixed fallback text instead of "".
     */
    private String getAddressText(Context context, LatLng latLng, boolean viewInWindow) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(context, new Locale("fa"));

        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1); // 1 = max number of results
            Address address = (Address) addresses.get(0);
            // If both parts are null, "null  null" becomes " null". The check then reads the Latin
            // 'n' and rejects the address, so "" is returned.
            String address_text = new String(address.getSubAdminArea() + "  " + address.getThoroughfare()).replace("null ", "");

            if (address_text.length() > 0) {
                int charCode = 0;

                if (address_text.charAt(0) != ' ')
                    charCode = address_text.codePointAt(0);
                else
                    charCode = address_text.codePointAt(1);

                // Only addresses whose first letter is in the Arabic block (U+0600..U+06FF, Persian
                // letters included) are returned. Any other text yields an empty string, as does an
                // empty text or an IOException.
                if (!Character.isLetter(charCode) || Character.UnicodeBlock.of(charCode) != Character.UnicodeBlock.ARABIC) {
                    G.log("address: " + address_text + " skiped !");
                    return "";
                }

                // The returned text is rebuilt from the raw fields, not from the cleaned text
                // above. A missing thoroughfare therefore still reads "null" here; the camera-idle
                // caller strips that, the info window does not.
                if (viewInWindow)
                    return new String(address.getSubAdminArea() + "\n" + address.getThoroughfare());

                return new String(address.getSubAdminArea() + "  " + address.getThoroughfare());
            } else {
                G.log("address: " + address_text + " skiped !");
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Exception ex) {
            return "وی ... تجربه ای متفاوت";
        }
    }

    /**
     * Called after recording has already been set to false, so the listeners stop adding points.
     * The end point is the last stored lat/lng, appended as the final step and timeline entry. The
     * route is written to storage only if the name dialog is confirmed; on cancel it stays in
     * memory, and the red line is already gone.
     */
    protected void stopRecord() {

        // A recording needs a start point and at least one step. Steps grow only through
        // saveRecorded, so stopping before any fix or simulated move arrives keeps nothing; it
        // clears the red line and record icon and shows a message.
        if (route.start == null || route.steps.size() == 0) {
            if (recordPolyline != null)
                recordPolyline.remove();
            recordIcon.setImageResource(R.drawable.rec_start);
            G.log_toast("متاسفانه مسیری را  برای ذخیره هنوز پیمایش نکرده اید");
            return;
        }

        trackAct(32);
        if (recordPolyline != null)
            recordPolyline.remove();
        LatLng end = new LatLng(lat, lng);
        route.end = end;
        route.steps.add(end);
        route.timeLine.add(new TimeLine(end, ChangeDate.getCurrentTime()));

        recordIcon.setImageResource(R.drawable.rec_start);
        showRouteNameDialog(new ListenerSaveRoute() {
            @Override
            public void onOK(String name) {
                // The typed name is used as entered, with nothing blocking an empty one. The route
                // is then redrawn as a saved route, with timeline markers when there are any.
                route.SaveRouteAsJson(getBaseContext(), name);
                routeNameText.setText(name);

                G.log_toast("مسیر شما با نام " + name + " باموفقیت ذخیره شد", activity);

                drawMarkers(route);

                if (route.timeLine != null && route.timeLine.size() > 0) {

                    addTimeLineMarkers(route.timeLine);
                }
            }

            @Override
            public void onCancel() {
                G.log_toast("عملیات لغو شد", activity);

            }
        }, "");
    }

    /**
     * Collects a name in a single-line text field prefilled with default_value. The save button
     * hands the raw text to onOK; the cancel button calls onCancel.
     */
    private void showRouteNameDialog(final ListenerSaveRoute listener, String default_value) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySaveMap.this, 5);
        builder.setTitle("نام مسیر");
        EditText edittext = new EditText(ActivitySaveMap.this);
        edittext.setText(default_value);
        edittext.setTextColor(getResources().getColor(R.color.aabi));
        edittext.setBackgroundColor(Color.WHITE);
        G.setFont(edittext);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(edittext);
        builder.setPositiveButton("ذخیره", (dialog, which) -> {
            listener.onOK(edittext.getText().toString());

        });

        builder.setNegativeButton("بیخیال", (dialog, which) -> {
            listener.onCancel();
        });

        builder.show();

    }

    /**
     * The positive button calls onOK with an empty name, so listeners here react only to the
     * choice made.
     */
    private void showConfirmDialog(String title, String message, String positive, String negative, final ListenerSaveRoute listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySaveMap.this, 4);

        builder.setMessage(message).setTitle(title);

        builder
                .setPositiveButton(positive, (dialog, which) -> {
                    listener.onOK("");
                })
                .setNegativeButton(negative, (dialog, id) -> {
                    // User cancelled the dialog
                    listener.onCancel();

                });


        AlertDialog alertDialog = builder.show();


        // The message view exists only once the dialog is shown, so the font can be applied only
        // after show().
        TextView messageView = alertDialog.findViewById(android.R.id.message);
        G.setFont(messageView);
    }

    /**
     * Marks the first and last entries with start and end icons, plus intermediate points every
     * size/5 entries, from index size/5 up to but not including size - size/5. With 12 entries the
     * step is 2 and markers go at 2, 4, 6 and 8. With fewer than 5 entries the step is 1 and every
     * entry gets one, overlapping the start and end. The snippet tags chosen here pick the
     * info-window style. The list must not be empty.
     */
    private void addTimeLineMarkers(ArrayList<TimeLine> timeLines) {

        markers.add(map.addMarker(new MarkerOptions()
                .position(timeLines.get(0).getPositionLatLng())
                .snippet("timeline_start")
                .icon(fromResource(R.drawable.circle_start))
                .anchor(0.5f, 0.5f)
                .title(timeLines.get(0).getTime())));

        for (int i = timeLines.size() / 5; i < timeLines.size() - timeLines.size() / 5; i += timeLines.size() >= 5 ? timeLines.size() / 5 : 1) {

            markers.add(map.addMarker(new MarkerOptions()
                    .position(timeLines.get(i).getPositionLatLng())
                    .snippet("timeline")
                    .icon(fromResource(R.drawable.green_vasat_circle))
                    .anchor(0.5f, 0.5f)
                    .title(timeLines.get(i).getTime())));

        }

        markers.add(map.addMarker(new MarkerOptions()
                .position(timeLines.get(timeLines.size() - 1).getPositionLatLng())
                .snippet("timeline_end")
                .icon(fromResource(R.drawable.circle_end))
                .anchor(0.5f, 0.5f)
                .title(timeLines.get(timeLines.size() - 1).getTime())));

    }

    /**
     * Resets the route overlays and sizes the seek bar and stepRatio for 60 positions.
     * askTolerance then draws the steps as a cyan line, stops following, fits the camera to the
     * route and shows the route popup. Because computeStepRatio reads the route field, the caller
     * must already have stored this route there.
     */
    protected void drawMarkers(Route route) {

        stepRatio = computeStepRatio();
        routeSeekBar.setMax(60);
        if (markers == null)
            markers = new ArrayList<>();

        clearRouteOverlays();

        editRouteLayout.setVisibility(View.VISIBLE);

        askTolerance("tolerance ", new ListenerSaveRoute() {

            @Override
            public void onOK(String name) {

                ArrayList<LatLng> latLngs = new ArrayList<>();
                latLngs = route.steps;

                PolylineOptions rectOptions = new PolylineOptions()
                        .addAll(latLngs)
                        .width(10)
                        .color(Color.CYAN);

                routePolyline = map.addPolyline(rectOptions);
                disableCameraTracker();
                zoomToRoute(route);
                routePopupLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel() {

                ArrayList<LatLng> latLngs = new ArrayList<>();
                latLngs = route.getLatLngList();

                PolylineOptions rectOptions = new PolylineOptions()
                        .addAll(latLngs)
                        .width(10)
                        .color(Color.CYAN);

                routePolyline = map.addPolyline(rectOptions);

                markers.add(map.addMarker(new MarkerOptions()
                        .position(route.start)
                        .icon(fromResource(R.drawable.green_circle))
                        .anchor(0.5f, 0.5f)));

                markers.add(map.addMarker(new MarkerOptions()
                        .position(route.end)
                        .icon(fromResource(R.drawable.red_circle))
                        .anchor(0.5f, 0.5f)));

                cameraTracking = false;
                zoomToRoute(route);
                playRouteLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Example: 30 steps give 0.5, so progress 59 maps to index 29 and never goes past the last
     * step. Zero steps give 0.0.
     */
    private double computeStepRatio(){
        return route.steps.size() / 60.0;
    }

    private void askTolerance(String message, ListenerSaveRoute listener) {
        // no prompt is shown; the default tolerance is always used
        listener.onOK("10");
    }

    /**
     * Stops the blinking started by animateRecButton, resets the elapsed seconds and hides the
     * timer. The counter thread ends on its own once recording is false.
     */
    protected void stopAnimationAndConter() {
        recordAnimLayout.clearAnimation();
        counter = 0;
        recordCounterLayout.setVisibility(View.GONE);
    }

    /**
     * Starts a fresh route and red line at the last stored lat/lng, releasing the previous route
     * first. It is called before recording is set true, so a fix can never reach saveRecorded
     * without a route. It always returns true.
     */
    protected boolean startRecord() {

        trackAct(31);
        G.log_toast("ذخیره مسیر از حالا شروع شد", activity);

        if (recordPolyline != null)
            recordPolyline.remove();

        recordPolyline = map.addPolyline(new PolylineOptions().width(10).color(Color.RED).add(new LatLng(lat, lng)));

        if (route != null)
            route.release();
        route = new Route(new LatLng(lat, lng));

        recordIcon.setImageResource(R.drawable.rec_stop);


        return true;
    }

    /**
     * Shows the timer and ticks once a second on a background thread. The text update is posted to
     * the view, because the view may only be touched on the UI thread. Example: counter 125 gives
     * 2 minutes and 125 - 120 = 5 seconds, shown as "02:05". Minutes past 99 print with more
     * digits.
     */
    protected void startCounter() {
        recordCounterLayout.setVisibility(View.VISIBLE);

        counterThread = new Thread(() -> {
            // repeat while recording
            while (recording && counterThread == Thread.currentThread()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                G.log("time:" + counter);
                counter++;
                timeText.post(() -> timeText.setText(String.format("%02d:%02d",
                        TimeUnit.SECONDS.toMinutes(counter),
                        TimeUnit.SECONDS.toSeconds(counter) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(counter))
                )));
            }

        });
        counterThread.start();
    }

    /**
     * Blinks the record layout between fully visible and invisible, one second each way, until
     * stopAnimationAndConter clears it.
     */
    protected void animateRecButton() {
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        recordAnimLayout.setAlpha(1.0f);
        recordAnimLayout.startAnimation(anim);
    }


    /**
     * Removes the timeline and start/end markers, the route line and the playback marker, and
     * hides the route panels. Only the playback marker is set back to null; the markers list keeps
     * its entries.
     */
    private void clearRouteOverlays() {
        if (markers != null) { // remove all markers for new
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
        }
        if (routePolyline != null) {
            routePolyline.remove();
        }
        if (singleMarker != null) {
            singleMarker.remove();
            singleMarker = null;
        }
        routePopupLayout.setVisibility(View.GONE);
        routePopupLayout.setVisibility(View.GONE);
        editRouteLayout.setVisibility(View.GONE);
    }

    /**
     * Also reached directly from onMapReady with code 1 to open a route named in the intent.
     * Result code 1 loads the route file named in the "route" extra and wires rename and delete to
     * that name. Both listeners capture the name as it was at load time. A result for
     * Common.requestCode re-reads the GPS provider and either starts following or turns it off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        editRouteLayout.setVisibility(View.VISIBLE);
        if (resultCode == 1) {
            final String route = data.getExtras().getString("route");
            routeNameText.setText(route);
            loadRoute(route);
            renameImage.setOnClickListener(v -> showRouteNameDialog(new ListenerSaveRoute() {
                @Override
                public void onOK(String name) {
                    routeNameText.setText(name);
                    FileExplorer.renameRoute(getBaseContext(), route, name);
                }

                @Override
                public void onCancel() {

                }
            }, route));
            // Deleting removes the stored file and the route overlays, and resets the title to the
            // new-route text. The in-memory route and any timeline markers added to the list are
            // not touched here.
            deleteImage.setOnClickListener(v -> showConfirmDialog(
                    "حذف مسیر",
                    "آیا مطمئن هستید ؟",
                    "بله کاملا",
                    "نه اشتباه شد",
                    new ListenerSaveRoute() {
                        @Override
                        public void onOK(String name) {
                            FileExplorer.deleteRoate(getBaseContext(), route);
                            clearRouteOverlays();
                            routeNameText.setText("مسیر جدید");
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));

        } else if (requestCode == Common.requestCode) {

            LocationManager mLocationManager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsStatus = false;

            try {
                gpsStatus = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            } catch (Exception ignored) {
            }
            if (gpsStatus) {
                onClick(locateButton);

            } else {
                disableCameraTracker();
            }
        }
    }

    /**
     * Fits all places into view with 50 px padding. The camera update is posted instead of run
     * directly, so it runs after the current UI work. LatLngBounds.Builder.build throws when
     * nothing was included, so the list must not be empty.
     */
    private void zoomToPlaces(ArrayList<Place> places) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Place p : places) {
            builder.include(p.getLatlng());
        }

        LatLngBounds bounds = builder.build();
        int padding = 50;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        Handler handler = new Handler();
        Runnable runnable = () -> map.animateCamera(cu);

        try {
            handler.post(runnable);
        } catch (Exception ex) {
            handler.postDelayed(runnable, 1000);
        }

    }

    /**
     * Same fitting as zoomToPlaces, over every recorded step; a route with no steps makes build()
     * throw.
     */
    private void zoomToRoute(Route route) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : route.steps) {
            builder.include(p);
        }
        LatLngBounds bounds = builder.build();
        int padding = 50;
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

        Handler handler = new Handler();
        Runnable runnable = () -> map.animateCamera(cu);

        try {
            handler.post(runnable);
        } catch (Exception ex) {
            handler.postDelayed(runnable, 1000);
        }

    }

    /**
     * Replaces the current route with one read from storage under the given name and draws it.
     * Timeline markers are added only when the file has timeline entries.
     */
    private void loadRoute(String route) {
        if (this.route != null) {
            this.route.release();
        }
        this.route = new Route();
        this.route.readFromStorage(ActivitySaveMap.this, route);
        drawMarkers(this.route);

        if (this.route.timeLine != null && this.route.timeLine.size() > 0) {
            addTimeLineMarkers(this.route.timeLine);
        }
    }

    /**
     * Attaches this activity as click handler for the map controls. It then sets up the
     * camera-idle listener, which debounces address lookups and drives simulation, and the seek
     * bar for scrubbing playback. Needs both the views and the map, so it runs from onMapReady.
     */
    private void initMapListeners() {
        mapTypeButton.setOnClickListener(this);
        trafficButton.setOnClickListener(this);
        satelliteButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        playRouteImage.setOnClickListener(this);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setInfoWindowAdapter(this);
        simulationButton.setOnClickListener(this);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setCompassEnabled(false);

        // Each time the camera settles on a new target: a user move ends following, the pending
        // address lookup is replaced, and in simulation mode the new centre becomes the position.
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                CameraPosition pos = map.getCameraPosition();

                if (pos.target.equals(lastCameraTarget)) {
                    lastCameraTarget = pos.target;
                    return;
                }
                if (!programmaticMove) {
                    disableCameraTracker(); //User move
                }
                programmaticMove = false;
                lastCameraTarget = pos.target;
                scheduleAddressLookup();

                if (simulation)
                    onCameraTargetChanged();
            }

            // Only the last settle within 2 seconds triggers a geocode. Any earlier pending
            // runnable is removed from the shared handler before a new one is posted. The lookup
            // reads the camera target when the runnable runs, geocodes on a worker thread, and
            // writes the title on the UI thread.
            private void scheduleAddressLookup() {
                if (addressRunnable != null)
                    Route.handlerGetAddressPoint.removeCallbacks(addressRunnable);

                addressRunnable = () -> {

                    if (map == null)
                        return;

                    LatLng latLng = map.getCameraPosition().target;

                    new Thread(() -> {
                        String address = getAddressText(G.context, latLng, false)
                                .replace("null", "");

                        runOnUiThread(() -> {
                            routeNameText.setText(address);
                            routeNameText.setSelected(true);
                        });

                    }).start();

                };

                Route.handlerGetAddressPoint.postDelayed(addressRunnable, 2000);
            }

        });

        // Scrubbing moves the playback marker only for user drags, so the programmatic setProgress
        // calls during playback do not place it a second time. Touching the bar stops a running
        // playback.
        routeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if(fromUser && !(progress * stepRatio >= route.steps.size())) {
                    // guard against an index past the last step at the end of the seek bar
                    addSingleMarker(route.steps.get((int) (progress * stepRatio)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                playing = false;
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * The simulation step: the map centre becomes lat/lng with a fixed 5 m circle, and while
     * recording it is also appended to the route.
     */
    private void onCameraTargetChanged() {
        LatLng latLng = map.getCameraPosition().target;
        lat = latLng.latitude;
        lng = latLng.longitude;
        showLocationCircle(latLng,5, false);
        if (recording)
            saveRecorded(latLng);
    }

    /**
     * Toggles following on the GPSTracker path. The recording tracker is used when a recording is
     * running, otherwise the plain one. Following turns on only if the tracker could be started.
     * Either way, the camera then moves to the last stored position when both coordinates are
     * non-zero.
     */
    protected void myLocation() {

        if (!cameraTracking) {
            boolean ok = recording ?
                    startRecordingGps(true) : startGpsTracking(true);

            if (ok) {
                enableCameraTracker();
                G.log_toast("حالت تعقیب مکان روشن شد");
            }
        } else {
            disableCameraTracker();
            G.log_toast("حالت تعقیب مکان خاموش شد");
        }

        if (lat != 0.0 && lng != 0.0) {
            moveCameraTo(new LatLng(lat, lng), false);
        }
    }

    /**
     * Asks for fine location permission. A denial shows a dialog whose positive button asks again,
     * as many times as the user keeps agreeing. Cancelling that dialog passes the denial to the
     * caller's listener; a grant is passed straight through.
     */
    private void requestLocationPermission(RequestHelper.OnRequestListener listener) {
        RequestHelper.resetRequestHelper();

        new RequestHelper(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, new RequestHelper.OnRequestListener() {
                    @Override
                    public void onDenied() {

                        AlertDialog.Builder dialog = new AlertDialog.Builder(ActivitySaveMap.this, 5)
                                .setTitle("اجازه دسترسی به موقعیت شما")
                                .setMessage("برنامه برای صحت کارکرد نیاز به این دسترسی دارد")
                                .setPositiveButton("اجازه میدم", (dialog1, which) -> requestLocationPermission(listener));

                        dialog.setOnCancelListener(dialog12 -> listener.onDenied());

                        dialog.show();
                    }

                    @Override
                    public void onGranted() {
                        listener.onGranted();
                    }
                });
    }

    /**
     * Dispatches every control tap. The locate button toggles following through the map's own
     * location layer, after permission is granted. The map-type buttons show or hide the layer
     * menu, or pick a normal or hybrid map and close the menu. The simulation, record and play
     * buttons are handled below, and the locate button is also tapped from code in several places.
     */
    @SuppressLint("MissingPermission") // permission is requested before use
    @Override
    public void onClick(View view) {

        if (view == locateButton) {

            if (!cameraTracking) {


                requestLocationPermission(new RequestHelper.OnRequestListener() {
                    @Override
                    public void onDenied() {
                        G.log_toast("برنامه بدون اجازه شما نمیتواند موقعیت شما را مشاهده نماید");
                    }

                    @Override
                    public void onGranted() {
                        map.setMyLocationEnabled(true);

                        if (enableMyLocation()) {
                            enableCameraTracker();
                            G.log_toast("حالت تعقیب مکان روشن شد");
                        }

                    }
                });

            } else {
                disableCameraTracker();
                G.log_toast("حالت تعقیب مکان خاموش شد");
            }

            // Runs on both branches, whatever the permission outcome, and only moves when both
            // stored coordinates are non-zero.
            if (lat != 0.0 && lng != 0.0)
                moveCameraTo(new LatLng(lat, lng), false);

        } else if (view == mapTypeButton) {
            if (mapTypeLayout.getVisibility() == View.VISIBLE) {
                mapTypeLayout.setVisibility(View.GONE);
            } else {
                mapTypeLayout.setVisibility(View.VISIBLE);
            }
        } else if (view == trafficButton) {

            if (map != null)
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapTypeLayout.setVisibility(View.GONE);

        } else if (view == satelliteButton) {

            if (map != null)
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapTypeLayout.setVisibility(View.GONE);

        } else if (view == simulationButton) {

            // Turning simulation on immediately uses the current centre as the position, so the
            // marker and circle jump there before the first drag.
            if (simulation) {
                simulation = false;
                G.log_toast("شبیه سازی خاموش شد");
                simulationButton.setImageResource(R.drawable.handi);
            } else {
                simulation = true;
                onCameraTargetChanged();
                G.log_toast("شبیه سازی ضبط شروع شد کافیست دکمه ضبط را بزنید و نقشه را جابجا کنید");
                simulationButton.setImageResource(R.drawable.handi_on);
            }

        } else if (view == recordButton) {

            // Stopping clears the flag first, so no fix is added after the end point stopRecord
            // appends.
            if (recording) {
                recording = false;
                stopAnimationAndConter();
                stopRecord();

            } else {
                // Simulation needs no GPS check, because positions come from the camera-idle
                // listener.
                if(simulation) {
                    startRecord();
                    recording = true;
                    animateRecButton();
                    startCounter();
                    return;
                }

                // Refuses to start while an existing tracker reports it cannot get a location. The
                // recording tracker takes precedence when both exist.
                if (gpsTrackerRecording != null) {
                    if (!gpsTrackerRecording.canGetLocation) {
                        G.log_toast("شما درحال حاضر قادر به دریافت لوکیشن نیستید! ");
                        return;
                    }

                } else if (gpsTrackerSimple != null && !gpsTrackerSimple.canGetLocation) {
                    G.log_toast("شما درحال حاضر قادر به دریافت لوکیشن نیستید! ");
                    return;
                }

                startRecordingGps(false);

                if (gpsTrackerRecording == null && gpsTrackerSimple == null) {
                    G.log_toast("ما هنوز مکان شما رو پیدا نکردیم");
                    return;
                }

                // Once recording is under way, the plain tracker is stopped and dropped. From here
                // on, fixes come only from the recording tracker.
                if (startRecord()) {
                    recording = true;
                    animateRecButton();
                    startCounter();
                    if (gpsTrackerSimple != null) {
                        gpsTrackerSimple.stopUsingGPS();
                        gpsTrackerSimple = null;
                    }
                }
            }

        } else if (view == playRouteImage) {

            // Playback needs a drawn route. While it runs, the button shows the pause icon and a
            // tap only clears playing.
            if (routePolyline == null || route == null)
                return;
            activity = this;
            playRouteImage.setImageResource(R.drawable.pause_route);
            playRouteImage.setOnClickListener(v1 -> playing = false);

            // Plays 60 frames 100 ms apart, about 6 seconds, each on the UI thread setting the
            // seek bar and moving the marker to step (int)(s * stepRatio). With 120 steps it
            // visits indices 0, 2, … 118. Afterwards the play icon and this activity's click
            // handling are restored, whether the loop finished or was stopped.
            new Thread(() -> {
                playing = true;

                for (int i = 0; i < 60 && playing; i++) {
                    final int s = i;

                    runOnUiThread(() -> {
                        routeSeekBar.setProgress(s);
                        stepRatio = computeStepRatio();
                        addSingleMarker(route.steps.get((int) (s * stepRatio)));
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                runOnUiThread(() -> {
                    playRouteImage.setImageResource(R.drawable.play_route);
                    playRouteImage.setOnClickListener(this);
                });

            }).start();

        }

    }

    /**
     * While recording, leaving needs confirmation. Confirming stops both trackers and discards the
     * unsaved route; the other button keeps recording. When not recording, the trackers are
     * stopped and the activity goes back at once.
     */
    @Override
    public void onBackPressed () {

        if (recording) {
            showConfirmDialog(
                    "خارج شدن حین ذخیره مسیر",
                    "شما در حال ضبط یک مسیر هستید اگر به صفحه قبل بازگردید مسیر از دست خواهد رفت ؛ البته میتوانید از Home key برا خارج شدن استفاده نمایید.",
                    "پایان ذخیره مسیر",
                    "ادامه ذخیره مسیر",
                    new ListenerSaveRoute() {
                        @Override
                        public void onOK(String name) {

                            recording = false;
                            if (gpsTrackerSimple != null)
                                gpsTrackerSimple.stopUsingGPS();
                            if (gpsTrackerRecording != null)
                                gpsTrackerRecording.stopUsingGPS();

                            ActivitySaveMap.super.onBackPressed();

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {


            if(gpsTrackerSimple != null)
                gpsTrackerSimple.stopUsingGPS();
            if (gpsTrackerRecording != null)
                gpsTrackerRecording.stopUsingGPS();


            super.onBackPressed();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /**
     * Clears recording so the counter thread exits, then stops whichever trackers exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recording = false;
        if (gpsTrackerSimple != null)
            gpsTrackerSimple.stopUsingGPS();
        if (gpsTrackerRecording != null)
            gpsTrackerRecording.stopUsingGPS();
    }

    /**
     * Builds the custom window only for markers tagged by addTimeLineMarkers. The three tags
     * differ only in icon: station, finish or start. The address comes from the cache, with a
     * fallback text while the lookup is pending or when it found nothing, and the marker title
     * holds the timeline time. Any other marker gets null, which leaves the window to the map's
     * default.
     */
    @Override
    public View getInfoWindow (Marker marker){

        if (marker.getSnippet() != null) {
            if (marker.getSnippet().equals("timeline")) {

                View view = G.inflater.inflate(R.layout.custom_snipt_target, null);

                TextView miniText = view.findViewById(R.id.txt_snipt);
                TextView timeText = view.findViewById(R.id.txt_snipt_distance);
                ImageView directionImg = view.findViewById(R.id.img_target_direction);
                directionImg.setImageResource(R.drawable.snipt_station);
                String address = getInfoAddress(marker);

                if (address.equals(""))
                    miniText.setText("نامشخص");
                else
                    miniText.setText(address);
                timeText.setText(marker.getTitle());

                G.setFont(miniText);
                G.setFont(timeText);

                return view;
            }

            if (marker.getSnippet().equals("timeline_end")) {
                View view = G.inflater.inflate(R.layout.custom_snipt_target, null);

                TextView miniText = view.findViewById(R.id.txt_snipt);
                TextView timeText = view.findViewById(R.id.txt_snipt_distance);
                String address = getInfoAddress(marker);
                ImageView directionImg = view.findViewById(R.id.img_target_direction);
                directionImg.setImageResource(R.drawable.snipt_finish);

                if (address.equals(""))
                    miniText.setText("نامشخص");
                else
                    miniText.setText(address);
                timeText.setText(marker.getTitle());

                G.setFont(miniText);
                G.setFont(timeText);


                return view;
            }

            if (marker.getSnippet().equals("timeline_start")) {
                View view = G.inflater.inflate(R.layout.custom_snipt_target, null);

                TextView miniText = view.findViewById(R.id.txt_snipt);
                TextView timeText = view.findViewById(R.id.txt_snipt_distance);
                String address = getInfoAddress(marker);
                ImageView directionImg = view.findViewById(R.id.img_target_direction);
                directionImg.setImageResource(R.drawable.snipt_start);

                if (address.equals(""))
                    miniText.setText("نامشخص");
                else
                    miniText.setText(address);
                timeText.setText(marker.getTitle());

                G.setFont(miniText);
                G.setFont(timeText);

                return view;
            }
        }

        return null;

    }

    @Override
    public View getInfoContents (Marker marker){
        return null;
    }

    // Address text for an info window; looked up off the main thread and shown on the next redraw.
    private String getInfoAddress(Marker marker) {
        String id = marker.getId();
        String cached = infoAddresses.get(id);
        if (cached != null)
            return cached;
        // An empty placeholder is stored first, so repeated redraws of the same marker do not
        // start more lookups. A lookup that finds nothing leaves "" there for good.
        infoAddresses.put(id, "");
        LatLng latLng = marker.getPosition();
        new Thread(() -> {
            String address = getAddressText(G.context, latLng, true);
            runOnUiThread(() -> {
                infoAddresses.put(id, address);
                // Re-showing makes the map call getInfoWindow again, which now finds the cached
                // address. A window that has since closed is left closed.
                if (marker.isInfoWindowShown())
                    marker.showInfoWindow();
            });
        }).start();
        return "";
    }

    @Override
    public void onInfoWindowClick (Marker marker){

    }


    /**
     * Fills the view fields from the layout and sets the starting visibility of the route panels.
     * recordIcon and recordButton are bound to the same view, so the record tap and the record
     * icon changes act on one image.
     */
    class ViewBinder {
        public ViewBinder() {

            mapTypeButton = findViewById(R.id.img_map_group_maptype);
            mapTypeLayout = findViewById(R.id.lyt_map_group_maptype);
            logText = findViewById(R.id.txt_log);
            trafficButton = findViewById(R.id.txt_map_group_trafic);
            satelliteButton = findViewById(R.id.txt_map_group_satelite);
            routeNameText = findViewById(R.id.txt_map_group_name);
            locateButton = findViewById(R.id.img_find_loc_map);
            recordIcon = findViewById(R.id.img_map_rec_ani);
            recordAnimLayout = findViewById(R.id.lyt_map_record_kol);
            recordCounterLayout = findViewById(R.id.lyt_map_record);
            recordButton = findViewById(R.id.img_map_rec_ani);
            timeText = findViewById(R.id.txt_map_time);
            editRouteLayout = findViewById(R.id.lyt_edit_route);
            playRouteLayout = findViewById(R.id.lyt_play_route);
            routePopupLayout = findViewById(R.id.lyt_proup_route);
            editRouteLayout = findViewById(R.id.lyt_edit_route);
            deleteImage = findViewById(R.id.img_adapter_delete);
            renameImage = findViewById(R.id.img_adapter_rename);
            playRouteImage = findViewById(R.id.img_play_route);
            editRouteLayout.setVisibility(View.GONE);
            locateButton.setImageResource(R.drawable.my_location_t);
            routePopupLayout.setVisibility(View.GONE);
            routeSeekBar = findViewById(R.id.seek_route);
            simulationButton = findViewById(R.id.img_group_map_simulation);
        }
    }
}
