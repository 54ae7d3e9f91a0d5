package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.oscim.android.MapView;

import me.unique.map.unique.R;

public class MapScreenBinding extends AbstractMapNavigationBinding{

    /**
     * Lists the three included layouts and the slots their child bindings take, so mapBindings
     * builds bindings for them instead of returning bare views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags = -1L;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(24);
        // The include host is the view at index 0; names, slots 1 to 3 and layout resources line
        // up by position, so layout_nav_top_instruction lands in slot 3.
        INCLUDES.setIncludes(
            0
            , new String[] {"layout_copyright_osm", "layout_nav_detail_box", "layout_nav_top_instruction"}
            , new int[] {1, 2, 3}
            , new int[] {R.layout.layout_copyright_osm, R.layout.layout_nav_detail_box, R.layout.layout_nav_top_instruction}
        );
        // Own views fill slots 4 to 23, starting with the MapView at 4; one root, three includes
        // and twenty ids add up to the 24 slots requested.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.map, 4);
        VIEW_IDS.put(R.id.bg_search, 5);
        VIEW_IDS.put(R.id.constraintLayout, 6);
        VIEW_IDS.put(R.id.img_star, 7);
        VIEW_IDS.put(R.id.img_voice, 8);
        VIEW_IDS.put(R.id.et_search, 9);
        VIEW_IDS.put(R.id.img_search, 10);
        VIEW_IDS.put(R.id.img_vtm_menu, 11);
        VIEW_IDS.put(R.id.fb_my_location, 12);
        VIEW_IDS.put(R.id.fb_layer, 13);
        VIEW_IDS.put(R.id.rv_navigationVtm_RoutingBox, 14);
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

    public MapScreenBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, VIEW_IDS));
    }

    private MapScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count for the base class; the arguments follow the base
        // constructor's parameter order, so slot 4 (the map) is passed after slot 23 (the progress
        // bar).
        super(bindingComponent, root, 3
                , (MaterialCardView) bindings[5]
                , (ConstraintLayout) bindings[15]
                , (ConstraintLayout) bindings[6]
                , (PlainBinding) bindings[1]
                , (AppCompatAutoCompleteTextView) bindings[9]
                , (FloatingActionButton) bindings[13]
                , (FloatingActionButton) bindings[12]
                , (ImageView) bindings[20]
                , (ImageView) bindings[10]
                , (ImageView) bindings[16]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (ImageView) bindings[11]
                , (DetailBindingBase) bindings[2]
                , (DirectionsPanelBaseBinding) bindings[3]
                , (ProgressBar) bindings[23]
                , (MapView) bindings[4]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[14]
                , (View) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[22]
                , (MaterialCardView) bindings[21]
        );
        // Each child now treats this binding as its container, so rebind requests from the
        // included layouts are passed up and run in this binding's pass.
        setContainedBinding(this.copyrightLayout);
        setContainedBinding(this.navDetailBox);
        setContainedBinding(this.navTopInstruction);
        // Clears the tag the binding layout left on the view, now that mapBindings has read it.
        this.layoutRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Must come after the children are contained, since invalidateAll invalidates them as
        // well.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Own state is read under the lock; otherwise the children are asked in include order and
        // the first pending one returns true.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.copyrightLayout.hasPendingBindings()) {
            return true;
        }
        if (this.navDetailBox.hasPendingBindings()) {
            return true;
        }
        if (this.navTopInstruction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the same owner to every child keeps observers in the included layouts tied to
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.copyrightLayout.setLifecycleOwner(lifecycleOwner);
        this.navDetailBox.setLifecycleOwner(lifecycleOwner);
        this.navTopInstruction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 3 lies just past the three local field slots given to the base class; any
            // nonzero value makes hasPendingBindings true.
            dirtyFlags = 0x8L;
        }
        // Invalidating the children before requestRebind means the one scheduled pass finds all
        // three dirty.
        this.copyrightLayout.invalidateAll();
        this.navDetailBox.invalidateAll();
        this.navTopInstruction.invalidateAll();

        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }

        // executeBindingsOn runs each child's own binding pass directly, in the same include order
        // used elsewhere in this class.
        executeBindingsOn(copyrightLayout);
        executeBindingsOn(navDetailBox);
        executeBindingsOn(navTopInstruction);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false signals that no observed field change needs a rebind.
        return false;
    }
}
