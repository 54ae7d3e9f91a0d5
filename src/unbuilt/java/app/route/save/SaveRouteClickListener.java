/*
 * Runs the two buttons of the online route-recording screen, and the mode given at construction
 * picks which button an instance serves. The recording branch first needs
 * PermissionChecker.isDenied to return false for the shared token. Starting a recording here draws
 * nothing, because it only hands the request to the fragment's location permission action, which
 * runs with the fragment's context. Stopping goes through a confirmation dialog whose action ends
 * the route.
 */
package app.route.save;

import android.view.View;

import app.base.BaseFragment;
import app.dialog.StatusDialog;
import app.image.UiExtensionsKt;
import app.navigation.SharedState;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment;

import permissions.PermissionChecker;

public final class SaveRouteClickListener implements View.OnClickListener {
    public final int mode;
    public final OnlineSaveRouteOsmFragment fragment;

    public SaveRouteClickListener(OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment, int value) {
        this.mode = value;
        this.fragment = onlineSaveRouteOsmFragment;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 asks for location permissions, any other mode starts or stops the recording
        switch (this.mode) {
            default: {
                OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment = this.fragment;
                int flag = OnlineSaveRouteOsmFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(onlineSaveRouteOsmFragment, "this$0");
                // If the check fails, the sign-in dialog opens with an action that leads to
                // sign-in, and nothing else happens.
                if (PermissionChecker.isDenied(SharedState.token)) {
                    BaseFragment.showSignInDialog(onlineSaveRouteOsmFragment, true, new OnlineSaveRouteOsmFragment.NavigateToSignIn(onlineSaveRouteOsmFragment), null, 4, null);
                    return;
                }
                // When no recording is running, the click only asks for location permissions
                // through the fragment and does not change isRecording here.
                if (!onlineSaveRouteOsmFragment.isRecording) {
                    UiExtensionsKt.withFragmentContext(onlineSaveRouteOsmFragment, new OnlineSaveRouteOsmFragment.RequestLocationPermissions(onlineSaveRouteOsmFragment));
                    return;
                }
                // During a recording the dialog is shown under the fragment's child fragment
                // manager, and its action stops the route.
                StatusDialog statusDialog = new StatusDialog(true, 7, "مسیر رسم شده ذخیره شود؟", new OnlineSaveRouteOsmFragment.OnStopRouteClick(onlineSaveRouteOsmFragment));
                statusDialog.show(onlineSaveRouteOsmFragment.getChildFragmentManager(), "OnlineSaveRouteOsmFragment");
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the permission launch below.
            case 0: 
        }
        OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment = this.fragment;
        int flag = OnlineSaveRouteOsmFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(onlineSaveRouteOsmFragment, "this$0");
        // Fine and coarse location are requested together, with null launch options.
        onlineSaveRouteOsmFragment.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
    }
}
