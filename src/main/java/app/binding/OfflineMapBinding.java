/*
 * Binds the offline map layout to its map view and two floating buttons, and accepts a
 * CitiesViewModel as its one variable. A static table assigns array slots, and mapBindings fills
 * the array from the root. The private constructor hands the views to MapBindingBase, tags the
 * root and requests a first rebind. A dirty flag under the binding's lock tracks whether that
 * rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

import org.oscim.android.MapView;

import app.offlinemap.CitiesViewModel;

public class OfflineMapBinding extends MapBindingBase {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.map, 1);
        viewIndexes.put(R.id.fb_offLine_location, 2);
        viewIndexes.put(R.id.fb_offLine_setting, 3);
    }

    public OfflineMapBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root slot plus three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private OfflineMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view from R.id.fb_offLine_location, slot 2, becomes fbOffLineLocation. Slot 3
        // becomes fbOffLineSetting, and slot 1, the map, becomes map.
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[2], (FloatingActionButton) bindings[3], (MapView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Accepts only id 8. A value that is not a CitiesViewModel throws ClassCastException, and
        // any other id returns false.
        if (8 == variableId) {
            CitiesViewModel viewModel = (CitiesViewModel) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
