package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.unique.map.unique.R;

/** View binding of dialog_who_where_add_member_code (the group's invite code). */
public final class AddMemberCodeBinding {
    public final View root;
    public final TextView tvCode;
    /** The shown code, as the share reads it: the same view as tvCode. */
    public final TextView codeInput;
    public final ProgressBar progressBarCode;
    public final ImageView imgShare;
    public final Button btnInvite;

    private AddMemberCodeBinding(View root) {
        this.root = root;
        this.tvCode = root.findViewById(R.id.tv_code);
        this.codeInput = tvCode;
        this.progressBarCode = root.findViewById(R.id.progressBar_code);
        this.imgShare = root.findViewById(R.id.img_share);
        this.btnInvite = root.findViewById(R.id.btn_invite);
    }

    public View getRoot() {
        return root;
    }

    public static AddMemberCodeBinding bind(View root) {
        return new AddMemberCodeBinding(root);
    }
}
