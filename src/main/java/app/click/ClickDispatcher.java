package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import app.binding.CategoryItemBindingBase2;
import app.image.AppUtils;
import app.route.save.ToggleChildListAction;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog;
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment;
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
    public ClickDispatcher(OfflineMapCitiesFragment f) { kind = 13; target = f; }
    public ClickDispatcher(CategoryItemBindingBase2 f) { kind = 16; target = f; }
    public ClickDispatcher(ShowRouteMapDialog f) { kind = 18; target = f; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13: {
                OfflineMapCitiesFragment fragment = (OfflineMapCitiesFragment) target;
                UiExtensionsKt.withFragmentActivity(fragment, new OfflineMapCitiesFragment.OfflineMapBackPressedLambda(fragment));
                break;
            }
            case 16: {
                CategoryItemBindingBase2 binding = (CategoryItemBindingBase2) target;
                // The toggle goes through AppUtils.runAtFrontOfQueue instead of being called
                // directly in this handler.
                AppUtils.INSTANCE.runAtFrontOfQueue(new ToggleChildListAction(binding));
                break;
            }
            case 18: {
                ShowRouteMapDialog dialog = (ShowRouteMapDialog) target;
                dialog.dismiss();
                break;
            }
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
        }
    }
}
