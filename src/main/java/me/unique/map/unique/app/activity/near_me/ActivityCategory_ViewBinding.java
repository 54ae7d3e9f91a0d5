/*
 * Binds ActivityCategory's view with id activity_category_new_place so that clicks call
 * target.newPlaceClick through a debouncing listener, and lets unbind remove that listener again.
 */
package me.unique.map.unique.app.activity.near_me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivityCategory_ViewBinding implements Unbinder {
  private ActivityCategory target;

  private View newPlaceView;

  /**
   * Uses the window's decor view as the root for the view lookup.
   */
  @UiThread
  public ActivityCategory_ViewBinding(ActivityCategory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCategory_ViewBinding(final ActivityCategory target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_category_new_place, "method 'newPlaceClick'");
    newPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newPlaceClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    newPlaceView.setOnClickListener(null);
    newPlaceView = null;
  }
}
