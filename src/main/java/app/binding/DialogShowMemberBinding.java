package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import me.unique.map.unique.R;

/** View binding of dialog_show_member (a member of the group map: photo, name, battery, accuracy). */
public final class DialogShowMemberBinding {
    public final View root;
    public final ImageView avatar;
    public final TextView tvName;
    public final TextView tvCharge;
    public final TextView tvError;
    public final ImageView imgChat;

    private DialogShowMemberBinding(View root) {
        this.root = root;
        this.avatar = root.findViewById(R.id.avatar);
        this.tvName = root.findViewById(R.id.tv_name);
        this.tvCharge = root.findViewById(R.id.tv_charge);
        this.tvError = root.findViewById(R.id.tv_error);
        this.imgChat = root.findViewById(R.id.img_chat);
    }

    public View getRoot() {
        return root;
    }

    public static DialogShowMemberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_show_member, parent, attachToParent);
        return new DialogShowMemberBinding(root);
    }
}
