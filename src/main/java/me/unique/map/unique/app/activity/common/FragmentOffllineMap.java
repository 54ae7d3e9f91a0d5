/*
 * Shows offline map tiles for one chosen city over an empty Google map, with the same
 * location-tracking toggle. onCreateView binds the views through OfflineMapViews, requests the map
 * and, one second later, asks the hosting ActivityOfflineMapHome to show its city list.
 * setTileProvider replaces any earlier overlay with tiles from a MapBoxOfflineTileProvider built
 * for the city, limits zoom and camera target to what the provider reports, and centres on the
 * city. It does nothing until onMapReady has stored the map. Tracking works through
 * cameraTracking, lat and lng, and the programmaticMove flag, which moveCamera sets and the camera
 * listener clears.
 */
package me.unique.map.unique.app.activity.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;
import me.unique.map.unique.app.helper.MapBoxOfflineTileProvider;
import me.unique.map.unique.app.helper.WebApi;
import me.unique.map.unique.app.model.OfflineCity;

public class FragmentOffllineMap extends Fragment implements
        View.OnClickListener, OnMapReadyCallback {

    private View rootView;
    private GoogleMap map;
    private boolean cameraTracking;
    private ImageView findLocButton;
    private GoogleMap.OnMyLocationChangeListener locationListener;
    protected double lat = 0.0;
    protected double lng = 0.0;
    private Handler handler = new Handler();
    private Object lastTarget;
    private boolean programmaticMove;
    private Marker locationMarker;
    public LinearLayout lyt_detail;
    boolean firstLoad = true;
    /**
     * Overlays, zoom levels and providers for the city on screen; setTileProvider clears all three
     * lists before adding one entry (or one provider's zooms) to each.
     */
    private ArrayList<TileOverlay> tileOverlays = new ArrayList<>();

    private ArrayList<Integer> supportZooms = new ArrayList<>();
    private ArrayList<MapBoxOfflineTileProvider> tileProviders = new ArrayList<>();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Called with the chosen city. If the map is not ready yet, the call is dropped, not queued.
     */
    public void setTileProvider(OfflineCity item){
        if(map != null){
            WebApi.trackActivity(getContext(), 38, 35);
            tileProviders.clear();
            supportZooms.clear();
            // Removes the earlier city's tiles from the map, so only one overlay is drawn at a
            // time.
            for(int i=0; i<tileOverlays.size(); i++){
                tileOverlays.get(i).remove();
            }
            tileOverlays.clear();

            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();

            final MapBoxOfflineTileProvider provider = new MapBoxOfflineTileProvider(getContext(), item);

            // Allows fractional zoom almost one level past the deepest stored tiles without
            // reaching the next whole level; for example, a maximum of 16 gives 16.9.
            map.setMaxZoomPreference(provider.getMaximumZoom() + 0.9f);
            map.setMinZoomPreference(provider.getMinimumZoom());
            // Keeps the camera target inside the area the provider reports.
            map.setLatLngBoundsForCameraTarget(provider.getBounds());

            tileProviders.add(provider);
            supportZooms.addAll(provider.getSupportZooms());

            tileOverlayOptions.tileProvider(provider);
            tileOverlayOptions.zIndex(0);
            tileOverlays.add(map.addTileOverlay(tileOverlayOptions));
            // The centre is parsed from the city's center text by Common.stringToLatlng, at zoom
            // 12.
            moveCamera(Common.stringToLatlng(item.center), false, 12.0f);

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offline_map, null);

        new OfflineMapViews(rootView);

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // After one second the hosting activity is asked to show fragmentCityList. The null check
        // skips this if the fragment has been detached by then, and the cast requires an
        // ActivityOfflineMapHome host.
        new Handler().postDelayed(() ->{
            ActivityOfflineMapHome activity = ((ActivityOfflineMapHome)getActivity());
            if (activity == null) {
                return;
            }
            activity.showFragment(activity.fragmentCityList);
        }, 1000);

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        setupMap();
        refreshTracking();
        // setMyLocationEnabled needs a location permission, so without fine or coarse permission
        // the my-location layer stays off and the button is not pressed.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);
        // refreshTracking above has already tried to turn tracking on, so the button handler runs
        // only if that failed, for example because GPS was off.
        if (!cameraTracking) {
            onClick(findLocButton);
        }

    }

    /**
     * Flags the move as programmatic before issuing it; the caller chooses the zoom.
     */
    private void moveCamera(LatLng position, boolean animation, float zoom){
        programmaticMove = true;

        CameraPosition cameraPosition = CameraPosition.builder().target(position).zoom(zoom).build();
        if (animation) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Gives up with false when Common.checkGpsEnabledSilent returns false. The listener is created
     * and registered only once; later calls just set cameraTracking.
     */
    private boolean enableLocationTracking(boolean enableWithoutMsg){
        if(!Common.checkGpsEnabledSilent(getActivity())){
            return false;
        }
        if(locationListener != null) {
            cameraTracking = true;
            return true;
        }

        cameraTracking = true;

        // Stores each fix; the camera follows it only when refreshTracking or the button handler
        // runs.
        locationListener = location -> {
            lat=location.getLatitude();
            lng=location.getLongitude();
            if(locationMarker != null){
                locationMarker.remove();
            }
        };

        map.setOnMyLocationChangeListener(locationListener);
        return true;
    }
    private void setupMap(){

        findLocButton.setOnClickListener(this);

        // MAP_TYPE_NONE draws no base map, so only the offline tile overlay is visible.
        map.setMapType(GoogleMap.MAP_TYPE_NONE);
        map.getUiSettings().setMyLocationButtonEnabled(false);

        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // user-generated event
                if(!programmaticMove) {
                    disableCameraTracker();
                }
                programmaticMove = false;
                lastTarget = cameraPosition.target;
            }
        });

        // Starts at defaultCenter, zoom 12, until a city or a fix moves the camera.
        moveCamera(defaultCenter, false, 12.0f);

    }
    LatLng defaultCenter = new LatLng(35.6891975, 51.3889736);

    protected void disableCameraTracker(){
        cameraTracking = false;
        findLocButton.setImageResource(R.drawable.my_location);
    }
    protected void enableCameraTracker(){
        cameraTracking = true;
        findLocButton.setImageResource(R.drawable.my_location_t);
    }

    /**
     * Toggles tracking the same way as the button handler; with GPS off, a switch-on attempt
     * leaves the state unchanged.
     */
    private void refreshTracking() {


        if (!cameraTracking){
            if(enableLocationTracking(true)){
                enableCameraTracker();
                G.log_toast("حالت تعقیب مکان روشن شد");
            }
        }
        else {
            G.log_toast("حالت تعقیب مکان خاموش شد");
            disableCameraTracker();
        }
        // Moves to the last fix only when both coordinates are non-zero, and zooms in to at least
        // 15. From zoom 12 the camera goes to 15; at 17 it stays at 17.
        if(lat!=0&&lng!=0) {
            LatLng latLngNew = new LatLng(lat, lng);
            if(map.getCameraPosition().zoom < 15) {
                moveCamera(latLngNew, false, 15.0f);
            }
            else {
                moveCamera(latLngNew, false, map.getCameraPosition().zoom);
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Runs the same toggle and camera move as refreshTracking when the user taps the button.
        if(v == findLocButton) {
            if (!cameraTracking){
                if(enableLocationTracking(false)){
                    enableCameraTracker();
                    G.log_toast("حالت تعقیب مکان روشن شد");
                }
            }
            else {
                G.log_toast("حالت تعقیب مکان خاموش شد");
                disableCameraTracker();
            }
            if(lat!=0&&lng!=0) {
                LatLng latLngNew = new LatLng(lat, lng);
                if(map.getCameraPosition().zoom < 15) {
                    moveCamera(latLngNew, false, 15.0f);
                }
                else {
                    moveCamera(latLngNew, false, map.getCameraPosition().zoom);
                }
            }
        }

    }

    /**
     * Looks up the views and stores findLocButton and lyt_detail in the outer fragment. This must
     * run before setupMap uses the button.
     */
    public class OfflineMapViews {
        public OfflineMapViews(View rootView) {
            findLocButton=(ImageView)rootView.findViewById(R.id.img_find_loc_map);
            lyt_detail = (LinearLayout)rootView.findViewById(R.id.lyt_zoom_detail);
            findLocButton.setImageResource(R.drawable.my_location_t);
            Common.setStatusbarMargin(FragmentOffllineMap.this, rootView.findViewById(R.id.lyt_toolbar));
            // Back and menu taps are passed to the activity; the menu cast requires a BaseActivity
            // host.
            rootView.findViewById(R.id.lyt_back_new).setOnClickListener(v -> {
                getActivity().onBackPressed();
            });
            rootView.findViewById(R.id.lyt_menu).setOnClickListener(v -> {
                ((BaseActivity) getActivity()).openMenu();
            });
        }
    }
}
