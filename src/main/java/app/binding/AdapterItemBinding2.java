/*
 * Binds a list item layout with a CardView root to BaseAdapterItemBinding. The public constructor
 * has ViewDataBinding.mapBindings fill a nine-slot array: slot 0 is the root and slots 1 to 8 come
 * from the id table. The private constructor casts those slots into the base constructor's
 * parameter order. No variables or observables are bound, so the dirty flag only records whether a
 * rebind was requested since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class AdapterItemBinding2 extends BaseAdapterItemBinding {
	/**
	 * Maps each view id to its index in the array returned by mapBindings; index 0 is reserved for
	 * the root.
	 */
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.linearLayout2, 1);
		sViewsWithIds.put(R.id.img_adapter_rename, 2);
		sViewsWithIds.put(R.id.txt_adapter_name, 3);
		sViewsWithIds.put(R.id.txt_adapter_time, 4);
		sViewsWithIds.put(R.id.img_delete, 5);
		sViewsWithIds.put(R.id.img_adapter, 6);
		sViewsWithIds.put(R.id.label, 7);
		sViewsWithIds.put(R.id.txt_adapter_type, 8);
	}
	
	public AdapterItemBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}
	
	private AdapterItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// For example, slot 2 (img_adapter_rename) becomes renameButton, slot 5 (img_delete)
		// becomes deleteButton, slot 7 (label) becomes divider, and slots 3, 4 and 8 become the
		// name, time and type texts.
		super(bindingComponent, root, 0, ((ImageView)bindings[6]), ((ImageButton)bindings[2]), ((ImageButton)bindings[5]), ((View)bindings[7]), ((ConstraintLayout)bindings[1]), ((TextView)bindings[3]), ((TextView)bindings[4]), ((TextView)bindings[8]));
		((CardView)bindings[0]).setTag(null);
		// Stores this binding under the dataBinding tag, so it can be looked up again from the
		// root view.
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
			// Flag 1 keeps hasPendingBindings true until executeBindings resets it to 0.
			// requestRebind then schedules that pass.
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
