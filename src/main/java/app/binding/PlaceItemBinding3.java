/*
 * Maps a place list row's avatar, title, address and distance views into ProfileBaseBinding. The
 * private constructor does the wiring and tags the root. The remaining methods only set or clear a
 * single dirty flag, because no variables are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class PlaceItemBinding3 extends ProfileBaseBinding {
	public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1;
	static {
		sViewsWithIds = new SparseIntArray();
        // The avatar, title, address and distance take slots 1 to 4 and the root CardView takes
        // slot 0, matching the count of 5 passed to mapBindings.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_address, 3);
        sViewsWithIds.put(R.id.tv_distance, 4);
	}

	public PlaceItemBinding3(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}

	// Takes the views resolved once by mapBindings
	private PlaceItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Passes the views in the base constructor's order (avatar, address, distance, title),
		// followed by a trailing constant 1.
		super(bindingComponent, root, 0, (CircularImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], 1);
		 ((CardView) bindings[0]).setTag(null);
	        root.setTag(R.id.dataBinding, this);
	        this.invalidateAll();		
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
