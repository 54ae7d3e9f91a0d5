/*
 * Maps each click to one of 28 actions on the object stored with it. The kind set by the
 * constructor overload the caller picks selects the switch case, and target is cast back to that
 * overload's parameter type. Actions include calling z0(false, false, false) on dialogs, location
 * and storage permission requests, and sign-in gates that test
 * PermissionChecker.isDenied(SharedState.token) before acting. Others build a dialog and pass it
 * to F0 with a tag, or navigate after z0. Kinds 0 to 26 each have a case, and kind 27 from the
 * Snackbar constructor is handled by default, which casts target to Snackbar.
 */
package app.click;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import app.dialog.UpdateNameDialog;
import app.dialog.UpdateVersionAppDialog;

import saveroute.CategoryAdapter;
import app.route.save.ToggleChildListAction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.aroundme.AroundMeActivityAttachedCallback;

import elvilix.NewGroupBottomSheetFragment;
import elvilix.UpdateGroupBottomSheet;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.elvilix.group.ActionToGroupMapSelf;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.GroupsData;
import me.unique.map.unique.screen.component.ButtonListenerLoading;
import me.unique.map.unique.screen.login.RegisterFragment;
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment;
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment;
import me.unique.map.unique.screen.main.metro.MetroFragment;
import me.unique.map.unique.screen.main.navigation.saved_place.SavePlaceInMapVtmFragment;
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment;
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment;
import me.unique.map.unique.screen.main.save_route.SaveRouteOsmMainFragment;
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog;
import me.unique.map.unique.screen.main.way_chat.WayChatFragment;
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment;
import me.unique.map.unique.screen.main.who_where.ElviLixMainFragment;

import app.elvilix.group.AddMemberCodeDialog;
import app.elvilix.group.MemberInfoWindowFragment;
import app.elvilix.group.MemberDialogFragment;

import comment.AroundMeConstants;
import comment.MapConstants;

import app.image.AppUtils;
import app.image.StoragePermissions;
import app.image.UiExtensionsKt;

import org.osmdroid.util.GeoPoint;

import app.navigation.AroundMeNavDirections;
import app.navigation.SharedState;

import app.binding.BaseMapAddPlaceBinding;
import app.binding.CategoryItemBindingBase2;

import app.base.BaseFragment;

import app.navigation2.SpeechSettingDialog;

import app.saveplace.SaveNewPlaceDialog;

import app.search.SearchNavigationDialog;

import app.map.fragment.MapFragment;

import permission.PermissionChecker;

import geo.GeoPointConverter;

/**
 * Shared click listener: {@code kind} selects which action runs on {@code target}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the case in onClick. Values run from 0 to 27 with one constructor each, and only 27
     * has no explicit label.
     */
    public final int kind;
    /**
     * Cast in each case to the constructor's parameter type, so one kind number must never be
     * shared by two types.
     */
    public final Object target;

    public ClickDispatcher(UpdateNameDialog f) { kind = 1; target = f; }
    public ClickDispatcher(UpdateVersionAppDialog f) { kind = 2; target = f; }
    public ClickDispatcher(RegisterFragment f) { kind = 3; target = f; }
    public ClickDispatcher(AroundMeMainFragment f) { kind = 4; target = f; }
    public ClickDispatcher(AllCategoriesFragment f) { kind = 5; target = f; }
    public ClickDispatcher(AroundMeMapOsmFragment f) { kind = 6; target = f; }
    public ClickDispatcher(AroundMeConstants f) { kind = 7; target = f; }
    public ClickDispatcher(MetroFragment f) { kind = 8; target = f; }
    public ClickDispatcher(SpeechSettingDialog f) { kind = 9; target = f; }
    public ClickDispatcher(SaveNewPlaceDialog f) { kind = 10; target = f; }
    public ClickDispatcher(SavePlaceInMapVtmFragment f) { kind = 11; target = f; }
    public ClickDispatcher(SearchNavigationDialog f) { kind = 12; target = f; }
    public ClickDispatcher(OfflineMapCitiesFragment f) { kind = 13; target = f; }
    public ClickDispatcher(OfflineMapVtmFragment f) { kind = 14; target = f; }
    public ClickDispatcher(MapFragment f) { kind = 15; target = f; }
    public ClickDispatcher(CategoryItemBindingBase2 f) { kind = 16; target = f; }
    public ClickDispatcher(SaveRouteOsmMainFragment f) { kind = 17; target = f; }
    public ClickDispatcher(ShowRouteMapDialog f) { kind = 18; target = f; }
    public ClickDispatcher(WayChatFragment f) { kind = 19; target = f; }
    public ClickDispatcher(ContactsMessageFragment f) { kind = 20; target = f; }
    public ClickDispatcher(NewGroupBottomSheetFragment f) { kind = 21; target = f; }
    public ClickDispatcher(UpdateGroupBottomSheet f) { kind = 22; target = f; }
    public ClickDispatcher(ElviLixMainFragment f) { kind = 23; target = f; }
    public ClickDispatcher(AddMemberCodeDialog f) { kind = 24; target = f; }
    public ClickDispatcher(MemberInfoWindowFragment f) { kind = 25; target = f; }
    public ClickDispatcher(MemberDialogFragment f) { kind = 26; target = f; }
    /**
     * Kind 0 wraps a plain Kotlin function, so any no-argument action can be attached without
     * adding a new kind.
     */
    public ClickDispatcher(Function0 f) { kind = 0; target = f; }
    /**
     * Kind 27 has no label of its own. It reaches the default branch, which is the only branch
     * that casts to Snackbar.
     */
    public ClickDispatcher(Snackbar f) { kind = 27; target = f; }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Function0 action = (Function0) target;
                int defaultStyle = ButtonListenerLoading.DEFAULT_STYLE;
                // The function's return value is ignored.
                action.invoke();
                break;
            }
            case 1: {
                UpdateNameDialog dialog = (UpdateNameDialog) target;
                int defaultFlag = UpdateNameDialog.DEFAULT_FLAG;
                // The same z0(false, false, false) call is made for kinds 1, 2, 9, 10, 15, 18, 24
                // and 25. Kind 12 calls y0 instead, and kind 26 makes no such call.
                dialog.z0(false, false, false);
                break;
            }
            case 2: {
                UpdateVersionAppDialog dialog = (UpdateVersionAppDialog) target;
                int defaultFlag = UpdateVersionAppDialog.DEFAULT_FLAG;
                dialog.z0(false, false, false);
                break;
            }
            case 3: {
                RegisterFragment fragment = (RegisterFragment) target;
                int requestCode = RegisterFragment.REQUEST_CODE;
                // A null controller leaves the click without effect.
                NavController navController = fragment.findNavController(fragment);
                if (navController != null) {
                    // ActionOnlyNavDirections carries only the action id, so the login destination
                    // gets no arguments.
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_registerFragment_to_loginFragment));
                }
                break;
            }
            case 4: {
                AroundMeMainFragment fragment = (AroundMeMainFragment) target;
                TabLayout tabLayout = AroundMeMainFragment.tabLayout;
                // Nothing runs inline: the fragment and a callback built on it go to
                // withFragmentActivity, which decides when the callback runs. Kinds 5, 8, 13, 17,
                // 19 and 23 follow the same pattern with their own callback types.
                UiExtensionsKt.withFragmentActivity(fragment, new AroundMeActivityAttachedCallback(fragment));
                break;
            }
            case 5: {
                AllCategoriesFragment fragment = (AllCategoriesFragment) target;
                int initialState = AllCategoriesFragment.INITIAL_STATE;
                UiExtensionsKt.withFragmentActivity(fragment, new AllCategoriesFragment.ActivityAttachedAction(fragment));
                break;
            }
            case 6: {
                AroundMeMapOsmFragment fragment = (AroundMeMapOsmFragment) target;
                int noneIndex = AroundMeMapOsmFragment.NONE_INDEX;
                // Fine and coarse location are requested together so the user can grant either,
                // with null as the launcher's second argument. Kind 14 does the same on its own
                // fragment.
                fragment.permissionLauncher.a(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
                break;
            }
            case 7: {
                AroundMeConstants constants = (AroundMeConstants) target;
                int initialState = AroundMeConstants.INITIAL_STATE;
                // Sign-in gate. When isDenied reports the stored token as denied, showSignIn runs
                // with true and an AttachCallback bound to this target. Otherwise a MapConstants
                // built from commentId and 0.0f is passed to F0 under the tag submitComment.
                if (PermissionChecker.isDenied(SharedState.token)) {
                    BaseFragment.showSignIn(constants, true, new AroundMeConstants.AttachCallback(constants), null, 4, null);
                } else {
                    new MapConstants(constants.commentId, 0.0f).F0(constants.w(), "submitComment");
                }
                break;
            }
            case 8: {
                MetroFragment fragment = (MetroFragment) target;
                int startTab = MetroFragment.START_TAB;
                UiExtensionsKt.withFragmentActivity(fragment, new MetroFragment.ActivityCallback(fragment));
                break;
            }
            case 9: {
                SpeechSettingDialog dialog = (SpeechSettingDialog) target;
                int initialState = SpeechSettingDialog.INITIAL_STATE;
                dialog.z0(false, false, false);
                break;
            }
            case 10: {
                SaveNewPlaceDialog dialog = (SaveNewPlaceDialog) target;
                int zeroFlag = SaveNewPlaceDialog.ZERO_FLAG;
                dialog.z0(false, false, false);
                break;
            }
            case 11: {
                SavePlaceInMapVtmFragment fragment = (SavePlaceInMapVtmFragment) target;
                int initialState = SavePlaceInMapVtmFragment.INITIAL_STATE;
                // The value read from the binding's mapView through a.f().b() is converted to
                // GeoPoint and then to LatLng, because SaveNewPlaceDialog takes a LatLng. A
                // binding that is not a BaseMapAddPlaceBinding fails this cast with
                // ClassCastException.
                LatLng latLng = GeoPointConverter.toLatLng(GeoPointConverter.toGeoPoint(((BaseMapAddPlaceBinding) fragment.getBinding()).mapView.a.f().b()));
                // A new dialog is built on every click, with null first and a lambda bound to the
                // fragment last, and it is passed to F0 under the tag savePlace.
                new SaveNewPlaceDialog(null, latLng, new SavePlaceInMapVtmFragment.SavePlaceAttachLambda(fragment)).F0(fragment.w(), "savePlace");
                break;
            }
            case 12: {
                SearchNavigationDialog dialog = (SearchNavigationDialog) target;
                int defaultMode = SearchNavigationDialog.DEFAULT_MODE;
                // Unlike the other dialog kinds, this one calls y0 with no arguments rather than
                // z0.
                dialog.y0();
                break;
            }
            case 13: {
                OfflineMapCitiesFragment fragment = (OfflineMapCitiesFragment) target;
                int initialState = OfflineMapCitiesFragment.INITIAL_STATE;
                UiExtensionsKt.withFragmentActivity(fragment, new OfflineMapCitiesFragment.OfflineMapBackPressedLambda(fragment));
                break;
            }
            case 14: {
                OfflineMapVtmFragment fragment = (OfflineMapVtmFragment) target;
                int initialState = OfflineMapVtmFragment.INITIAL_STATE;
                fragment.permissionLauncher.a(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, null);
                break;
            }
            case 15: {
                MapFragment fragment = (MapFragment) target;
                int modeDefault = MapFragment.MODE_DEFAULT;
                fragment.z0(false, false, false);
                // areEqual is null-safe. Example: routeRequested TRUE navigates with a bundle,
                // while FALSE or null takes the typed-directions branch, which requires a non-null
                // startPoint.
                if (Intrinsics.areEqual(fragment.routeRequested, Boolean.TRUE)) {
                    // Runs after z0. When no controller is returned, the click only makes the z0
                    // call.
                    NavController navController = AppUtils.getDialogIfAttached(fragment);
                    if (navController != null) {
                        Pair[] pairs = new Pair[1];
                        GeoPoint geoPoint = fragment.startPoint;
                        // startPoint is placed in the bundle under the key geoPoint without a null
                        // check.
                        pairs[0] = new Pair<>("geoPoint", geoPoint);
                        navController.navigate(R.id.action_aroundMePlaceFragment_InMain_to_navigationVtmFragment2, BundleKt.bundleOf(pairs), null, null);
                    }
                } else {
                    NavController navController = AppUtils.getDialogIfAttached(fragment);
                    if (navController != null) {
                        GeoPoint geoPoint = fragment.startPoint;
                        // Throws NullPointerException when startPoint is null, before
                        // AroundMeNavDirections is built from it.
                        Intrinsics.checkNotNull(geoPoint);
                        navController.navigate(new AroundMeNavDirections(geoPoint));
                    }
                }
                break;
            }
            case 16: {
                CategoryItemBindingBase2 binding = (CategoryItemBindingBase2) target;
                int viewTypeDefault = CategoryAdapter.CategoryViewHolder.VIEW_TYPE_DEFAULT;
                // The toggle is handed to runAtFrontOfQueue rather than running inside the click
                // handler.
                AppUtils.runAtFrontOfQueue(new ToggleChildListAction(binding));
                break;
            }
            case 17: {
                SaveRouteOsmMainFragment fragment = (SaveRouteOsmMainFragment) target;
                TabLayout tabLayout = SaveRouteOsmMainFragment.tabLayout;
                UiExtensionsKt.withFragmentActivity(fragment, new SaveRouteOsmMainFragment.ActivityAttachedAction(fragment));
                break;
            }
            case 18: {
                ShowRouteMapDialog dialog = (ShowRouteMapDialog) target;
                int initialState = ShowRouteMapDialog.INITIAL_STATE;
                dialog.z0(false, false, false);
                break;
            }
            case 19: {
                WayChatFragment fragment = (WayChatFragment) target;
                int initialTabIndex = WayChatFragment.initialTabIndex;
                UiExtensionsKt.withFragmentActivity(fragment, new WayChatFragment.BackPressAction(fragment));
                break;
            }
            case 20: {
                ContactsMessageFragment fragment = (ContactsMessageFragment) target;
                int initialCount = ContactsMessageFragment.initialCount;
                // Same token gate as kind 7, but showSignIn gets false instead of true. When the
                // token is not denied, openMemberChat runs with null.
                if (PermissionChecker.isDenied(SharedState.token)) {
                    BaseFragment.showSignIn(fragment, false, new ContactsMessageFragment.StartSignInAction(fragment), null, 4, null);
                } else {
                    fragment.openMemberChat(null);
                }
                break;
            }
            case 21: {
                NewGroupBottomSheetFragment fragment = (NewGroupBottomSheetFragment) target;
                int defaultValue = NewGroupBottomSheetFragment.DEFAULT_VALUE;
                // Storage permission is requested with the sheet's o0() result. PickImageAction
                // goes to requestStoragePermission, which decides when it runs. Kind 22 mirrors
                // this with UpdateImageAction.
                StoragePermissions.requestStoragePermission(fragment.o0(), new NewGroupBottomSheetFragment.PickImageAction(fragment));
                break;
            }
            case 22: {
                UpdateGroupBottomSheet fragment = (UpdateGroupBottomSheet) target;
                int defaultValue = UpdateGroupBottomSheet.DEFAULT_VALUE;
                StoragePermissions.requestStoragePermission(fragment.o0(), new UpdateGroupBottomSheet.UpdateImageAction(fragment));
                break;
            }
            case 23: {
                ElviLixMainFragment fragment = (ElviLixMainFragment) target;
                int defaultPosition = ElviLixMainFragment.DEFAULT_POSITION;
                UiExtensionsKt.withFragmentActivity(fragment, new ElviLixMainFragment.BackPressedHandler(fragment));
                break;
            }
            case 24: {
                AddMemberCodeDialog dialog = (AddMemberCodeDialog) target;
                int initialState = AddMemberCodeDialog.INITIAL_STATE;
                dialog.z0(false, false, false);
                NavController navController = AppUtils.getDialogIfAttached(dialog);
                if (navController != null) {
                    // groupData is read after z0, so it must still hold the dialog's data. It is
                    // passed on with null and two empty strings.
                    GroupsData groupsData = dialog.groupData;
                    navController.navigate(new ActionToGroupMapSelf(groupsData, null, "", ""));
                }
                break;
            }
            case 25: {
                MemberInfoWindowFragment fragment = (MemberInfoWindowFragment) target;
                int defaultValue = MemberInfoWindowFragment.DEFAULT_VALUE;
                // z0 runs before the stored callback. A null callback field makes invoke throw
                // NullPointerException after z0 has already been called.
                fragment.z0(false, false, false);
                fragment.callback.invoke();
                break;
            }
            case 26: {
                MemberDialogFragment fragment = (MemberDialogFragment) target;
                int defaultValue = MemberDialogFragment.DEFAULT_VALUE;
                // Only the callback runs here; unlike kind 25, no z0 call comes first.
                fragment.callback.invoke();
                break;
            }
            default: {
                // Reached only by kind 27, since every other constructor sets a kind with its own
                // label. A new kind added without a label would land here and fail this cast with
                // ClassCastException unless its target is a Snackbar.
                Snackbar snackbar = (Snackbar) target;
                snackbar.b(3);
                break;
            }
        }
    }
}
