/*
 * Builds the comment dialog binding from an inflated view. The public constructor resolves five
 * ids into slots 1 to 5, with the card root at slot 0, and the private constructor hands the views
 * to the base class. No variables are bound, so the dirty flags only mark whether the first rebind
 * has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class PlaceCommentDialogBinding extends PlaceCommentDialogBaseBinding {
	public static final SparseIntArray sViewsWithIds;

	static{
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.linearLayout, 1);
		sViewsWithIds.put(R.id.rb_placeCommentDialog_rating, 2);
		sViewsWithIds.put(R.id.textInputLayoutComment, 3);
		sViewsWithIds.put(R.id.et_comment, 4);
		sViewsWithIds.put(R.id.bt_send_request, 5);
	}
	public long mDirtyFlags = -1;

	public PlaceCommentDialogBinding(DataBindingComponent bindingComponent, View root) {
		// Six entries cover the root plus the five ids; the casts below read up to bindings[5].
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}

	// Takes the views resolved once by mapBindings
	private PlaceCommentDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base constructor's order, so the send button from slot 5 comes
		// first and the rating bar from slot 2 is fourth.
		super(bindingComponent, root, 0, (ButtonListenerLoading) bindings[5], (TextInputEditText) bindings[4], (ConstraintLayout) bindings[1], (AppCompatRatingBar) bindings[2], (TextInputLayout) bindings[3]);
		((MaterialCardView) bindings[0]).setTag(null);
		root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}

	/**
	 * Returns true for every id and ignores the value.
	 */
	@Override
	public boolean setVariable(int i, Object object) {
		return true;
	}

	@Override
	public void executeBindings() {
		 synchronized (this) {
	            this.mDirtyFlags = 0;
	        }
	}

	@Override
	public boolean hasPendingBindings() {
		  synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	            return false;
	        }
	    }

	@Override
	public void invalidateAll() {
		 synchronized (this) {
	            this.mDirtyFlags = 1;
	        }	        
	        requestRebind();
		
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
