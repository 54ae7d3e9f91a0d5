/*
 * Concrete binding for the avatar card layout. A static table maps view ids to slots, mapBindings
 * fills an array of views from the root, and the private constructor hands them to
 * AvatarCardBaseBinding. The layout declares no variables, so the binding cycle tracks only one
 * dirty flag: invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class AvatarItemBinding extends AvatarCardBaseBinding {

    /**
     * Maps each view's resource id to its index in the bindings array; index 0 is kept for the
     * root, so four ids plus the root give the array size of 5 passed to mapBindings.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x1.
     */
    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.cd_avatar, 1);
        VIEW_IDS.put(R.id.avatar, 2);
        VIEW_IDS.put(R.id.imageView4, 3);
        VIEW_IDS.put(R.id.tv_title, 4);
    }

    public AvatarItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private AvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (CardView) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets the data-binding library find this
        // instance from the root view.
        root.setTag(R.id.dataBinding, this);

        // Marks the binding dirty and schedules the first pass, so a new binding reports pending
        // work until it has executed once.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read and written under the same lock because invalidation and execution can
        // happen on different threads.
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
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
