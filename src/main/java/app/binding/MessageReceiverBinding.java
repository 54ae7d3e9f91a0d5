/*
 * Maps a message bubble layout onto its body container, body text, image and time text and hands
 * them, with the root, to MessageReceiverBindingBase. No data is bound. The dirty flags only track
 * whether invalidateAll has run since the last executeBindings pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class MessageReceiverBinding extends MessageReceiverBindingBase {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lyt_message_body, 1);
        sViewsWithIds.put(R.id.txt_message_body, 2);
        sViewsWithIds.put(R.id.img_message_receiver, 3);
        // With the root at slot 0, these four ids fill slots 1 to 4, so mapBindings is sized 5.
        sViewsWithIds.put(R.id.txt_adapter_message_time, 4);
    }

    public long mDirtyFlags = -1L;

    public MessageReceiverBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MessageReceiverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root ConstraintLayout from slot 0 is the third argument, between the body container
        // (slot 1) and the time text (slot 4).
        super(bindingComponent, root, 0
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the plain tag on the superclass's messageBubble view before the root gets its
        // keyed binding tag.
        this.messageBubble.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
