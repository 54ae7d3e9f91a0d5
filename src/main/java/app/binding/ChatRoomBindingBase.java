package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Base of the chat room screen (fragment_chat): toolbar with the member's avatar and name, the
 * message list and the input row.
 */
public abstract class ChatRoomBindingBase extends ViewDataBinding {
    public final CircularImageView avatar;
    public final ImageView bgSend;
    public final AppCompatTextView btnReport;
    public final TextInputEditText etChatInput;
    public final View etTop;
    public final FloatingActionButton fbChatSend;
    public final ImageView imgAttechment;
    public final ImageView imgChatBack;
    public final ImageView imgEmoji;
    public final ConstraintLayout chatRoomLayout;
    public final RecyclerView messageList;
    public final Toolbar toolbar;
    public final TextView tvLastSeen;
    public final TextView txtMemberName;

    public ChatRoomBindingBase(Object bindingComponent, View root, int localFieldCount,
            CircularImageView avatar, Barrier barrier2, ImageView bgSend, AppCompatTextView btnReport,
            TextInputEditText etChatInput, View etTop, FloatingActionButton fbChatSend,
            ImageView imgAttechment, ImageView imgChatBack, ImageView imgEmoji,
            ConstraintLayout chatRoomLayout, RecyclerView rvChat, Toolbar toolbar,
            TextView tvLastSeen, TextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.bgSend = bgSend;
        this.btnReport = btnReport;
        this.etChatInput = etChatInput;
        this.etTop = etTop;
        this.fbChatSend = fbChatSend;
        this.imgAttechment = imgAttechment;
        this.imgChatBack = imgChatBack;
        this.imgEmoji = imgEmoji;
        this.chatRoomLayout = chatRoomLayout;
        this.messageList = rvChat;
        this.toolbar = toolbar;
        this.tvLastSeen = tvLastSeen;
        this.txtMemberName = tvName;
    }
}
