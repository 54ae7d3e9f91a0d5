/*
 * Handles activity results for a navigation fragment in three ways, picked by kind. Kinds 0 and 1
 * take a permission-to-granted map: if every permission was granted, they ask the map view model
 * to check location with a success action and a fallback action; otherwise they show a fixed
 * bottom snackbar. Any other kind takes a speech recognition result and turns it into a search.
 */
package app.navigation2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.binding.AbstractMapNavigationBinding;

import app.image.UiExtensionsKt;

import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

public final class NavigationResultHandler implements ActivityResultCallback {
    // selects which result this instance handles
    public final int kind;
    public final NavigationVtmFragment owner;

    /**
     * Kind 0 and 1 expect a Map of Boolean values, and any other kind expects an ActivityResult,
     * so kind must match the launcher this callback is registered with.
     */
    public NavigationResultHandler(NavigationVtmFragment navigationVtmFragment, int kind) {
        this.kind = kind;
        this.owner = navigationVtmFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        boolean allGranted = true;
        NavigationVtmFragment navigationVtmFragment = this.owner;
        switch (kind) {
            case 0:
                Iterator it = ((Map) result).entrySet().iterator();
                int permissionFlag = NavigationVtmFragment.DEFAULT_FLAG;
                // One false value marks the request as denied. An empty map leaves allGranted true
                // and counts as granted.
                while (it.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    // On success, LocationGrantedAction runs; otherwise ShowLocationDialogAction
                    // runs.
                    navigationVtmFragment.getMapViewModel().checkLocation(new NavigationVtmFragment.LocationGrantedAction(navigationVtmFragment), new NavigationVtmFragment.ShowLocationDialogAction(navigationVtmFragment));
                    return;
                } else {
                    UiExtensionsKt.showBottomSnackbar(navigationVtmFragment, "برای استفاده صحیح از مسیریاب نمونه، نیازمند مجوز مکان یاب شما میباشد");
                    return;
                }
            case 1:
                Iterator it2 = ((Map) result).entrySet().iterator();
                int recenterFlag = NavigationVtmFragment.DEFAULT_FLAG;
                while (it2.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it2.next()).getValue()).booleanValue()) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    // Same check as kind 0, but success recenters the map and the fallback shows
                    // an alert dialog instead of the location dialog.
                    navigationVtmFragment.getMapViewModel().checkLocation(new NavigationVtmFragment.RecenterMapAction(navigationVtmFragment), new NavigationVtmFragment.ShowAlertDialogAction(navigationVtmFragment));
                    return;
                } else {
                    UiExtensionsKt.showBottomSnackbar(navigationVtmFragment, "برای استفاده صحیح از مسیریاب نمونه، نیازمند مجوز مکان یاب شما میباشد");
                    return;
                }
            default:
                ActivityResult activityResult = (ActivityResult) result;
                int speechFlag = NavigationVtmFragment.DEFAULT_FLAG;
                // -1 is Activity.RESULT_OK; a cancelled or failed recognition, missing data or a
                // missing results list all return without changes.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                        // Only the first recognized phrase is written into the search input, then
                        // the search runs as if it had been typed.
                        if (stringArrayListExtra != null) {
                            ((AbstractMapNavigationBinding) navigationVtmFragment.getBinding()).searchInput.setText(stringArrayListExtra.get(0));
                            navigationVtmFragment.performSearch();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
