/*
 * Connects the forgot-password layout to its typed fields. A static table gives six view ids slots
 * 1 to 6, mapBindings fills a seven-slot array from the inflated root, and the private constructor
 * passes those views to ForgetPasswordBase. No variables are bound, so setVariable accepts
 * anything, and the dirty flags only mark whether a rebind is pending until executeBindings clears
 * them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

public class ForgetPasswordBinding extends ForgetPasswordBase {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.tv_login, 1);
    VIEW_ID_MAP.put(R.id.tv_desc, 2);
    VIEW_ID_MAP.put(R.id.constraintLayout4, 3);
    VIEW_ID_MAP.put(R.id.layout_et_mobile, 4);
    VIEW_ID_MAP.put(R.id.et_forget_mobile, 5);
    VIEW_ID_MAP.put(R.id.btn_forget_submit, 6);
  }

  public long _dirtyFlags = -1L;

  public ForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_ID_MAP));
  }

  private ForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 is the submit button, slot 5 the edit text and slot 4 the TextInputLayout; a layout
    // change that alters any of these view types fails here with ClassCastException.
    super(bindingComponent, root, 0, (ButtonListenerLoading) bindings[6], (ConstraintLayout) bindings[3], (TextInputEditText) bindings[5], (TextInputLayout) bindings[4], (TextView) bindings[2], (TextView) bindings[1] );
    ((NestedScrollView) bindings[0]).setTag(null);
    // Slot 0 holds the layout's NestedScrollView, whose tag is cleared before this binding is
    // stored on the root under R.id.dataBinding for later lookup.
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
