/*
 * Holds the views of a group detail layout for screen code to use directly. A subclass locates the
 * views and passes them in. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding first, then stores nine of the views in public final fields: the
 * toolbar, name editor, edit and submit images, photo, root, member list and two buttons.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;

public abstract class AbstractGroupDetailBinding extends ViewDataBinding {
  public final TextView btnLeaveGroup;

  public final AppCompatTextView btnReport;

  public final ConstraintLayout ctDetailGroupToolbar;

  public final TextInputEditText etDetailGroupName;

  public final ImageView imgDetailGroupEditImage;

  public final ImageView imgDetailGroupSubmitName;

  public final CircularImageView imgPhoto;

  public final ConstraintLayout rootLayout;

  public final RecyclerView rvMembers;

  /**
   * Every view argument comes from the subclass's mapped bindings array. A view missing from the
   * layout arrives as null, and because the fields are final it stays null for the life of the
   * binding.
   */
  public AbstractGroupDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLeaveGroup, AppCompatTextView btnReport, ConstraintLayout ctDetailGroupToolbar,
      TextInputEditText etDetailGroupName, ImageView imgDetailGroupEditImage,
      ImageView imgDetailGroupSubmitName, CircularImageView imgPhoto, TextInputLayout inputName,
      ConstraintLayout rootLayout, ProgressBar progressBarGroupDetail, RecyclerView rvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLeaveGroup = btnLeaveGroup;
    this.btnReport = btnReport;
    this.ctDetailGroupToolbar = ctDetailGroupToolbar;
    this.etDetailGroupName = etDetailGroupName;
    this.imgDetailGroupEditImage = imgDetailGroupEditImage;
    this.imgDetailGroupSubmitName = imgDetailGroupSubmitName;
    this.imgPhoto = imgPhoto;
    this.rootLayout = rootLayout;
    this.rvMembers = rvMembers;
  }
}
