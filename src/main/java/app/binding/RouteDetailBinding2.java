/*
 * Binds a route detail panel to DetailBindingBase: time, distance and destination texts with
 * icons, save and share images, and a horizontal scroll of action buttons. The public constructor
 * collects eighteen slots by id, and the private one passes them on in the base's parameter order
 * and marks the binding dirty. No values are bound, so executeBindings only clears the flag.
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

public class RouteDetailBinding2 extends DetailBindingBase {

/**
 * Ids fill slots 1 to 17; slot 0 has no entry and holds the root ConstraintLayout.
 */
public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(me.unique.map.unique.R.id.layout_route_detail_box, 1);
sViewsWithIds.put(me.unique.map.unique.R.id.img_clock_icon, 2);
sViewsWithIds.put(me.unique.map.unique.R.id.txt_time, 3);
sViewsWithIds.put(me.unique.map.unique.R.id.img_distance, 4);
sViewsWithIds.put(me.unique.map.unique.R.id.txt_distance, 5);
sViewsWithIds.put(me.unique.map.unique.R.id.img_nav_marker_icon, 6);
sViewsWithIds.put(me.unique.map.unique.R.id.txt_dest_address_fa, 7);
sViewsWithIds.put(me.unique.map.unique.R.id.barrier_time_distance, 8);
sViewsWithIds.put(me.unique.map.unique.R.id.img_navDetail_savePlace, 9);
sViewsWithIds.put(me.unique.map.unique.R.id.img_navDetail_sharePlace, 10);
sViewsWithIds.put(me.unique.map.unique.R.id.view9, 11);
sViewsWithIds.put(me.unique.map.unique.R.id.scroll_bottom, 12);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_save_route, 13);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_share_place, 14);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_save_place, 15);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_do_direction, 16);
sViewsWithIds.put(me.unique.map.unique.R.id.btn_show_route, 17);
}

public long dirtyFlags = -1L;
public RouteDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
}

private RouteDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match slots, not argument positions: the first argument is slot 8,
        // barrier_time_distance, cast to Barrier, and the root from slot 0 is the seventh
        // argument.
        super(bindingComponent, root, 0, (Barrier) bindings[8], (TextView) bindings[16]
, (TextView) bindings[15], (TextView) bindings[13], (TextView) bindings[14], (TextView)
bindings[17], (ConstraintLayout) bindings[0], (ImageView) bindings[2], (ImageView)
bindings[4], (ImageView) bindings[9], (ImageView) bindings[10], (ImageView)
bindings[6], (ConstraintLayout) bindings[1], (HorizontalScrollView) bindings[12]
, (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[3]
, (View) bindings[11]);
    // Clears the lookup tag on the view the base holds as layoutNavigationButtons.
    this.layoutNavigationButtons.setTag(null);

// Stores this binding on the root under the dataBinding key, so it can be found from the view
// alone.
root.setTag(me.unique.map.unique.R.id.dataBinding, this);
    invalidateAll();
}

@Override
public void executeBindings() {
synchronized(this) {
        this.dirtyFlags = 0;
    }
    }
@Override
public boolean hasPendingBindings() {
synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}
@Override
public void invalidateAll() {
synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
return variableSet;
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
