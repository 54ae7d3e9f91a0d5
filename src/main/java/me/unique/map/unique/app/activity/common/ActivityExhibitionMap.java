/*
 * Shows a Google Map with two custom tile overlays, follows the user's location, marks an item
 * picked on a search screen, and draws a walking route to it. onCreate binds the views through
 * ViewInitializer, sets up the drawer and asks for the map asynchronously. onMapReady then wires
 * the listeners and overlays, restores the last saved position, starts tracking and centers the
 * camera. Follow mode lives in trackingEnabled, which the location button, the camera listener and
 * the GPS broadcast receiver all toggle; moveCameraTo sets ignoreCameraChange so its own moves are
 * not mistaken for user drags. A picked item comes back through onActivityResult, and a tap on its
 * info window fetches directions on an AsyncTask that hands the parsed XML to a Handler, which
 * draws the route. The last lat and lng are saved in onPause and read back by setHistoryLatLng.
 */
package me.unique.map.unique.app.activity.common;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.ui.IconGenerator;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.CustomMapTileProvider;
import me.unique.map.unique.app.helper.CustomUrlTileProvider;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.GMapV2Direction;
import me.unique.map.unique.app.helper.GPSTracker;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Nasher;
import me.unique.map.unique.app.model.Place;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;

/**
 * Acts as its own click listener, info window adapter, info window click listener, marker click
 * listener and map-ready callback, so all view and map events land in methods of this class.
 */
public class ActivityExhibitionMap extends FragmentActivity implements View.OnClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {


    /**
     * Null until onMapReady runs; setupMap, moveCameraTo, the drawPlace methods and route all
     * dereference it, so they must run only after that callback.
     */
    private GoogleMap map;
    private ImageView mapTypeButton;
    public ImageView img_dir;
    private LinearLayout mapTypeLayout, placesLayout;
    private TextView trafficText, satelliteText, placeNameText;
    private ImageView locationButton;
    public ImageView img_goto_books, img_map_star;
    public LinearLayout lyt_search_nasher;
    private GPSTracker gpsTracker;
    private GPSTracker secondaryGpsTracker;
    /**
     * Set by moveCameraTo just before a programmatic move so the next camera change with a new
     * target is not read as a user drag; the camera listener clears it after one such event.
     */
    private boolean ignoreCameraChange;
    /**
     * Target from the previous camera event; a repeated target makes the listener return early and
     * leaves ignoreCameraChange as it was.
     */
    private Object lastCameraTarget;
    protected ArrayList<Place> places;
    protected Place place;
    /**
     * True while the camera should follow the user; updateMyLocation moves the camera only when it
     * is set, and enableCameraTracker and disableCameraTracker keep locationButton's icon in step
     * with it.
     */
    private boolean trackingEnabled;
    /**
     * Created on the first successful startLocationTracking call; once non-null, later calls skip
     * registration and only set trackingEnabled again.
     */
    private GoogleMap.OnMyLocationChangeListener locationChangeListener;
    boolean firstStart = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ViewInitializer runs, because its constructor calls
        // findViewById on this activity and would otherwise get null views.
        setContentView(R.layout.activity_exhibition_map);
        // Built only for its constructor's side effect of filling the view fields; the instance
        // itself is not kept.
        new ViewInitializer();
        setupDrawer();
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);
        // Setup continues in onMapReady once the fragment's GoogleMap exists.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The order matters: setupMap attaches listeners and overlays first, setHistoryLatLng
        // places the saved marker, and initLocationTracking then decides follow mode and may
        // recenter on lat and lng.
        setupMap();
        setHistoryLatLng();
        initLocationTracking();
        // Turns on the map's own location layer; the listener registered in startLocationTracking
        // and the map.getMyLocation call in onInfoWindowClick rely on it.
        map.setMyLocationEnabled(true);
        // Centers on a fixed coordinate, the same one the img_goto_books button returns to.
        moveCameraTo(new LatLng(35.7355059 , 51.42595719999997), false);

    }

    /**
     * Keeps the current zoom unless it is below 14, in which case 16 is used; for example, from
     * zoom 10 the camera goes to the target at 16, while from zoom 15 it stays at 15.
     */
    private void moveCameraTo(LatLng latLng, boolean animate) {
        // Marks the move as programmatic so the camera listener in setupMap does not turn follow
        // mode off in response.
        ignoreCameraChange = true;
        float zoom = map.getCameraPosition().zoom;
        if (zoom < 14)
            zoom = 16;
        CameraPosition cp = CameraPosition.builder().target(latLng).zoom(zoom).build();
        if (animate) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
        }
    }




    /**
     * Latest known position in degrees; 0 means unknown, so callers check that both values are
     * non-zero before centering on them, and onPause saves them.
     */
    protected double lat = 0, lng = 0;

    /**
     * The user's own marker; the first updateMyLocation call creates it, and later calls slide it
     * to the new point.
     */
    private Marker meMarker;

    /**
     * Moves the camera only while tracking is on, then either creates meMarker or animates the
     * existing one to latLng; the accuracy argument is not read.
     */
    private void updateMyLocation(LatLng latLng, double accuracy, boolean animate) {
        if (trackingEnabled) {
            moveCameraTo(latLng, animate);
        }
        if (meMarker == null) {
            meMarker = map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me)).anchor(0.5f, 0.5f).title("شما الان اینجا هستید!").position(latLng));
        } else {
            // Latitude and longitude are packed into arrays so DoubleArrayEvaluator can
            // interpolate both together over 200 ms; going from (35.0, 51.0) to (35.2, 51.4), each
            // frame yields a pair between those two.
            double[] startValues = new double[]{meMarker.getPosition().latitude, meMarker.getPosition().longitude};
            double[] endValues = new double[]{latLng.latitude, latLng.longitude};
            ValueAnimator latLngAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            latLngAnimator.setDuration(200);
            latLngAnimator.setInterpolator(new DecelerateInterpolator());
            latLngAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame builds a new LatLng from the interpolated pair, since a marker's
                    // position is set as a whole.
                    double[] animatedValue = (double[]) animation.getAnimatedValue();
                    meMarker.setPosition(new LatLng(animatedValue[0],animatedValue[1]));
                }
            });
            latLngAnimator.start();
        }
    }

    /**
     * Builds bounds around every place and animates the camera to fit them with 50 pixels of
     * padding; LatLngBounds.Builder.build throws IllegalStateException when items is empty, so
     * callers need at least one place.
     */
    private void zoomToPlaces(ArrayList<Place> items) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Place p : items) {
            builder.include(p.getLatlng());
        }
        LatLngBounds bound = builder.build();
        final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bound, 50);
        // Posting to the main thread defers the bounds update until pending layout work has run,
        // because a bounds update given only padding needs the map's size.
        final Handler h = new Handler();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                map.animateCamera(cu);
            }
        };
        try {
            h.post(r);
        } catch (Exception e) {
            h.postDelayed(r, 1000);
        }
    }


    /**
     * Returns false and changes nothing when Common reports GPS off. Otherwise it sets
     * trackingEnabled and, on the first call only, registers a listener that copies each fix into
     * lat and lng. The isstart argument is not read.
     */
    private boolean startLocationTracking(boolean isstart) {
        if (!Common.checkGpsEnabledSilent(this)) return false;
        if (locationChangeListener != null) {
            trackingEnabled = true;
            return true;
        }

        trackingEnabled = true;
        locationChangeListener = new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                lat = location.getLatitude();
                lng = location.getLongitude();
                // Each fix removes meMarker from the map; in the shown code that marker is placed
                // only by setHistoryLatLng, at the saved position.
                if (meMarker != null)
                    meMarker.remove();
            }
        };
        map.setOnMyLocationChangeListener(locationChangeListener);
        return true;
    }

    /**
     * Registers this activity for every control's clicks, sets the normal map type, routes info
     * windows and marker clicks here, adds the camera listener, and stacks two tile overlays.
     */
    private void setupMap() {

        img_goto_books.setOnClickListener(this);
        mapTypeButton.setOnClickListener(this);
        img_map_star.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        lyt_search_nasher.setOnClickListener(this);
        satelliteText.setOnClickListener(this);
        img_dir.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        map.setInfoWindowAdapter(this);
        map.setOnInfoWindowClickListener(this);
        map.getUiSettings().setZoomControlsEnabled(false);
        map.setOnMarkerClickListener(this);

        // Caps the zoom level and stops camera tracking when the user moves the map
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // A zoom past 17, for example a pinch to 19, is animated back to 17.1.
                if (cameraPosition.zoom > 17) {
                    map.animateCamera(CameraUpdateFactory.zoomTo(17.1f));
                }
                // An unchanged target, as in a pure zoom, returns here without clearing
                // ignoreCameraChange, so a pending programmatic flag carries over to the next real
                // move.
                if (cameraPosition.target.equals(lastCameraTarget)) {
                    lastCameraTarget = cameraPosition.target;
                    return;
                }
                // A target change not started by moveCameraTo counts as the user panning and turns
                // follow mode off; the flag is then cleared so it covers only one move.
                if (!ignoreCameraChange) {
                    disableCameraTracker();
                }
                ignoreCameraChange = false;
                lastCameraTarget = cameraPosition.target;


            }
        });


        // The URL-based overlay sits at z-index 0 and the CustomMapTileProvider overlay at 1, so
        // tiles from the second are drawn over those from the first.
        TileOverlayOptions urlProvider = new TileOverlayOptions();
        urlProvider.tileProvider(new CustomUrlTileProvider(this, 256, 256));
        map.addTileOverlay(urlProvider).setZIndex(0);

        TileOverlayOptions mapTile = new TileOverlayOptions();
        mapTile.tileProvider(new CustomMapTileProvider(this));
        map.addTileOverlay(mapTile).setZIndex(1);


    }

    /**
     * Returning false keeps the map's default marker tap behavior, which centers the marker and
     * opens its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Hands the menu and back layouts to G.setDrawer. The back layout then acts as a system back
     * press, which also stops the GPS trackers, and the menu layout opens the search screen for a
     * result.
     */
    private void setupDrawer() {
        LinearLayout lytmenu = (LinearLayout) findViewById(R.id.lyt_menu);
        LinearLayout lytback = (LinearLayout) findViewById(R.id.lyt_back_new);
        G.setDrawer(this, lytmenu, lytback);

        lytback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onBackPressed();

            }
        });

        lytmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityExhibitionMap.this, ActivitySearchNesher.class);

                // The chosen item comes back through onActivityResult under SELECT_NASHER_CODE.
                startActivityForResult(intent, SELECT_NASHER_CODE);
            }
        });
    }



    /**
     * Turns follow mode off and shows the tracking-off icon; the location listener stays
     * registered, so lat and lng keep updating.
     */
    protected void disableCameraTracker() {
        trackingEnabled = false;
        locationButton.setImageResource(R.drawable.my_location);
    }

    /**
     * Inner class used only for view lookup; its constructor writes straight into the outer
     * activity's fields.
     */
    class ViewInitializer {
        public ViewInitializer() {
            img_goto_books = (ImageView) findViewById(R.id.img_exhibition_gomap);
            img_map_star = (ImageView) findViewById(R.id.img_traffic);
            lyt_search_nasher = (LinearLayout) findViewById(R.id.lyt_search_nasher);
            img_dir = (ImageView) findViewById(R.id.img_map_dir);
            mapTypeButton = (ImageView) findViewById(R.id.img_map_group_maptype);
            mapTypeLayout = (LinearLayout) findViewById(R.id.lyt_map_group_maptype);
            placesLayout = (LinearLayout) findViewById(R.id.lyt_recylcerview);
            trafficText = (TextView) findViewById(R.id.txt_map_group_trafic);
            satelliteText = (TextView) findViewById(R.id.txt_map_group_satelite);
            placeNameText = (TextView) findViewById(R.id.txt_map_group_name);
            locationButton = (ImageView) findViewById(R.id.img_find_loc_map);
            // Starts with the tracking-on icon, the same drawable that enableCameraTracker sets.
            locationButton.setImageResource(R.drawable.my_location_t);
            // The direction and save buttons stay hidden until a drawPlace overload shows them.
            img_dir.setVisibility(View.GONE);
            img_map_star.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for a tap on a place in a list, giving the place and its index.
     */
    public interface onPlaceClickListener {
        void onClick(Place p, int index);
    }

    /**
     * Supplies a custom window only for destinationMarker; returning null for any other marker
     * lets the map use getInfoContents, which also returns null, and then its default window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.equals(destinationMarker)) {
            View v = G.inflater.inflate(R.layout.custom_snipt_nasher, null);
            TextView txt_snipt = (TextView) v.findViewById(R.id.txt_snipt);
            TextView txt_snipt_distance = (TextView) v.findViewById(R.id.txt_snipt_distance);
            ImageView img_target = (ImageView) v.findViewById(R.id.img_target_direction);
            // The title must hold the name and address separated by a newline, as onActivityResult
            // builds it; the first part fills the main text and the second the distance field. A
            // title without a newline makes index 1 throw ArrayIndexOutOfBoundsException.
            txt_snipt.setText(marker.getTitle().split("\n")[0]);
            txt_snipt_distance.setText(marker.getTitle().split("\n")[1]);
            img_target.setImageResource(R.drawable.map_direction);
            G.setFontView(v);
            G.setFontBold(txt_snipt);
            return v;
        } else {
            return null;
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    /**
     * Shows a dialog with an editable field prefilled with text; the save button passes the edited
     * text to lst.onOK and the cancel button calls lst.onCancel. Dismissing it with the back key
     * calls neither.
     */
    public void showSaveDialog(String title, String text, final ListenerSaveRoute lst) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, 5);
        dialog.setTitle(title);

        final EditText txt_delivery = new EditText(this);
        txt_delivery.setTextColor(Color.BLACK);
        G.setFont(txt_delivery);
        txt_delivery.setText(text);
        txt_delivery.setInputType(1);
        dialog.setView(txt_delivery);

        dialog.setPositiveButton("ذخیره", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lst.onOK(txt_delivery.getText().toString());

            }
        });

        dialog.setNegativeButton("بیخیال", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lst.onCancel();
            }
        });
        dialog.show();
    }

    /**
     * Stops both GPS trackers before the activity finishes; each one may be null, so each is
     * checked before use.
     */
    @Override
    public void onBackPressed() {
        if (secondaryGpsTracker != null)
            this.secondaryGpsTracker.stopUsingGPS();
        if (gpsTracker != null)
            this.gpsTracker.stopUsingGPS();
        super.onBackPressed();
    }

    /**
     * Runs once from onMapReady and toggles tracking the same way the location button does.
     * setHistoryLatLng leaves trackingEnabled false, so this normally tries to turn tracking on;
     * when startLocationTracking finds GPS off, neither the icon nor the toast changes. It then
     * centers on lat and lng if both are non-zero.
     */
    private void initLocationTracking() {
        if (trackingEnabled) {
            G.log_toast("حالت تعقیب مکان خاموش شد");
            disableCameraTracker();
        } else {
            if ((Boolean.valueOf(startLocationTracking(true)))) {
                enableCameraTracker();
                G.log_toast("حالت تعقیب مکان روشن شد");
            }

        }

        if (lat != 0 && lng != 0)
            moveCameraTo(new LatLng(lat, lng), false);
    }

    /**
     * A single listener serves every control, so the branch is chosen by comparing the view's
     * identity with the stored fields.
     */
    @Override
    public void onClick(View v) {
        // Toggles follow mode; turning it on does nothing while GPS is off. In either case the
        // camera then recenters on the last fix if one is known.
        if (v == locationButton) {
            if (trackingEnabled) {
                G.log_toast("حالت تعقیب مکان خاموش شد");
                disableCameraTracker();
            } else {

                if ((Boolean.valueOf(startLocationTracking(false)))) {
                    enableCameraTracker();
                    G.log_toast("حالت تعقیب مکان روشن شد");
                }
            }
            if (lat != 0 && lng != 0) {
                moveCameraTo(new LatLng(lat, lng), false);
            }
        } else if (v == img_dir) {

            // Opens the direction settings screen for the place held in the place field.
            ActivitySnapDirectionConfig.start(this, place);

        }  else if (v == img_goto_books) {
            moveCameraTo(new LatLng(35.7355059 , 51.42595719999997), false);
        }  else if (v == lyt_search_nasher) {
            Intent intent = new Intent(ActivityExhibitionMap.this, ActivitySearchNesher.class);
            startActivityForResult(intent, SELECT_NASHER_CODE);
        } else if (v == img_map_star) {
            // Prefills the dialog with the place's name; on save, place.lat and place.lng are
            // parsed from strings to doubles and stored with the typed name through
            // DatabaseHelper.addFavLoc.
            showSaveDialog("افزودن به دفترچه مکان", place.name, new ListenerSaveRoute() {
                @Override
                public void onOK(String text) {
                    DatabaseHelper.addFavLoc(getBaseContext(), text, Double.parseDouble(place.lat), Double.parseDouble(place.lng));
                    G.log_toast(text + " به مکان های شما اضافه شد");
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (v == mapTypeButton) {
            // The map-type button only shows or hides the chooser panel; the two text options set
            // the type and close it.
            if (mapTypeLayout.getVisibility() == View.VISIBLE) {
                mapTypeLayout.setVisibility(View.GONE);
            } else {
                mapTypeLayout.setVisibility(View.VISIBLE);
            }
        } else if (v == trafficText) {
            // trafficText sets the normal map type and satelliteText the hybrid one; each closes
            // the chooser afterwards.
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
            mapTypeLayout.setVisibility(View.GONE);
        } else if (v == satelliteText) {
            if (map != null)
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapTypeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches walking directions as XML from the Google Maps Directions service on a background
     * thread and gives the parsed DOM to resultHandler on the main thread. A failed request or
     * parse is only logged, and the handler is not called.
     */
    public class GMapV2DirectionAsyncTask extends AsyncTask<String, Void, Document> {


        private Handler resultHandler;
        private LatLng origin, destination;

        public GMapV2DirectionAsyncTask(Handler resultHandler, LatLng origin, LatLng destination) {
            this.origin = origin;
            this.destination = destination;
            this.resultHandler = resultHandler;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Document doInBackground(String... params) {
            // The query carries origin and destination as latitude,longitude pairs with metric
            // units, and the travel mode is fixed here.
            String url = app.api.ServerSetting.url("https://maps.googleapis.com/maps/api/directions/xml?origin=") + origin.latitude + "," + origin.longitude + "&destination=" + destination.latitude + "," + destination.longitude + "&sensor=false&units=metric&mode=walking";
            G.log(url);
            url += "&key=YOUR_GOOGLE_API_KEY";

            HttpClient httpClient = new DefaultHttpClient();
            InputStream in = null;
            // Any network or XML error falls to the catch, and the method then returns null.
            try {
                HttpContext localContext = new BasicHttpContext();
                HttpPost httpPost = new HttpPost(url);

                HttpResponse response = httpClient.execute(httpPost, localContext);
                in = response.getEntity().getContent();
                DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = builder.parse(in);
                return doc;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs after success or failure: closes the response stream if it was opened and
                // shuts down the client's connection manager, so each task releases its
                // connection.
                try {
                    if (in != null) in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                httpClient.getConnectionManager().shutdown();
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(Document doc) {
            // onPostExecute runs on the main thread, and dispatchMessage calls handleMessage
            // synchronously, so the handler can touch map objects directly.
            if (doc != null) {
                G.log("---- GMapV2DirectionAsyncTask OK ----");
                Message message = new Message();
                message.obj = doc;
                resultHandler.dispatchMessage(message);
            } else {
                G.log("---- GMapV2DirectionAsyncTask ERROR ----");
            }
        }
    }


    /**
     * Starts a directions request and, when the document arrives, replaces any earlier route line
     * and its two end markers with the new path; the mode argument is not passed on.
     */
    protected void route(LatLng origin, LatLng destination, String mode) {
        // Created on the calling thread; the task calls dispatchMessage itself instead of sending
        // the message, so no message queue is involved.
        Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                try {


                    // Old route graphics are removed first so that one route at most is on screen.
                    if (routeLine != null) {
                        routeLine.remove();
                    }
                    if (routeEndMarker != null) {
                        routeEndMarker.remove();
                    }
                    if (routeStartMarker != null) {
                        routeStartMarker.remove();

                    }
                    Document doc = (Document) msg.obj;
                    GMapV2Direction md = new GMapV2Direction();
                    // GMapV2Direction turns the document into ordered points, which are drawn as a
                    // 15-pixel cyan polyline; the z-index of 1000 keeps it above the tile
                    // overlays.
                    ArrayList<LatLng> directionPoint = md.getDirection(doc);
                    PolylineOptions rectLine = new PolylineOptions().width(15).color(Color.CYAN);
                    for (int i = 0; i < directionPoint.size(); i++) {
                        rectLine.add(directionPoint.get(i));
                    }
                    routeLine = map.addPolyline(rectLine);
                    routeLine.setZIndex(1000);

                    // Circle markers go on the last and first points of the drawn line; with an
                    // empty point list, get(size - 1) throws and the catch only logs it, leaving
                    // the empty polyline in place.
                    LatLng endMarkerPoint = routeLine.getPoints().get(routeLine.getPoints().size() - 1);
                    routeEndMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(endMarkerPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_route)));

                    LatLng startMarkerPoint = routeLine.getPoints().get(0);
                    routeStartMarker = map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(startMarkerPoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.circle_route)));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new GMapV2DirectionAsyncTask(mHandler, origin, destination).execute();
    }

    // Starts or stops camera tracking when the GPS provider is switched on or off
    BroadcastReceiver gpsStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered in onResume and unregistered in onPause, so it reacts only while the
            // activity is in the foreground; any other broadcast is ignored.
            if (!intent.getAction().matches("android.location.PROVIDERS_CHANGED"))
                return;
            LocationManager locationManager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            try {
                // An exception here leaves gpsEnabled false, which turns follow mode off. When GPS
                // is on, startLocationTracking sets trackingEnabled without changing
                // locationButton's icon.
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }
            if (gpsEnabled) {
                startLocationTracking(false);
            } else {
                disableCameraTracker();
            }
        }
    };

    @Override
    protected void onPause() {
        // Saves lat and lng so setHistoryLatLng can restore them on the next map start; 0,0 is
        // saved when no fix has arrived.
        super.onPause();
        unregisterReceiver(gpsStateReceiver);
        SharedPref.saveLastLatLng(lat, lng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(gpsStateReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    /**
     * Restores the saved position. It returns when nothing is stored or the latitude is 0;
     * otherwise it copies the point into lat and lng and places meMarker there.
     */
    protected void setHistoryLatLng() {
        LatLng historyLatLng = SharedPref.getLastLatLng();
        if (historyLatLng == null) {
            return;
        } else if (historyLatLng.latitude == 0) {
            return;
        }
        lat = historyLatLng.latitude;
        lng = historyLatLng.longitude;
        // Tracking is turned on only around updateMyLocation so that call also moves the camera to
        // the saved point, then turned off again, so a restore never leaves follow mode on.
        enableCameraTracker();
        updateMyLocation(historyLatLng, 50, true);
        disableCameraTracker();
    }

    /**
     * Turns follow mode on and shows the tracking-on icon, mirroring disableCameraTracker.
     */
    protected void enableCameraTracker() {
        trackingEnabled = true;
        locationButton.setImageResource(R.drawable.my_location_t);
    }


    private Handler handler = new Handler();

    /**
     * A tap requests a route only when GPS is on, a destination marker exists and the map has a
     * current fix, and the walk starts at that fix. The toast appears before the last three
     * checks, so it can show with no route following.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        if (Common.cheakGpsEnabled(this)) {
            G.log_toast("درحال مسیریابی...");
            if (destinationMarker != null && map.getMyLocation() != null && map.isMyLocationEnabled()) {
                LatLng start = Common.getLatLngFromLocation(map.getMyLocation());
                route(start, destinationMarker.getPosition(), "walking");
            }
        }
    }


    /**
     * Shows the places panel, fits the camera around all places, and adds one marker per place to
     * the markers list; an empty list fails in zoomToPlaces before any marker is added.
     */
    protected void drawPlaces(ArrayList<Place> places) {
        placesLayout.setVisibility(View.VISIBLE);
        zoomToPlaces(places);
        for (int i = 0; i < places.size(); i++) {
            Marker marker = map.addMarker(new MarkerOptions().title(places.get(i).name).position(places.get(i).getLatlng()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_way)));
            this.markers.add(marker);
        }
    }

    /**
     * Shows the direction button, centers on the saved location, marks it and shows its name;
     * unlike the Place overload, it leaves the save button hidden.
     */
    protected void drawPlace(FavLoc loc) {
        img_dir.setVisibility(View.VISIBLE);
        moveCameraTo(loc.getLatlng(), false);
        map.addMarker(new MarkerOptions().position(loc.getLatlng()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_way)));
        placeNameText.setText(loc.name);
    }

    /**
     * Also shows the save button, which saves from the place field rather than from this
     * parameter.
     */
    protected void drawPlace(Place place) {
        img_dir.setVisibility(View.VISIBLE);
        img_map_star.setVisibility(View.VISIBLE);
        moveCameraTo(place.getLatlng(), false);
        map.addMarker(new MarkerOptions().position(place.getLatlng()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_way)));
        placeNameText.setText(place.name);
    }

    /**
     * Collects the markers added by drawPlaces.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * One marker reused for every item picked on the search screen; its title holds the name and
     * address separated by a newline, which getInfoWindow splits.
     */
    private Marker destinationMarker;
    /**
     * The route's line and end markers; route's handler and onActivityResult remove them before
     * drawing a new route or picking a new destination.
     */
    private Polyline routeLine;
    private Marker routeEndMarker;
    private Marker routeStartMarker;

    /**
     * Request code that links a search-screen result back to onActivityResult.
     */
    protected static final int SELECT_NASHER_CODE = 564;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles two results: an item picked on the search screen, or the return from the GPS
        // settings request identified by Common.requestCode.
        if (requestCode == SELECT_NASHER_CODE) {
            if (resultCode != RESULT_OK)
                return;

            // A new pick clears the previous route; route creates the start and end markers
            // together, so checking the end marker covers both.
            if (routeLine != null) {
                routeLine.remove();
            }
            if (routeEndMarker != null) {
                routeStartMarker.remove();
                routeEndMarker.remove();

            }

            // The result carries the picked item as a Serializable extra under "nasher"; when it
            // has no location, only a toast is shown.
            Nasher n = (Nasher) data.getExtras().getSerializable("nasher");

            if (n.getLatlng() == null) {
                G.log_toast("مکان این غرفه مشخص نیست");
            } else {
                IconGenerator iconGenerator = new IconGenerator(this);
                iconGenerator.setStyle(IconGenerator.STYLE_BLUE);
                // The first pick creates destinationMarker and later picks move and retitle it, so
                // there is a single destination marker. The camera then pans to it and opens its
                // info window, which getInfoWindow fills from the title.
                if (destinationMarker == null) {
                    destinationMarker = map.addMarker(new MarkerOptions().title(n.name + "\n" + n.getAddress()).position(n.getLatlng()));
                } else {
                    destinationMarker.setPosition(n.getLatlng());
                    destinationMarker.setTitle(n.name + "\n" + n.getAddress());
                }
                map.animateCamera(CameraUpdateFactory.newLatLng(destinationMarker.getPosition()));
                destinationMarker.showInfoWindow();

            }
        } else if (requestCode == Common.requestCode) {

            // On return from the GPS settings request: with GPS on, a location-button tap is
            // replayed, which toggles tracking and so turns it on only if it was off; with GPS
            // off, tracking is turned off.
            LocationManager locationManager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            try {
                gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }
            if (gpsEnabled) {
                onClick(locationButton);
            } else {
                disableCameraTracker();
            }
        }
    }
}
