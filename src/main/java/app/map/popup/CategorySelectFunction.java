/*
 * Turns a sub-category row pick into a map reload. invoke first closes the popup, then casts the
 * picked item to a CategoryModel and the callback to a PermissionResultListener. It then asks that
 * listener's fragment view model to load images for the view model's bounding box, filtered by the
 * category id.
 */
package app.map.popup;

import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function1;
import me.unique.map.unique.data.model.CategoryModel;

/**
 * Subcategory popup select: dismisses the PopupWindow and reloads the map
 * images for the chosen category.
 */
public final class CategorySelectFunction implements Function1 {
  public final PopupWindow popup;

  public final CategorySelectCallback callback;

  public CategorySelectFunction(
      @NonNull PopupWindow popup,
      @NonNull CategorySelectCallback callback) {
    this.popup = popup;
    this.callback = callback;
  }

  @Override
  public final Object invoke(Object o) {
    PopupWindow popup = this.popup;
    CategorySelectCallback adapter = this.callback;
    CategoryModel category = (CategoryModel) o;
    popup.dismiss();
    // The callback is always a PermissionResultListener.
    PermissionResultListener listener = (PermissionResultListener) adapter;
    switch (listener.kind) {
      case 1: {
        AroundMeMapVM vm = listener.fragment.getMapViewModel();
        int categoryId = category.getId();
        vm.loadImages(vm.getBoundingBox(), categoryId);
        break;
      }
      default: {
        AroundMeMapVM vm = listener.fragment.getMapViewModel();
        int categoryId = category.getId();
        vm.loadImages(vm.getBoundingBox(), categoryId);
        break;
      }
    }
    return null;
  }
}
