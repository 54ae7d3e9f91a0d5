/*
 * Maps a user row's avatar and username into BaseItemBinding, with the root ConstraintLayout in
 * slot 0. No variables are bound, so the only state after construction is the dirty flag that
 * invalidateAll sets and executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class UserItemBinding extends BaseItemBinding  {
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, so a pending rebind is reported before the first executeBindings.
     */
    public long mDirtyFlags = -1;

	static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_username, 2);
    }

	public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root and the two ids above; the avatar is read from slot 1 and the
        // username from slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

	// Takes the views resolved once by mapBindings
	private UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircularImageView) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        this.invalidateAll();
    }

	@Override
	public boolean setVariable(int i, Object object) {
		return true;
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
	            return false;
	        }
	    }

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
