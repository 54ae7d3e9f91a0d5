/*
 * Receives activity results for the group map fragment, with an integer set at construction saying
 * which request the result belongs to. Kinds 0 to 2 take a multiple-permission result, a map from
 * permission to granted flag, and reduce it to one all-granted answer. They then run either a
 * follow-up action or a provider-disabled notice through the fragment's context. Kind 0 also
 * records the request on the fragment and switches the profile toggle off when anything is denied.
 * Every other kind treats the result as an ActivityResult and only confirms a successful image
 * deletion with a toast.
 */
package app.elvilix.group;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.Map;

import app.binding.SettingsBindingBase;
import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.who_where.map.LocationCheckAction;
import me.unique.map.unique.screen.main.who_where.map.LocationSearchAction;
import me.unique.map.unique.screen.main.who_where.map.ProviderDisabledNoticeA;
import me.unique.map.unique.screen.main.who_where.map.ProviderDisabledNoticeB;
import me.unique.map.unique.screen.main.who_where.map.ProviderDisabledNoticeC;
import me.unique.map.unique.screen.main.who_where.map.SharePermissionToggle;
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;

public final class MapResultCallback implements ActivityResultCallback {
    /**
     * Must match the contract the callback was registered with: kinds 0 to 2 cast the result to a
     * Map, anything else casts it to ActivityResult, and a mismatch fails with ClassCastException.
     */
    public final int kind;
    public final ElviLixGroupMapFragment fragment;

    public MapResultCallback(ElviLixGroupMapFragment elviLixGroupMapFragment, int i) {
        this.kind = i;
        this.fragment = elviLixGroupMapFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        // true until any requested permission comes back denied
        boolean z = true;
        switch (i) {
            case 0:
                Map map = (Map) obj;
                ElviLixGroupMapFragment elviLixGroupMapFragment = this.fragment;
                int i3 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment, "this$0");
                // Every entry is visited with no early exit. An empty map leaves z true and so
                // counts as all granted, while a single false, as in {fine: true, coarse: false},
                // makes it false.
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        z = false;
                    }
                }
                if (z) {
                    UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment, new LocationCheckAction(elviLixGroupMapFragment));
                    return;
                }
                // Only this kind changes fragment state on denial: the flag is set, and the
                // binding is cast to SettingsBindingBase to uncheck the profile switch before the
                // notice shows.
                elviLixGroupMapFragment.isLocationRequested = true;
                ((SettingsBindingBase) elviLixGroupMapFragment.getBinding()).togProfileSwitch.setChecked(false);
                UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment, new ProviderDisabledNoticeC(elviLixGroupMapFragment));
                return;
            case 1:
                Map map2 = (Map) obj;
                ElviLixGroupMapFragment elviLixGroupMapFragment2 = this.fragment;
                int i4 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment2, "this$0");
                Iterator it2 = map2.entrySet().iterator();
                while (it2.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it2.next()).getValue()).booleanValue()) {
                        z = false;
                    }
                }
                // Same reduction as kind 0, but a denial leaves the fragment's fields and the
                // switch untouched.
                if (z) {
                    UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment2, new LocationSearchAction(elviLixGroupMapFragment2));
                } else {
                    UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment2, new ProviderDisabledNoticeA(elviLixGroupMapFragment2));
                }
                return;
            case 2:
                Map map3 = (Map) obj;
                ElviLixGroupMapFragment elviLixGroupMapFragment3 = this.fragment;
                int i5 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment3, "this$0");
                Iterator it3 = map3.entrySet().iterator();
                while (it3.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it3.next()).getValue()).booleanValue()) {
                        z = false;
                    }
                }
                // A grant leads to SharePermissionToggle, and a denial to a different notice than
                // the other two kinds use.
                if (z) {
                    UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment3, new SharePermissionToggle(elviLixGroupMapFragment3));
                } else {
                    UiExtensionsKt.withFragmentContext(elviLixGroupMapFragment3, new ProviderDisabledNoticeB(elviLixGroupMapFragment3));
                }
                return;
            default:
                Fragment resultFragment = this.fragment;
                ActivityResult activityResult = (ActivityResult) obj;
                int i6 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resultFragment, "this$0");
                // -1 is Activity.RESULT_OK; a cancelled or any other result shows nothing.
                if (activityResult.getResultCode() == -1) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(resultFragment.getContext(), "Image deleted.", 0).show();
                    return;
                }
                return;
        }
    }
}
