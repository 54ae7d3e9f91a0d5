/*
 * Binds a chat date row. A static id table maps the date text view to slot 1, and the constructor
 * collects the views with ViewDataBinding.mapBindings and passes them to the parent binding. It
 * then tags the root with this binding and marks it dirty. A chatMessage value can be set, but
 * executeBindings only clears the dirty flags, so this class writes to no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.ChatMessage;

public class ChatDateBinding extends UserItemBinding2 {

    /**
     * Slot 0 is left for the root view, so the single put lands in slot 1 and mapBindings is asked
     * for 2 entries.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;
    public ChatMessage chatMessage;

    static {
        int r = 1;
        viewIdMap.put(R.id.txt_adapter_date, r++);
    }

    //region: Override methods
    public ChatDateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private ChatDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        ((ConstraintLayout) avatar).setTag(null);

        root.setTag(R.id.dataBinding,
                this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        switch (variableId) {
            // Only id 4 is taken, and every other id returns false. Storing the message changes
            // neither dirtyFlags nor what hasPendingBindings reports.
            case 4: {
                chatMessage = (ChatMessage) object;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
