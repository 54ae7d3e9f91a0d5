/*
 * Binds a verification form made of five single-character code fields, welcome and phone number
 * texts, a resend text, a timer text, a barrier and a loading button. mapBindings finds them by id
 * in a 14-slot array, and the private constructor casts them and passes them to BaseFormBinding.
 * No variables are declared, so the only state is dirtyFlags, which invalidateAll sets,
 * hasPendingBindings reads and executeBindings clears, always under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class PhoneVerificationBinding extends BaseFormBinding {

    /**
     * Thirteen ids take slots 1 to 13, from txt_welcome at 1 to bt_confirm_send at 13; slot 0 is
     * the root, which gives the 14 passed to mapBindings.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.txt_welcome, 1);
        VIEW_IDS.put(R.id.txt_your_number, 2);
        VIEW_IDS.put(R.id.txt_phone_number, 3);
        VIEW_IDS.put(R.id.constraintLayout6, 4);
        VIEW_IDS.put(R.id.et_code1, 5);
        VIEW_IDS.put(R.id.et_code2, 6);
        VIEW_IDS.put(R.id.et_code3, 7);
        VIEW_IDS.put(R.id.et_code4, 8);
        VIEW_IDS.put(R.id.et_code5, 9);
        VIEW_IDS.put(R.id.txt_confirmPhone_resendCode, 10);
        VIEW_IDS.put(R.id.txt_confirmPhone_time, 11);
        VIEW_IDS.put(R.id.barrier, 12);
        VIEW_IDS.put(R.id.bt_confirm_send, 13);
    }

    public PhoneVerificationBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private PhoneVerificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor's order differs from slot order: the barrier at slot 12 and the
        // button at slot 13 come first, and the texts at slots 1 and 2 come last.
        super(bindingComponent, root, 0
                , (Barrier) bindings[12]
                , (ButtonListenerLoading) bindings[13]
                , (ConstraintLayout) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (EditText) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        ((NestedScrollView) bindings[0]).setTag(null);
        // The root is tagged with this binding under R.id.dataBinding so it can be fetched back
        // from the view.
        root.setTag(R.id.dataBinding, this);

        // Makes the new binding pending and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked so a read cannot interleave with invalidateAll or executeBindings setting the
        // same field.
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
            // Any nonzero value counts as pending; 0x1 is the only bit this binding uses.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to apply, clearing the flag is the whole pass;
            // hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind.
        return false;
    }
}
