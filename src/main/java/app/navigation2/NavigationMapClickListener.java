/*
 * Handles two map buttons on the navigation screen, chosen by kind. Kind 0 resets the camera and
 * animates it to a box spanning the route's first and last direction points; any other value opens
 * the map settings dialog. Both branches use the fragment and view binding captured at
 * construction. The route branch requires the fragment's navigationManager to be set and its
 * direction points to be non-empty, or a null check throws.
 */
package app.navigation2;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import app.binding.AbstractMapNavigationBinding;
import app.sound.NavigationHandler;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.oscim.core.BoundingBox;
import org.oscim.map.Animator;
import org.oscim.map.Map;
import org.oscim.map.ViewController;
import org.oscim.utils.animation.Easing;
import me.unique.map.unique.screen.main.navigation.MapThemeToggleListener;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;
import settings.MapSettingsFragment;

public final class NavigationMapClickListener implements View.OnClickListener {
   // Selects which of the merged click actions this listener runs.
   public final int kind;
   public final NavigationVtmFragment fragment;
   /**
    * View binding whose mapView supplies the map for the camera work. It is also passed to the
    * theme toggle listener.
    */
   public final AbstractMapNavigationBinding binding;

   /**
    * The arguments are fragment, binding, then kind.
    */
   public NavigationMapClickListener(NavigationVtmFragment fragment, AbstractMapNavigationBinding binding, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.binding = binding;
   }

   @Override
   public final void onClick(View view) {
      int defaultFlag;

      switch (kind) {
         case 0:
            NavigationVtmFragment fragment = this.fragment;
            AbstractMapNavigationBinding binding = this.binding;

            defaultFlag = NavigationVtmFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(binding, "$this_apply");
            // resetCamera runs first, so the route fit requested below is the last camera change
            // of this click.
            fragment.resetCamera();

            // Fit the camera to the first and last waypoint of the route.
            NavigationHandler navigationHandler = fragment.navigationManager;
            Intrinsics.checkNotNull(navigationHandler);
            // The point list is fetched four times, once per coordinate. Each fetch goes through
            // navigationManager and an empty list makes the following checkNotNull throw, so a
            // route without points fails on this branch.
            LatLng first = CollectionsKt.firstOrNull(navigationHandler.getData().getDirectionPoints());
            Double lastLongitude = null;
            Double firstLatitude = first != null ? Double.valueOf(first.latitude) : null;
            Intrinsics.checkNotNull(firstLatitude);
            navigationHandler = fragment.navigationManager;
            Intrinsics.checkNotNull(navigationHandler);
            LatLng firstAgain = CollectionsKt.firstOrNull(navigationHandler.getData().getDirectionPoints());
            Double firstLongitude = firstAgain != null ? Double.valueOf(firstAgain.longitude) : null;
            Intrinsics.checkNotNull(firstLongitude);
            navigationHandler = fragment.navigationManager;
            Intrinsics.checkNotNull(navigationHandler);
            LatLng last = CollectionsKt.lastOrNull(navigationHandler.getData().getDirectionPoints());
            Double lastLatitude = last != null ? Double.valueOf(last.latitude) : null;
            Intrinsics.checkNotNull(lastLatitude);
            navigationHandler = fragment.navigationManager;
            Intrinsics.checkNotNull(navigationHandler);
            LatLng lastAgain = CollectionsKt.lastOrNull(navigationHandler.getData().getDirectionPoints());
            if (lastAgain != null) {
               lastLongitude = Double.valueOf(lastAgain.longitude);
            }

            Intrinsics.checkNotNull(lastLongitude);
            // Only the first and last points form the box, so intermediate route points do not
            // affect it. extendMargin(3.5F) then enlarges it before animating.
            BoundingBox bounds = (new BoundingBox(firstLatitude, firstLongitude, lastLatitude, lastLongitude)).extendMargin(3.5F);
            Map mapLayer = binding.mapView.map();
            if (mapLayer != null) {
               Animator animator = mapLayer.animator();
               if (animator != null) {
                  // The animation runs for 1000 ms with linear easing. If the map or its animator
                  // is null, the camera is simply not moved.
                  animator.animateTo(1000L, bounds, Easing.Type.LINEAR, 7);
               }
            }

            Map mapLayer2 = binding.mapView.map();
            if (mapLayer2 != null) {
               ViewController viewport = mapLayer2.viewport();
               if (viewport != null) {
                  // After the fit starts, the view centre offset is set to 0 horizontally and -0.2
                  // vertically; this step is skipped if the map or viewport is null.
                  viewport.setMapViewCenter(0.0F, -0.2F);
               }
            }
            return;
         // Any kind other than 0 opens map settings.
         default:
            NavigationVtmFragment fragment2 = this.fragment;
            AbstractMapNavigationBinding binding2 = this.binding;
            Intrinsics.checkNotNullParameter(fragment2, "this$0");
            Intrinsics.checkNotNullParameter(binding2, "$this_apply");
            // Night mode and whether mapMarkerManager is set are read at click time. The two true
            // arguments are fixed.
            MapSettingsFragment modf = new MapSettingsFragment(fragment2.isNightMode(), true, true, (fragment2.mapMarkerManager != null));
            // The theme listener gets both the fragment and the binding, and is attached before
            // show.
            modf.setListener(new MapThemeToggleListener(fragment2, binding2));
            modf.show(fragment2.getChildFragmentManager(), "mapSetting");
            return;
      }
   }
}
