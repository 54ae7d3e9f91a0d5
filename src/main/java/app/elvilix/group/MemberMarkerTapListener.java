/*
 * Reacts to taps on member markers on the group map. It opens a member dialog for the stored
 * member and then, through AppUtils.runWhenFragmentAttached, centres the map on that member's
 * latitude and longitude. Kind 0 tolerates a null member by skipping both steps, and uses
 * NoOpAction and CenterMapAction. Any other kind requires a member and uses EmptyCallback and
 * CenterMapOnPointAction.
 */
package app.elvilix.group;

import app.image.AppUtils;
import org.osmdroid.views.overlay.Marker;
import me.unique.map.unique.data.model.MemberItem;
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

public final class MemberMarkerTapListener implements Marker.OnMarkerClickListener {
    public final int kind;
    public final MemberItem member;
    public final ElviLixGroupMapFragment fragment;

    public MemberMarkerTapListener(MemberItem memberItem, ElviLixGroupMapFragment elviLixGroupMapFragment, int i) {
        this.kind = i;
        this.member = memberItem;
        this.fragment = elviLixGroupMapFragment;
    }

    @Override
    public final boolean onMarkerClick(Marker marker, MapView mapView) {
        // Both branches return true, telling osmdroid the tap was handled, even when kind 0 has no
        // member to show.
        switch (this.kind) {
            case 0:
                MemberItem memberItem = this.member;
                ElviLixGroupMapFragment elviLixGroupMapFragment = this.fragment;
                int i = ElviLixGroupMapFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment, "this$0");
                if (memberItem != null) {
                    MemberDialogFragment memberDialogFragment = new MemberDialogFragment(memberItem, NoOpAction.INSTANCE);
                    memberDialogFragment.show(elviLixGroupMapFragment.getChildFragmentManager(), "memberDialog");
                    // Centring is deferred through the attachment helper after the dialog is
                    // shown, using a new GeoPoint built from the member's coordinates.
                    AppUtils.INSTANCE.runWhenFragmentAttached(elviLixGroupMapFragment, new CenterMapAction(elviLixGroupMapFragment, new GeoPoint(memberItem.getLat(), memberItem.getLong())));
                }
                return true;
            default:
                MemberItem this_apply = this.member;
                ElviLixGroupMapFragment elviLixGroupMapFragment2 = this.fragment;
                int i2 = ElviLixGroupMapFragment.DEFAULT_INDEX;
                // A null member here throws at once instead of being skipped as in kind 0.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this_apply, "$it");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(elviLixGroupMapFragment2, "this$0");
                MemberDialogFragment memberDialogFragment2 = new MemberDialogFragment(this_apply, EmptyCallback.INSTANCE);
                memberDialogFragment2.show(elviLixGroupMapFragment2.getChildFragmentManager(), "memberDialog");
                AppUtils.INSTANCE.runWhenFragmentAttached(elviLixGroupMapFragment2, new CenterMapOnPointAction(elviLixGroupMapFragment2, new GeoPoint(this_apply.getLat(), this_apply.getLong())));
                return true;
        }
    }
}
