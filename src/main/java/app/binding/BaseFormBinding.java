/*
 * Holds the views of an input form as public final fields that screen code reads after a subclass
 * constructs it. These are a loading button, five EditText inputs and three text labels.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class BaseFormBinding extends ViewDataBinding {
	public final ButtonListenerLoading loginButton;
	public final EditText phoneInput;
	public final EditText nameInput;
	public final EditText emailInput;
	public final EditText passwordInput;
	public final EditText confirmInput;
	public final TextView titleText;
	public final TextView subtitleText;
	public final TextView hintText;
	
	/**
	 * Arguments are matched by position. The EditText slots run phone, name, email, password,
	 * confirm, and the first three TextView slots become title, subtitle and hint. A reordered
	 * call still compiles but wires the wrong views, and the button argument is what loginButton
	 * exposes.
	 */
	public BaseFormBinding(Object bindingComponent,
						   View root,
						   int localFieldCount,
						   Barrier barrier,
						   ButtonListenerLoading button,
						   ConstraintLayout constraintLayout2,
						   EditText phoneInput,
						   EditText nameInput,
						   EditText emailInput,
						   EditText passwordInput,
						   EditText confirmInput,
						   TextView titleText,
						   TextView subtitleText,
						   TextView hintText,
						   TextView footerText,
						   TextView captionText) {
		super(bindingComponent, root, localFieldCount);
		this.loginButton = button;
		this.phoneInput = phoneInput;
		this.nameInput = nameInput;
		this.emailInput = emailInput;
		this.passwordInput = passwordInput;
		this.confirmInput = confirmInput;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.hintText = hintText;
	}
}
