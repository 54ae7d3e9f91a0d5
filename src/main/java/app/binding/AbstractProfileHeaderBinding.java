/*
 * Holds an avatar image and three text views taken from an inflated row. A static inflate helper
 * builds the binding from a layout resource through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class AbstractProfileHeaderBinding extends ViewDataBinding {
  public static final int defaultState = 0;

  public final CircularImageView avatarImage;

  public final TextView detailText;

  public final TextView subtitleText;

  public final TextView titleText;

  public AbstractProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatarImage, TextView titleText, TextView subtitleText,
      TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  /** The place row of the search results (item_place_filter). */
  public static AbstractProfileHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.inflate returns whatever binding class the data-binding library registered
    // for this layout, and its generic result is cast to this type. A layout bound to a different
    // class therefore fails with ClassCastException when this method returns.
    return DataBindingUtil.inflate(inflater, R.layout.item_place_filter, parent, attachToParent);
  }
}
