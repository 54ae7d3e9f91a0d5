/*
 * Binds a card item layout with an avatar image and a title text to a CategoryModel. Construction
 * maps the views from the inflated root, registers the binding on that root and schedules a first
 * bind. executeBindings only clears the dirty bits, so no view is written from the model.
 * setVariable accepts index 3 and keeps the model in item.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.CategoryModel;

public class CategoryItemBindingImpl extends UserItemBinding2  {

    /**
     * Pending-bind bits, guarded by synchronized(this). They start with all bits set, and the
     * constructor's invalidateAll resets them to 0x2.
     */
    public long dirtyFlags = -1L;
    public CategoryModel item;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings returns a three-slot array: slot 0 is the root card, and viewIdMap places
        // the avatar and title in slots 1 and 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(R.id.tv_title, 2);
    }

    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        super(bindingComponent, view, 0, (ImageView) viewObjects[1], (TextView) viewObjects[2], 1);
        ((CardView) viewObjects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable0) {
        boolean variableSet = true;
        if (3 == variableIndex) {
            item = (CategoryModel) variable0;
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
