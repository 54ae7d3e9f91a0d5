/*
 * Base binding for the reset-password form. It keeps the send button and the password and repeat
 * fields that callers read and act on. The container, the two input layouts and the two text views
 * are passed in but not stored, so they cannot be reached through this binding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class ResetPasswordBaseBinding extends ViewDataBinding {
    @NonNull
    public final ButtonListenerLoading btReseetSend;
    @NonNull
    public final TextInputEditText etResetPassword;
    @NonNull
    public final TextInputEditText etResetPasswordRepeat;

    public ResetPasswordBaseBinding(Object dataBindingComponent, View root, int localFieldCount, ButtonListenerLoading btReseetSend, ConstraintLayout constraintLayout5, TextInputEditText etResetPassword, TextInputEditText etResetPasswordRepeat, TextInputLayout layoutEtPassword, TextInputLayout layoutPasswordRepeat, TextView tvDesc, TextView tvLogin) {
        super(dataBindingComponent, root, localFieldCount);
        this.btReseetSend = btReseetSend;
        this.etResetPassword = etResetPassword;
        this.etResetPasswordRepeat = etResetPasswordRepeat;
    }
}
