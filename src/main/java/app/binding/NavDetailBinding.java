/*
 * Connects the navigation detail card to its typed fields. Seven view ids map to slots 1 to 7,
 * mapBindings fills an eight-slot array from the root, and the constructor passes the views on to
 * NavTopBaseBinding. The layout binds no variables, so setVariable accepts any id and
 * executeBindings only clears the pending flag set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class NavDetailBinding extends NavTopBaseBinding {
  /**
   * Id-to-slot table; slot 0 is the root CardView and is not listed.
   */
  public static final SparseIntArray VIEW_ID_INDEX;

  static {
    VIEW_ID_INDEX = new SparseIntArray();
    VIEW_ID_INDEX.put(R.id.card_nav_detail_box, 1);
    VIEW_ID_INDEX.put(R.id.txt_dest_address_fa, 2);
    VIEW_ID_INDEX.put(R.id.txt_dest_address, 3);
    VIEW_ID_INDEX.put(R.id.txt_time, 4);
    VIEW_ID_INDEX.put(R.id.txt_time2, 5);
    VIEW_ID_INDEX.put(R.id.txt_distance, 6);
    VIEW_ID_INDEX.put(R.id.btn_do_direction, 7);
  }

  public long _dirtyFlags = -1L;

  public NavDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_ID_INDEX));
  }

  private NavDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 7 (btn_do_direction) is cast to TextView and slot 5 only to View, so either may be any
    // view of that type in the layout, while slot 1 must be a ConstraintLayout.
    super(bindingComponent, root, 0, (TextView) bindings[7], (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[4], (View) bindings[5]);
    ((CardView) bindings[0]).setTag(null);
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
