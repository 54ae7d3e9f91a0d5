/*
 * Receives the registration screen's views from RegisterBinding. It keeps as public fields the
 * signup button, the card leading to login, and the name, mobile, password and repeat-password
 * inputs. The layout, guidelines, avatar, input wrappers, forget card and header texts are
 * accepted but not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class RegisterBindingBase extends ViewDataBinding {
  /**
   * A ButtonListenerLoading view from the app's component package, taken from slot 13.
   */
  public final ButtonListenerLoading btnRegisterSignup;

  public final CardView cvRegisterToLogin;

  public final TextInputEditText etRegisterMobile;

  public final TextInputEditText etRegisterName;

  public final TextInputEditText etRegisterPassword;

  public final TextInputEditText etRegisterPasswordRepeat;

  /**
   * Parameters run in alphabetical order of name, so RegisterBinding must pass views in that order
   * rather than slot order. Any of them may arrive as null if its slot was empty.
   */
  public RegisterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonListenerLoading btnRegisterSignup, ConstraintLayout constraintLayout2,
      CardView cvRegisterToForget, CardView cvRegisterToLogin, TextInputEditText etRegisterMobile,
      TextInputEditText etRegisterName, TextInputEditText etRegisterPassword,
      TextInputEditText etRegisterPasswordRepeat, Guideline gLineLeft, Guideline gLineRight,
      CircularImageView imgRegisterAvatar, TextInputLayout layoutEtMobile,
      TextInputLayout layoutEtName, TextInputLayout layoutEtPassword,
      TextInputLayout layoutPasswordRepeat, TextView tvDesc, TextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegisterSignup = btnRegisterSignup;
    this.cvRegisterToLogin = cvRegisterToLogin;
    this.etRegisterMobile = etRegisterMobile;
    this.etRegisterName = etRegisterName;
    this.etRegisterPassword = etRegisterPassword;
    this.etRegisterPasswordRepeat = etRegisterPasswordRepeat;
  }
}
