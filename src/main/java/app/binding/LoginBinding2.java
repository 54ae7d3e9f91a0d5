/*
 * Binds a phone confirmation layout with a ConstraintLayout root to SearchBarBaseBinding. By id,
 * it locates an image, a code input, resend and timer labels, phone and heading texts, and a
 * confirm button. The public constructor has mapBindings fill nine slots, and the private one
 * casts them in the base class's parameter order. The only state is a synchronized dirty flag,
 * which invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class LoginBinding2 extends SearchBarBaseBinding {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.img_login, 1);
		sViewsWithIds.put(R.id.txt_welcome, 2);
		sViewsWithIds.put(R.id.txt_your_number, 3);
		sViewsWithIds.put(R.id.txt_phone_number, 4);
		sViewsWithIds.put(R.id.et_code, 5);
		sViewsWithIds.put(R.id.txt_confirmPhone_resendCode, 6);
		sViewsWithIds.put(R.id.txt_confirmPhone_time, 7);
		sViewsWithIds.put(R.id.bt_confirm_send, 8);
	}
	
	public LoginBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
	}
	
	private LoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Casts follow the base parameter order, not slot order. Slot 8 (bt_confirm_send) goes
		// first as the ButtonListenerLoading, then come slot 5 (et_code) and slot 1 (img_login).
		// After those come slots 6 and 7 (resend and time labels) and finally slots 4, 2 and 3.
		super(bindingComponent, root, 0, ((ButtonListenerLoading)bindings[8]), ((EditText)bindings[5]), ((ImageView)bindings[1]), ((TextView)bindings[6]), ((TextView)bindings[7]), ((TextView)bindings[4]), ((TextView)bindings[2]), ((TextView)bindings[3]));
		((ConstraintLayout)bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		// invalidateAll runs last, so the first rebind is requested only after every field and tag
		// is in place.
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
