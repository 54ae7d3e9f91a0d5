package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;

/**
 * Built copy holding the around-me roles only (kinds 4 and 5, the back icons of AroundMeMainFragment and
 * AllCategoriesFragment); the
 * full shared click listener with its other targets stays in src/unbuilt until those screens build.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(app.elvilix.group.AddMemberCodeDialog f) { kind = 24; target = f; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                AroundMeMainFragment fragment = (AroundMeMainFragment) target;
                UiExtensionsKt.withFragmentActivity(fragment, new AroundMeActivityAttachedCallback(fragment));
                break;
            }
            case 5: {
                AllCategoriesFragment fragment = (AllCategoriesFragment) target;
                UiExtensionsKt.withFragmentActivity(fragment, new AllCategoriesFragment.ActivityAttachedAction(fragment));
                break;
            }
            case 24: {
                app.elvilix.group.AddMemberCodeDialog dialog = (app.elvilix.group.AddMemberCodeDialog) target;
                int initialState = app.elvilix.group.AddMemberCodeDialog.INITIAL_STATE;
                dialog.dismissAllowingStateLoss();
                // Navigation follows the dismiss and runs only if a controller is returned.
                androidx.navigation.NavController navController = app.image.AppUtils.INSTANCE.getDialogIfAttached(dialog);
                if (navController != null) {
                    me.unique.map.unique.data.model.GroupsData groupsData = dialog.getGroupData();
                    // Only groupData is forwarded. The other arguments are fixed as null and two
                    // empty strings.
                    navController.navigate(new app.elvilix.group.ActionElviLixGroupMapFragmentSelf(groupsData, null, "", ""));
                }
                break;
            }
        }
    }
}
