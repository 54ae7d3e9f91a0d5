/*
 * Binds a MaterialCardView holding an avatar image and a title text to CategoryItemBindingBase.
 * Views come from a three-slot mapBindings pass. setVariable stores the category model in the
 * inherited field, and executeBindings only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.CategoryModel;

public class CategoryCardBinding extends CategoryItemBindingBase {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.avatar, 1);
sViewsWithIds.put(R.id.tv_title, 2);
}

public long dirtyFlags = -1L;
public CategoryCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
}

private CategoryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the avatar image and slot 2 the title text, matching the id table above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]
);
    ((MaterialCardView) bindings[0]).setTag(null);

// Keeps this binding on the root view under the dataBinding key, so code holding only the view can
// get it back.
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
        dirtyFlags = 2;
    }
    requestRebind();
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
// Variable id 3 is the only one accepted; the cast throws ClassCastException if the value is not a
// CategoryModel, and no rebind is requested here.
if (3 == variableId) {
  category = (CategoryModel) variable;
}
else {
    variableSet = false;
}
return variableSet;
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
