/*
 * Handles the group detail screen's button clicks, with the action number fixed at construction
 * picking the branch. Action 0 reports the group, asking the user to sign in first when no token
 * is stored; action 1 asks for confirmation in a StatusDialog wired to ReloadGroupAction; action 2
 * runs StoragePermissionAction and any other number runs StoragePermissionFallbackAction, both
 * through withFragmentContext. Dialogs are shown on the fragment's child fragment manager, so they
 * are tied to the fragment's lifecycle.
 */
package app.elvilix.group2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import me.unique.map.unique.screen.main.who_where.map.group_detail.ReloadGroupAction;
import me.unique.map.unique.screen.main.who_where.map.group_detail.StoragePermissionFallbackAction;
import me.unique.map.unique.screen.main.who_where.map.group_detail.StoragePermissionAction;
import me.unique.map.unique.screen.main.who_where.map.group_detail.SignInNavigation;
import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment;

import kotlin.jvm.internal.Intrinsics;
import app.dialog.StatusDialog;
import app.image.UiExtensionsKt;
import app.navigation.SharedState;
import kotlin.text.StringsKt;

/**
 * Click handler for the group detail screen; {@code action} selects which button was pressed.
 */
public final class ElviLixClickListener implements View.OnClickListener {
    public final int action;
    public final ElviLixGroupDetailFragment fragment;

    public ElviLixClickListener(ElviLixGroupDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        // Arrow cases do not fall through; numbers other than 0, 1 and 2 all take the fallback
        // branch.
        switch (action) {
            case 0 -> {
                ElviLixGroupDetailFragment this_ = fragment;
                int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // isBlank treats an empty or whitespace-only token as no sign-in, so such a user
                // gets the login prompt instead of the report dialog.
                if (StringsKt.isBlank(SharedState.INSTANCE.getToken()))
                    this_.showLoginPrompt(true, new SignInNavigation(this_), null);
                else
                    new ReportDialogFragment("who_where", this_.groupsData.getId()).show(this_.getChildFragmentManager(), "report");
            }
            case 1 -> {
                ElviLixGroupDetailFragment this_ = fragment;
                int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                // The dialog runs ReloadGroupAction from its confirm path; the text is a fixed
                // confirmation question.
                StatusDialog statusDialog = new StatusDialog(true, 5, "آیا از ترک این گروه مطمئن هستید؟", new ReloadGroupAction(this_));
                FragmentManager childFragmentManager = this_.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The tag names the dialog within the child fragment manager.
                statusDialog.show(childFragmentManager, "elviLixGroupDetail");
            }
            case 2 -> {
                ElviLixGroupDetailFragment this_ = fragment;
                int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                UiExtensionsKt.withFragmentContext(this_, new StoragePermissionAction(this_));
            }
            default -> {
                ElviLixGroupDetailFragment this_ = fragment;
                int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                UiExtensionsKt.withFragmentContext(this_, new StoragePermissionFallbackAction(this_));
            }
        }
    }
}
