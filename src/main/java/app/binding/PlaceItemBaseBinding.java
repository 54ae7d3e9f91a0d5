/*
 * Abstract binding base for an item with a circular avatar, a title text and a divider view, kept
 * as public final fields. The static inflate helper inflates item_private_chat_list through
 * DataBindingUtil and returns the result typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class PlaceItemBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VARIANT = 0;

    public PlaceItemBaseBinding(Object platform, View root, int variableCount, CircularImageView avatar, CircularImageView secondaryAvatar, TextView categoryBadge, TextView titleText, View tvTitle2) {
        super(platform, root, variableCount);
        this.avatarImage = avatar;
        this.titleText = titleText;
        this.divider = tvTitle2;
    }

    public final CircularImageView avatarImage;

    public final TextView titleText;

    public final View divider;

    /**
     * When attachToRoot is true, the inflated view is added to root, as with
     * LayoutInflater.inflate.
     */
    public static PlaceItemBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.item_private_chat_list, root, attachToRoot);
    }
}
