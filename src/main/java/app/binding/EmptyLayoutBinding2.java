/*
 * Binding for a layout whose only bound view is its root ConstraintLayout. It extends
 * BaseScreenBinding through the int overload, tags the root with this binding and schedules a
 * first bind, and executeBindings just clears the dirty bit. setVariable answers true for index 8,
 * which must hold a PoolHolder or null, and false for every other index.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

import pool.PoolHolder;

public class EmptyLayoutBinding2 extends BaseScreenBinding  {

    public long dirtyFlags = -1L;

    public EmptyLayoutBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Passes null as the id map, so mapBindings has only the root to place in its single slot.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, (ViewDataBinding.IncludedLayouts) null, null));
    }
    private EmptyLayoutBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        super(bindingComponent, view, 0, 0);
        final ConstraintLayout constraintContactsSettingContainer;
        constraintContactsSettingContainer = (ConstraintLayout) viewObjects[0];

        constraintContactsSettingContainer.setTag(null);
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
                // After construction, 0x2 and 0 are the only values written here, so
                // hasPendingBindings is true only between this call and executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable1) {
        boolean variableSet = true;
        if (8 == variableIndex) {
                // The value is only type-checked; it is not stored.
                PoolHolder holder = (PoolHolder) variable1;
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
