/*
 * Binds a layout with a map and an add-place button, under a ConstraintLayout root, to
 * BaseMapAddPlaceBinding. mapBindings fills three slots from the id table. The private constructor
 * passes slot 2 (addPlaceBtn) as the button and slot 1 (map) as the MapView. The only state is a
 * dirty flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import me.unique.map.unique.R;

import org.oscim.android.MapView;

public class MapAddPlaceBinding extends BaseMapAddPlaceBinding {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.map, 1);
		sViewsWithIds.put(R.id.addPlaceBtn, 2);
	}
	
	public MapAddPlaceBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	}
	
	private MapAddPlaceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, ((MaterialButton)bindings[2]), ((MapView)bindings[1]));
		((ConstraintLayout)bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}
	
	@Override
	public void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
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
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		return true;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
