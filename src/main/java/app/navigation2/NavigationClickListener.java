/*
 * Handles the navigation screen's buttons; the constructor's kind picks one action run against the
 * shared NavigationVtmFragment. The actions are choosing or starting a route, opening speech
 * settings, sharing or saving the destination, showing instructions, requesting location
 * permission, launching speech input, searching, or listing saved places. Each branch reads
 * fragment and view model state at click time, such as the last direction response, currentRoute,
 * destinationMarker, navigationManager and stepsAdapter, so the outcome depends on what earlier
 * steps set. Kinds 3 and 7 have no case here and fall to the default, which opens the saved place
 * list.
 */
package app.navigation2;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;


import java.util.AbstractList;

import app.binding.AbstractMapNavigationBinding;
import app.image.IntentHelper;
import app.image.UiExtensionsKt;
import app.saveplace.SaveNewPlaceDialog;
import app.saveplace.SavedPlaceListFragment;
import app.sound.ManeuverSoundPlayer;
import com.google.android.gms.maps.model.LatLng;
import map.location.GeoPointConverter;
import app.sound.NavigationHandler;
import app.sound.VoiceStyle;
import app.sound.WayNavigationModel;
import kotlin.jvm.internal.Intrinsics;
import org.oscim.layers.marker.MarkerItem;
import me.unique.map.unique.data.model.NeshanDirectionResponse;
import me.unique.map.unique.data.model.WayRoutes;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment.LiveDataObserverWrapper;
import me.unique.map.unique.screen.main.navigation.PlaceSavedListener;

/**
 * Built copy holding the kinds whose screens build (0 route selection, 1 start, 2 speech settings, 4/5 share, 6 save place, 8 instructions, 9 location permission, 10 speech input,
 * 11 search, any other value the saved place list); the full listener stays in src/unbuilt until the other kinds' dialogs build.
 * One listener per kind: 0 route selection, 1 start navigation, 2 speech settings, 3 GPS check, 4
 * and 5 share the destination, 6 save place, 7 save route, 8 instructions, 9 location permission,
 * 10 speech intent, 11 search, any other value opens the saved place list.
 */
public final class NavigationClickListener implements View.OnClickListener {
   // Selects which of the merged click actions this listener runs.
   public final int kind;
   /**
    * Screen whose state every branch reads and changes. Each branch null-checks it on click rather
    * than at construction.
    */
   public final NavigationVtmFragment fragment;

   /**
    * The fragment comes first and kind second, the reverse of the field order.
    */
   public NavigationClickListener(NavigationVtmFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         // Route selection. If a direction response already exists it is used, signalled by
         // passing null. Otherwise the routes LiveData is observed and currentRoute is passed in.
         case 0: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.getViewModel().getLastDirectionResponse() != null) {
               fragment.handleRouteSelection(null);
            } else {
               LiveData routesLiveData = fragment.getViewModel().getRoutesLiveData();
               LifecycleOwner owner = fragment.getViewLifecycleOwner();
               RoutesResultHandler routesUpdate = new RoutesResultHandler(fragment);
               // observe binds the wrapper to the view lifecycle owner, so it gets updates only
               // while that view is active and is dropped when the view is destroyed. Each click
               // of this branch registers a new wrapper.
               routesLiveData.observe(owner, new LiveDataObserverWrapper(routesUpdate));
               fragment.handleRouteSelection(fragment.currentRoute);
            }
            return;
         }
         // Start navigation. The model comes from the last direction response when present,
         // otherwise from currentRoute.
         case 1: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            WayNavigationModel navigationModel;
            if (fragment.getViewModel().getLastDirectionResponse() != null) {
               NeshanDirectionResponse response = fragment.getViewModel().getLastDirectionResponse();
               Intrinsics.checkNotNull(response);
               navigationModel = WayNavigationModel.Companion.fromNeshanResponse(response);
            } else {
               WayRoutes routes = fragment.currentRoute;
               // Throws if currentRoute is null, so this branch needs either a direction response
               // or a previously chosen route.
               Intrinsics.checkNotNull(routes);
               navigationModel = WayNavigationModel.Companion.fromWayRoutes(routes);
            }
            // The route preview polyline is taken out of the map's layer list, and the field is
            // cleared next, so only the line drawn below stays on the map.
            org.oscim.map.Map mapLayer = ((AbstractMapNavigationBinding) fragment.getBinding()).mapView.map();
            if (mapLayer != null) {
               AbstractList layers = mapLayer.layers();
               if (layers != null) {
                  layers.remove(fragment.routePolyline);
               }
            }
            fragment.routePolyline = null;
            // The line is drawn and the camera fitted to the main points before startNavigation
            // runs, so both are in place when navigation begins.
            fragment.drawDirection(navigationModel.getDirectionPoints(), navigationModel.getArrowPoints());
            fragment.zoomToBounds(navigationModel.getDirectionPointMain());
            // Both callbacks are built around this fragment. One resets the camera and the other
            // shows the navigation dialog when the view model calls them.
            fragment.getMapViewModel().startNavigation(new NavigationCameraResetAction(fragment), new ShowNavVtmDialog(fragment));
            return;
         }
         // Speech settings dialog, seeded from the current voice alert state. It falls back to
         // enabled and a fixed voice style when the handler, its voice alerts or the style is
         // missing.
         case 2: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            NavigationVM viewModel = fragment.getViewModel();
            NavigationHandler navigationHandler = fragment.navigationManager;
            ManeuverSoundPlayer voiceAlerts;
            boolean speechEnabled;
            // For example, with navigationManager null, speechEnabled becomes true; with a handler
            // whose voice alerts report disabled, it becomes false.
            if (navigationHandler != null && (voiceAlerts = navigationHandler.getVoiceAlerts()) != null) {
               speechEnabled = voiceAlerts.getEnabled();
            } else {
               speechEnabled = true;
            }
            ManeuverSoundPlayer voiceAlerts2;
            VoiceStyle speechStyle;
            // The checks short-circuit, so the first null in the chain of handler, voice alerts
            // and style sends speechStyle to the fallback. This guarantees the variable is
            // assigned before the dialog is built.
            if (navigationHandler == null || (voiceAlerts2 = navigationHandler.getVoiceAlerts()) == null
                    || (speechStyle = voiceAlerts2.getVoiceStyle()) == null) {
               speechStyle = VoiceStyle.Khatoon.INSTANCE;
            }
            SpeechSettingDialog speechSettingDialog = new SpeechSettingDialog(viewModel, speechEnabled, speechStyle);
            // The listener is set before show, so it is attached before the dialog can report a
            // change.
            speechSettingDialog.setListener(new NavigationSoundSettingsListener(fragment));
            speechSettingDialog.show(fragment.getChildFragmentManager(), "speechSetting");
            return;
         }
         // Share destination. It does nothing without a destination marker; otherwise it sends a
         // plain text ACTION_SEND through a chooser.
         case 4: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.destinationMarker != null) {
               MarkerItem destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               double wayPointWebLatitude = destination.geoPoint.getLatitude();
               destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               // Coordinates use Java's default double-to-string form. For example, latitude 35.7
               // and longitude 51.4 end the URL in 35.7,51.4, while very small values switch to
               // forms such as 1.0E-4.
               String wayPointUrl = "https://places.example/map/" + wayPointWebLatitude + "," + destination.geoPoint.getLongitude();
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("text/plain");
               shareIntent.putExtra("android.intent.extra.SUBJECT", "\u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc");
               shareIntent.putExtra("android.intent.extra.TEXT", "\u0633\u0644\u0627\u0645 \u060c \u0645\u0646 \u0645\u0648\u0642\u0639\u06cc\u062a\u0645 \u0631\u0648 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0646\u0645\u0648\u0646\u0647 \u0628\u0631\u0627\u062a \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0634\u062a\u0645  \n " + wayPointUrl);
               // The chooser lets the user pick the target app each time instead of using a
               // remembered default.
               fragment.startActivity(Intent.createChooser(shareIntent, "\u0627\u0631\u0633\u0627\u0644 \u0645\u0648\u0642\u0639\u06cc\u062a"));
            }
            return;
         }
         // Same as kind 4: same marker check, same URL and same share text.
         case 5: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.destinationMarker != null) {
               MarkerItem destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               double wayPointWebLatitude = destination.geoPoint.getLatitude();
               destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               String wayPointUrl = "https://places.example/map/" + wayPointWebLatitude + "," + destination.geoPoint.getLongitude();
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("text/plain");
               shareIntent.putExtra("android.intent.extra.SUBJECT", "\u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc");
               shareIntent.putExtra("android.intent.extra.TEXT", "\u0633\u0644\u0627\u0645 \u060c \u0645\u0646 \u0645\u0648\u0642\u0639\u06cc\u062a\u0645 \u0631\u0648 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0646\u0645\u0648\u0646\u0647 \u0628\u0631\u0627\u062a \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0634\u062a\u0645  \n " + wayPointUrl);
               fragment.startActivity(Intent.createChooser(shareIntent, "\u0627\u0631\u0633\u0627\u0644 \u0645\u0648\u0642\u0639\u06cc\u062a"));
            }
            return;
         }
         // Save place for the destination marker.
         case 6: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // navigateToSignIn is called first, and a true result ends the click. A missing
            // destination marker also ends it.
            if (fragment.navigateToSignIn() || fragment.destinationMarker == null) {
               return;
            }
            // The saved location is the destination marker's point, not the map's current
            // position.
            LatLng latLng = GeoPointConverter.toLatLng(GeoPointConverter.fromGeoPoint(
                    fragment.destinationMarker.geoPoint));
            // SaveNewPlaceDialog gets the converted LatLng as its middle argument, with null
            // before and after it.
            SaveNewPlaceDialog save = new SaveNewPlaceDialog(null, latLng, null);
            save.show(fragment.getChildFragmentManager(), "savePlace");
            return;
         }
         // Instructions are shown only once stepsAdapter is set; otherwise the click does nothing.
         case 8: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.stepsAdapter != null) {
               InstructionAdapter adapter = fragment.stepsAdapter;
               Intrinsics.checkNotNull(adapter);
               // The dialog is given the fragment's own adapter instance rather than a copy of its
               // steps.
               InstructionsDialogFragment isf = new InstructionsDialogFragment(adapter);
               isf.show(fragment.getChildFragmentManager(), "instructs");
            }
            return;
         }
         // Location permission request.
         case 9: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Fine and coarse location are requested together in one launch. The result goes to
            // whatever callback the fragment registered for this launcher.
            fragment.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
            return;
         }
         // Speech input.
         case 10: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Any exception from building or launching the speech intent, for example no activity
            // able to handle it, is caught. It is shown as a warning snackbar instead of crashing
            // the screen.
            try {
               fragment.settingsLauncher.launch(IntentHelper.createSpeechIntent(), null);
               return;
            } catch (Exception e) {
               UiExtensionsKt.showWarningSnackbar(fragment, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0635\u062f\u0627 \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
               return;
            }
         }
         // Runs the same performSearch that the keyboard's go, search and done actions trigger.
         case 11: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            fragment.performSearch();
            return;
         }
         // Saved place list. It is reached by every kind without its own case: 3, 7, anything
         // above 11 and any negative value.
         default: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The list opens only when navigateToSignIn returns false.
            if (!fragment.navigateToSignIn()) {
               SavedPlaceListFragment savedPlaceListFragment = new SavedPlaceListFragment();
               savedPlaceListFragment.setArguments(null);
               // The item listener is given both the list dialog and this fragment, and it is set
               // before show so it is attached before any item can be picked.
               savedPlaceListFragment.setItemListener(new PlaceSavedListener(savedPlaceListFragment, fragment));
               savedPlaceListFragment.show(fragment.getChildFragmentManager(), "listPlace");
            }
         }
      }
   }
}
