/*
 * Binds a chat list screen holding one RecyclerView inside a ConstraintLayout. It uses the
 * RecyclerView overload of BaseItemBinding, so the list view is not kept by the base. setVariable
 * accepts only a ChatMessage2 under id 8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import chat.ChatMessage2;

import me.unique.map.unique.R;

public class ChatListBinding extends BaseItemBinding {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.rv_chat, 1);
}

public long dirtyFlags = -1L;
public ChatListBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: slot 0 is the root ConstraintLayout and slot 1 is rv_chat from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
}

private ChatListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]
);
    ((ConstraintLayout) bindings[0]).setTag(null);

root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public void executeBindings() {
synchronized(this) {
        this.dirtyFlags = 0;
    }
    }
@Override
public boolean hasPendingBindings() {
synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}
@Override
public void invalidateAll() {
synchronized(this) {
        // Sets bit 2; since dirtyFlags starts at -1L and the constructor calls this, the binding
        // stays pending with value 2 until the first executeBindings.
        dirtyFlags = 2;
    }
    requestRebind();
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
// Any other id returns false; a value of another type under id 8 throws ClassCastException.
if (8 == variableId) {
  // the value is only type-checked, not kept
  ChatMessage2 message = (ChatMessage2) variable;
}
else {
    variableSet = false;
}
return variableSet;
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
