/*
 * Binds a place item with title, price and description texts inside a ConstraintLayout to
 * ThreeTextBindingBase. Views come from a four-slot mapBindings pass. There are no variables, so
 * executeBindings only clears the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class PlaceItemBinding2 extends ThreeTextBindingBase {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.tv_title, 1);
sViewsWithIds.put(R.id.tv_price, 2);
sViewsWithIds.put(R.id.tv_desc, 3);
}

public long dirtyFlags = -1L;
public PlaceItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
}

private PlaceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in reverse: tv_desc (3) first, then tv_price (2), then tv_title (1),
        // matching the base's parameter order.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2]
, (TextView) bindings[1]);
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
        // One bit marks the pending pass; once executeBindings clears it, hasPendingBindings
        // returns false.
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
