/*
 * Shows a Google map with a button that switches location tracking on and off. onCreateView binds
 * the button through MakeOfflineMapViews and requests the map. onMapReady then configures the map
 * in setupMap and runs refreshTracking; if a location permission is held, it turns on the
 * my-location layer and runs the button handler. Tracking state lives in cameraTracking. GPS fixes
 * only update lat and lng, moveCamera marks its own moves in programmaticMove, and the camera
 * listener turns tracking off on any other camera change. Map clicks are received but ignored.
 */
package me.unique.map.unique.app.activity.common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import me.unique.map.unique.R;
import me.unique.map.unique.app.helper.Common;
import me.unique.map.unique.app.helper.G;

public class FragmentMakeOffllineMap extends Fragment implements
		View.OnClickListener, GoogleMap.OnMapClickListener, OnMapReadyCallback {

	private View rootView;
	private GoogleMap map;
	/**
	 * True while tracking is on; enableCameraTracker and disableCameraTracker keep it in step with
	 * the button icon, and a camera move made by the user clears it.
	 */
	private boolean cameraTracking;
	private ImageView findLocButton;
	private GoogleMap.OnMyLocationChangeListener locationListener;
	/**
	 * Latest fix written by the location listener; lat and lng stay 0.0 until the first fix
	 * arrives.
	 */
	protected double lat = 0.0;
	protected double lng = 0.0;
	private Handler handler = new Handler();
	private Object lastTarget;
	/**
	 * Set by moveCamera so that the next camera change is not taken for a user gesture; the camera
	 * listener resets it.
	 */
	private boolean programmaticMove;
	private Marker locationMarker;
	boolean firstLoad = true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_offline_map,null);

		// Binds findLocButton as a side effect. This has to happen before setupMap, which runs
		// later from onMapReady and registers the click listener on that button.
		new MakeOfflineMapViews(rootView);

		// prepare google map
		((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

		return rootView;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		map = googleMap;

		setupMap();
		refreshTracking();
		// setMyLocationEnabled needs a location permission, so with neither fine nor coarse
		// granted the method stops here and the my-location layer stays off.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		map.setMyLocationEnabled(true);
		// Goes through refreshTracking a second time: if the call above turned tracking on, it is
		// turned off here, and if GPS was off the switch-on is tried again.
		onClick(findLocButton);

	}
	private void moveCamera(LatLng position, boolean animation){
		// Marks the coming camera change as caused by code, so the listener in setupMap keeps
		// tracking on.
		programmaticMove = true;

		float zoom = map.getCameraPosition().zoom;
		// The target zoom is fixed at 12 whatever the current level is.
		CameraPosition cameraPosition = CameraPosition.builder().target(position).zoom(12.0f).build();
		if(animation) {
			map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		else {
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
	}
	/**
	 * When Common.checkGpsEnabledSilent returns false, this returns false and changes nothing.
	 * Otherwise it sets cameraTracking, and only the first successful call installs the listener;
	 * later calls just set the flag.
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

		// Fixes only refresh lat and lng; refreshTracking is what moves the camera to them.
		locationListener = new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				lat=location.getLatitude();
				lng=location.getLongitude();
				if(locationMarker != null){
					locationMarker.remove();
				}
			}
		};

		map.setOnMyLocationChangeListener(locationListener);
		return true;
	}
	private void setupMap(){

		findLocButton.setOnClickListener(this);

		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		// The built-in my-location button is hidden because findLocButton takes its place.
		map.getUiSettings().setMyLocationButtonEnabled(false);

		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				// A callback for the same target as the last one is ignored, so it neither resets
				// programmaticMove nor turns tracking off.
				if (cameraPosition.target.equals(lastTarget)) {
					lastTarget = cameraPosition.target;
					return;
				}
				// user-generated event
				if(!programmaticMove) {
					disableCameraTracker();
				}
				programmaticMove = false;
				lastTarget = cameraPosition.target;
			}
		});

		map.setOnMapClickListener(this);

		LatLng center = new LatLng(35.626579299999996, 51.33727399999998);
		// Places the camera at a fixed point at zoom 12 before any fix is known.
		moveCamera(center, false);

	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	protected void disableCameraTracker(){
		cameraTracking = false;
		findLocButton.setImageResource(R.drawable.my_location);
	}
	protected void enableCameraTracker(){
		cameraTracking = true;
		findLocButton.setImageResource(R.drawable.my_location_t);
	}

	/**
	 * Toggles tracking. When it is off, it is turned on only if enableLocationTracking succeeds,
	 * so with GPS off nothing changes; when it is on, it is turned off. Either way the camera then
	 * goes to the last fix, if there is one.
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
		// 0.0, 0.0 means no fix has arrived yet.
		if(lat!=0||lng!=0) {
			LatLng latLngNew = new LatLng(lat, lng);
			moveCamera(latLngNew, false);
		}
	}


	@Override
	public void onClick(View v) {
		if(v == findLocButton)refreshTracking();
	}

	/**
	 * Looks up the views and stores the button in the outer fragment's findLocButton; the button
	 * starts with the tracking-on icon.
	 */
	class MakeOfflineMapViews {
		public MakeOfflineMapViews(View rootView) {
			findLocButton=(ImageView)rootView.findViewById(R.id.img_find_loc_map);
			findLocButton.setImageResource(R.drawable.my_location_t);
			Common.setStatusbarMargin(FragmentMakeOffllineMap.this, rootView.findViewById(R.id.lyt_toolbar));
		}
	}
}
