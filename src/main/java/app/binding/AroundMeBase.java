/*
 * Holds the typed view references for the all-categories screen, filled once by a subclass
 * constructor from its mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;

public abstract class AroundMeBase extends ViewDataBinding {
  public final ImageView backButton;

  public final ImageSlider slider;

  public final RecyclerView categoryList;

  public final TextView titleText;

  /**
   * Passes the local field count to ViewDataBinding, which sizes its table of observed fields; the
   * subclass passes 0 because it observes nothing.
   */
  public AroundMeBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageSlider slider, ProgressBar loading, RecyclerView categoryList,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.slider = slider;
    this.categoryList = categoryList;
    this.titleText = titleText;
  }
}
