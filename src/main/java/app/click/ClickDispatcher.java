/*
 * Routes a view click to one action chosen by the kind each constructor stores next to its target.
 * The actions are dismissing a dialog, asking for location permissions, queueing a list toggle,
 * handing a fragment callback to withFragmentActivity, or dismissing and then navigating. One
 * instance serves one target, and kind and target are fixed at construction and read on every
 * click. onClick casts target back to the type that constructor took, so kind numbers and
 * parameter types must stay paired. Every constructor here sets a kind that has its own case.
 */
package app.click;

import android.view.View;

import app.aroundme.AroundMeActivityAttachedCallback;
import app.image.UiExtensionsKt;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;
import app.dialog.UpdateNameDialog;
import app.image.AppUtils;
import app.map.fragment.MapFragment;
import app.navigation2.SpeechSettingDialog;
import app.saveplace.SaveNewPlaceDialog;
import app.search.SearchNavigationDialog;
import app.navigation.AroundMeNavDirections;
import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import me.unique.map.unique.R;
import org.osmdroid.util.GeoPoint;

import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import app.binding.CategoryItemBindingBase2;
import app.route.save.ToggleChildListAction;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog;
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;
import me.unique.map.unique.screen.main.metro.ActivityCallback;
import me.unique.map.unique.screen.main.metro.MetroFragment;
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment;

/**
 * Built copy holding the around-me roles only (kinds 4 and 5, the back icons of AroundMeMainFragment and
 * AllCategoriesFragment; kind 6, the map tab's location button); the
 * full shared click listener with its other targets stays in src/unbuilt until those screens build.
 * The navigation dialogs' close buttons (kinds 9, 10, 12) are built too.
 * So is the osmdroid map dialog's direction button (kind 15).
 * So is the offline map viewer's location button (kind 14).
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Switch key for onClick. Each value stands for one target type, so reusing a number for
     * another type would make that case's cast throw ClassCastException.
     */
    public final int kind;
    /**
     * Held as Object and cast back in each case; the listener keeps a strong reference to its
     * fragment or dialog for as long as it is itself referenced.
     */
    public final Object target;

    /**
     * Overload resolution picks the kind from the argument's static type, and there is no Object
     * overload, so a target typed only as a supertype does not compile against these constructors.
     */
    public ClickDispatcher(UpdateNameDialog f) { kind = 1; target = f; }
    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(MetroFragment f) { kind = 8; target = f; }
    public ClickDispatcher(SpeechSettingDialog f) { kind = 9; target = f; }
    public ClickDispatcher(SaveNewPlaceDialog f) { kind = 10; target = f; }
    public ClickDispatcher(SearchNavigationDialog f) { kind = 12; target = f; }
    public ClickDispatcher(MapFragment f) { kind = 15; target = f; }
    public ClickDispatcher(OfflineMapCitiesFragment f) { kind = 13; target = f; }
    public ClickDispatcher(OfflineMapVtmFragment f) { kind = 14; target = f; }
    public ClickDispatcher(CategoryItemBindingBase2 f) { kind = 16; target = f; }
    public ClickDispatcher(ShowRouteMapDialog f) { kind = 18; target = f; }
    public ClickDispatcher(AroundMeMapOsmFragment f) { kind = 6; target = f; }
    public ClickDispatcher(app.elvilix.group.AddMemberCodeDialog f) { kind = 24; target = f; }

    @Override
    public final void onClick(View view) {
        // Cases are in no numeric order; only the label matters. A kind with no label would pass
        // through the switch and the click would do nothing.
        switch (kind) {
            case 14: {
                OfflineMapVtmFragment fragment = (OfflineMapVtmFragment) target;
                // Fine and coarse location are requested in one launch so the user can grant
                // either; the outcome goes to whatever callback the launcher was registered with,
                // not back to this method.
                fragment.getPermissionLauncher().launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                break;
            }
            case 13: {
                OfflineMapCitiesFragment fragment = (OfflineMapCitiesFragment) target;
                // Nothing runs inline in the click: the fragment and a callback built on it are
                // passed to withFragmentActivity, which decides when the callback runs. Kinds 4, 5
                // and 8 follow the same pattern.
                UiExtensionsKt.withFragmentActivity(fragment, new OfflineMapCitiesFragment.OfflineMapBackPressedLambda(fragment));
                break;
            }
            case 16: {
                CategoryItemBindingBase2 binding = (CategoryItemBindingBase2) target;
                // The toggle is handed to runAtFrontOfQueue instead of running directly inside the
                // click handler.
                AppUtils.INSTANCE.runAtFrontOfQueue(new ToggleChildListAction(binding));
                break;
            }
            case 18: {
                ShowRouteMapDialog dialog = (ShowRouteMapDialog) target;
                dialog.dismiss();
                break;
            }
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
            case 15: {
                MapFragment fragment = (MapFragment) target;
                int modeDefault = MapFragment.MODE_DEFAULT;
                // Dismisses first, then asks for a NavController from the same fragment. When the
                // lookup returns null, the click only closes the dialog and no navigation happens
                // in either branch.
                fragment.dismiss();
                // areEqual is null-safe. Example: routeRequested TRUE takes the bundle route,
                // while FALSE or null compares unequal to TRUE and takes the typed-directions
                // route below.
                if (Intrinsics.areEqual(fragment.getRouteRequested(), Boolean.TRUE)) {
                    NavController navController = AppUtils.INSTANCE.getDialogIfAttached(fragment);
                    if (navController != null) {
                        Pair[] pairs = new Pair[1];
                        GeoPoint geoPoint = fragment.getStartPoint();
                        // In this branch the start point goes into the bundle under the key
                        // geoPoint without a null check.
                        pairs[0] = new Pair<>("geoPoint", geoPoint);
                        navController.navigate(R.id.action_aroundMePlaceFragment_InMain_to_navigationVtmFragment2, BundleKt.bundleOf(pairs), null, null);
                    }
                } else {
                    NavController navController = AppUtils.INSTANCE.getDialogIfAttached(fragment);
                    if (navController != null) {
                        GeoPoint geoPoint = fragment.getStartPoint();
                        // Throws NullPointerException when startPoint is null, before
                        // AroundMeNavDirections is built from it.
                        Intrinsics.checkNotNull(geoPoint);
                        navController.navigate(new AroundMeNavDirections(geoPoint));
                    }
                }
                break;
            }
            case 6: {
                AroundMeMapOsmFragment fragment = (AroundMeMapOsmFragment) target;
                // Same two-permission request as kind 14, using this fragment's own launcher.
                fragment.getPermissionLauncher().launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                break;
            }
            case 24: {
                app.elvilix.group.AddMemberCodeDialog dialog = (app.elvilix.group.AddMemberCodeDialog) target;
                int initialState = app.elvilix.group.AddMemberCodeDialog.INITIAL_STATE;
                // dismissAllowingStateLoss lets the click close the dialog even after the
                // fragment's state has been saved, where a plain dismiss would throw
                // IllegalStateException.
                dialog.dismissAllowingStateLoss();
                // Navigation follows the dismiss and runs only if a controller is returned.
                androidx.navigation.NavController navController = app.image.AppUtils.INSTANCE.getDialogIfAttached(dialog);
                if (navController != null) {
                    me.unique.map.unique.data.model.GroupsData groupsData = dialog.getGroupData();
                    // getGroupData is read after the dismiss, so it must still return the dialog's
                    // data at that point.
                    navController.navigate(new app.elvilix.group.ActionElviLixGroupMapFragmentSelf(groupsData, null, "", ""));
                }
                break;
            }
        }
    }
}
