/*
 * Dispatches taps from the map's control buttons through one listener, with an integer set at
 * construction choosing between opening map settings, flying to the destination and setting the
 * destination. The last two branches depend on the fragment's destinationMarker: recentring needs
 * one to exist, and setting a new target only goes ahead while none exists. The settings branch
 * passes the fragment's overlay-hidden flag into the settings sheet and wires a MapOverlayToggle
 * over the same binding. Targeting takes the point at the map centre and sends it to the view
 * model with the current group id.
 */
package app.elvilix.group;

import android.view.View;

import app.binding.SettingsBindingBase;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.overlay.Marker;
import me.unique.map.unique.data.model.GroupsData;
import me.unique.map.unique.screen.main.who_where.map.MapOverlayToggle;
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;
import settings.MapSettingsFragment;
import elvilix.ElviLixMainVM;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;

public final class MapControlClickListener implements View.OnClickListener {
    public final int kind;
    public final ElviLixGroupMapFragment fragment;
    /**
     * Binding whose mapView supplies the controller and the centre point, and which the overlay
     * toggle also receives.
     */
    public final SettingsBindingBase binding;

    public MapControlClickListener(ElviLixGroupMapFragment elviLixGroupMapFragment, SettingsBindingBase settingsBindingBase, int i) {
        this.kind = i;
        this.fragment = elviLixGroupMapFragment;
        this.binding = settingsBindingBase;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ElviLixGroupMapFragment elviLixGroupMapFragment = this.fragment;
                SettingsBindingBase settingsBindingBase = this.binding;
                int i = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsBindingBase, "$this_apply");
                // Two fixed true flags and a null last argument are passed as they stand; only the
                // first value reflects the fragment's current state.
                MapSettingsFragment mapSettingsFragment = new MapSettingsFragment(elviLixGroupMapFragment.isOverlayHidden, Boolean.TRUE, Boolean.TRUE, null);
                mapSettingsFragment.setListener(new MapOverlayToggle(settingsBindingBase, elviLixGroupMapFragment));
                mapSettingsFragment.show(elviLixGroupMapFragment.getChildFragmentManager(), "mapSetting");
                return;
            case 1:
                ElviLixGroupMapFragment elviLixGroupMapFragment2 = this.fragment;
                SettingsBindingBase settingsBindingBase2 = this.binding;
                int i2 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment2, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsBindingBase2, "$this_apply");
                // With no destination marker there is nowhere to fly to, so the tap does nothing.
                if (elviLixGroupMapFragment2.destinationMarker != null) {
                    IMapController controller = settingsBindingBase2.mapView.getController();
                    // getController may return null, which also skips the animation.
                    if (controller != null) {
                        // The move zooms to level 16 over 1000 ms; the cast below assumes the
                        // controller is osmdroid's MapController.
                        Marker marker = elviLixGroupMapFragment2.destinationMarker;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(marker);
                        ((MapController) controller).animateTo(marker.getPosition(), 16.0d, 1000L);
                    }
                    return;
                }
                return;
            default:
                ElviLixGroupMapFragment elviLixGroupMapFragment3 = this.fragment;
                SettingsBindingBase settingsBindingBase3 = this.binding;
                int i3 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment3, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsBindingBase3, "$this_apply");
                // Once a destination marker exists this tap is ignored, so a target can only be
                // set while none is shown.
                if (elviLixGroupMapFragment3.destinationMarker == null) {
                    IGeoPoint mapCenter = settingsBindingBase3.mapView.getMapCenter();
                    // The centre is copied into a new GeoPoint and its coordinates read back
                    // unchanged; a centre of 35.7, 51.4 sends exactly those two values.
                    GeoPoint geoPoint = new GeoPoint(mapCenter.getLatitude(), mapCenter.getLongitude());
                    ElviLixMainVM mapViewModel = elviLixGroupMapFragment3.getMapViewModel();
                    double latitude = geoPoint.getLatitude();
                    double longitude = geoPoint.getLongitude();
                    // Loading is posted before the request so the screen shows progress while the
                    // update runs.
                    mapViewModel.getUiEvents().setValue(ElviLixMainVM.ViewEvent.Loading.INSTANCE);
                    GroupsData value = mapViewModel.getGroupsData().get();
                    // With no group loaded, the id sent is -1 and the request still goes out; the
                    // view model posts a Target event with the same coordinates on success.
                    mapViewModel.updateGroupTarget(value != null ? value.getId() : -1, latitude, longitude);
                    return;
                }
                return;
        }
    }
}
