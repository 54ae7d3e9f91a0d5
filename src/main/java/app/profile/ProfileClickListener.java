/*
 * Routes clicks on the profile screen through one listener class, where the action index fixed at
 * construction picks what the held ProfileFragment does. Most branches hand a ProfileFragment
 * callback to UiExtensionsKt's context or activity helper. Others open an InputDialog or
 * StatusDialog on the fragment's child fragment manager, and the default branch also starts the
 * store intent. Each branch first asserts that the fragment is non-null, so a listener built with
 * a null fragment throws on click rather than at construction.
 */
package app.profile;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;
import app.dialog.StatusDialog;
import app.dialog.InputDialog;
import me.unique.map.unique.screen.main.profile.ProfileFragment;
import app.image.IntentHelper;
import app.image.UiExtensionsKt;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Set once per instance: values 0 to 9 select a specific branch, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int action;
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ProfileFragment self = fragment;
                // Throws if the fragment is null; every branch repeats this check before it
                // touches the fragment.
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentContext(self, new ProfileFragment.ShareAppChooser(self));
                return;
            }
            case 1: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentActivity(self, new ProfileFragment.RequestStoragePermission(self));
                return;
            }
            case 2: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // Cases 2, 3 and 4 share this shape and differ only in input mode, prompt text and
                // the fragment callback passed to the dialog; all three show under the tag
                // listRoute, so they share one tag in the child manager.
                new InputDialog(InputDialog.InputMode.UnspecifiedMode.INSTANCE,
                        "\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                        new ProfileFragment.EditDisplayName(self)).show(self.getChildFragmentManager(), "listRoute");
                return;
            }
            case 3: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // Uses the number input mode rather than the unspecified mode of case 2.
                new InputDialog(InputDialog.InputMode.NumberMode.INSTANCE,
                        "\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                        new ProfileFragment.EditUsername(self)).show(self.getChildFragmentManager(), "listRoute");
                return;
            }
            case 4: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                new InputDialog(InputDialog.InputMode.EmailMode.INSTANCE,
                        "\u0644\u0637\u0641\u0627 \u0627\u06cc\u0645\u06cc\u0644 \u062c\u062f\u06cc\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                        new ProfileFragment.RequestEmailChange(self)).show(self.getChildFragmentManager(), "listRoute");
                return;
            }
            case 5: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentActivity(self, new ProfileFragment.OpenNavigationApp(self));
                return;
            }
            case 6: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentActivity(self, new ProfileFragment.OpenProfileUri(self));
                return;
            }
            case 7: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // Passes true and 5 as the first two arguments and a ConfirmDialogListener bound
                // to the fragment as the dialog's callback.
                StatusDialog statusDialog = new StatusDialog(true, 5,
                        "\u0622\u06cc\u0627 \u0627\u0632 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u062e\u0627\u0631\u062c \u0645\u06cc \u0634\u0648\u06cc\u062f\u061f!",
                        new ProfileFragment.ConfirmDialogListener(self));
                FragmentManager childFragmentManager = self.getChildFragmentManager();
                // Throws if the child fragment manager is null, before show is called with an
                // empty tag.
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                statusDialog.show(childFragmentManager, "");
                return;
            }
            case 8: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentActivity(self, new ProfileFragment.DispatchBackPressed(self));
                return;
            }
            case 9: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentActivity(self, new ProfileFragment.OpenStoreRating(self));
                return;
            }
            default: {
                ProfileFragment self = fragment;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // Runs the context callback first and then starts the store intent from the
                // fragment itself, so one click does both in that order.
                UiExtensionsKt.withFragmentContext(self, new LaunchStoreFlagLambda(self));
                self.startActivity(IntentHelper.createStoreIntent());
                return;
            }
        }
    }

    /**
     * Takes the fragment first and the index second; the index range is not checked here because
     * onClick sends unmatched values to the default branch.
     */
    public ProfileClickListener(ProfileFragment profileFragment, int i) {
        this.action = i;
        this.fragment = profileFragment;
    }
}
