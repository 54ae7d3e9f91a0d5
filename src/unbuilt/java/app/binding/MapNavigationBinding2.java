/*
 * Builds the map navigation screen binding, including four nested bindings for included layouts.
 * The static tables tell mapBindings which ids go to slots 5 to 23 and which included layouts
 * become bindings in slots 1 to 4. The constructor then links those nested bindings to this one.
 * Invalidation, pending checks, rebinding and the lifecycle owner all pass from this binding to
 * the four nested ones, so they change together.
 */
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

public class MapNavigationBinding2 extends MapNavigationBindingBase {
	 /**
	  * Sized 24 to match the total slot count passed to mapBindings.
	  */
	 public static final IncludedLayouts INCLUDES = new IncludedLayouts(24);
     public static final SparseIntArray sViewsWithIds;
     public long mDirtyFlags = -1;

	static{
		 // Registers four included layouts under the root at index 0: their tag names, the binding
		 // slots 1 to 4 they fill, and their layout resources. The three arrays must stay aligned
		 // by position.
		 INCLUDES.setIncludes(0, new String[] {"layout_copyright_osm", "layout_nav_detail_box", "layout_nav_routing_box", "layout_nav_top_instruction"}, new int[] {1, 2, 3, 4}, new int[] {R.layout.layout_copyright_osm, R.layout.layout_nav_detail_box,
        		 R.layout.layout_nav_routing_box, R.layout.layout_nav_top_instruction});

         sViewsWithIds = new SparseIntArray();
         sViewsWithIds.put(R.id.map, 5);
         sViewsWithIds.put(R.id.bg_search, 6);
         sViewsWithIds.put(R.id.constraintLayout, 7);
         sViewsWithIds.put(R.id.img_star, 8);
         sViewsWithIds.put(R.id.img_voice, 9);
         sViewsWithIds.put(R.id.et_search, 10);
         sViewsWithIds.put(R.id.img_search, 11);
         sViewsWithIds.put(R.id.img_vtm_menu, 12);
         sViewsWithIds.put(R.id.fb_my_location, 13);
         sViewsWithIds.put(R.id.fb_layer, 14);
         sViewsWithIds.put(R.id.card_route_info, 15);
         sViewsWithIds.put(R.id.img_sound, 16);
         sViewsWithIds.put(R.id.sep_right, 17);
         sViewsWithIds.put(R.id.tv_arrive_time, 18);
         sViewsWithIds.put(R.id.tv_dur_dist, 19);
         sViewsWithIds.put(R.id.img_more_routing, 20);
         sViewsWithIds.put(R.id.view_speed, 21);
         sViewsWithIds.put(R.id.txt_speed_tracker, 22);
         sViewsWithIds.put(R.id.loading, 23);
	}

	public MapNavigationBinding2(DataBindingComponent bindingComponent, View root) {
		// Passing INCLUDES makes mapBindings bind each included layout, so slots 1 to 4 hold
		// ViewDataBinding objects, not views.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, INCLUDES, sViewsWithIds));
	}

	// Takes the views resolved once by mapBindings
	private MapNavigationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 	// The 4 is the local field count given to the base. The root MotionLayout comes from
		 	// slot 0, and each nested binding comes from its include slot.
		 	super(bindingComponent, root, 4, (MaterialCardView) bindings[6], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[7], (PlainBinding) bindings[1], (EditText) bindings[10], (FloatingActionButton) bindings[14], (FloatingActionButton) bindings[13], (ImageView) bindings[20], (ImageView) bindings[11], (ImageView) bindings[16], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[12], (DetailBindingBase) bindings[2], (FooterBaseBinding) bindings[3], (DirectionsPanelBaseBinding) bindings[4], (ProgressBar) bindings[23], (MapView) bindings[5], (MotionLayout) bindings[0], (View) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[22], (MaterialCardView) bindings[21]);
		 if (this.layoutCopyrightOsm != null) {
			 // setContainedBinding ties the nested binding to this one, so a rebind it requests is
			 // driven through this binding rather than scheduled on its own.
			 setContainedBinding(this.layoutCopyrightOsm);
		 }
		 if (this.layoutNavDetailBox != null) {
	        setContainedBinding(this.layoutNavDetailBox);
		 }
		 if (this.layoutNavRoutingBox != null) {
	        setContainedBinding(this.layoutNavRoutingBox);
		 }
		 if (this.layoutNavTopInstruction != null) {
	        setContainedBinding(this.layoutNavTopInstruction);
		 }
	        // Clears the marker tag on the root layout after mapping.
	        this.constraintLayout.setTag(null);
	        root.setTag(R.id.dataBinding, this);
	        this.invalidateAll();
	}

	@Override
	public boolean setVariable(int i, Object object) {
		return true;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		    super.setLifecycleOwner(lifecycleOwner);
	        // Each nested binding gets the same owner, so anything it observes follows the same
	        // lifecycle.
	        this.layoutCopyrightOsm.setLifecycleOwner(lifecycleOwner);
	        layoutNavDetailBox.setLifecycleOwner(lifecycleOwner);
	        layoutNavRoutingBox.setLifecycleOwner(lifecycleOwner);
	        layoutNavTopInstruction.setLifecycleOwner(lifecycleOwner);
	}

	 @Override
	    public void executeBindings() {
		 synchronized (this) {
	            // Own flags are cleared first; each nested binding then applies only what it has
	            // pending.
	            this.mDirtyFlags = 0;
	        }
	        this.layoutCopyrightOsm.executePendingBindings();
	        layoutNavDetailBox.executePendingBindings();
	        layoutNavRoutingBox.executePendingBindings();
	        layoutNavTopInstruction.executePendingBindings();
	    }

	@Override
	public boolean hasPendingBindings() {
		  synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	        }
	        // Even with clean local flags, a pending change in any nested binding counts. The
	        // checks stop at the first binding that reports one.
	        if (layoutCopyrightOsm.hasPendingBindings()) {
	            return true;
	        }
	        if (layoutNavDetailBox.hasPendingBindings()) {
	            return true;
	        }
	        if (layoutNavRoutingBox.hasPendingBindings()) {
	            return true;
	        }
	        if (layoutNavTopInstruction.hasPendingBindings()) {
	            return true;
	        }
	        return false;
	}

	@Override
	public void invalidateAll() {
		 synchronized (this) {
	            // Any nonzero value marks this binding dirty. The nested bindings are then
	            // invalidated too, so one call refreshes the whole screen.
	            this.mDirtyFlags = 16;
	        }
	        layoutCopyrightOsm.invalidateAll();
	        layoutNavDetailBox.invalidateAll();
	        layoutNavRoutingBox.invalidateAll();
	        layoutNavTopInstruction.invalidateAll();
			this.requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
