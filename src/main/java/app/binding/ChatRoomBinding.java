/*
 * Maps the chat room screen: toolbar, avatar and name labels, the message list, and the input box
 * with its emoji, attachment and send controls. The fifteen views, root included, go to
 * ChatRoomBindingBase. No values are bound: invalidateAll sets the dirty flags to 1 and
 * executeBindings resets them to 0, so the binding only reports whether a pass is pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;

public class ChatRoomBinding extends ChatRoomBindingBase {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.tv_last_seen, 4);
        sViewsWithIds.put(R.id.btn_report, 5);
        sViewsWithIds.put(R.id.img_chat_back, 6);
        sViewsWithIds.put(R.id.rv_chat, 7);
        sViewsWithIds.put(R.id.etTop, 8);
        sViewsWithIds.put(R.id.et_chat_input, 9);
        sViewsWithIds.put(R.id.img_emoji, 10);
        sViewsWithIds.put(R.id.img_attechment, 11);
        sViewsWithIds.put(R.id.bg_send, 12);
        sViewsWithIds.put(R.id.fb_chat_send, 13);
        // Fourteen ids fill slots 1 to 14 and the root fills slot 0, giving the 15-entry array
        // built by the constructor below.
        sViewsWithIds.put(R.id.barrier2, 14);
    }

    public long mDirtyFlags = -1L;

    public ChatRoomBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private ChatRoomBinding(DataBindingComponent bindingComponent
            , View root
            , Object[] bindings) {
        // Arguments follow the superclass parameters, not slot order. The root ConstraintLayout
        // from slot 0 goes in eleventh place, etTop is passed as a plain View, and the Barrier
        // comes from slot 14.
        super(bindingComponent, root, 0
                , (com.mikhaellopez.circularimageview.CircularImageView) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[9]
                , (android.view.View) bindings[8]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the plain tag on the superclass's chatRoomLayout view after mapping has read it.
        // The keyed R.id.dataBinding tag set next is separate from it.
        this.chatRoomLayout.setTag(null);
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
