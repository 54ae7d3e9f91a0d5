/*
 * Maps the chat screen's views into the MainTabsBinding fields: a title, menu and back images, a
 * tab bar with two tab items, and the container that hosts chat fragments. No variables are bound,
 * so the dirty flags only record whether the first binding pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;

public class ChatBinding extends MainTabsBinding {
    /**
     * Eight ids fill slots 1 to 8. Slot 0 is the root ConstraintLayout, which is why mapBindings
     * is asked for 9 entries.
     */
    public static final SparseIntArray sViewsWithIds;

	static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.img_menu, 2);
        sViewsWithIds.put(R.id.linearLayout9, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.ti_inputBox, 5);
        sViewsWithIds.put(R.id.ti_offLine, 6);
        sViewsWithIds.put(R.id.container_chat_nav, 7);
        sViewsWithIds.put(R.id.img_wayChat_back, 8);
    }

	public long mDirtyFlags = -1;

	public ChatBinding(DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

	// Takes the views resolved once by mapBindings
	private ChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
       // Arguments follow the superclass constructor's order, not slot order, so each cast picks
       // its slot by id. For example, the fragment container from slot 7 comes first.
       super(bindingComponent, root, 0, (FragmentContainerView) bindings[7], (ImageView) bindings[2], (ImageView) bindings[8], (LinearLayout) bindings[3], (TabLayout) bindings[4], (TabItem) bindings[5], (TabItem) bindings[6], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules a rebind; for this class, the rebind only resets
        // the flags.
        this.invalidateAll();
    }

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
