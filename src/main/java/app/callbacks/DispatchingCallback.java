/*
 * Routes activity results and Rx values to one of several screen targets, choosing the branch by
 * an integer kind that the chosen constructor fixes. Permission results (kinds 17 and 25) arrive
 * as a map from permission to Boolean and are reduced to one granted flag. That flag decides
 * whether the fragment sets up location or shows a message. Picked-image results (kinds 19 and 26)
 * arrive as an ActivityResult whose data URI is stored on the fragment before follow-up work
 * starts. Kind 20 is served only through accept, as an Rx consumer.
 */
package app.callbacks;

import androidx.activity.result.ActivityResultCallback;

import java.util.Iterator;
import java.util.Map;

import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import android.content.Intent;
import android.net.Uri;
import androidx.activity.result.ActivityResult;
import app.navigation.SharedState;
import app.profile.UploadImageAction;
import me.unique.map.unique.screen.main.profile.ProfileFragment;

/**
 * Built copy holding the around-me roles only (kind 17, the location permission result of
 * AroundMeMainFragment); the full class with its other targets stays in src/unbuilt until those
 * screens build. The offline map viewer's location permission result (kind 25) is built too.
 */
public final class DispatchingCallback<O> implements ActivityResultCallback<O>, io.reactivex.functions.Consumer<O> {
    /**
     * Branch selector for onActivityResult. Each constructor sets it together with target, so the
     * two always match.
     */
    public final int kind;
    /**
     * Held as Object and cast back inside each branch, so the cast relies on kind being the one
     * the constructor set.
     */
    public final Object target;

    public DispatchingCallback(AroundMeMainFragment target) {
        this.kind = 17;
        this.target = target;
    }

    public DispatchingCallback(OfflineMapVtmFragment target) {
        this.kind = 25;
        this.target = target;
    }

    public DispatchingCallback(app.aroundme.map.AroundMeNewPlaceVM target) {
        this.kind = 20;
        this.target = target;
    }

    public DispatchingCallback(me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment target) {
        this.kind = 19;
        this.target = target;
    }

    /** kind 20: a new place was accepted by the server. */
    @Override
    public void accept(O value) {
        // The emitted value is ignored. The cast only succeeds when this instance came from the
        // view-model constructor. postValue resets the event to Initial and can be called off the
        // main thread.
        app.aroundme.map.AroundMeNewPlaceVM viewModel = (app.aroundme.map.AroundMeNewPlaceVM) target;
        viewModel.getEvents().postValue(app.aroundme.map.AroundMeNewPlaceVM.SubmitState.Initial.INSTANCE);
    }

    public DispatchingCallback(ProfileFragment target) {
        this.kind = 26;
        this.target = target;
    }

    @Override
    public void onActivityResult(O output) {
        // Kind 20 has no case here, so an activity result delivered to that instance does nothing.
        switch (this.kind) {
            case 17: {
                AroundMeMainFragment fragment = (AroundMeMainFragment) this.target;
                Map permissions = (Map) output;
                // Starts true and can only be cleared, so every entry must be true. An empty map
                // counts as granted, and {fine=true, coarse=false} ends false.
                boolean granted = true;
                Iterator iterator = (permissions.entrySet()).iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Boolean value = (Boolean) entry.getValue();
                    if (!value) {
                        granted = false;
                    }
                }
                if (granted) {
                    UiExtensionsKt.checkIfFragmentAttached(fragment, new AroundMeMainFragment.AroundMeLocationSetup(fragment));
                    // The flag is cleared only on the granted path, so a denial leaves the
                    // fragment still marked as needing permission.
                    fragment.setNeedsLocationPermission(false);
                } else {
                    UiExtensionsKt.checkIfFragmentAttached(fragment, new AroundMeMainFragment.LocationPermissionMessage(fragment));
                }
                break;
            }
            case 25: {
                OfflineMapVtmFragment fragment = (OfflineMapVtmFragment) this.target;
                Map permissions = (Map) output;
                boolean granted = true;

                Iterator iterator = (permissions.entrySet()).iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Boolean value = (Boolean) entry.getValue();
                    if (!value) {
                        granted = false;
                    }
                }
                if (granted) {
                    // Uses the same all-granted rule as kind 17, but the outcome runs through
                    // withFragmentContext and no permission flag is updated.
                    UiExtensionsKt.withFragmentContext(fragment, new OfflineMapVtmFragment.AttachedMapLoader(fragment));
                } else {
                    UiExtensionsKt.withFragmentContext(fragment, new OfflineMapVtmFragment.AttachedInvalidMessage(fragment));
                }
                break;
            }
            case 19: {
                me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment fragment = (me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment) this.target;
                ActivityResult result = (ActivityResult) output;
                // -1 is Activity.RESULT_OK. Any other code, such as a cancelled pick, leaves the
                // fragment untouched.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri = null;
                    if (intent != null) {
                        uri = intent.getData();
                    }
                    // A successful result with no intent or no data URI throws here instead of
                    // storing null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
                    fragment.setImageUri(uri);
                    // imageUri is assigned before the coroutine starts: it runs later on the main dispatcher.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> me.unique.map.unique.screen.main.aroundme.newplace.NationalCardImageCoroutineKt.setNationalCardImage(fragment, continuation));
                }
                break;
            }
            case 26: {
                ProfileFragment fragment = (ProfileFragment) this.target;
                ActivityResult result = (ActivityResult) output;
                // Only RESULT_OK (-1) with a picked image uploads it; a cancelled pick does nothing.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri uri = null;
                    if (intent != null) {
                        uri = intent.getData();
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNull(uri);
                    fragment.avatarUri = uri;
                    // The memberID part carries the signed-in member's id.
                    String memberId = String.valueOf(SharedState.INSTANCE.getMemberId());
                    // avatarUri is stored before the upload action is built, and the member id is
                    // passed as text, so an id of 42 becomes "42".
                    UiExtensionsKt.withFragmentContext(fragment, new UploadImageAction(memberId, fragment));
                }
                break;
            }
        }
    }
}
