/*
 * Connects a chat user row layout to the typed fields of RecyclerBaseBinding. The static id table
 * assigns slots, mapBindings fills a six-slot array from the root, and the private constructor
 * passes the slots to the superclass in its parameter order. No variables are bound, so
 * _dirtyFlags only records whether a rebind is pending, and executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class ChatUserBinding extends RecyclerBaseBinding {
  /**
   * Slot numbers run from 1 to 5; slot 0 is the root ConstraintLayout, so mapBindings is asked for
   * 6 slots.
   */
  public static final SparseIntArray VIEW_ID_MAP;

  static {
    VIEW_ID_MAP = new SparseIntArray();
    VIEW_ID_MAP.put(R.id.cv_support, 1);
    VIEW_ID_MAP.put(R.id.avatar, 2);
    VIEW_ID_MAP.put(R.id.img_online_status, 3);
    VIEW_ID_MAP.put(R.id.tv_username, 4);
    VIEW_ID_MAP.put(R.id.rv_chat_main, 5);
  }

  public long _dirtyFlags = -1L;

  public ChatUserBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_ID_MAP));
  }

  private ChatUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 3 are both cast to CircularImageView, so the avatar and online-status views must
    // be that type in the layout or construction throws ClassCastException.
    super(bindingComponent, root, 0, (CircularImageView) bindings[2], (CardView) bindings[1], (CircularImageView) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[4]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Marks all bindings dirty and schedules the first pass; hasPendingBindings stays true until
    // executeBindings runs.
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
