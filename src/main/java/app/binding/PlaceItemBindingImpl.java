/*
 * Binding for a card item with a circular avatar and title, address and distance texts, built on
 * ProfileBaseBinding. Construction maps five slots from the root, passes the views on, tags the
 * root with this binding and schedules a bind. No variable feeds any view, so executeBindings only
 * clears the dirty flag, and hasPendingBindings reports whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class PlaceItemBindingImpl extends ProfileBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public PlaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots: slot 0 is the root CardView, and viewIdMap places avatar, title, address and
        // distance in slots 1 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.avatar, 1);
        viewIdMap.put(R.id.tv_title, 2);
        viewIdMap.put(R.id.tv_address, 3);
        viewIdMap.put(R.id.tv_distance, 4);
    }

    private PlaceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // The base receives the avatar, then address, distance and title, which is not slot order.
        super(bindingComponent, view, 0, (CircularImageView) viewObjects[1], (TextView) viewObjects[3], (TextView) viewObjects[4], (TextView) viewObjects[2], 0);
        ((CardView) viewObjects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable) {
        // Every variable index is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
