/*
 * Base binding for a detail list item that keeps title, subtitle and status TextViews, with two
 * constructors for layouts built from plain ImageViews or from CircularImageViews.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class DetailItemBase extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView statusText;

  /**
   * Untyped and mutable; only the ImageView constructor sets it, so bindings made with the
   * CircularImageView constructor start with it null.
   */
  public Object thumbnail;

  public DetailItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, ImageView iconImage, ImageView thumbnailImage, TextView titleText,
      TextView subtitleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }

  /**
   * Overload for items whose images are CircularImageView; it stores the three text views and
   * leaves thumbnail unset.
   */
  public DetailItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatarImage, CircularImageView iconImage, TextView titleText,
      TextView subtitleText, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
  }
}
