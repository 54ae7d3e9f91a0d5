/*
 * Binds a category card whose title text follows the title of a CategoryModel. setVariable stores
 * the model, sets dirty bit 1 and requests a rebind. executeBindings then snapshots and clears the
 * flags under the lock and, when bit 1 or 2 is set, copies getTitle() into the title view.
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

public class CategoryTitleBinding extends CategoryItemBindingBase {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
// Only the avatar has an id entry; slot 1, the title text, is found by its layout tag instead.
sViewsWithIds.put(R.id.avatar, 2);
}

public long dirtyFlags = -1L;
public CategoryTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
}

private CategoryTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]
);
    ((MaterialCardView) bindings[0]).setTag(null);
    // Clears that lookup tag now that the view is held in titleText.
    this.titleText.setTag(null);

root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public void executeBindings() {
long dirtyFlags = 0;
// Reading and clearing under the lock keeps any flag that setVariable sets after this point for
// the next pass instead of losing it.
synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
CategoryModel category = this.category;
String titleValue = null;
        // Mask 3 covers bit 1 from setVariable and bit 2 from invalidateAll: after setVariable the
        // flags are 1 and 1 & 3 = 1, so the title is read; a null category leaves titleValue null,
        // and null is passed to setText.
        if ((dirtyFlags & 3) != 0) {
                if (category != null) {
                    // read category.title
                    titleValue = category.getTitle();
                }
        }
        if ((dirtyFlags & 3) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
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
if (3 == variableId) {
  category = (CategoryModel) variable;
    synchronized(this) {
                dirtyFlags |= 1;
            }
            notifyPropertyChanged(3);
    super.requestRebind();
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
