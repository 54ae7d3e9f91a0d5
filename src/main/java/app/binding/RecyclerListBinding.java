/*
 * Maps a layout made of a ConstraintLayout root and one child RecyclerView, passing the
 * RecyclerView to BaseScreenBinding. Nothing is bound: invalidateAll sets the dirty flags to 1 and
 * requests a rebind, and the resulting executeBindings pass just resets them to 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class RecyclerListBinding extends BaseScreenBinding {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so this single id gives a 2-entry mapBindings array.
        sViewsWithIds.put(R.id.child_recycler_view, 1);
    }

    public long mDirtyFlags = -1L;

    public RecyclerListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private RecyclerListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // The root's plain tag was cleared above. This keyed tag lets DataBindingUtil.getBinding
        // find this instance from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
