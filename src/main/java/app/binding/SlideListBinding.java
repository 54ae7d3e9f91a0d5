/*
 * Binds the slide-list bottom sheet. Five slots are mapped by id and passed to
 * SlideListBaseBinding, the main layout's tag is cleared and the binding stores itself on the
 * root. A GroupDetailViewModel variable (id 8) is accepted but not kept, so executeBindings only
 * resets the dirty flags and writes no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.elvilix.group2.GroupDetailViewModel;

import me.unique.map.unique.R;

public class SlideListBinding extends SlideListBaseBinding  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // Slot 0 is the root ConstraintLayout, which becomes mainLayout, and the four ids fill
        // slots 1 to 4, hence the five slots requested below.
        viewIdIndex.put(R.id.toolbar, 1);
        viewIdIndex.put(R.id.txt_title, 2);
        viewIdIndex.put(R.id.rv_slideList, 3);
        viewIdIndex.put(R.id.progressBarSlide, 4);
    }

    public long mDirtyFlags = -1L;

    public SlideListBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdIndex));
    }

    private SlideListBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, 
            (ConstraintLayout) bindings[0],
            (ProgressBar) bindings[4],
            (RecyclerView) bindings[3],
            (ConstraintLayout) bindings[1],
            (TextView) bindings[2]);
        // mainLayout comes from slot 0, so this clears the root's mapping tag.
        this.mainLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a pending full pass until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only id 8 returns true. A non-null value of another type throws ClassCastException.
            if (8 == variableId) {
                // the value is only type-checked, not stored
                GroupDetailViewModel vm = (GroupDetailViewModel) variable;
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so this never receives a change.
        return false;
    }
}
