/*
 * Serves two map-screen buttons from one class, and the constructor used picks the behaviour: the
 * (binding, fragment) order sets kind 0 and the (fragment, binding) order sets kind 1. Kind 0
 * reads the map view's visible bounds and asks the fragment's view model to load images for them
 * with no category. Any other kind opens the settings dialog, with a listener wired back to the
 * fragment and binding.
 */
package app.map.popup;

import android.view.View;

import androidx.annotation.NonNull;

import app.binding.MapListBaseBinding;
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment;
import me.unique.map.unique.screen.main.aroundme.map.ToggleOverlayListener;
import org.osmdroid.util.BoundingBox;
import settings.MapSettingsFragment;

/**
 * Click handler for the map screen.
 * kind 0 = reload images for the visible map area; kind 1 = open the map settings dialog.
 */
public final class MapActionClickListener implements
    View.OnClickListener {
  public final int kind;

  public final MapListBaseBinding map;

  public final AroundMeMapOsmFragment fragment;

  public MapActionClickListener(
      @NonNull MapListBaseBinding map,
      @NonNull AroundMeMapOsmFragment fragment) {
    this.kind = 0;
    this.map = map;
    this.fragment = fragment;
  }

  public MapActionClickListener(
      @NonNull AroundMeMapOsmFragment fragment,
      @NonNull MapListBaseBinding map) {
    this.kind = 1;
    this.fragment = fragment;
    this.map = map;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        BoundingBox bbox = map.mapView.getBoundingBox();
        // Bounds are joined as north,east,south,west; a view spanning latitudes 35.6 to 35.7 and
        // longitudes 51.3 to 51.4 gives "35.7,51.4,35.6,51.3".
        String bboxStr = bbox.getLatNorth() + "," + bbox.getLonEast() + ","
            + bbox.getLatSouth() + "," + bbox.getLonWest();
        AroundMeMapVM mapViewModel = fragment.getMapViewModel();
        mapViewModel.loadImages(bboxStr, (Integer) null);
        break;
      }
      default: {
        MapSettingsFragment settings = new MapSettingsFragment(
            fragment.getOverlayHidden(), Boolean.TRUE, Boolean.TRUE, null);
        settings.setListener(new ToggleOverlayListener(fragment, map));
        settings.show(fragment.getChildFragmentManager(), "mapSetting");
      }
    }
  }
}
