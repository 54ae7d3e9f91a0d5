/*
 * Base binding for the place comment dialog, exposing the three views callers use to collect a
 * rating and a comment and to send them. The container and text-input layout arguments are not
 * stored, so only the edit text, the rating bar and the loading send button are reachable.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

public abstract class PlaceCommentDialogBaseBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    @NonNull
    public final TextInputEditText commentEditText;
    @NonNull
    public final AppCompatRatingBar ratingBar;
    @NonNull
    public final ButtonListenerLoading sendButton;

    public PlaceCommentDialogBaseBinding(Object dataBindingComponent, View root, int localFieldCount, ButtonListenerLoading sendButton, TextInputEditText commentEditText, ConstraintLayout linearLayout, AppCompatRatingBar ratingBar, TextInputLayout commentLayout) {
        super(dataBindingComponent, root, localFieldCount);
        this.sendButton = sendButton;
        this.commentEditText = commentEditText;
        this.ratingBar = ratingBar;
    }

}
