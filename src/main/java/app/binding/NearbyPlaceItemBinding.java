/*
 * Binds a list item that shows an avatar, a title, an address and a distance. A static table gives
 * each id a slot, and mapBindings fills the array from the root. The private constructor passes
 * the views on, tags the root and requests a first rebind, which a dirty flag under the binding's
 * lock tracks.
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

public class NearbyPlaceItemBinding extends AbstractProfileHeaderBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.avatar, 1);
        viewIndexes.put(R.id.tv_title, 2);
        viewIndexes.put(R.id.tv_address, 3);
        viewIndexes.put(R.id.tv_distance, 4);
    }

    public NearbyPlaceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is the root slot plus four ids. For example, R.id.tv_distance maps to 4, so
        // bindings[4] is the third view argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private NearbyPlaceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title view from slot 2 is passed last, after the address and distance views.
        super(bindingComponent, root, 0, (CircularImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2]);
        ((CardView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs after tagging, so the first rebind starts from a fully registered binding.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int arg1, Object obj) {
        // Returns true for any id and value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
