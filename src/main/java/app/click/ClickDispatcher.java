package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;
import app.dialog.UpdateNameDialog;
import app.image.AppUtils;
import app.map.fragment.MapFragment;
import app.navigation.AroundMeNavDirections;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import me.unique.map.unique.R;
import org.osmdroid.util.GeoPoint;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;
import me.unique.map.unique.screen.main.metro.ActivityCallback;
import me.unique.map.unique.screen.main.metro.MetroFragment;

/**
 * Built copy holding the around-me roles only (kinds 4 and 5, the back icons of AroundMeMainFragment and
 * AllCategoriesFragment); the
 * full shared click listener with its other targets stays in src/unbuilt until those screens build.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher(UpdateNameDialog f) { kind = 1; target = f; }
    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(MetroFragment f) { kind = 8; target = f; }
    public ClickDispatcher(MapFragment f) { kind = 15; target = f; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                UpdateNameDialog dialog = (UpdateNameDialog) target;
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
            case 8: {
                MetroFragment fragment = (MetroFragment) target;
                int startTab = MetroFragment.START_TAB;
                UiExtensionsKt.withFragmentActivity(fragment, new ActivityCallback(fragment));
                break;
            }
            case 15: {
                MapFragment fragment = (MapFragment) target;
                fragment.dismiss();
                // routeRequested is compared with Boolean.TRUE, so a null value takes the else
                // branch.
                if (Intrinsics.areEqual(fragment.getRouteRequested(), Boolean.TRUE)) {
                    NavController navController = AppUtils.INSTANCE.getDialogIfAttached(fragment);
                    if (navController != null) {
                        Pair[] pairs = new Pair[1];
                        GeoPoint geoPoint = fragment.getStartPoint();
                        pairs[0] = new Pair<>("geoPoint", geoPoint);
                        navController.navigate(R.id.action_aroundMePlaceFragment_InMain_to_navigationVtmFragment2, BundleKt.bundleOf(pairs), null, null);
                    }
                } else {
                    NavController navController = AppUtils.INSTANCE.getDialogIfAttached(fragment);
                    if (navController != null) {
                        GeoPoint geoPoint = fragment.getStartPoint();
                        Intrinsics.checkNotNull(geoPoint);
                        navController.navigate(new AroundMeNavDirections(geoPoint));
                    }
                }
                break;
            }
        }
    }
}
