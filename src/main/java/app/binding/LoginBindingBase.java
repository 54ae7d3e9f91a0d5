/*
 * Keeps final references to the login form's submit button, its two link texts, the mobile and
 * password inputs, the mobile input's layout and the login mode switch. The constructor sets each
 * of them once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.davidmiguel.multistateswitch.MultiStateSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final ButtonListenerLoading btnLoginSubmit;
    public final TextView cvLoginToForgetPassword;
    public final TextView cvLoginToRegister;
    public final TextInputEditText etLoginMobile;
    public final TextInputEditText etLoginPassword;
    public final TextInputLayout layoutEtMobile;
    public final MultiStateSwitch togLoginSwitch;

    /**
     * Fields come from argument positions, not names. etLoginMobile takes editText and
     * etLoginPassword takes editText2. layoutEtMobile takes layout2, which LoginBinding fills with
     * bindings[6], the view mapped from R.id.layout_et_mobile.
     */
    public LoginBindingBase(Object bindingComponent, View root, int localFields, ButtonListenerLoading button, ConstraintLayout layout, TextView textView2, TextView textView3, TextInputEditText editText, TextInputEditText editText2, ImageView image, TextInputLayout layout2, TextInputLayout layout3, MultiStateSwitch multiStateSwitch, TextView textView4, TextView textView5, TextView textView6) {
        super(bindingComponent, root, localFields);
        this.btnLoginSubmit = button;
        this.cvLoginToForgetPassword = textView2;
        this.cvLoginToRegister = textView3;
        this.etLoginMobile = editText;
        this.etLoginPassword = editText2;
        this.layoutEtMobile = layout2;
        this.togLoginSwitch = multiStateSwitch;
    }
}
