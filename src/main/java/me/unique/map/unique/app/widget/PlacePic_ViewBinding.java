/*
 * Assigns PlacePic's annotated view fields by looking up their ids in a source view, and clears
 * them again on unbind.
 */
package me.unique.map.unique.app.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class PlacePic_ViewBinding implements Unbinder {
  private PlacePic target;

  @UiThread
  public PlacePic_ViewBinding(PlacePic target) {
    this(target, target);
  }

  @UiThread
  public PlacePic_ViewBinding(PlacePic target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in its message.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.place_pic_txt, "field 'txt_title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.place_pic_img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlacePic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the null check and throw.
    this.target = null;

    target.txt_title = null;
    target.img = null;
  }
}
