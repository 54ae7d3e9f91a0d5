/*
 * Base binding for the forgot-password form, keeping the submit button and the mobile number input
 * as final fields set by a subclass constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class ForgetPasswordBase extends ViewDataBinding {
  public final ButtonListenerLoading submitButton;

  public final TextInputEditText mobileInput;

  /**
   * Argument order must match what ForgetPasswordBinding passes: the button, the container, the
   * edit text, its TextInputLayout, then the description and title TextViews.
   */
  public ForgetPasswordBase(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonListenerLoading submitButton, ConstraintLayout container,
      TextInputEditText mobileInput, TextInputLayout mobileInputLayout, TextView descriptionText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.mobileInput = mobileInput;
  }
}
