/*
 * Connects the offline cities list layout to the fields of ProgressListBaseBinding from a
 * seven-slot array built with the static id table. The only variable it accepts is id 8, typed as
 * CitiesViewModel. Nothing from that variable reaches a view, so executeBindings merely clears the
 * dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.offlinemap.CitiesViewModel;
import me.unique.map.unique.R;

public class CitiesListBinding extends ProgressListBaseBinding {
  /**
   * Six ids map to slots 1 to 6; slot 0 is the root, which gives the 7 passed to mapBindings.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.textView6, 1);
    VIEW_ID_MAP.put(R.id.rv_cities, 2);
    VIEW_ID_MAP.put(R.id.progress_layout, 3);
    VIEW_ID_MAP.put(R.id.progressBar, 4);
    VIEW_ID_MAP.put(R.id.tv_progress, 5);
    VIEW_ID_MAP.put(R.id.progressBar_circle, 6);
  }

  public long _dirtyFlags = -1L;

  public CitiesListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
  }

  private CitiesListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is the linear ProgressBar and slot 6 the circular one; since both are ProgressBar,
    // swapping them in the layout would still pass the casts but put each view in the other's
    // field.
    super(bindingComponent, root, 0, (ProgressBar) bindings[4], (ProgressBar) bindings[6], (LinearLayout) bindings[3], (RecyclerView) bindings[2], (TextView) bindings[1], (TextView) bindings[5]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value marks a pending rebind until executeBindings resets it to 0.
      _dirtyFlags = 2L;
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
    // Returns true only for id 8; a value of another type for id 8 throws ClassCastException, and
    // any other id returns false so the caller can tell the variable was not consumed.
    switch (variableId) {
      case 8: {
        // the view model is only type-checked; the layout binds nothing from it
        CitiesViewModel viewModel = (CitiesViewModel) variable;
        return true;
      }
    }
    return false;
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
