/*
 * Handles clicks for an UpdateVersionAppDialog2 with one listener class. Action 0 runs a context
 * callback and then passes the store intent to x0. Any other action runs a different context
 * callback and then calls z0 with three false arguments. Both branches assert that the host is
 * non-null first.
 */
package app.dialog;

import android.view.View;

import a7.Intrinsics;
import app.image.IntentHelper;
import app.image.UiExtensionsKt;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Only 0 selects the store branch; every other value takes the default.
     */
    public final int action;
    public final UpdateVersionAppDialog2 host;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                UpdateVersionAppDialog2 self = host;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentContext(self, new UpdateVersionAppDialog2.CancelLaunchAction(self));
                self.x0(IntentHelper.createStoreIntent());
                return;
            }
            default: {
                UpdateVersionAppDialog2 self = host;
                Intrinsics.checkNotNullParameter(self, "this$0");
                UiExtensionsKt.withFragmentContext(self, new UpdateVersionAppDialog2.ConfirmLaunchAction(self));
                self.z0(false, false, false);
                return;
            }
        }
    }

    public ActionClickListener(UpdateVersionAppDialog2 updateVersionAppDialog2, int i) {
        this.action = i;
        this.host = updateVersionAppDialog2;
    }
}
