/*
 * Binds a channel list item: the root and three text views are found by their binding tags, and
 * the avatar and online-status images are found by the ids in the map. setVariable stores a
 * MainChannelModel as thumbnail, sets a dirty bit and schedules a rebind. executeBindings later
 * takes and clears the bits, then writes the model's title into the three text views. The dirty
 * flags are shared between callers of setVariable and the binding pass, so every access to them
 * goes through a lock on this object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.MainChannelModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChannelItemBindingImpl2 extends DetailItemBase {

    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slot 0 is the root, and
     * slots 1 to 3 are found by their binding tags, not by this map.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.avatar, 4);
        viewIdToIndex.put(R.id.img_online_status, 5);
    }

    /**
     * Bit 0x1 marks the thumbnail variable as changed and bit 0x2 asks for a full rebind. The -1L
     * start value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ChannelItemBindingImpl2( DataBindingComponent bindingComponent,@NonNull View root) {
        // The array size of 6 is one more than the highest slot index, which is 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }

    private ChannelItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircularImageView) bindings[4]
                , (CircularImageView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing the plain tag removes the marker that mapBindings used to find each view.
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);

        // Storing the binding under the dataBinding key lets the library find it again from the
        // root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, not 0x1 as well; executeBindings tests the mask 0x3, so either bit
            // alone causes a full write.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id changes nothing and returns false, so the
        // caller knows the variable is not part of this layout.
        if (4 == variableId) {
            this.thumbnail = (MainChannelModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            requestRebind();
        }
        else {
            variableSet= false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then cleared under the lock. A setVariable that arrives during
        // the pass sets a fresh bit for the next pass, so it is not wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainChannelModel thumbnail = (MainChannelModel) this.thumbnail;
        java.lang.String threadTitle = null;
        // Example: after setVariable(4, model) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // title is read. If thumbnail is null, threadTitle stays null and null is what reaches the
        // views.
        if ((dirtyFlags & 0x3L) != 0 && thumbnail != null) {
            // read thumbnail != null
            threadTitle = thumbnail.getTitle();
        }
        // The same title string goes to all three text views.
        if ((dirtyFlags & 0x3L) != 0) {
            // read adapters.TextViewBindingAdapter.setText(textView, String)
            TextViewBindingAdapter.setText(this.subtitleText, threadTitle);
            // read adapters.TextViewBindingAdapter.setText(textView, String)
            TextViewBindingAdapter.setText(this.statusText, threadTitle);
            // read adapters.TextViewBindingAdapter.setText(textView, String)
            TextViewBindingAdapter.setText(this.titleText, threadTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is ever registered and there is no
        // change to handle.
        return false;
    }
}
