/*
 * Abstract binding shared by several item layouts, each of which passes a different set of views
 * through its own constructor. Every constructor fills avatar and titleText. The avatar field is
 * typed Object because it may hold a CircularImageView, an ImageView or a ConstraintLayout, so
 * readers must cast it to the type their layout supplied.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class UserItemBinding2 extends ViewDataBinding {

    public final Object avatar;

    public final TextView titleText;

    /**
     * Only the first constructor assigns this field; the other two leave it null, so code using
     * those layouts must not expect a text view here.
     */
    public Object subtitleText;

    public UserItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , CircularImageView imgAvatar, TextView tvUsername,
                               TextView tvUserId) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatar = imgAvatar;
        this.titleText = tvUsername;
        this.subtitleText = tvUserId;
    }

    /**
     * A CircularImageView is also an ImageView, so the third argument decides the overload: a
     * TextView selects the first constructor and an int selects this one.
     */
    public UserItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgAvatar, TextView tvUsername, int no) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatar = imgAvatar;
        this.titleText = tvUsername;
    }

    /**
     * Chosen when the first view is a ConstraintLayout. In that case avatar holds a layout, not an
     * image.
     */
    public UserItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout llAdvertising, TextView tvAdvertisingName) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatar = llAdvertising;
        this.titleText = tvAdvertisingName;
    }
}
