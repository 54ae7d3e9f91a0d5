/*
 * Builds the reset-password binding from an inflated view. The public constructor resolves eight
 * ids into slots 1 to 8, with the NestedScrollView root at slot 0. The private constructor passes
 * the views to the base class in its parameter order. No variables are bound, so the dirty flags
 * only record whether the first pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class ResetPasswordBinding extends ResetPasswordBaseBinding {
	    public static final SparseIntArray sViewsWithIds;
	public long mDirtyFlags = -1;
	static{
		 sViewsWithIds = new SparseIntArray();
	        sViewsWithIds.put(R.id.tv_login, 1);
	        sViewsWithIds.put(R.id.tv_desc, 2);
	        sViewsWithIds.put(R.id.constraintLayout5, 3);
	        sViewsWithIds.put(R.id.layout_et_password, 4);
	        sViewsWithIds.put(R.id.et_reset_password, 5);
	        sViewsWithIds.put(R.id.layoutPasswordRepeat, 6);
	        sViewsWithIds.put(R.id.et_reset_passwordRepeat, 7);
	        sViewsWithIds.put(R.id.bt_reseet_send, 8);
	}

	public ResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
		 // Nine slots cover the root and the eight mapped ids; the casts read up to bindings[8].
		 this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}

	// Takes the views resolved once by mapBindings
	private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		 // Order follows the base constructor: the send button from slot 8 comes first, then the
		 // layout from slot 3, the password field from slot 5 and its repeat from slot 7.
		 super(bindingComponent, root, 0, (ButtonListenerLoading) bindings[8], (ConstraintLayout) bindings[3], (TextInputEditText) bindings[5], (TextInputEditText) bindings[7], (TextInputLayout) bindings[4], (TextInputLayout) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);
	        ((NestedScrollView) bindings[0]).setTag(null);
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
		 // The lock only guards the read of mDirtyFlags. When the flags are zero, the method
		 // leaves the block and returns false after the lock is released.
		 synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	        }
	        return false;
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
