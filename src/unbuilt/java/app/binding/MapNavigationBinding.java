/*
 * Binds the map navigation screen: a MotionLayout root holding three included layouts and
 * twenty-three views found by id, all passed to MapNavigationBindingImpl. It binds no values of
 * its own but acts as parent for the included bindings. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to all three, so one pass over this binding
 * also runs theirs.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import me.unique.map.unique.R;

public class MapNavigationBinding extends MapNavigationBindingImpl {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 27 matches the binding array: slot 0 is the root, the includes take slots 1 to
        // 3 and the ids take slots 4 to 26.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // Declares that entry 0, the root, includes the three layouts by tag name. mapBindings
        // puts each included layout's binding object, not its view, in slots 1, 2 and 3, which is
        // why the constructor casts those slots to binding types.
        sIncludes.setIncludes(
                0, new String[]{"layout_copyright_osm", "layout_nav_detail_box",
                        "layout_nav_top_instruction"}, new int[]{1, 2, 3},
                new int[]{R.layout.layout_copyright_osm, R.layout.layout_nav_detail_box,
                        R.layout.layout_nav_top_instruction});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map, 4);
        sViewsWithIds.put(R.id.group_top, 5);
        sViewsWithIds.put(R.id.bg_search, 6);
        sViewsWithIds.put(R.id.constraintLayout, 7);
        sViewsWithIds.put(R.id.img_star, 8);
        sViewsWithIds.put(R.id.img_voice, 9);
        sViewsWithIds.put(R.id.et_search, 10);
        sViewsWithIds.put(R.id.img_search, 11);
        sViewsWithIds.put(R.id.img_vtm_menu, 12);
        sViewsWithIds.put(R.id.img_expandable, 13);
        sViewsWithIds.put(R.id.fb_my_location, 14);
        sViewsWithIds.put(R.id.fb_layer, 15);
        sViewsWithIds.put(R.id.card_route_info, 16);
        sViewsWithIds.put(R.id.img_sound, 17);
        sViewsWithIds.put(R.id.tv_arrive_time, 18);
        sViewsWithIds.put(R.id.tv_dur_dist, 19);
        sViewsWithIds.put(R.id.img_more_routing, 20);
        sViewsWithIds.put(R.id.view_speed, 21);
        sViewsWithIds.put(R.id.txt_speed_tracker, 22);
        sViewsWithIds.put(R.id.loading, 23);
        sViewsWithIds.put(R.id.cv_navigation_origin, 24);
        sViewsWithIds.put(R.id.tv_navigation_origin, 25);
        sViewsWithIds.put(R.id.tv_navigation_destination, 26);
    }

    public long mDirtyFlags = -1L;

    public MapNavigationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private MapNavigationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves three observer slots, and onFieldChange returns false for
        // every one. Arguments follow the superclass parameters: for example, the destination text
        // (slot 26) is passed before the origin text (slot 25).
        super(bindingComponent, root, 3
                , (com.google.android.material.card.MaterialCardView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (PlainBinding) bindings[1]
                , (androidx.cardview.widget.CardView) bindings[24]
                , (android.widget.EditText) bindings[10]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[15]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
                , (androidx.constraintlayout.widget.Group) bindings[5]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[12]
                , (DetailBindingBase) bindings[2]
                , (DirectionsPanelBaseBinding) bindings[3]
                , (android.widget.ProgressBar) bindings[23]
                , (org.oscim.android.MapView) bindings[4]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (com.google.android.material.card.MaterialCardView) bindings[21]
        );
        // link the included layouts back to this binding
        if (layoutCopyrightOsm != null) {
            // The null check covers a slot that mapBindings left empty when the include was not
            // found under the root.
            layoutCopyrightOsm.mContainingBinding = this;
        }
        if (layoutNavDetailBox != null) {
            layoutNavDetailBox.mContainingBinding = this;
        }
        if (layoutNavTopInstruction != null) {
            layoutNavTopInstruction.mContainingBinding = this;
        }
        this.rootViewSearch.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 (value 8) marks a full invalidation. Any non-zero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 8;
        }
        // Each included binding is invalidated as well, so the next executeBindings, which runs
        // their pending bindings, redraws them too.
        layoutCopyrightOsm.invalidateAll();
        layoutNavDetailBox.invalidateAll();
        layoutNavTopInstruction.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in include order after this binding's own flags; the first binding with pending
        // work ends the search.
        if (layoutCopyrightOsm.hasPendingBindings()) {
            return true;
        }
        if (layoutNavDetailBox.hasPendingBindings()) {
            return true;
        }
        if (layoutNavTopInstruction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner on lets the included bindings observe lifecycle-aware data with the
        // same owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        layoutCopyrightOsm.setLifecycleOwner(lifecycleOwner);
        layoutNavDetailBox.setLifecycleOwner(lifecycleOwner);
        layoutNavTopInstruction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        layoutCopyrightOsm.executePendingBindings();
        layoutNavDetailBox.executePendingBindings();
        layoutNavTopInstruction.executePendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
