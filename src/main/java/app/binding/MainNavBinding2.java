/*
 * Connects a layout whose only mapped view is the main navigation FragmentContainerView, passing
 * it to BaseScreenBinding. mapBindings fills two slots: the root ConstraintLayout at 0 and the
 * container at 1. With no variables, the dirty flag only signals a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import me.unique.map.unique.R;

public class MainNavBinding2 extends BaseScreenBinding {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.main_navigation, 1);
  }

  public long _dirtyFlags = -1L;

  public MainNavBinding2(DataBindingComponent bindingComponent, View root) {
    // Two slots, one for the root and one for the single id in VIEW_ID_MAP; adding a map entry at
    // slot 2 or above requires raising this count too.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_ID_MAP));
  }

  private MainNavBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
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
    // Returns true for any id, so callers cannot detect a variable this layout does not declare.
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
