/*
 * Binds a group photo row with a ConstraintLayout root to UserItemBinding2, passing a circular
 * image view and two text views found by id. mapBindings fills a four-slot array. The invalidate,
 * execute and pending-check methods share one dirty flag, guarded by the same lock, which marks
 * whether a rebind was requested since the last pass.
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

public class GroupPhotoItemBinding extends UserItemBinding2 {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.img_group_photo, 1);
		sViewsWithIds.put(R.id.txt_name, 2);
		sViewsWithIds.put(R.id.txt_name2, 3);
	}
	
	public GroupPhotoItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
	}
	
	private GroupPhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot 1 (img_group_photo) is passed as the CircularImageView, and slots 2 and 3
		// (txt_name, txt_name2) follow in that order.
		super(bindingComponent, root, 0, ((CircularImageView)bindings[1]), ((TextView)bindings[2]), ((TextView)bindings[3]));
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
		// Reads the 64-bit flag under the same lock that executeBindings and invalidateAll use for
		// their writes, so the read is consistent with them.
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
