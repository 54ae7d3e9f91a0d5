/*
 * Base binding for a report list item, holding the avatar, report icon, comment and name views,
 * each set once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReportItemBase extends ViewDataBinding {
  /**
   * Set in the static block, so it is not a compile-time constant and is read at run time rather
   * than inlined.
   */
  public static final int UNSET;

  static {
    UNSET = 0;
  }

  public final ImageView avatarView;

  public final ImageView reportIcon;

  public final TextView commentText;

  public final TextView nameText;

  /**
   * Parameter order is avatar, icon, comment, name, matching slots 1, 2, 4 and 3 of
   * ReportItemBinding.
   */
  public ReportItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, ImageView reportIcon, TextView commentText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.reportIcon = reportIcon;
    this.commentText = commentText;
    this.nameText = nameText;
  }
}
