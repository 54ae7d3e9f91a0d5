/*
 * Maps a category row layout onto its title, arrow image and child RecyclerView and hands them to
 * its superclass. No data is bound: executeBindings only resets the dirty flags. As a result,
 * hasPendingBindings is true after invalidateAll and false again after the next pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class CategoryItemBinding extends CategoryItemBindingBase2 {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_title, 1);
        sViewsWithIds.put(R.id.img_arrow_category, 2);
        // Slot 0 holds the ConstraintLayout root and slots 1 to 3 follow these ids. The super call
        // passes them in the order recycler, title, arrow, which is slots 3, 1, 2.
        sViewsWithIds.put(R.id.child_recycler_view, 3);
    }

    /**
     * All bits start set; invalidateAll in the constructor then replaces them with 1.
     */
    public long mDirtyFlags = -1L;

    public CategoryItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CategoryItemBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
