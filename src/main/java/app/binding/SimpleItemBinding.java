/*
 * Binding for a layout with no id-mapped views. mapBindings gets one slot and no id table, so only
 * the root ConstraintLayout is mapped and its tag cleared. The binding stores itself on the root
 * and accepts an ElviLixViewModelImpl variable without keeping it, so executeBindings just resets
 * dirtyFlags.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

import elvilix.ElviLixViewModelImpl;

public class SimpleItemBinding extends BaseScreenBinding  {

    /**
     * Named dirtyFlags here rather than mDirtyFlags. It starts at -1L, and the constructor's
     * invalidateAll then sets it to 0x2.
     */
    public long dirtyFlags = -1L;

    public SimpleItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, null));
    }

    private SimpleItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 0 is the local field count; the final 2 is passed on to BaseScreenBinding.
        super(component, root, 0, 2);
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
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 8 is accepted. A non-null value that is not a ElviLixViewModelImpl throws
            // ClassCastException.
            if (8 == variableId) {
                // the value is only type-checked, not stored
                ElviLixViewModelImpl viewModel = (ElviLixViewModelImpl) variable;
            }
        else {
            // Any id other than 8 returns false.
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so nothing arrives here.
        return false;
    }
}
