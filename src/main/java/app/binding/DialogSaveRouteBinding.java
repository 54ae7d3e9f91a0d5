package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

/**
 * View binding of layout dialog_save_route (what the view binding compiler would generate): the
 * route name field and the save and cancel buttons of SaveRouteDialogFragment.
 */
public final class DialogSaveRouteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etName;
    public final ButtonListenerLoading btnSave;
    public final ButtonListenerLoading btnCancel;

    private DialogSaveRouteBinding(LinearLayout rootView, EditText etName, ButtonListenerLoading btnSave,
            ButtonListenerLoading btnCancel) {
        this.rootView = rootView;
        this.etName = etName;
        this.btnSave = btnSave;
        this.btnCancel = btnCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSaveRouteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_save_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogSaveRouteBinding((LinearLayout) root, root.findViewById(R.id.et_name),
                root.findViewById(R.id.btn_save), root.findViewById(R.id.btn_cancel));
    }
}
