/*
 * Connects the saved routes layout to ProgressRecyclerBaseBinding. A static table gives four view
 * ids slots 1 to 4, and mapBindings fills a five-slot array with the root at slot 0. The private
 * constructor then passes on the loading bar, the list and the tvNoPlace and title TextViews. The
 * layout has no variables, so executeBindings only clears the flag that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

public class SavedRouteBinding extends ProgressRecyclerBaseBinding {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.tv_title, 1);
    VIEW_ID_MAP.put(R.id.rv_saved_route, 2);
    VIEW_ID_MAP.put(R.id.tvNoPlace, 3);
    VIEW_ID_MAP.put(R.id.loading, 4);
  }

  public long _dirtyFlags = -1L;

  public SavedRouteBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
  }

  private SavedRouteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The two TextViews share a type, so the casts cannot catch slots 3 and 1 being swapped; the
    // superclass receives tvNoPlace before the title.
    super(bindingComponent, root, 0, (ProgressBar) bindings[4], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets the flag to 1 and schedules the first rebind once the root tag is in place.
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
