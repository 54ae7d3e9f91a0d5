package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Base of a received chat bubble (item_message_bubble_received): sender avatar, bubble, text and
 * time. The bubble's container arrives second, the inner bubble third.
 */
public abstract class MessageReceiverBindingBase extends ViewDataBinding {
    public final CircularImageView imgMessageReceiver;
    public final ConstraintLayout lytMessageBody;
    public final ConstraintLayout messageBubble;
    public final TextView txtAdapterMessageTime;
    public final TextView txtMessageBody;

    public MessageReceiverBindingBase(Object bindingComponent, View root, int localFieldCount,
            CircularImageView imgMessageReceiver, ConstraintLayout lytMessageBody,
            ConstraintLayout messageBubble, TextView txtAdapterMessageTime, TextView txtMessageBody) {
        super(bindingComponent, root, localFieldCount);
        this.imgMessageReceiver = imgMessageReceiver;
        this.lytMessageBody = lytMessageBody;
        this.messageBubble = messageBubble;
        this.txtAdapterMessageTime = txtAdapterMessageTime;
        this.txtMessageBody = txtMessageBody;
    }

    public static MessageReceiverBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.item_message_bubble_received, root, attachToRoot);
    }
}
