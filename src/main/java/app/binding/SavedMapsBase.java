/*
 * Base binding for a saved-maps screen, keeping the image slider, two RecyclerViews and a
 * SaveLastStateNestedScrollView as final fields assigned by one constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;

import me.unique.map.unique.screen.component.SaveLastStateNestedScrollView;

public abstract class SavedMapsBase extends ViewDataBinding {
  public final ImageSlider imageSlider;

  public final RecyclerView categoryList;

  public final RecyclerView nearbyList;

  public final SaveLastStateNestedScrollView scrollView;

  /**
   * A subclass must pass six views in this order; the fields take the second, fourth, fifth and
   * sixth, so swapping the two RecyclerViews would silently swap categoryList and nearbyList,
   * since both share a type.
   */
  public SavedMapsBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootContainer, ImageSlider imageSlider, ImageView headerImage,
      RecyclerView categoryList, RecyclerView nearbyList, SaveLastStateNestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSlider = imageSlider;
    this.categoryList = categoryList;
    this.nearbyList = nearbyList;
    this.scrollView = scrollView;
  }
}
