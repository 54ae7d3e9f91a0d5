/*
 * Connects the all-categories screen layout to typed view fields. A static table gives each view
 * id a slot, mapBindings fills a six-slot array from the inflated root, and the private
 * constructor hands those slots to AroundMeBase. The layout binds no variables, so the dirty-flag
 * cycle only tracks whether a rebind is pending. invalidateAll sets a bit and requestRebind
 * schedules a pass, then executeBindings clears the bit without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;

import me.unique.map.unique.R;

public class AroundMeAllCategoriesBinding extends AroundMeBase {
  /**
   * Maps each layout view id to its slot in the array from mapBindings; slot 0 is the root layout
   * and is not keyed here, so the array size is the highest slot plus one, 6.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.tv_aroundMeAllCategories_title, 1);
    VIEW_ID_MAP.put(R.id.img_aroundMeAllCategories_back, 2);
    VIEW_ID_MAP.put(R.id.img_aroundMeAllCategories_slider, 3);
    VIEW_ID_MAP.put(R.id.rv_aroundMeAllCategories_category, 4);
    VIEW_ID_MAP.put(R.id.pr_aroundMeAllCategories_loading, 5);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 1, and any
   * nonzero value makes hasPendingBindings report true.
   */
  public long _dirtyFlags = -1L;

  public AroundMeAllCategoriesBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
  }

  private AroundMeAllCategoriesBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: slot 2 is the back ImageView, 3 the slider, 5 the
    // progress bar, 4 the list and 1 the title; a view whose type differs from its cast fails here
    // with ClassCastException.
    super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageSlider) bindings[3], (ProgressBar) bindings[5], (RecyclerView) bindings[4], (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding so it can be looked up from the view
    // later.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      _dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (_dirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Accepts any variable id without storing anything, since the layout binds no variables.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      _dirtyFlags = 0L;
    }
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
