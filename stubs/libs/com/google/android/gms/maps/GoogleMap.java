/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric (it needs Google Play services, so the real SupportMapFragment never calls onMapReady there).
 * Only the members the app calls. It does the map's bookkeeping and draws nothing: it keeps its markers, polylines,
 * circles and tile overlays (remove() takes them out, clear() empties all), the camera position (moveCamera and
 * animateCamera apply the update at once; min/max zoom and target bounds clamp it), map type, style, padding, traffic,
 * buildings and my-location flags, and the listeners the app sets. Nothing is fired by itself (a map-loaded callback
 * runs at once, as nothing is drawn): the methods marked
 * "stand-in only" let a test click the map or a marker, move the camera by gesture, end a camera move, or give the
 * my-location layer a fix (getMyLocation returns the last fix given while the layer is on, else null).
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }

    public interface OnMapLoadedCallback { void onMapLoaded(); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private float minZoom = 2f, maxZoom = 21f;
    private LatLngBounds targetBounds;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private boolean trafficEnabled, buildingsEnabled = true, myLocationEnabled;
    private Location myLocation;
    private final int[] padding = new int[4];

    private OnCameraChangeListener onCameraChange;
    private OnCameraIdleListener onCameraIdle;
    private OnCameraMoveStartedListener onCameraMoveStarted;
    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnMarkerClickListener onMarkerClick;
    private OnInfoWindowClickListener onInfoWindowClick;
    private OnMyLocationChangeListener onMyLocationChange;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap() {
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("ci" + nextId++, options, circles);
        circles.add(circle);
        return circle;
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay("to" + nextId++, options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        circles.clear();
        tileOverlays.clear();
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = clamp(update.change.apply(camera));
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    private CameraPosition clamp(CameraPosition p) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, p.zoom));
        LatLng target = p.target;
        if (targetBounds != null && !targetBounds.contains(target)) {
            target = new LatLng(Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                    Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
        }
        return zoom == p.zoom && target == p.target ? p : new CameraPosition(target, zoom, p.tilt, p.bearing);
    }

    public final void setMinZoomPreference(float minZoomPreference) {
        minZoom = minZoomPreference;
        if (maxZoom < minZoom) maxZoom = minZoom;
        camera = clamp(camera);
    }

    public final void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
        if (minZoom > maxZoom) minZoom = maxZoom;
        camera = clamp(camera);
    }

    public final void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
        targetBounds = bounds;
        camera = clamp(camera);
    }

    public final int getMapType() { return mapType; }

    public final void setMapType(int type) { mapType = type; }

    public final boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public final boolean isTrafficEnabled() { return trafficEnabled; }

    public final void setTrafficEnabled(boolean enabled) { trafficEnabled = enabled; }

    public final void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    public final boolean isBuildingsEnabled() { return buildingsEnabled; }

    public final boolean isMyLocationEnabled() { return myLocationEnabled; }

    public final void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    /** @deprecated as in the library; the last fix given to the my-location layer while it is on, else null. */
    @Deprecated
    public final Location getMyLocation() {
        return myLocationEnabled ? myLocation : null;
    }

    public final UiSettings getUiSettings() { return uiSettings; }

    public final void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    @Deprecated
    public final void setOnCameraChangeListener(OnCameraChangeListener listener) { onCameraChange = listener; }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) { onCameraIdle = listener; }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { onCameraMoveStarted = listener; }

    public final void setOnMapClickListener(OnMapClickListener listener) { onMapClick = listener; }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) { onMapLongClick = listener; }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClick = listener; }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { onInfoWindowClick = listener; }

    @Deprecated
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { onMyLocationChange = listener; }

    /** Nothing is drawn, so the map counts as loaded at once: the callback runs now. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) callback.onMapLoaded();
    }

    // ---- stand-in only: what the renderer would report, for tests ----

    /** Stand-in only: the markers on the map, oldest first. */
    public final List<Marker> getMarkers() { return new ArrayList<>(markers); }

    /** Stand-in only: the polylines on the map, oldest first. */
    public final List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    /** Stand-in only: the circles on the map, oldest first. */
    public final List<Circle> getCircles() { return new ArrayList<>(circles); }

    /** Stand-in only: the tile overlays on the map, oldest first. */
    public final List<TileOverlay> getTileOverlays() { return new ArrayList<>(tileOverlays); }

    /** Stand-in only: the style last set, or null. */
    public final MapStyleOptions getMapStyle() { return mapStyle; }

    /** Stand-in only: left, top, right, bottom padding last set. */
    public final int[] getPadding() { return padding.clone(); }

    /** Stand-in only: the adapter last set, or null. */
    public final InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

    /** Stand-in only: a tap on the map at point. */
    public final void performMapClick(LatLng point) {
        if (onMapClick != null) onMapClick.onMapClick(point);
    }

    /** Stand-in only: a long press on the map at point. */
    public final void performMapLongClick(LatLng point) {
        if (onMapLongClick != null) onMapLongClick.onMapLongClick(point);
    }

    /** Stand-in only: a tap on a marker; unless the listener consumes it, the info window opens and the camera centres on it. */
    public final boolean performMarkerClick(Marker marker) {
        if (!markers.contains(marker)) return false;
        if (onMarkerClick != null && onMarkerClick.onMarkerClick(marker)) return true;
        if (marker.getTitle() != null || infoWindowAdapter != null) marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }

    /** Stand-in only: a tap on a marker's info window. */
    public final void performInfoWindowClick(Marker marker) {
        if (onInfoWindowClick != null) onInfoWindowClick.onInfoWindowClick(marker);
    }

    /** Stand-in only: the user drags the camera to position; move-started (gesture), change and idle are reported. */
    public final void performCameraGesture(CameraPosition position) {
        if (onCameraMoveStarted != null) onCameraMoveStarted.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
        camera = clamp(position);
        performCameraIdle();
    }

    /** Stand-in only: the camera comes to rest where it is; change and idle are reported. */
    public final void performCameraIdle() {
        if (onCameraChange != null) onCameraChange.onCameraChange(camera);
        if (onCameraIdle != null) onCameraIdle.onCameraIdle();
    }

    /** Stand-in only: the my-location layer gets a fix; reported to the listener while the layer is on. */
    public final void setMyLocation(Location location) {
        myLocation = location;
        if (myLocationEnabled && onMyLocationChange != null && location != null) onMyLocationChange.onMyLocationChange(location);
    }
}
