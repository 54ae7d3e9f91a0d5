/*
 * Binds a layout whose only mapped view is its root ConstraintLayout. mapBindings is asked for one
 * slot with no id table. The root's layout tag is then cleared and replaced by this binding, and
 * invalidateAll marks it dirty with 0x1 until executeBindings resets the flags.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class EmptyLayoutBinding extends PlainBinding {

    public long dirtyFlags = -1;

    //region: Override methods
    public EmptyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private EmptyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,
                this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Every variable id is reported as accepted, whatever the value, and nothing is kept. Callers
     * setting a variable get true but see no view change.
     */
    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
