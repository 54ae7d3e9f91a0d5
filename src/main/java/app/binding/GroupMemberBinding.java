/*
 * Connects a group member card layout to its typed fields. Four view ids get slots 1 to 4,
 * mapBindings fills a five-slot array, and the constructor passes the views to GroupMemberBase.
 * With no bound variables, the dirty flags just track a pending rebind from invalidateAll until
 * executeBindings sets them to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class GroupMemberBinding extends GroupMemberBase {
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.img_group_photo, 1);
    VIEW_ID_MAP.put(R.id.txt_name, 2);
    VIEW_ID_MAP.put(R.id.tv_admin, 3);
    VIEW_ID_MAP.put(R.id.img_left, 4);
  }

  public long _dirtyFlags = -1L;

  public GroupMemberBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
  }

  private GroupMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is the root CardView; slot 3 (tv_admin) becomes adminLabel and slot 2 (txt_name)
    // becomes nameText.
    super(bindingComponent, root, 0, (CircularImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
    ((CardView) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Sets the dirty flag to 1 and schedules a pass, so hasPendingBindings is true right after
    // construction.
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
