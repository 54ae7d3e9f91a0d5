package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;
import app.navigation2.SpeechSettingDialog;
import app.saveplace.SaveNewPlaceDialog;
import app.search.SearchNavigationDialog;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;

/**
 * Built copy holding the around-me roles only (kinds 4 and 5, the back icons of AroundMeMainFragment and
 * AllCategoriesFragment); the
 * full shared click listener with its other targets stays in src/unbuilt until those screens build.
 * The navigation dialogs' close buttons (kinds 9, 10, 12) are built too.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(SpeechSettingDialog f) { kind = 9; target = f; }
    public ClickDispatcher(SaveNewPlaceDialog f) { kind = 10; target = f; }
    public ClickDispatcher(SearchNavigationDialog f) { kind = 12; target = f; }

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
            case 9: {
                SpeechSettingDialog dialog = (SpeechSettingDialog) target;
                int initialState = SpeechSettingDialog.INITIAL_STATE;
                dialog.dismiss();
                break;
            }
            case 10: {
                SaveNewPlaceDialog dialog = (SaveNewPlaceDialog) target;
                int zeroFlag = SaveNewPlaceDialog.ZERO_FLAG;
                dialog.dismiss();
                break;
            }
            case 12: {
                SearchNavigationDialog dialog = (SearchNavigationDialog) target;
                int defaultMode = SearchNavigationDialog.DEFAULT_MODE;
                dialog.dismiss();
                break;
            }
        }
    }
}
