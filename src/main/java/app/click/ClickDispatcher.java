package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment;

/**
 * Built copy holding the around-me roles only (kinds 4 and 5, the back icons of AroundMeMainFragment and
 * AllCategoriesFragment; kind 6, the map tab's location button); the
 * full shared click listener with its other targets stays in src/unbuilt until those screens build.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(AroundMeMapOsmFragment f) { kind = 6; target = f; }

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
            case 6: {
                AroundMeMapOsmFragment fragment = (AroundMeMapOsmFragment) target;
                // Fine and coarse location are requested together. On recent Android versions fine
                // location is only granted when coarse is part of the same request.
                fragment.getPermissionLauncher().launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                break;
            }
        }
    }
}
