/*
 * Receives the result of a request for several permissions on the online route screen and reduces
 * it to one granted flag. It then hands that flag to a fragment action that runs with the
 * fragment's context. The mode given at construction picks the action: 0 starts tracking and any
 * other value resumes it. Both branches reduce the map in the same way.
 */
package app.route.save;

import androidx.activity.result.ActivityResultCallback;

import app.image.UiExtensionsKt;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment;

import ref.BooleanHolder;

public final class SaveRoutePermissionResultListener implements ActivityResultCallback {
    public final int mode;
    public final OnlineSaveRouteOsmFragment fragment;

    public SaveRoutePermissionResultListener(OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment, int value) {
        this.mode = value;
        this.fragment = onlineSaveRouteOsmFragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        // the holder stays true only when every requested permission was granted
        switch (this.mode) {
            default: {
                // The result is cast to a map from permission name to Boolean, so a result that is
                // not a map throws ClassCastException.
                Map map = (Map) result;
                OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment = this.fragment;
                int flag = OnlineSaveRouteOsmFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(onlineSaveRouteOsmFragment, "this$0");
                // A mutable holder is used so the flag can be passed into the action object.
                BooleanHolder booleanHolder = new BooleanHolder();
                booleanHolder.value = true;
                Iterator iterator = map.entrySet().iterator();
                // Every entry is checked even after a denial, and an empty map leaves the flag
                // true; for example, fine true and coarse false gives false.
                while (iterator.hasNext()) {
                    if (((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) continue;
                    booleanHolder.value = false;
                }
                UiExtensionsKt.withFragmentContext(onlineSaveRouteOsmFragment, new OnlineSaveRouteOsmFragment.ResumeTrackingIfGranted(booleanHolder, onlineSaveRouteOsmFragment));
                return;
            }
            case 0: 
        }
        Map map = (Map) result;
        OnlineSaveRouteOsmFragment onlineSaveRouteOsmFragment = this.fragment;
        int flag = OnlineSaveRouteOsmFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(onlineSaveRouteOsmFragment, "this$0");
        BooleanHolder booleanHolder = new BooleanHolder();
        booleanHolder.value = true;
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) continue;
            booleanHolder.value = false;
        }
        // Mode 0 ends here with the start-tracking action, which receives the same kind of holder.
        UiExtensionsKt.withFragmentContext(onlineSaveRouteOsmFragment, new OnlineSaveRouteOsmFragment.StartTrackingIfGranted(booleanHolder, onlineSaveRouteOsmFragment));
    }
}
