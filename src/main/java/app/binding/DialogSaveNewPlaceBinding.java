package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

/** View binding of dialog_save_new_place (what the view binding compiler would generate): the place name, save and cancel. */
public final class DialogSaveNewPlaceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputEditText etName;
    @NonNull
    public final ButtonListenerLoading btnConfirm;
    @NonNull
    public final View btnCancel;

    private DialogSaveNewPlaceBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.etName = rootView.findViewById(R.id.et_name);
        this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
        this.btnCancel = rootView.findViewById(R.id.btn_cancel);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSaveNewPlaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_save_new_place, parent, false);
        if (attachToParent) parent.addView(root);
        return new DialogSaveNewPlaceBinding((LinearLayout) root);
    }
}
