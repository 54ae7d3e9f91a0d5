/*
 * Map screen that draws a fixed twelve-point route and keeps sending animated markers along it,
 * with optional GPS tracking of the user. Once the map is ready, the route is drawn and framed,
 * and a polling thread starts a new marker run every 500 ms. Each run moves its marker with
 * ValueAnimators started on the UI thread. The GPS button toggles a GPSTracker whose fixes update
 * lat and lng and move a position marker and accuracy circle. A broadcast receiver, registered
 * from onResume to onPause, starts tracking when GPS is switched on.
 */
package me.unique.map.unique.app.activity.common;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;

public class ActivityAiMetro   extends BaseActivity implements View.OnClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, OnMapReadyCallback {
  private GoogleMap map;
  public ImageView img_map_type;
  public LinearLayout lyt_map_type;
  private Marker positionMarker;

  private GPSTracker tracker;
  private Handler uiHandler = new Handler();

  protected double lat = 0;
  protected double lng = 0;
  ImageView gpsButton;
  private GPSTracker gpsTracker;
  private Circle accuracyCircle;
  private boolean tracking;


  /**
   * Listens for location-provider changes; when GPS turns on while tracking is off, it presses the
   * GPS button in code, so tracking starts the same way as a user tap.
   */
  BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, final Intent intent) {

      if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
        LocationManager service = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = false;
        try {
          // A failure from the provider query is swallowed, so enabled stays false and nothing
          // happens.
          enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {

        }
        if (enabled && !tracking) {
          onClick(gpsButton);
        }
      }

    }
  };

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(gpsReceiver);
    // Skips saving if no location has arrived yet.
    if (lat != 0 && lng != 0)
      SharedPref.saveLastLatLng(lat, lng);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(this, R.layout.activity_ai_metro, R.id.lyt_back_new, R.id.lyt_menu);


    // Created only for its constructor, which binds img_map_type, lyt_map_type and gpsButton;
    // setupMapControls later sets click listeners on them, so this must run before the map is
    // ready.
    MapViewBinder binder = new MapViewBinder();
    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // Order matters: map is stored first because both following calls use it, and initRoute fills
    // routePoints before startPolling reads its first point.
    map = googleMap;
    setupMapControls();
    initRoute();
    startPolling();
  }

  /**
   * Each 500 ms pass starts a new animateRoute run with its own marker, so several moving markers
   * can be on the map at once. An interrupt ends the loop.
   */
  private void startPolling() {
    pollThread = new Thread(() -> {
      while (!Thread.currentThread().isInterrupted()) {
        animateRoute();
        try {
          Thread.sleep(500);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    pollThread.start();
  }

  /**
   * The map may only be changed on the UI thread, and this method is called from the polling
   * thread, so marker creation is posted there.
   */
  private void animateRoute() {

    runOnUiThread(() -> {
      final Marker marker = map.addMarker(new MarkerOptions().position(routePoints.get(0)));


      // This background thread only paces the segments. Each segment animates point i to i+1 for
      // 2000 ms, and segments start 1000 ms apart. With 12 points that is 11 segments, about 11 s.
      new Thread(() -> {
        for (int i = 0; i < routePoints.size() - 1; i++) {
          double[] startValue = {routePoints.get(i).latitude, routePoints.get(i).longitude};
          double[] endValue = {routePoints.get(i + 1).latitude, routePoints.get(i + 1).longitude};

          // Each frame of the animated {lat, lng} array moves this run's marker; with 2000 ms
          // segments started 1000 ms apart, two segments overlap and both set its position for
          // about a second.
          ValueAnimator valueAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValue, endValue);
          valueAnimator.setDuration(2000);
          valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
          valueAnimator.addUpdateListener(animation -> {
            double[] newPosition = (double[]) animation.getAnimatedValue();
            marker.setPosition(new LatLng(newPosition[0], newPosition[1]));
          });
          // ValueAnimator needs a thread with a Looper, so start is posted to the UI thread while
          // this worker only sleeps between segments.
          runOnUiThread(() -> {
            valueAnimator.start();
          });
          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        // Runs after the last segment is started and its 1000 ms sleep, so each run's marker lives
        // about 11 s.
        runOnUiThread(() -> marker.remove());
      }).start();

    });
  }

  /**
   * Polling thread from startPolling; onDestroy interrupts it so no new runs begin after the
   * activity is gone.
   */
  private Thread pollThread;

  /**
   * Builds the fixed route, frames the camera on it, then draws it as a 13-pixel cyan polyline
   * with a centered dot icon at every point.
   */
  private void initRoute() {
    routePoints = new ArrayList<>();


    routePoints.add(new LatLng(35.627336, 51.335491));
    routePoints.add(new LatLng(35.633894, 51.347078));
    routePoints.add(new LatLng(35.638138, 51.360151));
    routePoints.add(new LatLng(35.644311, 51.369274));
    routePoints.add(new LatLng(35.652584, 51.373320));
    routePoints.add(new LatLng(35.659153, 51.388142));
    routePoints.add(new LatLng(35.659611, 51.397417));
    routePoints.add(new LatLng(35.681087, 51.401593));
    routePoints.add(new LatLng(35.701024, 51.405358));
    routePoints.add(new LatLng(35.712033, 51.407871));
    routePoints.add(new LatLng(35.720604, 51.408216));
    routePoints.add(new LatLng(35.731010, 51.427062));



    zoomToRoute(routePoints);

    PolylineOptions polylineOptions = new PolylineOptions().addAll(routePoints).color(Color.CYAN).width(13);
    map.addPolyline(polylineOptions);

    for (int i = 0; i < routePoints.size(); i++) {
      addRouteMarker(routePoints.get(i));
    }
  }

  private ArrayList<LatLng> routePoints;

  /**
   * Anchor 0.5, 0.5 centers the icon on the point instead of placing its bottom middle there.
   */
  private void addRouteMarker(LatLng latLng) {

    MarkerOptions markerOptions = new MarkerOptions()
        .position(latLng).anchor(0.5f, 0.5f)
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_vasat_circle));
    map.addMarker(markerOptions);
  }


  /**
   * Keeps the current zoom unless it is below 14, when it jumps to 17: zoom 12 becomes 17, zoom 15
   * stays 15. instantly chooses a jump over an animated move.
   */
  private void focusOn(LatLng latLng, boolean instantly) {
    float ZOOM_LEVEL = map.getCameraPosition().zoom;
    if (ZOOM_LEVEL < 14)
      ZOOM_LEVEL = 17;

    CameraPosition cameraPosition = CameraPosition.builder()
        .target(latLng).
            zoom(ZOOM_LEVEL).build();
    if (instantly) {
      map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    } else {
      map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
    // move map to current position
  }

  /**
   * Recenters the camera, then creates the accuracy circle and position marker on the first call;
   * on later calls the radius changes at once, and the marker and circle center slide from the old
   * position over 200 ms.
   */
  private void updateLocation(LatLng latLng, double accuracy, boolean instantly) {
    focusOn(latLng, instantly);

    // marker to show where is current position
    if (accuracyCircle == null) {
      CircleOptions myLocOptions = new CircleOptions().
          center(latLng).
          radius(accuracy).
          fillColor(0x224285F4).
          strokeColor(0x994285F4).
          strokeWidth(1);
      accuracyCircle = map.addCircle(myLocOptions);
    }
    accuracyCircle.setRadius(accuracy);


    if (positionMarker == null) {
      MarkerOptions markerOptions = new MarkerOptions()
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
          .anchor(0.5f, 0.5f)
          .title("شما الان اینجا هستید!")
          .position(latLng);

      positionMarker = map.addMarker(markerOptions);
    } else {
      // set position of marker
      double[] startValue = {positionMarker.getPosition().latitude, positionMarker.getPosition().longitude};
      double[] endValue = {latLng.latitude, latLng.longitude};

      ValueAnimator valueAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValue, endValue);
      valueAnimator.setDuration(200);
      valueAnimator.setInterpolator(new DecelerateInterpolator());
      valueAnimator.addUpdateListener(animation -> {
        double[] newPosition = (double[]) animation.getAnimatedValue();
        positionMarker.setPosition(new LatLng(newPosition[0], newPosition[1]));
        accuracyCircle.setCenter(new LatLng(newPosition[0], newPosition[1]));
      });
      valueAnimator.start();
    }
  }

  private LatLng toLatLng(Location location) {
    return new LatLng(location.getLatitude(), location.getLongitude());
  }


  /**
   * Returns false and shows the settings dialog when GPS is off; when a tracker already exists it
   * only sets the flag, so no second GPSTracker is created. The new tracker's listener stores lat
   * and lng, which onPause and onClick read.
   */
  private boolean startTracking() {

    if (!isGpsEnabled())
      return false;

    if (gpsTracker != null) {
      tracking = true;
      return true;
    }

    tracking = true;
    gpsTracker = new GPSTracker(G.context, false, new LocationListener() {
      @Override
      public void onLocationChanged(Location location) {

        lat = location.getLatitude();
        lng = location.getLongitude();

        // Accuracy is cast to int, so 12.7 m becomes a 12 m circle radius.
        updateLocation(toLatLng(location), (int) location.getAccuracy(), false);
      }

      @Override
      public void onStatusChanged(String s, int i, Bundle bundle) {

      }

      @Override
      public void onProviderEnabled(String s) {

      }

      @Override
      public void onProviderDisabled(String s) {

      }
    });
    return true;
  }

  /**
   * Treats any exception from the provider query as disabled; when GPS is off it shows a dialog
   * whose positive button opens the system location settings, and returns false without waiting
   * for the user.
   */
  private boolean isGpsEnabled() {
    LocationManager service = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
    boolean enabled = false;
    try {
      enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception e) {
    }

    if (!enabled) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage("لطفا Gps دستگاه خود را روشن نمایید");
      builder.setPositiveButton("تنظیمات", (d, i) -> {
        this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
      });
      builder.setNegativeButton("بیخیال", (d, i) -> {
      });

      builder.show();
      return false;
    }
    return true;
  }

  /**
   * Frames all route points with 50 px padding; an empty route would make build throw
   * IllegalStateException. The move is posted to a Handler, and if the map has no layout yet,
   * moveCamera with bounds throws IllegalStateException and the move is retried once the map has
   * loaded.
   */
  private void zoomToRoute(ArrayList<LatLng> route) {

    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (LatLng latLng :
        route) {
      builder.include(latLng);
    }
    LatLngBounds bounds = builder.build();
    int padding = 50;
    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
    Handler h = new Handler();
    Runnable mkcu = () -> {
      try {
        map.moveCamera(cu);
      } catch (IllegalStateException e) {
        map.setOnMapLoadedCallback(() -> map.moveCamera(cu));
      }
    };
    try {
      h.post(mkcu);
    } catch (Exception e) {
      h.postDelayed(mkcu, 1000);
    }
  }


  /**
   * Needs the views bound by MapViewBinder and a non-null map; both buttons are routed to onClick,
   * and the built-in zoom buttons are hidden.
   */
  private void setupMapControls() {
    img_map_type.setOnClickListener(this);
    gpsButton.setOnClickListener(this);
    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    map.setInfoWindowAdapter(this);
    map.getUiSettings().setZoomControlsEnabled(false);
  }

  /**
   * Returning null from both adapter methods keeps the default info window, so marker titles show
   * in the standard frame.
   */
  @Override
  public View getInfoWindow(Marker marker) {

    String snippet = marker.getSnippet();


    return null;
  }

  @Override
  public View getInfoContents(Marker marker) {
    return null;
  }

  @Override
  public void onInfoWindowClick(Marker marker) {

  }

  /**
   * On the first press tracking starts and the on toast shows; either way the camera then animates
   * to the last fix if one has arrived.
   */
  @Override
  public void onClick(View v) {
    // find loc map

    if (v == gpsButton) {
      // A later press turns tracking off, shows the "off" toast and refocuses.
      if (!tracking) {
        startTracking();
        G.log_toast("حالت تعقیب مکان روشن شد");
      } else {
        tracking = false;
        if (gpsTracker != null) {
          gpsTracker.stopUsingGPS();
          gpsTracker = null;
        }
        G.log_toast("حالت تعقیب مکان خاموش شد");
      }

      // Zero latitude and longitude mark that no fix has arrived yet, since both fields start at
      // 0.
      if (lat != 0 && lng != 0) {
        focusOn(new LatLng(lat, lng), false);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Stops location updates before leaving; onPause still runs afterwards.
    if (gpsTracker != null)
      gpsTracker.stopUsingGPS();

    super.onBackPressed();

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered here and unregistered in onPause, so GPS changes are only seen while the screen
    // is in front.
    registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
  }

  @Override
  protected void onDestroy() {
    if (pollThread != null)
      pollThread.interrupt();
    super.onDestroy();
  }

  class MapViewBinder {
    public MapViewBinder() {
      img_map_type = (ImageView) findViewById(R.id.img_map_group_maptype);
      lyt_map_type = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);
      gpsButton = (ImageView) findViewById(R.id.img_find_loc_map);
      gpsButton.setImageResource(R.drawable.my_location_t);
    }

  }
}
