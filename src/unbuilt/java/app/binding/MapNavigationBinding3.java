package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

import org.oscim.android.MapView;

public class MapNavigationBinding3 extends MapNavigationBaseBinding{
	/**
	 * Records which layouts are included under the root and which slots their bindings occupy.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes;
	public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1L;
	
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(23);
		// Under the root (slot 0), layout_copyright_osm goes to slot 1, layout_nav_detail_box to
		// 2, layout_nav_routing_box to 3 and layout_nav_top_instruction to 4. The three arrays
		// must stay the same length and in step.
		sIncludes.setIncludes(0, new String[] {"layout_copyright_osm", "layout_nav_detail_box", "layout_nav_routing_box", "layout_nav_top_instruction"}, new int[] {1, 2, 3, 4}, new int[] {R.layout.layout_copyright_osm, R.layout.layout_nav_detail_box, R.layout.layout_nav_routing_box, R.layout.layout_nav_top_instruction});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.map, 5);
		sViewsWithIds.put(R.id.bg_search, 6);
		sViewsWithIds.put(R.id.constraintLayout, 7);
		sViewsWithIds.put(R.id.img_star, 8);
		sViewsWithIds.put(R.id.img_voice, 9);
		sViewsWithIds.put(R.id.et_search, 10);
		sViewsWithIds.put(R.id.img_search, 11);
		sViewsWithIds.put(R.id.fb_my_location, 12);
		sViewsWithIds.put(R.id.fb_layer, 13);
		sViewsWithIds.put(R.id.card_route_info, 14);
		sViewsWithIds.put(R.id.img_sound, 15);
		sViewsWithIds.put(R.id.sep_right, 16);
		sViewsWithIds.put(R.id.tv_arrive_time, 17);
		sViewsWithIds.put(R.id.tv_dur_dist, 18);
		sViewsWithIds.put(R.id.img_more_routing, 19);
		sViewsWithIds.put(R.id.view_speed, 20);
		sViewsWithIds.put(R.id.txt_speed_tracker, 21);
		sViewsWithIds.put(R.id.loading, 22);
	}
	
	public MapNavigationBinding3(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
	}
	
	private MapNavigationBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes 4 as the local field count. Slot 3 arrives as a FooterBaseBinding and slot 0 as
		// the MotionLayout root. Slot and argument order differ: slot 6 (bg_search) is first as a
		// MaterialCardView, and slot 14 (card_route_info) follows as a ConstraintLayout.
		super(bindingComponent, root, 4, ((MaterialCardView)bindings[6]), ((ConstraintLayout)bindings[14]), ((ConstraintLayout)bindings[7]), ((PlainBinding)bindings[1]), ((EditText)bindings[10]), ((FloatingActionButton)bindings[13]), ((FloatingActionButton)bindings[12]), ((ImageView)bindings[19]), ((ImageView)bindings[11]), ((ImageView)bindings[15]), ((ImageView)bindings[8]), ((ImageView)bindings[9]), ((DetailBindingBase)bindings[2]), ((FooterBaseBinding)bindings[3]), ((DirectionsPanelBaseBinding)bindings[4]), ((ProgressBar)bindings[22]), ((MapView)bindings[5]), ((MotionLayout)bindings[0]), ((View)bindings[16]), ((TextView)bindings[17]), ((TextView)bindings[18]), ((TextView)bindings[21]), ((MaterialCardView)bindings[20]));
		// Included layouts report to this binding as their container.
		if (this.copyrightBinding != null) {
			// Once mContainingBinding is set, a rebind that the nested binding requests is
			// forwarded to this binding instead of being scheduled on its own.
			this.copyrightBinding.mContainingBinding = this;
		}
		if (this.navDetailBoxBinding != null) {
			this.navDetailBoxBinding.mContainingBinding = this;
		}
		if (this.navRoutingBoxBinding != null) {
			this.navRoutingBoxBinding.mContainingBinding = this;
		}
		if (this.navTopInstructionBinding != null) {
			this.navTopInstructionBinding.mContainingBinding = this;
		}
		this.motionLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			// The flag is cleared under the lock before the nested bindings run, so an
			// invalidation that arrives while they execute marks this binding dirty again.
			mDirtyFlags = 0;
		}
		copyrightBinding.executePendingBindings();
		navDetailBoxBinding.executePendingBindings();
		navRoutingBoxBinding.executePendingBindings();
		navTopInstructionBinding.executePendingBindings();
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in any nested binding counts as pending for the whole screen, and the first
		// one found ends the check.
		if (copyrightBinding.hasPendingBindings()) {
			return true;
		}
		if (navDetailBoxBinding.hasPendingBindings()) {
			return true;
		}
		if (navRoutingBoxBinding.hasPendingBindings()) {
			return true;
		}
		if (navTopInstructionBinding.hasPendingBindings()) {
			return true;
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 16 is a single bit (bit 4). Like any nonzero value, it keeps hasPendingBindings true
			// until executeBindings clears it.
			mDirtyFlags = 16;
		}
		// Nested bindings are invalidated before requestRebind, so their flags are already set
		// when the combined pass runs.
		copyrightBinding.invalidateAll();
		navDetailBoxBinding.invalidateAll();
		navRoutingBoxBinding.invalidateAll();
		navTopInstructionBinding.invalidateAll();
		requestRebind();
	}
	
	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// The nested bindings get the same lifecycle owner, so any lifecycle-aware data they
		// observe follows this screen's lifecycle.
		copyrightBinding.setLifecycleOwner(lifecycleOwner);
		navDetailBoxBinding.setLifecycleOwner(lifecycleOwner);
		navRoutingBoxBinding.setLifecycleOwner(lifecycleOwner);
		navTopInstructionBinding.setLifecycleOwner(lifecycleOwner);
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Accepts any variable id without storing it; executeBindings reads no variable.
		return true;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
