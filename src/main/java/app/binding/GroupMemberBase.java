/*
 * Base binding for a group member row, holding the photo, admin label and name views, each set
 * once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class GroupMemberBase extends ViewDataBinding {
  /**
   * Assigned in the static block rather than at the declaration, so it is not a compile-time
   * constant and is read at run time instead of being inlined.
   */
  public static final int UNSET;

  static {
    UNSET = 0;
  }

  public final CircularImageView groupPhoto;

  public final TextView adminLabel;

  public final TextView nameText;

  /**
   * Arguments run photo, left image, admin label, name, matching slots 1, 4, 3 and 2 of
   * GroupMemberBinding.
   */
  public GroupMemberBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView groupPhoto, ImageView imgLeft, TextView adminLabel, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupPhoto = groupPhoto;
    this.adminLabel = adminLabel;
    this.nameText = nameText;
  }
}
