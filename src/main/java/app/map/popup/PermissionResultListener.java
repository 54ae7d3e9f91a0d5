/*
 * Acts on the result of a multi-permission request made by the map fragment. It also carries the
 * kind value that CategorySelectFunction switches on when this object is its selection callback.
 * When every entry is granted, the route service checks settings with two fragment callbacks;
 * otherwise a permission message is shown through the fragment's context.
 */
package app.map.popup;

import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;

import java.util.Map;

import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment;
import me.unique.map.unique.screen.main.aroundme.map.DelayedLocationRefresh;
import me.unique.map.unique.screen.main.aroundme.map.ShowLocationPermissionMessage;
import me.unique.map.unique.screen.main.aroundme.map.ShowSaveRouteDialog;

/**
 * Handles the location permission result of the map fragment and also
 * serves as its sub-category selection callback.
 */
public final class PermissionResultListener implements
    ActivityResultCallback<Map<String, Boolean>>, CategorySelectCallback {

  public final int kind;

  public final AroundMeMapOsmFragment fragment;

  public PermissionResultListener(
      @NonNull AroundMeMapOsmFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public void onActivityResult(@NonNull Map<String, Boolean> o) {
    // Starts true, so an empty result map counts as granted; a null value would throw
    // NullPointerException on unboxing.
    boolean granted = true;
    for (Map.Entry<String, Boolean> entry : o.entrySet()) {
      if (!entry.getValue()) {
        granted = false;
      }
    }
    if (granted) {
      AroundMeMapOsmFragment.Companion.getRouteService(fragment)
          .checkSettings(new DelayedLocationRefresh(fragment), new ShowSaveRouteDialog(fragment));
    } else {
      UiExtensionsKt.withFragmentContext(
          fragment, new ShowLocationPermissionMessage(fragment));
    }
  }
}
