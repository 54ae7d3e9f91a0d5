package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.unique.map.unique.R;

/**
 * View binding of dialog_status (what the view binding compiler would generate): the message and
 * the two buttons that LoginDialog and StatusDialog fill.
 */
public final class DialogStatusBinding {
    private final View root;
    public final TextView messageView;
    public final Button firstButton;
    public final Button secondButton;

    private DialogStatusBinding(View root, TextView messageView, Button firstButton, Button secondButton) {
        this.root = root;
        this.messageView = messageView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public View getRoot() {
        return root;
    }

    public static DialogStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_status, parent, attachToParent);
        return new DialogStatusBinding(root, root.findViewById(R.id.messageView),
                root.findViewById(R.id.firstButton), root.findViewById(R.id.secondButton));
    }
}
