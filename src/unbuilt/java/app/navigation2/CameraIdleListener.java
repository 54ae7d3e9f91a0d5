/*
 * Listens for map updates during navigation. On each move event it cancels the pending camera
 * re-enable callback, resets the camera and posts the callback again after 8000 ms. The handler
 * and runnable come from the caller and are shared across events, so a run of moves keeps pushing
 * the callback back until 8 s after the last one. Other events, a null navigationManager or a
 * handler that is not navigating are ignored.
 */
package app.navigation2;

import android.os.Handler;

import app.sound.NavigationHandler;
import core.LatLngPair;
import event.MapEvent;
import kotlin.jvm.internal.Intrinsics;
import map.MapLayer;
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment;

public final class CameraIdleListener implements MapLayer.UpdateListener {
   public final NavigationVtmFragment fragment;
   public final Handler enableCameraHandler;
   public final Runnable enableCameraRunnable;

   /**
    * The caller owns the handler and runnable; this listener only cancels and reposts them.
    */
   public CameraIdleListener(NavigationVtmFragment fragment, Handler enableCameraHandler, Runnable enableCameraRunnable) {
      this.fragment = fragment;
      this.enableCameraHandler = enableCameraHandler;
      this.enableCameraRunnable = enableCameraRunnable;
   }

   @Override
   public final void onMapEvent(MapEvent event, LatLngPair position) {
      NavigationVtmFragment fragment = this.fragment;
      Handler enableCameraHandler = this.enableCameraHandler;
      Runnable enableCameraRunnable = this.enableCameraRunnable;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(enableCameraHandler, "$enableCameraHandler");
      Intrinsics.checkNotNullParameter(enableCameraRunnable, "$enableCameraRunnable");
      // The event is compared by equality with MapLayer.MOVE_EVENT, so every other map event is
      // ignored.
      if (Intrinsics.areEqual(event, MapLayer.MOVE_EVENT)) {
         NavigationHandler navigationHandler = fragment.navigationManager;
         if (navigationHandler != null) {
            Intrinsics.checkNotNull(navigationHandler);
            if (navigationHandler.navigating) {
               // Restart the delay after which the camera follows again.
               enableCameraHandler.removeCallbacks(enableCameraRunnable);
               fragment.resetCamera();
               // For example, moves at 0 s and 5 s leave one pending callback, which is due at 13
               // s.
               enableCameraHandler.postDelayed(enableCameraRunnable, 8000L);
            }
         }
      }
   }
}
