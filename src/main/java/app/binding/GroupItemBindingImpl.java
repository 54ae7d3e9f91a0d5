/*
 * Binds a group list item: the photo, delete and edit images, name text, chat-count card and more
 * icon are found by id, and the root ConstraintLayout fills slot 0. The views are handed to the
 * SocialItemBase constructor. The layout has no variables, so setVariable stores nothing. The
 * dirty flag only tracks whether the scheduled rebind has run: invalidateAll sets it and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;

public class GroupItemBindingImpl extends SocialItemBase {

    public static final SparseIntArray viewIdToIndex;

    static {
        // Slots 1 to 6 follow this map and slot 0 is the root, which gives the array size of 7.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.img_group_photo, 1);
        viewIdToIndex.put(R.id.img_deleteGroup, 2);
        viewIdToIndex.put(R.id.img_editGroup, 3);
        viewIdToIndex.put(R.id.txt_name, 4);
        viewIdToIndex.put(R.id.card_chat_count, 5);
        viewIdToIndex.put(R.id.more, 6);
    }

    public long dirtyFlags = -1L;

    public GroupItemBindingImpl( DataBindingComponent bindingComponent,@NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdToIndex));
    }

    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants its views in its own order: card (slot 5), delete (2), edit (3), photo
        // (1), more (6), name (4). Moving a slot means moving the matching cast as well.
        super(bindingComponent, root, 0
                , (CardView) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (CircularImageView) bindings[1]
                , (ImageView) bindings[6]
                , (TextView) bindings[4]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Registering the binding on the root lets the library find it from the view, for example
        // when an item view is reused.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock so that a concurrent executeBindings cannot clear the flag
            // halfway through the update.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing a variable.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this pass only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
