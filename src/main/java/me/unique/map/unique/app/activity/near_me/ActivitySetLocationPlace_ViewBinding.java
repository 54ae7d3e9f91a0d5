/*
 * Fills ActivitySetLocationPlace's three view fields by id and clears them again on unbind. Each
 * lookup throws if the view is missing or has the wrong type.
 */
package me.unique.map.unique.app.activity.near_me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.processbutton.iml.ActionProcessButton;

import me.unique.map.unique.R;

public class ActivitySetLocationPlace_ViewBinding implements Unbinder {
  private ActivitySetLocationPlace target;

  @UiThread
  public ActivitySetLocationPlace_ViewBinding(ActivitySetLocationPlace target) {
    // The window's decor view is used as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetLocationPlace_ViewBinding(ActivitySetLocationPlace target, View source) {
    this.target = target;

    target.img_target = Utils.findRequiredViewAsType(source, R.id.activity_setlocation_img_target_, "field 'img_target'", ImageView.class);
    target.view_myLocation = Utils.findRequiredViewAsType(source, R.id.img_find_loc_map3, "field 'view_myLocation'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn'", ActionProcessButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySetLocationPlace target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_target = null;
    target.view_myLocation = null;
    target.btn = null;
  }
}
