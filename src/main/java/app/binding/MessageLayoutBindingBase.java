/*
 * Holds the receiver image, body container and body text of a message bubble. A static inflate
 * builds the binding for the item_message_bubble_send layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class MessageLayoutBindingBase extends ViewDataBinding {
  public static final int DEFAULT_INCLUDE_ID = 0;

  public final CircularImageView imgMessageReceiver;

  public final ConstraintLayout lytMessageBody;

  public final TextView txtMessageBody;

  public MessageLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView imgMessageReceiver, ConstraintLayout lytMessageBody,
      ConstraintLayout messageLayout, TextView txtAdapterMessageTime, TextView txtMessageBody) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMessageReceiver = imgMessageReceiver;
    this.lytMessageBody = lytMessageBody;
    this.txtMessageBody = txtMessageBody;
  }

    /**
     * DataBindingUtil.inflate returns whichever binding is registered for that layout. The
     * declared return type forces a cast, so this throws ClassCastException if that binding is not
     * a MessageLayoutBindingBase. With attachToRoot true, the new view is added to root.
     */
    public static MessageLayoutBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.item_message_bubble_send, root, attachToRoot);
    }
}
