/*
 * Runs the two buttons of the offline route-recording map screen, and the mode given at
 * construction picks which button an instance serves. The recording branch first needs
 * PermissionChecker.isNotGranted to return false for the shared token, and otherwise shows a login
 * prompt. During a recording a click asks through a confirmation dialog whether to save, and that
 * dialog's action does the stopping. When no recording is running, the click sets the fragment's
 * isRecording flag, restyles the screen and puts a new polyline on the map, starting at the map
 * center. It writes directly into the fragment's isRecording, routePoints and routeListener fields
 * and reads a static tab view held by the main save-route fragment.
 */
package app.route.save;

import android.graphics.Paint;
import android.view.View;

import app.base.BaseFragment;
import app.binding.MapScreenBinding2;
import app.dialog.StatusDialog;
import app.image.IntentHelper;
import app.permission.PermissionChecker;
import app.image.UiExtensionsKt;
import app.navigation.SharedState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.data.model.MyGeoPoint;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.data.model.GeoPointWithTime;
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment;
import me.unique.map.unique.screen.main.save_route.SaveRouteOsmMainFragment;
import me.unique.map.unique.utils.SoundType;

import org.osmdroid.util.GeoPoint;

import org.osmdroid.views.overlay.Polyline;

public final class OffLineSaveRouteClickListener implements View.OnClickListener {
    /**
     * Fixed for each instance, and the switch only compares it with 0, so every nonzero value
     * behaves the same.
     */
    public final int mode;
    /**
     * Both branches read and change this fragment, and each one null-checks it before use, so it
     * must not be null.
     */
    public final OffLineSaveRouteOsmFragment fragment;

    public OffLineSaveRouteClickListener(OffLineSaveRouteOsmFragment offLineSaveRouteOsmFragment, int value) {
        this.mode = value;
        this.fragment = offLineSaveRouteOsmFragment;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 asks for location permissions, any other mode starts or stops the recording
        switch (this.mode) {
            // Nonzero modes end here, and every exit in this block returns, so they never reach
            // the permission request below the switch.
            default: {
                OffLineSaveRouteOsmFragment offLineSaveRouteOsmFragment = this.fragment;
                int defaultValue = OffLineSaveRouteOsmFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(offLineSaveRouteOsmFragment, "this$0");
                // If the check fails, a login prompt whose action leads to sign-in is shown and no
                // recording starts.
                if (PermissionChecker.INSTANCE.isNotGranted(SharedState.INSTANCE.getToken())) {
                    offLineSaveRouteOsmFragment.showLoginPrompt(true, new OffLineSaveRouteOsmFragment.NavigateToSignInAction(offLineSaveRouteOsmFragment), null);
                    return;
                }
                // A second click does not stop the recording at once, because stopping is left to
                // the dialog's action, so isRecording stays true until that action runs.
                if (offLineSaveRouteOsmFragment.isRecording) {
                    StatusDialog statusDialog = new StatusDialog(true, 7, "آیا مسیر رسم شده ذخیره شود؟", new OffLineSaveRouteOsmFragment.StopRecordingAction(offLineSaveRouteOsmFragment));
                    statusDialog.show(offLineSaveRouteOsmFragment.getChildFragmentManager(), "OnlineSaveRouteOsmFragment");
                    return;
                }
                // The flag is set before the UI changes, so a later click takes the dialog branch
                // above.
                offLineSaveRouteOsmFragment.isRecording = true;
                MapScreenBinding2 mapScreenBinding2 = offLineSaveRouteOsmFragment.getBinding();
                View tabView = SaveRouteOsmMainFragment.tab;
                // The tab view is a static lateinit field, so if it was never set this throws
                // UninitializedPropertyAccessException and the next line never runs.
                if (tabView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tab");
                    throw null;
                }
                // 8 is View.GONE, so the tabs and the location button stay hidden for the whole
                // recording while the main button shows the stop text.
                tabView.setVisibility(8);
                FloatingActionButton floatingActionButton = mapScreenBinding2.fab;
                Intrinsics.checkNotNullExpressionValue(floatingActionButton, "fbLocation");
                floatingActionButton.setVisibility(8);
                mapScreenBinding2.button.setText("توقف");
                UiExtensionsKt.withFragmentContext(offLineSaveRouteOsmFragment, new OfflineButtonStyleAction(mapScreenBinding2, offLineSaveRouteOsmFragment));
                // The points of an earlier recording are dropped and the old polyline is removed
                // from the overlays, so only one track line is on the map at a time.
                offLineSaveRouteOsmFragment.routePoints.clear();
                if (offLineSaveRouteOsmFragment.routeListener != null) {
                    mapScreenBinding2.mapView.getOverlayManager().remove(offLineSaveRouteOsmFragment.routeListener);
                }
                // a fresh line is drawn for every recording, starting at the map center
                (offLineSaveRouteOsmFragment.routeListener = new Polyline(mapScreenBinding2.mapView)).getOutlinePaint().setStrokeWidth(10.0f);
                UiExtensionsKt.withFragmentContext(offLineSaveRouteOsmFragment, new SetTrackColorAction(offLineSaveRouteOsmFragment));
                Polyline overlay = offLineSaveRouteOsmFragment.routeListener;
                Intrinsics.checkNotNull(overlay);
                overlay.getOutlinePaint().setStrokeJoin(Paint.Join.ROUND);
                overlay = offLineSaveRouteOsmFragment.routeListener;
                Intrinsics.checkNotNull(overlay);
                overlay.getOutlinePaint().setAntiAlias(true);
                overlay = offLineSaveRouteOsmFragment.routeListener;
                Intrinsics.checkNotNull(overlay);
                overlay.getOutlinePaint().setStrokeCap(Paint.Cap.ROUND);
                overlay = offLineSaveRouteOsmFragment.routeListener;
                Intrinsics.checkNotNull(overlay);
                // The first point is the current map center, not a location fix, and it goes into
                // both the polyline and routePoints so that the drawn line and the saved list
                // start together.
                GeoPoint point = new GeoPoint(mapScreenBinding2.mapView.getMapCenter());
                overlay.addPoint(point);
                // The stored time is System.currentTimeMillis() multiplied by 1000, so a reading
                // of 1,500 ms is stored as 1,500,000.
                offLineSaveRouteOsmFragment.routePoints.add(new GeoPointWithTime(new MyGeoPoint(point.getLatitude(), point.getLongitude()), System.currentTimeMillis() * 1000L));
                // The line is added to the map only after its paint is fully set up, and then a
                // sound marks the start.
                mapScreenBinding2.mapView.getOverlayManager().add(offLineSaveRouteOsmFragment.routeListener);
                IntentHelper.playSound(offLineSaveRouteOsmFragment, SoundType.PLAY);
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the permission request
            // below.
            case 0: 
        }
        OffLineSaveRouteOsmFragment offLineSaveRouteOsmFragment = this.fragment;
        int defaultValue = OffLineSaveRouteOsmFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(offLineSaveRouteOsmFragment, "this$0");
        // Fine and coarse location are requested in one launch, and the result goes to the
        // callback registered with this launcher.
        offLineSaveRouteOsmFragment.permissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }
}
