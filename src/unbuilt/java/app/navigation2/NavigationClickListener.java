/*
 * Handles the navigation screen's buttons; the constructor's kind picks one action against the
 * shared NavigationVtmFragment. The actions are: 0 route selection, 1 start navigation, 2 speech
 * settings, 3 GPS check, 4 and 5 share destination, 6 save place, 7 save route, 8 instructions, 9
 * location permission, 10 speech input, 11 search, and any other value the saved place list.
 * Branches read fragment and view model state at click time, so results depend on what earlier
 * steps set. Kind 0 is the only one that keeps state in the listener itself.
 */
package app.navigation2;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.gms.maps.model.LatLng;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import app.binding.AbstractMapNavigationBinding;
import app.image.IntentHelper;
import app.image.UiExtensionsKt;
import app.route.save.SaveRouteDialogFragment;
import app.saveplace.SaveNewPlaceDialog;
import app.saveplace.SavedPlaceListFragment;
import app.sound.NavigationHandler;
import app.sound.SpeechStyle;
import app.sound.VoiceAlertSettings;
import app.sound.WayNavigationModel;
import geo.GeoPointConverter;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import map.MapLayer;
import marker.MapMarker;
import me.unique.map.unique.data.model.GeoPointWithTime;
import me.unique.map.unique.data.model.MyGeoPoint;
import me.unique.map.unique.data.model.NeshanDirectionResponse;
import me.unique.map.unique.data.model.NeshanLeg;
import me.unique.map.unique.data.model.NeshanRoute;
import me.unique.map.unique.data.model.NeshanValueText;
import me.unique.map.unique.data.model.WayLegs;
import me.unique.map.unique.data.model.WayRoutes;
import me.unique.map.unique.screen.main.navigation.GpsStatusCheckLambda;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment.LiveDataObserverWrapper;
import me.unique.map.unique.screen.main.navigation.NoOpAction1;
import me.unique.map.unique.screen.main.navigation.NoOpAction2;
import me.unique.map.unique.screen.main.navigation.NoOpAction3;
import me.unique.map.unique.screen.main.navigation.NoOpAction4;
import me.unique.map.unique.screen.main.navigation.PlaceSavedListener;

public final class NavigationClickListener implements View.OnClickListener {
   // Selects which of the merged click actions this listener runs.
   public final int kind;
   public final NavigationVtmFragment fragment;
   /**
    * Null until the first kind-0 click made without a direction response. It is held per listener
    * instance, so separate listeners never remove each other's observers.
    */
   private LiveDataObserverWrapper routesObserver;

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
         case 0: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // With a direction response, null is passed and routesObserver is left untouched.
            // Otherwise currentRoute is passed only after the new observer is registered.
            if (fragment.getViewModel().lastDirectionResponse != null) {
               fragment.handleRouteSelection(null);
            } else {
               LiveData routesLiveData = fragment.getViewModel().routesLiveData;
               LifecycleOwner owner = fragment.getViewLifecycleOwner();
               RoutesUpdateLambda routesUpdate = new RoutesUpdateLambda(fragment);
               // Each click here replaces the observer added by the previous click. It is removed
               // when the view lifecycle owner is destroyed.
               if (this.routesObserver != null) {
                  routesLiveData.removeObserver(this.routesObserver);
               }
               this.routesObserver = new LiveDataObserverWrapper(routesUpdate);
               routesLiveData.observe(owner, this.routesObserver);
               fragment.handleRouteSelection(fragment.currentRoute);
            }
            return;
         }
         // Start navigation, using the direction response if present, otherwise currentRoute.
         case 1: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            WayNavigationModel navigationModel;
            if (fragment.getViewModel().lastDirectionResponse != null) {
               NeshanDirectionResponse response = fragment.getViewModel().lastDirectionResponse;
               Intrinsics.checkNotNull(response);
               navigationModel = WayNavigationModel.fromNeshanResponse(response);
            } else {
               WayRoutes routes = fragment.currentRoute;
               // Throws if currentRoute is null, so this branch needs either a direction response
               // or a chosen route.
               Intrinsics.checkNotNull(routes);
               navigationModel = WayNavigationModel.fromWayRoutes(routes);
            }
            // The preview polyline is removed from the map's layers and the field cleared, so only
            // the line drawn next remains.
            MapLayer mapLayer = ((AbstractMapNavigationBinding) fragment.getBinding()).mapView.map;
            if (mapLayer != null) {
               AbstractList layers = mapLayer.layers;
               if (layers != null) {
                  layers.remove(fragment.routePolyline);
               }
            }
            fragment.routePolyline = null;
            fragment.drawDirection(navigationModel.directionPoints, navigationModel.arrowPoints);
            fragment.zoomToBounds(navigationModel.directionPointMain);
            // drawDirection and zoomToBounds run first, so the line and camera fit exist when
            // startNavigation runs its callbacks.
            fragment.getMapViewModel().startNavigation(new NavigationCameraResetAction(fragment), new ShowNavVtmDialog(fragment));
            return;
         }
         // Speech settings dialog, seeded from the current voice alerts.
         case 2: {
            NavigationVtmFragment fragment = this.fragment;
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            NavigationVM viewModel = fragment.getViewModel();
            NavigationHandler navigationHandler = fragment.navigationManager;
            VoiceAlertSettings voiceAlerts;
            boolean speechEnabled;
            // For example, with no navigationManager, speechEnabled is true; with voice alerts
            // present and disabled, it is false.
            if (navigationHandler != null && (voiceAlerts = navigationHandler.voiceAlerts) != null) {
               speechEnabled = voiceAlerts.enabled;
            } else {
               speechEnabled = true;
            }
            VoiceAlertSettings voiceAlerts2;
            SpeechStyle speechStyle;
            // The first null among handler, voice alerts and style selects the fallback style, so
            // speechStyle is always assigned before use.
            if (navigationHandler == null || (voiceAlerts2 = navigationHandler.voiceAlerts) == null
                    || (speechStyle = voiceAlerts2.voiceStyle) == null) {
               speechStyle = SpeechStyle.Khatoon.INSTANCE;
            }
            SpeechSettingDialog speechSettingDialog = new SpeechSettingDialog(viewModel, speechEnabled, speechStyle);
            // The listener field is assigned before show, so it is in place for the dialog's
            // callbacks.
            speechSettingDialog.listener = new NavigationSoundSettingsListener(fragment);
            speechSettingDialog.show(fragment.getChildFragmentManager(), "speechSetting");
            return;
         }
         case 3: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // GPS check. It runs GpsStatusCheckLambda for this fragment through
            // UiExtensionsKt.withFragmentActivity.
            UiExtensionsKt.withFragmentActivity(fragment, new GpsStatusCheckLambda(fragment));
            return;
         }
         // Share destination. It does nothing without a marker; otherwise it sends a plain text
         // ACTION_SEND through a chooser.
         case 4: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.destinationMarker != null) {
               MapMarker destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               double wayPointWebLatitude = destination.geoPoint.getLatitude();
               destination = fragment.destinationMarker;
               Intrinsics.checkNotNull(destination);
               // Coordinates use Java's default double formatting, e.g. 35.7 and 51.4 end the URL
               // with 35.7,51.4.
               String wayPointUrl = "https://places.example/map/" + wayPointWebLatitude + "," + destination.geoPoint.getLongitude();
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("text/plain");
               shareIntent.putExtra("android.intent.extra.SUBJECT", "\u0645\u0648\u0642\u0639\u06cc\u062a \u0645\u06a9\u0627\u0646\u06cc");
               shareIntent.putExtra("android.intent.extra.TEXT", "\u0633\u0644\u0627\u0645 \u060c \u0645\u0646 \u0645\u0648\u0642\u0639\u06cc\u062a\u0645 \u0631\u0648 \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0646\u0645\u0648\u0646\u0647 \u0628\u0631\u0627\u062a \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0634\u062a\u0645  \n " + wayPointUrl);
               fragment.startActivity(Intent.createChooser(shareIntent, "\u0627\u0631\u0633\u0627\u0644 \u0645\u0648\u0642\u0639\u06cc\u062a"));
            }
            return;
         }
         // Same steps as kind 4.
         case 5: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.destinationMarker != null) {
               MapMarker destination = fragment.destinationMarker;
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
         // Save place.
         case 6: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // navigateToSignIn runs first and a true result stops here. A null destination marker
            // stops it too.
            if (fragment.navigateToSignIn() || fragment.destinationMarker == null) {
               return;
            }
            // The saved coordinate is the map's current position, not the destination marker's
            // point. The marker check only decides whether the dialog opens.
            LatLng latLng = GeoPointConverter.toLatLng(GeoPointConverter.fromGeoPoint(
                    ((AbstractMapNavigationBinding) fragment.getBinding()).mapView.map.getPosition().getGeoPoint()));
            SaveNewPlaceDialog save = new SaveNewPlaceDialog(null, latLng, null, 4);
            save.show(fragment.getChildFragmentManager(), "savePlace");
            return;
         }
         // Save route.
         case 7: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");

            // It needs navigateToSignIn to return false and a destination marker. Points and
            // duration come from the direction response when present; otherwise currentRoute is
            // used and must be non-null.
            if (!fragment.navigateToSignIn() && fragment.destinationMarker != null) {
               if (fragment.getViewModel().lastDirectionResponse != null) {
                  NeshanDirectionResponse model = fragment.getViewModel().lastDirectionResponse;
                  Intrinsics.checkNotNull(model);

                  // Direction points are appended to whatever fragment.trackedPoints already
                  // holds, since nothing here clears it. Each point becomes a GeoPointWithTime
                  // with time 1.
                  Iterable points = WayNavigationModel.fromNeshanResponse(model).directionPoints;
                  // collectionSizeOrDefault uses the point count when points is a Collection, and
                  // 10 otherwise.
                  ArrayList added = new ArrayList(CollectionsKt.collectionSizeOrDefault(points, 10));
                  for (LatLng latLng : (Iterable<LatLng>) points) {
                     GeoPointWithTime geoPoint = new GeoPointWithTime(new MyGeoPoint(latLng.latitude, latLng.longitude), 1L);
                     added.add(Boolean.valueOf(fragment.trackedPoints.add(geoPoint)));
                  }

                  if (fragment.trackedPoints != null) {
                     NeshanDirectionResponse responseCheckpoint = fragment.getViewModel().lastDirectionResponse;
                     Intrinsics.checkNotNull(responseCheckpoint);
                     // Duration comes from the first route's first leg. Any missing link (no
                     // route, null legs, no leg, null duration) leaves it null, and the dialog
                     // then gets a null duration.
                     NeshanRoute routeCheckpoint = CollectionsKt.firstOrNull(responseCheckpoint.getRoutes());

                     Float durationSeconds = null;
                     if (routeCheckpoint != null) {
                        ArrayList<NeshanLeg> legs = routeCheckpoint.getLegs();
                        if (legs != null) {
                           NeshanLeg leg = CollectionsKt.firstOrNull(legs);
                           if (leg != null) {
                              NeshanValueText legDuration = leg.getDuration();
                              if (legDuration != null) {
                                 durationSeconds = legDuration.getValue();
                              }
                           }
                        }
                     }
                     String logMessage;
                     int listSize = fragment.trackedPoints.size();
                     StringBuilder stringBuilder = new StringBuilder();
                     stringBuilder.append("routeModel: size ");
                     stringBuilder.append(listSize);
                     logMessage = stringBuilder.toString();
                     // Logs the tracked point count under the tag navVtmFragment, for example
                     // "routeModel: size 42".
                     Log.i("navVtmFragment", logMessage);

                     Long duration = null;
                     if (durationSeconds != null) {
                        // The cast truncates toward zero, so 125.9 becomes 125.
                        duration = Long.valueOf((long) durationSeconds.floatValue());
                     }

                     ArrayList<GeoPointWithTime> trackedPoints = fragment.trackedPoints;

                     String fragmentTag = "saveRoute";

                     // The dialog gets a fixed name string, the duration, the fragment's own
                     // trackedPoints list object rather than a copy, and two no-op singleton
                     // actions.
                     SaveRouteDialogFragment dialog = new SaveRouteDialogFragment(
                             "OnlineSaveRouteOsmFragment",
                             duration,
                             trackedPoints,
                             NoOpAction1.INSTANCE,
                             NoOpAction2.INSTANCE
                     );

                     dialog.show(fragment.getChildFragmentManager(), fragmentTag);
                  }
               } else {
                  // Without a direction response, the points come from currentRoute.
                  WayRoutes wayModel2 = fragment.currentRoute;
                  Intrinsics.checkNotNull(wayModel2);
                  Iterable points2 = WayNavigationModel.fromWayRoutes(wayModel2).directionPoints;
                  ArrayList added2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(points2, 10));
                  for (LatLng checkpoint : (Iterable<LatLng>) points2) {
                     GeoPointWithTime destTime = new GeoPointWithTime(new MyGeoPoint(checkpoint.latitude, checkpoint.longitude), 1L);
                     added2.add(Boolean.valueOf(fragment.trackedPoints.add(destTime)));
                  }

                  if (fragment.trackedPoints != null) {
                     // Duration here is read from routesLiveData's current value, not from
                     // currentRoute. A null value, empty list, null legs or missing leg leaves it
                     // null.
                     List<WayRoutes> routesList = fragment.getViewModel().routesLiveData.getValue();
                     Double legDuration = null;
                     if (routesList != null) {
                        WayRoutes firstRoute = CollectionsKt.firstOrNull(routesList);
                        if (firstRoute != null) {
                           List<WayLegs> wayLegs = firstRoute.getLegs();
                           if (wayLegs != null) {
                              WayLegs firstLeg = CollectionsKt.firstOrNull(wayLegs);
                              if (firstLeg != null) {
                                 legDuration = firstLeg.getDuration();
                              }
                           }
                        }
                     }

                     Long duration = null;
                     if (legDuration != null) {
                        // The double is truncated the same way, e.g. 125.9 becomes 125.
                        duration = Long.valueOf((long) legDuration.doubleValue());
                     }

                     ArrayList<GeoPointWithTime> trackedPoints = fragment.trackedPoints;

                     String fragmentTag = "saveRoute";

                     // Same dialog as above, with the other pair of no-op actions.
                     SaveRouteDialogFragment dialog = new SaveRouteDialogFragment(
                             "OnlineSaveRouteOsmFragment",
                             duration,
                             trackedPoints,
                             NoOpAction3.INSTANCE,
                             NoOpAction4.INSTANCE
                     );

                     dialog.show(fragment.getChildFragmentManager(), fragmentTag);
                  }
               }
            }
            return;
         }
         // Instructions dialog, shown only once stepsAdapter is set.
         case 8: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (fragment.stepsAdapter != null) {
               InstructionAdapter adapter = fragment.stepsAdapter;
               Intrinsics.checkNotNull(adapter);
               // The dialog receives the fragment's own adapter instance.
               InstructionsDialogFragment isf = new InstructionsDialogFragment(adapter);
               isf.show(fragment.getChildFragmentManager(), "instructs");
            }
            return;
         }
         // Location permission request.
         case 9: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Fine and coarse location are requested in one launch, and the result goes to the
            // callback registered for this launcher.
            fragment.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
            return;
         }
         // Speech input.
         case 10: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Any exception from building or launching the speech intent, such as no activity able
            // to handle it, becomes a warning snackbar instead of a crash.
            try {
               fragment.settingsLauncher.launch(IntentHelper.createSpeechIntent(), null);
               return;
            } catch (Exception e) {
               UiExtensionsKt.showWarningSnackbar(fragment, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0635\u062f\u0627 \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a");
               return;
            }
         }
         // Runs the same performSearch that the keyboard's search actions call.
         case 11: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            int defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            fragment.performSearch();
            return;
         }
         // Saved place list, reached by any kind above 11 or below 0.
         default: {
            NavigationVtmFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Opens only when navigateToSignIn returns false.
            if (!fragment.navigateToSignIn()) {
               SavedPlaceListFragment savedPlaceListFragment = new SavedPlaceListFragment();
               savedPlaceListFragment.setArguments(null);
               // The listener is assigned directly to the field before show, so it is attached
               // before an item can be picked.
               savedPlaceListFragment.listener = new PlaceSavedListener(savedPlaceListFragment, fragment);
               savedPlaceListFragment.show(fragment.getChildFragmentManager(), "listPlace");
            }
         }
      }
   }
}
