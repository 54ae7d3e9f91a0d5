/*
 * Binds the login screen layout to its views. A static table assigns each view id an array slot,
 * and mapBindings fills that array from the root. The private constructor hands the views to
 * LoginBindingBase in the order its parameters expect, then tags the root and requests a first
 * rebind. A dirty flag kept under the binding's lock tracks pending rebinds; neither setVariable
 * nor onFieldChange touches it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class LoginBinding extends LoginBindingBase {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. The constructor's invalidateAll call replaces the
     * initial -1 with 1, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.tv_login, 1);
        viewIndexes.put(R.id.tv_desc, 2);
        viewIndexes.put(R.id.constraintLayout3, 3);
        viewIndexes.put(R.id.tv_desc2, 4);
        viewIndexes.put(R.id.tog_login_switch, 5);
        viewIndexes.put(R.id.layout_et_mobile, 6);
        viewIndexes.put(R.id.et_login_mobile, 7);
        viewIndexes.put(R.id.layout_et_password, 8);
        viewIndexes.put(R.id.et_login_password, 9);
        viewIndexes.put(R.id.cv_login_toRegister, 10);
        viewIndexes.put(R.id.cv_login_toForgetPassword, 11);
        viewIndexes.put(R.id.btn_login_submit, 12);
        viewIndexes.put(R.id.imageView9, 13);
    }

    public LoginBinding(DataBindingComponent component, View root) {
        // Size 14 is the root slot plus the 13 mapped ids.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private LoginBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Argument order decides which field gets which view. For example,
        // R.id.cv_login_toForgetPassword maps to 11, bindings[11] is passed as textView2, and
        // LoginBindingBase stores textView2 in cvLoginToForgetPassword.
        super(component, root, 0, (ButtonListenerLoading) bindings[12], (ConstraintLayout) bindings[3], (TextView) bindings[11], (TextView) bindings[10], (TextInputEditText) bindings[7], (TextInputEditText) bindings[9], (ImageView) bindings[13], (TextInputLayout) bindings[6], (TextInputLayout) bindings[8], (MultiStateSwitch) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]);
        ((NestedScrollView) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last, so the rebind is requested only after the root is tagged.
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
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
