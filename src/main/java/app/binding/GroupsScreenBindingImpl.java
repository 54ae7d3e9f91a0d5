/*
 * Binding for a groups screen with a RecyclerView, two extended floating action buttons and a text
 * view. Construction maps five slots from the root, passes them to RecyclerFabBaseBinding,
 * registers the binding on the root and calls invalidateAll for a first bind. No variable drives
 * any view, so executeBindings only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import me.unique.map.unique.R;

public class GroupsScreenBindingImpl extends RecyclerFabBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public GroupsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots: slot 0 is the root ConstraintLayout, and viewIdMap assigns slots 1 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.rv_groups, 1);
        viewIdMap.put(R.id.fab_add_group, 2);
        viewIdMap.put(R.id.btn_membershipCode, 3);
        viewIdMap.put(R.id.tv_empty, 4);
    }

    private GroupsScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // Argument order differs from slot order. Slot 3 (btn_membershipCode) goes first, then
        // slot 2 (fab_add_group), the list in slot 1 and the text in slot 4.
        super(bindingComponent, view, 0, (ExtendedFloatingActionButton) viewObjects[3], (ExtendedFloatingActionButton) viewObjects[2], (RecyclerView) viewObjects[1], (TextView) viewObjects[4]);
        ((ConstraintLayout) viewObjects[0]).setTag(null);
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable) {
        // Every variable index is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
