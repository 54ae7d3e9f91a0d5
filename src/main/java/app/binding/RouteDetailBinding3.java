/*
 * Binds a route detail layout to ListItemBaseBinding. The layout has time and distance readouts
 * with icons, a destination address, save and share icons, and a horizontal scroll row of five
 * action buttons. The public constructor lets mapBindings fill eighteen slots: slot 0 is the root
 * ConstraintLayout and slots 1 to 17 come from the id table. The private constructor casts them in
 * the base class's parameter order. A synchronized dirty flag is the only state, and nothing is
 * bound to data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class RouteDetailBinding3 extends ListItemBaseBinding {
	/**
	 * Seventeen ids map to slots 1 through 17, so the array size of 18 passed to mapBindings must
	 * stay one above the highest slot.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.layout_route_detail_box, 1);
		sViewsWithIds.put(R.id.img_clock_icon, 2);
		sViewsWithIds.put(R.id.txt_time, 3);
		sViewsWithIds.put(R.id.img_distance, 4);
		sViewsWithIds.put(R.id.txt_distance, 5);
		sViewsWithIds.put(R.id.img_nav_marker_icon, 6);
		sViewsWithIds.put(R.id.txt_dest_address_fa, 7);
		sViewsWithIds.put(R.id.barrier_time_distance, 8);
		sViewsWithIds.put(R.id.img_navDetail_savePlace, 9);
		sViewsWithIds.put(R.id.img_navDetail_sharePlace, 10);
		sViewsWithIds.put(R.id.view9, 11);
		sViewsWithIds.put(R.id.scroll_bottom, 12);
		sViewsWithIds.put(R.id.btn_save_route, 13);
		sViewsWithIds.put(R.id.btn_share_place, 14);
		sViewsWithIds.put(R.id.btn_save_place, 15);
		sViewsWithIds.put(R.id.btn_do_direction, 16);
		sViewsWithIds.put(R.id.btn_show_route, 17);
	}
	
	public RouteDetailBinding3(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
	}
	
	private RouteDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Order example: the Barrier from slot 8 comes first, then the action buttons from slots
		// 16, 15, 13, 14 and 17 (do_direction, save_place, save_route, share_place, show_route).
		// The root from slot 0 follows, then the icons from slots 2, 4, 9, 10 and 6.
		super(bindingComponent, root, 0, ((Barrier)bindings[8]), ((TextView)bindings[16]), ((TextView)bindings[15]), ((TextView)bindings[13]), ((TextView)bindings[14]), ((TextView)bindings[17]), ((ConstraintLayout)bindings[0]), ((ImageView)bindings[2]), ((ImageView)bindings[4]), ((ImageView)bindings[9]), ((ImageView)bindings[10]), ((ImageView)bindings[6]), ((ConstraintLayout)bindings[1]), ((HorizontalScrollView)bindings[12]), ((TextView)bindings[7]), ((TextView)bindings[5]), ((TextView)bindings[3]), ((View)bindings[11]));
		// primaryLayout is a base-class field, so clearing its tag here relies on the base
		// constructor having already stored it.
		this.primaryLayout.setTag(null);
		root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
