package app.dispatch;

import kotlin.jvm.internal.Intrinsics;

import app.binding.AbstractMapNavigationBinding;

import me.unique.map.unique.data.model.PersonalPlaceData;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

import org.oscim.core.MapPosition;
import org.oscim.map.Animator;
import org.oscim.map.Map;
import org.osmdroid.util.GeoPoint;

/**
 * Built copy holding the task of the built screens (27: a saved place picked in the navigation screen's
 * list); the full runnable with its other tasks stays in src/unbuilt until their screens build.
 * Runs one of several small tasks; taskId picks the task and how target and argument are used.
 */
public final class SwitchRunnable implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(PersonalPlaceData target, NavigationVtmFragment argument) {
        this.taskId = 27;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 27: {
                PersonalPlaceData route = (PersonalPlaceData) this.target;
                NavigationVtmFragment fragment = (NavigationVtmFragment) this.argument;
                Intrinsics.checkNotNullParameter(route, "$route");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // a place without coordinates falls back to a fixed position
                Double latitude = route.getLatitude();
                Double longitude = route.getLongitude();
                // The third argument is 2^16 = 65536.
                MapPosition latLng = new MapPosition(latitude != null ? latitude.doubleValue() : 35.0,
                        longitude != null ? longitude.doubleValue() : 53.0,
                        Math.pow(2.0, 16));
                int flag = NavigationVtmFragment.DEFAULT_FLAG;
                // The camera animates over 500 ms. A missing map or animator skips only the
                // animation, and the destination is still set.
                Map map = ((AbstractMapNavigationBinding) fragment.getBinding()).mapView.map();
                if (map != null) {
                    Animator animator = map.animator();
                    if (animator != null) {
                        animator.animateTo(500L, latLng);
                    }
                }
                // The destination reads the coordinates again and uses the same fallback
                // as the camera position above for a missing one.
                Double destinationLatitude = route.getLatitude();
                Double destinationLongitude = route.getLongitude();
                fragment.setDestination(new GeoPoint(destinationLatitude != null ? destinationLatitude.doubleValue() : 35.0,
                        destinationLongitude != null ? destinationLongitude.doubleValue() : 53.0));
                break;
            }
        }
    }
}
