/*
 * Base binding for a list item, keeping background and icon images, a circular avatar and a
 * caption, plus a static inflate helper that builds the binding from the item_who_where_list
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class SocialItemBase extends ViewDataBinding {
  /**
   * Holds 0; because it is set in a static block rather than at its declaration, other classes
   * read it at run time instead of copying its value.
   */
  public static final int UNSET;

  static {
    UNSET = 0;
  }

  public final ImageView backgroundImage;

  public final ImageView iconImage;

  public final CircularImageView avatarImage;

  public final TextView captionText;

  public SocialItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      CardView container, ImageView backgroundImage, ImageView iconImage, CircularImageView avatarImage,
      ImageView thumbnailImage, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.captionText = captionText;
  }

  /**
   * Delegates to DataBindingUtil.inflate, which inflates the layout and returns its binding; the
   * generic return type casts the result to SocialItemBase, so the layout's binding must be a
   * subclass of it or a ClassCastException follows.
   */
  public static SocialItemBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, me.unique.map.unique.R.layout.item_who_where_list, root, attachToRoot);
  }
}
