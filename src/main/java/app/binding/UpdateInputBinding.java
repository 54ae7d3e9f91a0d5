/*
 * Binds an input dialog made of a TextInputLayout with its edit field and confirm and cancel
 * buttons inside a card. mapBindings fills a five-slot array by id, and the private constructor
 * casts the slots and passes them to BaseInputDialogBinding. No variables are declared, so the
 * binding cycle only sets, reads and clears dirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;

public class UpdateInputBinding extends BaseInputDialogBinding {

    /**
     * Four ids take slots 1 to 4 and the card root takes slot 0, which is why mapBindings is asked
     * for 5 slots.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.InputUpdate, 1);
        VIEW_IDS.put(R.id.et_update, 2);
        VIEW_IDS.put(R.id.btn_confirm, 3);
        VIEW_IDS.put(R.id.btn_cancel, 4);
    }

    public UpdateInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private UpdateInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons are passed cancel first (slot 4) and then confirm (slot 3), following the
        // base constructor's parameter order rather than slot order.
        super(bindingComponent, root, 0
                , (TextInputLayout) bindings[1]
                , (Button) bindings[4]
                , (Button) bindings[3]
                , (TextInputEditText) bindings[2]
        );
        ((CardView) bindings[0]).setTag(null);
        // Ties this binding to the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);

        // The first invalidation marks the binding dirty and schedules its initial pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs this read with the writes in invalidateAll and executeBindings.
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
            // With no bound expressions, resetting the flag is all the pass does.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no field change requires a rebind.
        return false;
    }
}
