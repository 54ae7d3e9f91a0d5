/*
 * Shows a Google map with a fixed two-point route and a fixed start marker, then marks the point
 * returned by closestPoint for that start position. Everything happens in onMapReady, once the
 * SupportMapFragment delivers the map asynchronously. The geometry uses the project's Coordinate
 * and LineSegment types, built straight from the marker and the polyline.
 */
package me.unique.map.unique.app.activity.common;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import me.unique.jts.geom.Coordinate;
import me.unique.jts.geom.LineSegment;
import me.unique.map.unique.R;

public class ActivityNavigationTestMap extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap map;
    private Marker startMarker;
    private Marker closestMarker;
    private Polyline route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation_test_map);

        SupportMapFragment mapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);

        // The map is not usable until onMapReady is called back, so map, the markers and route
        // stay null until then.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;

        route = map.addPolyline(new PolylineOptions()
                .add(new LatLng(35.9, 51.8), new LatLng(35.1, 51.5))
            );

        startMarker = map.addMarker(new MarkerOptions().position(new LatLng(35.656564, 51.767464)));

        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(35.005, 51.005)));


        Coordinate coordinate = new Coordinate(startMarker.getPosition());

        // The segment is built from the route polyline just added, so it reflects the two fixed
        // points above.
        LineSegment lineSegment = new LineSegment(route);

        Coordinate closestCoordinate = lineSegment.closestPoint(coordinate);

        // x is read as latitude and y as longitude, so this must match how Coordinate was built
        // from the start marker's LatLng.
        LatLng closestLatLng = new LatLng(closestCoordinate.x, closestCoordinate.y);


        closestMarker = map.addMarker(new MarkerOptions().position(closestLatLng));
    }
}
