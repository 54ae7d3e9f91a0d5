/*
 * Lets the user choose a point by panning a map under a fixed target image, then returns it to the
 * caller. A caller uses start(), which launches this screen for a result with REQUEST_CODE.
 * onCreate binds the views and requests the map asynchronously. onMapReady centers the camera on
 * the default point at zoom 12 and wires a custom my-location button. Pressing Next returns the
 * camera target as a string extra "latlng" with RESULT_OK.
 */
package me.unique.map.unique.app.activity.near_me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import me.unique.map.unique.R;
import me.unique.map.unique.app.activity.common.BaseActivity;
import me.unique.map.unique.app.helper.Common;

public class ActivitySetLocationPlace extends BaseActivity implements OnMapReadyCallback {
    @BindView(R.id.btn_next)
    ActionProcessButton btn;
    @BindView(R.id.activity_setlocation_img_target_)
    ImageView img_target;
    @BindView(R.id.img_find_loc_map3)
    ImageView view_myLocation;
    /**
     * Callers match this code in onActivityResult to pick up the "latlng" extra.
     */
    public static final int REQUEST_CODE = 10;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ActivitySetLocationPlace.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    private GoogleMap map;
    /**
     * Both the starting camera point and the fallback when no selection exists.
     */
    LatLng defaultLocation = new LatLng(35.6891975, 51.3889736);
    private LatLng selectedLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_set_location, R.id.lyt_left, R.id.lyt_menu);
        ButterKnife.bind(this);
        initSelectedLocation();
        Common.configProgressBtn(btn);

        img_target.setVisibility(View.VISIBLE);
        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        btn.setOnClickListener(v -> {
            // map stays null until onMapReady runs, so taps before then are ignored and the screen
            // stays open.
            if (map == null)
                return;
            // Uses the camera target, the center of the padded map area, not the device position.
            LatLng loc = new LatLng(
                    map.getCameraPosition().target.latitude,
                    map.getCameraPosition().target.longitude);
            Intent intent = new Intent();
            intent.putExtra("latlng", Common.latlngToString(loc));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Run before getMapAsync, so selectedLocation is already non-null when onMapReady reads it.
     */
    private void initSelectedLocation() {
        selectedLocation = defaultLocation;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        LatLng latlng;
        if (selectedLocation == null) {
            latlng = defaultLocation;
        } else {
            latlng = selectedLocation;
        }

        // For zooming automatically to the location of the marker
        CameraPosition cameraPosition = CameraPosition.builder().target(latlng).zoom(12).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        map.getUiSettings().setZoomControlsEnabled(true);
        // Bottom padding moves the zoom controls up and shifts the camera's center point up by
        // half of it.
        map.setPadding(0, 0, 0, 100);

        // The built-in button is off; view_myLocation does its job, animating to zoom 17.
        map.getUiSettings().setMyLocationButtonEnabled(false);

        view_myLocation.setOnClickListener(v -> {
            // Needs either fine or coarse permission; without one, the tap does nothing and no
            // permission is requested.
            if (ActivityCompat.checkSelfPermission(ActivitySetLocationPlace.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ActivitySetLocationPlace.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // getMyLocation is null until the my-location layer has a fix, so early taps are
            // skipped.
            if (map.getMyLocation() != null)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(Common.getLatLngFromLocation(map.getMyLocation()), 17));
        });

        // Without permission the my-location layer stays off, which keeps getMyLocation null for
        // the button above.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        map.setMyLocationEnabled(true);

    }
}
