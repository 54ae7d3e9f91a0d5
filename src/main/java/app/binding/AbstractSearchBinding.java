/*
 * Holds the views of a search screen for screen code to reach directly. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding, then stores twelve of the
 * passed views as public final fields. These cover the search and filter images, the category
 * input, the image slider, three recycler lists, the scroll container and two discount texts.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.card.MaterialCardView;

import me.unique.map.unique.screen.component.SaveLastStateNestedScrollView;

public abstract class AbstractSearchBinding extends ViewDataBinding {
  public final ImageView btnSearch;

  public final AutoCompleteTextView etCategory;

  public final ImageSlider imageSlider;

  public final ImageView imgArrow;

  public final ImageView imgFilter;

  public final ImageView imgResetDisc;

  public final RecyclerView rvCategoryList;

  public final RecyclerView rvListData;

  public final RecyclerView rvListLocationFirst;

  /**
   * This field is declared with the project's own SaveLastStateNestedScrollView type, so the view
   * found for its slot must be of that class for the subclass's cast to succeed.
   */
  public final SaveLastStateNestedScrollView scrollViewContainer;

  public final TextView txtDiscount;

  public final TextView txtDiscountDesc;

  /**
   * Each view argument may be null when the layout has no view for that slot. The final field then
   * keeps that null for the binding's lifetime.
   */
  public AbstractSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView backBtn, ImageView btnSearch, MaterialCardView cardSearchReset,
      AutoCompleteTextView etCategory, ImageSlider imageSlider, ImageView imgArrow,
      ImageView imgArrowTop, ImageView imgFilter, ImageView imgResetDisc,
      ConstraintLayout rootLayout, RecyclerView rvCategoryList, RecyclerView rvListData,
      RecyclerView rvListLocationFirst, SaveLastStateNestedScrollView scrollViewContainer,
      TextView txtDiscount, TextView txtDiscountDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.etCategory = etCategory;
    this.imageSlider = imageSlider;
    this.imgArrow = imgArrow;
    this.imgFilter = imgFilter;
    this.imgResetDisc = imgResetDisc;
    this.rvCategoryList = rvCategoryList;
    this.rvListData = rvListData;
    this.rvListLocationFirst = rvListLocationFirst;
    this.scrollViewContainer = scrollViewContainer;
    this.txtDiscount = txtDiscount;
    this.txtDiscountDesc = txtDiscountDesc;
  }
}
