/*
 * Binds ActivityNewPlace's two category spinners into its public fields and routes clicks on
 * btn_set_location_place to setLocation through a debouncing listener. unbind reverses both.
 */
package me.unique.map.unique.app.activity.near_me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivityNewPlace_ViewBinding implements Unbinder {
  private ActivityNewPlace target;

  private View setLocationView;

  @UiThread
  public ActivityNewPlace_ViewBinding(ActivityNewPlace target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityNewPlace_ViewBinding(final ActivityNewPlace target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // is not a Spinner.
    target.spinner_cat_main = Utils.findRequiredViewAsType(source, R.id.spinner_cat_main, "field 'spinner_cat_main'", Spinner.class);
    target.spinner_cat_zir = Utils.findRequiredViewAsType(source, R.id.spinner_cat_zir, "field 'spinner_cat_zir'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_set_location_place, "method 'setLocation'");
    setLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is set to null.
    // Calling unbind a second time throws.
    ActivityNewPlace target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner_cat_main = null;
    target.spinner_cat_zir = null;

    // Detaching the listener means a click after unbind can no longer reach the released activity.
    setLocationView.setOnClickListener(null);
    setLocationView = null;
  }
}
