/*
 * Shows a map screen that plots a single place, a list of places or a saved favourite location,
 * and can follow the user's live position. onMapReady is the entry point: it installs the map
 * listeners, restores the last saved position, starts tracking, and then draws whatever the
 * launching intent carried. Tracking state lives in cameraTracking, which the location button, the
 * GPS receiver, the camera-idle listener and the settings result all switch on and off. Live fixes
 * update lat/lng, the list adapter and an animated "me" marker. placeMarkers and the adapter share
 * the order of the places list, so a list tap and a marker tap can find each other by index.
 */
package me.unique.map.unique.app.activity.near_me;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig;
import me.unique.map.unique.app.adapter.AdapterPlaceRecyclerView;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.CustomGpsReceiver;
import me.unique.map.unique.app.helper.DatabaseHelper;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.RequestHelper;
import me.unique.map.unique.app.helper.SharedPref;
import me.unique.map.unique.app.model.DoubleArrayEvaluator;
import me.unique.map.unique.app.model.FavLoc;
import me.unique.map.unique.app.model.ListenerSaveRoute;
import me.unique.map.unique.app.model.Place;

public class ActivityCategoryMap extends BaseActivity implements View.OnClickListener , GoogleMap.InfoWindowAdapter ,
                                                                 GoogleMap.OnInfoWindowClickListener  ,OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private TextView satelliteText;
    private TextView trafficText;
    private AdapterPlaceRecyclerView placeAdapter;
    private RecyclerView recyclerView;
    private LinearLayout mapTypeLayout;
    private ImageView mapTypeButton;
    private Marker myLocationMarker;
    private  GoogleMap.OnMyLocationChangeListener myLocationListener;
    /**
     * Last known position of the user; a value of 0 is read as "not known yet" by
     * refreshCameraTracking and setHistoryLatLng, and onPause persists it for the next launch.
     */
    protected double lat = 0 , lng=0 ;

    /**
     * Looks up the views from the activity's layout, so it must be constructed after
     * setContentView. It hides the direction and save buttons, which only drawPlace shows again.
     */
    class ViewInitializer {
        public ViewInitializer() {
            trafficButton = (ImageView) findViewById(R.id.img_traffic);
            directionButton =(ImageView) findViewById(R.id.img_map_dir);
            mapTypeButton =(ImageView) findViewById(R.id.img_map_group_maptype);
            mapTypeLayout =(LinearLayout) findViewById(R.id.lyt_map_group_maptype);
            trafficText=(TextView)findViewById(R.id.txt_map_group_trafic);
            satelliteText=(TextView)findViewById(R.id.txt_map_group_satelite);
            placeNameText =(TextView) findViewById(R.id.txt_map_group_name);
            myLocationButton =(ImageView) findViewById(R.id.img_find_loc_map);
            placesLayout = (LinearLayout) findViewById(R.id.lyt_recylcerview);
            myLocationButton.setImageResource(R.drawable.my_location);
            directionButton.setVisibility(View.GONE);
            trafficButton.setVisibility(View.GONE);
        }
    }

    private GoogleMap googleMap;
    private ImageView directionButton, trafficButton , myLocationButton;
    private TextView placeNameText;
    protected Place place;
    protected  ArrayList<Place>  places;
    private LinearLayout placesLayout;
    
    
    /**
     * True while the camera should follow each new location fix; always changed together with the
     * button icon through enableCameraTracker and disableCameraTracker.
     */
    private boolean cameraTracking;
    /**
     * Marks a camera move started by moveCameraToLatLng, so that the idle listener does not read
     * that move as the user dragging the map.
     */
    private boolean cameraMovedByCode;
    /**
     * Target of the last camera-idle event, used to ignore idle callbacks that report no real
     * movement.
     */
    private Object lastCameraTarget;
    /**
     * Keeps the current zoom unless it is wider than 14, in which case it jumps to 17. For
     * example, zoom 10 becomes 17, while zoom 15 stays 15.
     */
    private void moveCameraToLatLng(LatLng latLng, boolean animate){
        cameraMovedByCode=true;
        float zoom = googleMap.getCameraPosition().zoom;
        if (zoom < 14) zoom=17;
        CameraPosition cameraPosition = CameraPosition.builder()
                .target(latLng)
                .zoom(zoom)
                .build();

        if (animate){
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else{
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }


    }

    /**
     * On the first call this creates the location marker. After that it slides the existing marker
     * to the new point, so the marker is never added twice. The camera only follows when tracking
     * is on.
     */
    private void updateMyLocationMarker(LatLng latLng, double acccuracy , boolean animate){
        if (cameraTracking){
            moveCameraToLatLng(latLng,animate);
        }
        if (myLocationMarker ==null){
            myLocationMarker = googleMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_me))
                    .anchor(0.5f,0.5f)
                    .title("شما الان اینجا هستید!")
                    .position(latLng));

        } else {
            double[] startValues = new double[]{
                    myLocationMarker.getPosition().latitude,
                    myLocationMarker.getPosition().longitude
            };

            double[] endValues = new double[]{
                    latLng.latitude,
                    latLng.longitude
            };

            // Interpolates the latitude/longitude pair over 200 ms with deceleration,
            // repositioning the marker on each frame.
            ValueAnimator latLngAnimator = ValueAnimator.ofObject(new DoubleArrayEvaluator(), startValues, endValues);
            latLngAnimator.setDuration(200);
            latLngAnimator.setInterpolator(new DecelerateInterpolator());
            latLngAnimator.addUpdateListener(animation -> {
                double[] animatedValue = (double[])animation.getAnimatedValue();
                myLocationMarker.setPosition(new LatLng(animatedValue[0], animatedValue[1]));
            });
            latLngAnimator.start();
        }
    }

    /**
     * Restores the position saved in onPause. Nothing happens if none is stored or if its latitude
     * is exactly 0.
     */
    protected void setHistoryLatLng(){
        LatLng latLng = SharedPref.getLastLatLng();

        if (latLng==null) return;

        if (latLng.latitude==0) return;

        lat=latLng.latitude;
        lng=latLng.longitude;
        // Tracking is switched on only around the marker update so the camera jumps to the
        // restored point, then switched off again. That leaves refreshCameraTracking in onMapReady
        // to start real tracking.
        enableCameraTracker();
        updateMyLocationMarker(latLng,50,true);
        disableCameraTracker();
    }
    private CustomGpsReceiver gpsReceiver;

    boolean isFirstLoad =true;

    /**
     * The receiver is registered here and unregistered in onPause, so the two stay paired across
     * each resume. When GPS comes back on and tracking is off, it simulates a tap on the location
     * button. When GPS goes off, it stops tracking.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gpsReceiver = new CustomGpsReceiver(new CustomGpsReceiver.CallbackBroadcastreceiver() {
            @Override
            public void onOkCallbackOk() {
                if (!cameraTracking) onClick(myLocationButton);
            }

            @Override
            public void onErrorCallback() {
                disableCameraTracker();
            }
        });
        registerReceiver(gpsReceiver,new IntentFilter("android.location.PROVIDERS_CHANGED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(gpsReceiver);
        // Persists the latest fix so setHistoryLatLng can show it on the next launch.
        SharedPref.saveLastLatLng(lat,lng);
    }

    /**
     * Fits the camera around every place with 50 px padding. LatLngBounds.Builder.build throws
     * IllegalStateException when no point was included, so an empty list fails here.
     */
    private void zoomToPlaces(ArrayList<Place> places) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Place place: places) {
            builder.include(place.getLatlng());
        }

        LatLngBounds bounds = builder.build();
        int padding = 50; // offset from edges of the map in pixels
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            
        // The camera update is posted rather than run at once, which defers it until after the
        // current UI message.
        Handler handler = new Handler();
        Runnable runnable=()->googleMap.animateCamera(cu);
        
        try {
            handler.post(runnable);
        }catch (Exception e){
            handler.postDelayed(runnable,1000);
        }

    }

    /**
     * Markers in the same order as the places list, so index i in this list, in places and in the
     * adapter all refer to the same place.
     */
    private ArrayList<Marker> placeMarkers =new ArrayList<>();
    /**
     * List mode: shows the horizontal place list, fits the camera to all places and adds one
     * titled marker per place. It then sets up the adapter so that tapping an item centres that
     * place and opens its info window.
     */
    protected void drawPlaces(ArrayList<Place> places){
        placesLayout.setVisibility(View.VISIBLE);


        zoomToPlaces(places);
        for (int i = 0; i < places.size() ; i++) {
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .title(places.get(i).name)
                    .position(places.get(i).getLatlng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_way)));
            placeMarkers.add(marker);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(G.context, LinearLayoutManager.HORIZONTAL, false);

        View lyt_rcl_parent =findViewById(R.id.lyt_rcl_parent);
        // The list height is the parent's natural measured height plus 10 px; for example, a
        // measured height of 120 gives a list height of 130.
        int authHeight = updateAuthViews(lyt_rcl_parent);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        int itemMargin =10;
        itemMargin +=authHeight;
        params.height = itemMargin;
        recyclerView.setLayoutParams(params);

        recyclerView.setLayoutManager(gridLayoutManager);




        placeAdapter =new AdapterPlaceRecyclerView(places, this, (place, i) -> {
            moveCameraToLatLng(place.getLatlng() ,false);
            placeMarkers.get(i).showInfoWindow();
        });
        recyclerView.setAdapter(placeAdapter);

    }

    /**
     * measure(0,0) passes UNSPECIFIED specs, so the returned value is the view's unconstrained
     * content height.
     */
    private int updateAuthViews(View lyt_rcl_parent) {
        lyt_rcl_parent.measure(0,0);
        int measuredHeight = lyt_rcl_parent.getMeasuredHeight();
        return measuredHeight;
    }

    /**
     * Single-place mode: shows the direction and save buttons, centres on the place and drops an
     * untitled marker. Because the marker has no title, onMarkerClick ignores it.
     */
    protected void drawPlace(Place place){
        directionButton.setVisibility(View.VISIBLE);
        trafficButton.setVisibility(View.VISIBLE);

        moveCameraToLatLng(place.getLatlng() ,false);
        googleMap.addMarker(new MarkerOptions()
                .position(place.getLatlng())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_way)));


        placeNameText.setText(place.name);
    }

    /**
     * Returns false and leaves tracking unchanged when the GPS check fails. The listener is
     * installed only once, and later calls just turn tracking back on. Each fix updates lat/lng,
     * gives the position to the list adapter and moves the location marker there.
     */
    private boolean startLocationTracking(){
        if (!Common.checkGpsEnabledSilent(this)) return false;

        if (myLocationListener!=null) {
            cameraTracking=true;
            return true;
        }

        cameraTracking=true;
        myLocationListener=new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                lat=location.getLatitude();
                lng=location.getLongitude();

                // placeAdapter exists only after drawPlaces, so in single-place mode the fix is
                // not forwarded to it.
                if (placeAdapter!=null) placeAdapter.setMyLocationLatlng(new LatLng(lat,lng));

                updateMyLocationMarker(new LatLng(lat,lng),location.getAccuracy(),false);
            }
        };
        googleMap.setOnMyLocationChangeListener(myLocationListener);

        return true;



    }



    /**
     * Routes every button to onClick and makes this activity the info-window adapter and
     * marker-click handler for the map.
     */
    private void initMapListeners(){
        // SetClickListeners
        mapTypeButton.setOnClickListener(this);
        trafficButton.setOnClickListener(this);
        trafficText.setOnClickListener(this);
        satelliteText.setOnClickListener(this);
        directionButton.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnMarkerClickListener(this);

        // Detects user panning: any idle at a new target that was not flagged by
        // moveCameraToLatLng turns tracking off. The flag is then cleared so that only the one
        // move it marked is excused.
        googleMap.setOnCameraIdleListener(() -> {
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            // An idle at the same target as before counts as no movement and leaves tracking as it
            // is.
            if (cameraPosition.target.equals(lastCameraTarget)){
                lastCameraTarget=cameraPosition.target;
                return;
            }
            if (!cameraMovedByCode){
                disableCameraTracker();
            }
            cameraMovedByCode=false;


            lastCameraTarget = cameraPosition.target;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        super.setContentView(this, R.layout.activity_category_map, R.id.lyt_back_new, R.id.lyt_menu);
        ViewInitializer viewInitializer = new ViewInitializer();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously in onMapReady; googleMap stays null until then, which is
        // why some click branches check it.
        mapFragment.getMapAsync(this);

    }

    /**
     * The setup order matters: the listeners must exist before any camera move, and the history
     * restore leaves tracking off so that refreshCameraTracking turns it on.
     */
    @Override
    public void onMapReady(GoogleMap googleM) {
        googleMap=googleM;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        initMapListeners();
        setHistoryLatLng();

        refreshCameraTracking();

        // The first extra present wins, checked in the order place, places, fav_loc. A favourite
        // is copied into a Place so it can reuse drawPlace.
        if (extras !=null){
            if (extras.getSerializable("place")!=null){
                place = (Place) extras.getSerializable("place");
                drawPlace(place);
            } else if (extras.getSerializable("places")!=null){
                places = (ArrayList<Place>)extras.getSerializable("places");
                drawPlaces(places);
            } else if(extras.getSerializable("fav_loc")!=null){
                FavLoc  favLoc = (FavLoc) extras.getSerializable("fav_loc");
                place = new Place();
                place.name = favLoc.name;
                place.lat = favLoc.lat;
                place.lng = favLoc.lng;
                drawPlace(place);
            } else{
                // onClick on the location button toggles tracking, so the guard ensures this call
                // can only turn tracking on.
                if (!cameraTracking) onClick(myLocationButton);
            }
        } else {
            if (!cameraTracking) onClick(myLocationButton);
        }

        RequestHelper.readLocationPermision(this ,null);
        // The my-location layer is enabled only if fine or coarse location is granted. It feeds
        // the OnMyLocationChangeListener set by startLocationTracking.
        if (
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            googleMap.setMyLocationEnabled(true);
        }


    }

    /**
     * Returning null from both info-window methods makes the map draw its default info window with
     * the marker title.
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
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Toggles tracking. When it is on, it is turned off; when it is off, it is turned on only if
     * startLocationTracking succeeds. In either case, a known position recentres the camera.
     */
    private void refreshCameraTracking(){
        if (cameraTracking) {
            G.log_toast("حالت تعقیب مکان خاموش شد");
            disableCameraTracker();
        }else {
            boolean cameraTrack = startLocationTracking();
            if (cameraTrack) {
                enableCameraTracker();
                G.log_toast("حالت تعقیب مکان روشن شد");
            }
        }
        if (lat!=0 && lng!=0) moveCameraToLatLng(new LatLng(lat,lng),false);

    }
    @Override
    public void onClick(View v) {
        if (v==myLocationButton){
            refreshCameraTracking();
        }
        else if (v==directionButton) {
            // Routing needs a valid current position. Without one, the user is told and location
            // tracking is toggled by simulating a tap on the location button.
            if (!Common.isValidLatLng(new LatLng(lat,lng))) {
                Common.log_toast(this,"موقعیت فعلی شما هنوز پیدا نشده است");
                onClick(myLocationButton);
                return;
            }
            ActivitySnapDirectionConfig.start(ActivityCategoryMap.this, place);
        } else if (v==trafficButton) {
            // This button saves the shown place as a favourite under a name the user can edit.
            // place.lat and place.lng are parsed as doubles, so non-numeric values throw
            // NumberFormatException.
            showSaveDialog("افزودن به دفترچه مکان", place.name, new ListenerSaveRoute() {
                @Override
                public void onOK(String text) {
                    DatabaseHelper.addFavLoc(getBaseContext(),text, Double.parseDouble(place.lat),Double.parseDouble(place.lng));
                    G.log_toast(text + " به مکان های شما اضافه شد");
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (v==mapTypeButton) {
            // The map-type chooser opens and closes on each press; picking either option below
            // also closes it.
            if (mapTypeLayout.getVisibility()==View.VISIBLE) mapTypeLayout.setVisibility(View.GONE);
            else mapTypeLayout.setVisibility(View.VISIBLE);
        } else if (v==trafficText) {
            if (googleMap!=null) googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapTypeLayout.setVisibility(View.GONE);
        } else if (v==satelliteText) {
            if (googleMap!=null) googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            mapTypeLayout.setVisibility(View.GONE);

        }
    }



    /**
     * Keeps the tracking flag and the location button icon in step; the icon shows whether
     * tracking is on.
     */
    protected void disableCameraTracker(){
        cameraTracking=false;
        myLocationButton.setImageResource(R.drawable.my_location);
    }
    protected void enableCameraTracker(){
        cameraTracking=true;
        myLocationButton.setImageResource(R.drawable.my_location_t);
    }

    /**
     * Callback shape carrying a clicked place together with its index in the list.
     */
    public interface onPlaceClickListener{
        void onClick(Place place, int i);
    }

    /**
     * Shows a single-line text field pre-filled with text. Save passes the field's current text to
     * onOK, and the other button calls onCancel.
     */
    public  void showSaveDialog(String message, String text, ListenerSaveRoute callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        builder.setTitle(message);


        final EditText edittext = new EditText(this);
        edittext.setTextColor(Color.BLACK);
        G.setFont(edittext);
        edittext.setText(text);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(edittext);

        builder.setPositiveButton("ذخیره", (dialog, whichButton) -> callback.onOK(edittext.getText().toString()));
        builder.setNegativeButton("بیخیال", (dialog, whichButton) -> callback.onCancel());
        builder.show();
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the location-settings screen: GPS being on restarts tracking through the
        // location button. A failed or negative check, where an exception leaves enabled false,
        // turns tracking off.
        if (requestCode== Common.requestCode){
            LocationManager service = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = false;
            try {
                 enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }catch (Exception e){}

            if (enabled){
                onClick(myLocationButton);
            } else {
                disableCameraTracker();
            }
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // Markers without a title, such as the single-place marker, are left to default
            // handling. Otherwise the marker's index in placeMarkers scrolls the list and shows
            // that place's name.
            if (marker.getTitle()==null) return false;
            int i = placeMarkers.indexOf(marker);
            recyclerView.smoothScrollToPosition(i);
            placeNameText.setText(places.get(i).name);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returning false lets the map also do its default behaviour of centring on the marker and
        // opening its info window.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After a permission result, the my-location layer is switched on if the map is ready and
        // either location permission is now granted.
        RequestHelper.onRequestPermissionResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (googleMap!=null && (
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(true);
        }

    }
}
