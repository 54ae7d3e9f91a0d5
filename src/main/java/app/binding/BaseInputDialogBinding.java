/*
 * Exposes the two buttons and the code input of a dialog layout as public final fields, filled
 * once by a subclass. firstButton and secondButton share the Button type, so which is which
 * depends only on the order the subclass passes them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class BaseInputDialogBinding extends ViewDataBinding {
	public final Button firstButton;
	public final Button secondButton;
	public final TextInputEditText codeInput;
	public static final int staticFlag = 0;
	
	public BaseInputDialogBinding(Object bindingComponent,
								  View root,
								  int localFieldCount,
								  TextInputLayout layout,
								  Button firstButton,
								  Button secondButton,
								  TextInputEditText codeInput) {
		super(bindingComponent, root, localFieldCount);
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.codeInput = codeInput;
	}
}
