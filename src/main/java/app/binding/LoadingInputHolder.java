/*
 * Plain holder, not a data binding, that keeps a root ConstraintLayout, a loading button, a text
 * input and a clear icon as final fields, together with a variant number. The constructor fills
 * every field, and nothing can change them afterwards because all of them are final.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public final class LoadingInputHolder {
    public final ButtonListenerLoading loadingButton;
    public final TextInputEditText inputField;
    public final ImageView clearIcon;
    public final ConstraintLayout rootLayout;

    /**
     * variant is assigned inside the switch expression, so every path sets it exactly once before
     * the other fields, as a final field requires.
     */
    public LoadingInputHolder(ConstraintLayout root, ButtonListenerLoading loadingButton, TextInputEditText textInput, ImageView imgDelete, TextInputLayout imageButton, ConstraintLayout constraintLayout, TextView focusStrategy, TextView topContent, int variant) {

        // Both variants hold the same views; only the variant number differs.
        switch(this.variant = variant) {
            case 1: {
            this.rootLayout = root;
            this.loadingButton = loadingButton;
            this.inputField = textInput;
            this.clearIcon = imgDelete;

            break;
            }

            default: {
            this.rootLayout = root;
            this.loadingButton = loadingButton;
            this.inputField = textInput;
            this.clearIcon = imgDelete;
            }
        }
    }

    public final int variant;
}
