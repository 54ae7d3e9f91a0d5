package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

public class MapNavigationBinding4 extends MapNavigationBindingBase {

    /**
     * Tells mapBindings which sub-layouts are included and which slots their child bindings
     * occupy.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        // Index 0 is the root view that contains the includes; the three arrays line up by
        // position, so layout_nav_detail_box takes slot 2 together with its layout resource.
        INCLUDES.setIncludes(
            0
            , new String[] {"layout_copyright_osm", "layout_nav_detail_box", "layout_nav_top_instruction"}
            , new int[] {1, 2, 3}
            , new int[] {R.layout.layout_copyright_osm, R.layout.layout_nav_detail_box, R.layout.layout_nav_top_instruction}
        );
        // This layout's own views take slots 4 to 23, after the root at 0 and the includes at 1 to
        // 3, so 1 + 3 + 20 = 24, the count given to mapBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.group_top, 4);
        VIEW_IDS.put(R.id.bg_search, 5);
        VIEW_IDS.put(R.id.constraintLayout, 6);
        VIEW_IDS.put(R.id.img_star, 7);
        VIEW_IDS.put(R.id.img_voice, 8);
        VIEW_IDS.put(R.id.et_search, 9);
        VIEW_IDS.put(R.id.img_search, 10);
        VIEW_IDS.put(R.id.img_vtm_menu, 11);
        VIEW_IDS.put(R.id.img_expandable, 12);
        VIEW_IDS.put(R.id.fb_my_location, 13);
        VIEW_IDS.put(R.id.fb_layer, 14);
        VIEW_IDS.put(R.id.card_route_info, 15);
        VIEW_IDS.put(R.id.img_sound, 16);
        VIEW_IDS.put(R.id.sep_right, 17);
        VIEW_IDS.put(R.id.tv_arrive_time, 18);
        VIEW_IDS.put(R.id.tv_dur_dist, 19);
        VIEW_IDS.put(R.id.img_more_routing, 20);
        VIEW_IDS.put(R.id.view_speed, 21);
        VIEW_IDS.put(R.id.txt_speed_tracker, 22);
        VIEW_IDS.put(R.id.loading, 23);
    }

    public MapNavigationBinding4(DataBindingComponent bindingComponent, @NonNull View root) {
        // Given INCLUDES, mapBindings puts child binding objects in slots 1 to 3 instead of plain
        // views, which is why those slots are cast to binding types below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
    }

    private MapNavigationBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count handed to the base class; the arguments follow the base
        // constructor's order, not slot order, so bindings[15] and bindings[6] come before the
        // included binding at bindings[1].
        super(bindingComponent, root, 3
                , (MaterialCardView) bindings[5]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[6]
                , (PlainBinding) bindings[1]
                , (EditText) bindings[9]
                , (FloatingActionButton) bindings[14]
                , (FloatingActionButton) bindings[13]
                , (Group) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[20]
                , (ImageView) bindings[10]
                , (ImageView) bindings[16]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[11]
                , (DetailBindingBase) bindings[2]
                , (DirectionsPanelBaseBinding) bindings[3]
                , (ProgressBar) bindings[23]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[22]
                , (MaterialCardView) bindings[21]
        );
        // Makes this binding the container of each child, so a child's rebind request is passed up
        // to this binding and runs inside its pass.
        setContainedBinding(this.layoutCopyrightOsm);
        setContainedBinding(this.layoutNavDetailBox);
        setContainedBinding(this.layoutNavTopInstruction);
        ((ConstraintLayout) this.constraintLayout).setTag(null);
        // Registers the binding on the root under R.id.dataBinding so it can be found from the
        // view.
        root.setTag(R.id.dataBinding, this);

        // Runs last because invalidateAll also invalidates the three children, which are only set
        // up and contained by this point.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The own flag is checked under the lock first; if it is clear, the children are asked in
        // include order, and the first one with pending work ends the search.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.layoutCopyrightOsm.hasPendingBindings()) {
            return true;
        }
        if (this.layoutNavDetailBox.hasPendingBindings()) {
            return true;
        }
        if (this.layoutNavTopInstruction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children receive the same owner, so anything observed in the included layouts
        // follows the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutCopyrightOsm.setLifecycleOwner(lifecycleOwner);
        this.layoutNavDetailBox.setLifecycleOwner(lifecycleOwner);
        this.layoutNavTopInstruction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is bit 3, just above the three local field slots declared to the base class;
            // hasPendingBindings only tests for nonzero.
            dirtyFlags = 0x8L;
        }
        // The children are invalidated before requestRebind, so the single scheduled pass finds
        // all of them dirty.
        this.layoutCopyrightOsm.invalidateAll();
        this.layoutNavDetailBox.invalidateAll();
        this.layoutNavTopInstruction.invalidateAll();

        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are declared, so resetting the flag is this layout's whole share of the
            // pass; the children then run in include order.
            dirtyFlags = 0;
        }

        layoutCopyrightOsm.executePendingBindings();
        layoutNavDetailBox.executePendingBindings();
        layoutNavTopInstruction.executePendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change is treated as a reason to rebind.
        return false;
    }
}
