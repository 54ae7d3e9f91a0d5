/*
 * Builds the saved-place row binding from an inflated view tree. The public constructor maps ids
 * to slots once and hands the array to a private constructor, which passes the views to the base
 * class and registers itself on the root. No variables are bound, so the dirty flags only track
 * whether a first pass is still pending.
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

public class AdapterItemBinding extends AdapterItemBaseBinding {
	    /**
	     * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root card,
	     * so the ids start at 1.
	     */
	    public static final SparseIntArray sViewsWithIds;
	    public long mDirtyFlags = -1;
	 static {
	        sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.linearLayout8, 1);
	        sViewsWithIds.put(R.id.img_adapter, 2);
	        sViewsWithIds.put(R.id.txt_adapter_name, 3);
	        sViewsWithIds.put(R.id.img_delete, 4);
	        sViewsWithIds.put(R.id.img_adapter_rename, 5);
	    }
	public AdapterItemBinding(DataBindingComponent bindingComponent, View root) {
		 // The count of 6 covers slot 0 plus the five ids above; the casts below read up to
		 // bindings[5].
		 this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	// Takes the views resolved once by mapBindings
	private AdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageButton) bindings[5], (ImageButton) bindings[4], (ConstraintLayout) bindings[1], (TextView) bindings[3]);
	        ((CardView) bindings[0]).setTag(null);
	        // Storing this binding under the dataBinding key lets DataBindingUtil.getBinding find
	        // it later from the root view.
	        root.setTag(R.id.dataBinding, this);
	        invalidateAll();
	}

	@Override
	public boolean setVariable(int i, Object object) {
		 return true;
	}

	@Override
	public void invalidateAll() {
		 synchronized (this) {
	            this.mDirtyFlags = 1;
	        }
	        requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		{
	        synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	            return false;
	        }
	    }
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
            this.mDirtyFlags = 0;
        }
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
