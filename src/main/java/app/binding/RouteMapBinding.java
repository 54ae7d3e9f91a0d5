/*
 * Binds the route map screen to RouteMapBaseBinding: a map, a record button, time and start texts,
 * a separator view, an image and a location FAB inside a ConstraintLayout. Views come from an
 * eight-slot mapBindings pass. There are no variables, so the dirty flag only marks the first
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

import org.osmdroid.views.MapView;

public class RouteMapBinding extends RouteMapBaseBinding {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.map_onLine, 1);
sViewsWithIds.put(R.id.view, 2);
sViewsWithIds.put(R.id.tv_start_route, 3);
sViewsWithIds.put(R.id.img_record, 4);
sViewsWithIds.put(R.id.tv_time_route, 5);
sViewsWithIds.put(R.id.imageView, 6);
sViewsWithIds.put(R.id.fb_location, 7);
}

/**
 * -1L sets every bit; the constructor's invalidateAll then lowers it to 1, which still counts as
 * pending.
 */
public long dirtyFlags = -1L;
public RouteMapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
}

private RouteMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (fb_location) goes first as fabLocation, slot 6 (imageView) becomes recordingDot,
        // and slot 4 (img_record) is cast to Button as the base expects.
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[7], (ImageView) bindings[6]
, (Button) bindings[4], (MapView) bindings[1], (TextView) bindings[3]
, (TextView) bindings[5], (View) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);

root.setTag(R.id.dataBinding, this);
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
        // One bit marks the pending pass; executeBindings resets it to 0.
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
