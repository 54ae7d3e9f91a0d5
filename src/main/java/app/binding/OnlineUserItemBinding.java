/*
 * Binds one online-user row. Six slots are mapped, five views go to PlaceItemBaseBinding, the root
 * ConstraintLayout's tag is cleared and the binding is stored on the root. No variable is read and
 * executeBindings writes no view, so the flags only record whether a rebind was requested.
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

public class OnlineUserItemBinding extends PlaceItemBaseBinding  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // The ids take slots 1 to 5, after the root in slot 0. In the superclass call,
        // tv_last_chat (slot 4) is passed before tv_username (slot 3).
        viewIdIndex.put(R.id.avatar, 1);
        viewIdIndex.put(R.id.img_online_status, 2);
        viewIdIndex.put(R.id.tv_username, 3);
        viewIdIndex.put(R.id.tv_last_chat, 4);
        viewIdIndex.put(R.id.v_divider, 5);
    }

    public long mDirtyFlags = -1L;

    public OnlineUserItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, viewIdIndex));
    }

    private OnlineUserItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, 
            (CircularImageView) bindings[1],
            (CircularImageView) bindings[2],
            (TextView) bindings[4],
            (TextView) bindings[3],
            (View) bindings[5]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding as pending; the following pass resets it to
                // 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any variable id is reported as set, and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
