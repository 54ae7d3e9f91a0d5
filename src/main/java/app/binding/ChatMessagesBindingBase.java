/*
 * Declares the constructor that ChatMessagesBinding calls with the ten chat message views. It
 * passes only the binding component, root view and local field count to ViewDataBinding and keeps
 * none of the views as fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class ChatMessagesBindingBase extends ViewDataBinding {
  public ChatMessagesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView imgMessageReceiver, CircularImageView imgMessageSender,
      ConstraintLayout linearLayout1, ConstraintLayout linearLayout6,
      ConstraintLayout lytMessageBody, ConstraintLayout lytMessageBody1,
      TextView txtAdapterMessageTime, TextView txtAdapterMessageTime1, TextView txtMessageBody,
      TextView txtMessageBody1) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
