/*
 * Binds a city download row with a CardView root to BaseCityDownloadItemBinding. mapBindings fills
 * a five-slot array from the id table, and the private constructor casts those slots into the base
 * parameters. The dirty flag only records whether a rebind is still pending, since no variables or
 * observable fields are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class CityDownloadItemBinding extends BaseCityDownloadItemBinding {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	public long mDirtyFlags = -1;
	
	static {
		sViewsWithIds.put(R.id.tv_title, 1);
		sViewsWithIds.put(R.id.tv_address, 2);
		sViewsWithIds.put(R.id.img_download_remove, 3);
		sViewsWithIds.put(R.id.pb_itemCities_down, 4);
	}
	
	public CityDownloadItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
	}
	
	private CityDownloadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slot order is not argument order. Slot 3 (img_download_remove) becomes image, slot 4 is
		// the progress bar, slot 2 (tv_address) becomes addressText and slot 1 (tv_title) becomes
		// titleText.
		super(bindingComponent, root, 0, ((ImageView)bindings[3]), ((ProgressBar)bindings[4]), ((TextView)bindings[2]), ((TextView)bindings[1]));
		((CardView)bindings[0]).setTag(null);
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
			mDirtyFlags = 1;
		}
		requestRebind();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Reports every variable id as handled without storing the value; executeBindings reads no
		// variable.
		return true;
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
