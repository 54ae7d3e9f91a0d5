/*
 * Binds a map layout whose one mapped child is the MapView. Slot 1 holds the map and slot 0 the
 * root ConstraintLayout, and the private constructor hands the map to the parent binding. The root
 * is tagged with this binding before invalidateAll sets dirtyFlags to 0x2. setVariable type-checks
 * a CitiesViewModel under id 8, and executeBindings only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.offlinemap.CitiesViewModel;
import me.unique.map.unique.R;

import org.osmdroid.views.MapView;

public class MapBinding extends BaseItemBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {

        int r = 1;
        viewIdMap.put(R.id.map, r++);
    }

    //region: Override methods
    public MapBinding(DataBindingComponent bindingComponent, View root) {
        // One put moves r from 1 to 2, so two entries are requested: the root and the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MapView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding,
                this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            // A value that is not a CitiesViewModel fails the cast with ClassCastException. Null
            // passes the cast, and the method still returns true.
            case 8: {
                // the value is only type-checked, nothing is bound from it
                CitiesViewModel vm = (CitiesViewModel) object;
                return true;
            }
        }
        return false;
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
