/*
 * Handles the taps of several buttons on the group map screen through one listener class: an
 * integer fixed at construction picks the action, and the fragment supplies everything else. Kind
 * 0 opens the add-member-code dialog for the current group. Kind 1 hands an ActivityCleanupAction
 * to the fragment's host activity, and kind 2 asks for fine and coarse location permission through
 * the fragment's launcher. Any other kind opens the group detail screen, but only once the view
 * model holds both the group data and its member details; the fragment's member and response lists
 * go along as arrays.
 */
package app.elvilix.group;

import android.view.View;

import app.image.UiExtensionsKt;
import androidx.navigation.NavController;
import me.unique.map.unique.data.model.GroupDetailMembers;
import me.unique.map.unique.data.model.GroupsData;
import me.unique.map.unique.data.model.MemberItem;
import me.unique.map.unique.data.model.ElviLixResponseModel;
import me.unique.map.unique.screen.main.who_where.map.ActivityCleanupAction;
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;

public final class MapActionClickListener implements View.OnClickListener {
    /**
     * Chosen once per instance: 0, 1 and 2 name their own branches, and every other value,
     * negative ones included, falls to the navigation branch.
     */
    public final int kind;
    public final ElviLixGroupMapFragment fragment;

    public MapActionClickListener(ElviLixGroupMapFragment elviLixGroupMapFragment, int i) {
        this.kind = i;
        this.fragment = elviLixGroupMapFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ElviLixGroupMapFragment elviLixGroupMapFragment = this.fragment;
                int i = ElviLixGroupMapFragment.DEFAULT_INDEX;
                // Fails fast with an exception if the listener was built with a null fragment; the
                // same guard opens every branch.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment, "this$0");
                // The dialog goes to the child fragment manager under the tag "addMembercode", so
                // it belongs to this fragment rather than to the activity.
                new AddMemberCodeDialog(elviLixGroupMapFragment.getGroupData(), false).show(elviLixGroupMapFragment.getChildFragmentManager(), "addMembercode");
                return;
            case 1:
                ElviLixGroupMapFragment elviLixGroupMapFragment2 = this.fragment;
                int i2 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment2, "this$0");
                UiExtensionsKt.withFragmentActivity(elviLixGroupMapFragment2, new ActivityCleanupAction(elviLixGroupMapFragment2));
                return;
            case 2:
                ElviLixGroupMapFragment elviLixGroupMapFragment3 = this.fragment;
                int i3 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment3, "this$0");
                // Both permissions are asked for in one call; the grant outcome goes to whatever
                // callback the fragment registered with this launcher.
                elviLixGroupMapFragment3.locationPermissionLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                return;
            default:
                ElviLixGroupMapFragment elviLixGroupMapFragment4 = this.fragment;
                int i4 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment4, "this$0");
                // If either value is still missing, the click does nothing and shows no message.
                if (elviLixGroupMapFragment4.getMapViewModel().getGroupDetailMembers().get() != null && elviLixGroupMapFragment4.getMapViewModel().getGroupsData().get() != null) {
                    GroupsData value = elviLixGroupMapFragment4.getMapViewModel().getGroupsData().get();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                    GroupDetailMembers value2 = elviLixGroupMapFragment4.getMapViewModel().getGroupDetailMembers().get();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(value2);
                    // A null controller also ends the click silently.
                    NavController findNavController = elviLixGroupMapFragment4.findNavControllerOf(elviLixGroupMapFragment4);
                    if (findNavController != null) {
                        GroupsData value3 = elviLixGroupMapFragment4.getMapViewModel().getGroupsData().get();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(value3);
                        GroupsData groupsData = value3;
                        GroupDetailMembers value4 = elviLixGroupMapFragment4.getMapViewModel().getGroupDetailMembers().get();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(value4);
                        // The values are read again rather than reused from value and value2.
                        // Passing an empty array to toArray lets each list allocate an array of
                        // its exact size, so a list of two members gives a two-element MemberItem
                        // array.
                        findNavController.navigate(new ActionElviLixGroupMapFragmentToElviLixGroupDetailFragment(groupsData, value4, (MemberItem[]) elviLixGroupMapFragment4.memberItems.toArray(new MemberItem[0]), (ElviLixResponseModel[]) elviLixGroupMapFragment4.responseItems.toArray(new ElviLixResponseModel[0])));
                    }
                    return;
                }
                return;
        }
    }
}
