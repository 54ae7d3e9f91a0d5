/*
 * Maps a chat message row's views into MessageLayoutBindingBase: the sender image, the message
 * body layout and text, and the send time. No variables are bound, so setVariable accepts any id
 * without storing it, and a rebind does nothing but clear the dirty flags.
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

public class MessageItemBinding extends MessageLayoutBindingBase {
	 public static final SparseIntArray sViewsWithIds;
	    public long mDirtyFlags = -1;

	static{
		sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lyt_message_body, 1);
        sViewsWithIds.put(R.id.txt_message_body, 2);
        sViewsWithIds.put(R.id.img_message_sender, 3);
        // Slots 1 to 4 come from these ids. Slot 0 is the root ConstraintLayout, so mapBindings is
        // asked for 5 entries.
        sViewsWithIds.put(R.id.txt_adapter_message_time, 4);
	}

    public MessageItemBinding(DataBindingComponent bindingComponent, View root) {
    	this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // Takes the views resolved once by mapBindings
    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    	super(bindingComponent, root, 0, (CircularImageView) bindings[3], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[4], (TextView) bindings[2]);
        // Clears the plain tag on the root, then stores this binding under the dataBinding key so
        // DataBindingUtil.getBinding can find it from the view.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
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
		 synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	            return false;
	        }
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
            this.mDirtyFlags = 0;
        }
	}

	@Override
	public boolean setVariable(int i, Object object) {		
		return true;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
