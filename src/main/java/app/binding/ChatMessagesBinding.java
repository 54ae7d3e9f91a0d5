/*
 * Maps a chat message layout holding two parallel groups of views, each with a container, a body
 * container, body text, a round image and time text. All ten views go to ChatMessagesBindingBase.
 * No data is bound: invalidateAll sets the dirty flags to 1 and executeBindings clears them, and
 * hasPendingBindings reports only that state.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class ChatMessagesBinding extends ChatMessagesBindingBase {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout6, 1);
        sViewsWithIds.put(R.id.lyt_message_body, 2);
        sViewsWithIds.put(R.id.txt_message_body, 3);
        sViewsWithIds.put(R.id.img_message_sender, 4);
        sViewsWithIds.put(R.id.txt_adapter_message_time, 5);
        sViewsWithIds.put(R.id.linearLayout1, 6);
        sViewsWithIds.put(R.id.lyt_message_body1, 7);
        sViewsWithIds.put(R.id.txt_message_body1, 8);
        sViewsWithIds.put(R.id.img_message_receiver, 9);
        // The root takes slot 0, the first group slots 1 to 5 and the second group slots 6 to 10,
        // which is why mapBindings is asked for 11 entries.
        sViewsWithIds.put(R.id.txt_adapter_message_time1, 10);
    }

    public long mDirtyFlags = -1L;

    public ChatMessagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ChatMessagesBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, the first
        // parameter, imgMessageReceiver, gets slot 9, and the second, imgMessageSender, gets slot
        // 4. A view of another class in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[9]
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
