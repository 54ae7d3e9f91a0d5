/*
 * Runs one of four fixed jobs for a navigation fragment, picked by kind and usually posted to run
 * later. Kinds 0 and 1 act on the map view's a field when it is present. Kind 2 shows a GPS-enable
 * dialog. Any other kind resumes camera following in the navigation handler.
 */
package app.navigation2;

import androidx.fragment.app.FragmentManager;

import app.binding.AbstractMapNavigationBinding;

import app.dialog.EnableGpsDialog;

import app.sound.NavigationHandler;

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;
import me.unique.map.unique.screen.main.navigation.ObservePermissionResult;

import org.oscim.android.MapView;

import sm.c_2;
import sm.d_2;

public final class NavigationTask implements Runnable {
    // selects which task run() performs
    public final int kind;
    public final NavigationVtmFragment owner;

    public NavigationTask(NavigationVtmFragment navigationVtmFragment, int kind) {
        this.kind = kind;
        this.owner = navigationVtmFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        NavigationVtmFragment navigationVtmFragment = this.owner;
        switch (kind) {
            // Returns without effect when the map view's a field is null.
            case 0:
                int mapFlag = NavigationVtmFragment.DEFAULT_FLAG;
                MapView.a_2 map = ((AbstractMapNavigationBinding) navigationVtmFragment.getBinding()).mapView.a;
                if (map != null) {
                    map.n();
                    return;
                }
                return;
            // Both the layer and its c field are checked for null, so a partly set-up map is
            // skipped silently.
            case 1:
                int layerFlag = NavigationVtmFragment.DEFAULT_FLAG;
                d_2 mapLayer = ((AbstractMapNavigationBinding) navigationVtmFragment.getBinding()).mapView.a;
                if (mapLayer != null) {
                    c_2 mapLayerTask = mapLayer.c;
                    if (mapLayerTask != null) {
                        mapLayerTask.g();
                    }
                    return;
                }
                return;
            // The dialog gets false, an empty string and a callback bound to this fragment, then
            // is given the child fragment manager and the tag "navVtmFragment".
            case 2:
                ObservePermissionResult observePermissionResult = new ObservePermissionResult(navigationVtmFragment);
                EnableGpsDialog enableGpsDialog = new EnableGpsDialog(false, "", observePermissionResult);
                FragmentManager fragmentManager = navigationVtmFragment.getChildFragmentManager();
                enableGpsDialog.F0(fragmentManager, "navVtmFragment");
                return;
            // navigationActive is set before updateCamera, and the camera moves to the handler's
            // stored snapped point and road bearing. A null navigationManager makes this a no-op.
            default:
                NavigationHandler navigationHandler = navigationVtmFragment.navigationManager;
                if (navigationHandler != null) {
                    navigationHandler.navigationActive = true;
                }
                if (navigationHandler != null) {
                    navigationHandler.updateCamera(navigationHandler.snappedPoint, navigationHandler.roadBearing);
                    return;
                }
                return;
        }
    }
}
