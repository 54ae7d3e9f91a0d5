/*
 * Binds a card item to a MainChannelModel by copying the model's title into titleText. setVariable
 * at index 4 stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * takes and clears the bits under the lock, and writes the title if bit 0x1 or 0x2 was set.
 * invalidateAll sets 0x2, so the first bind after construction also writes the title.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.MainChannelModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChannelItemBindingImpl extends UserItemBinding2  {

    public long dirtyFlags = -1L;
    public MainChannelModel item;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public ChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.avatar, 2);
    }

    private ChannelItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // Slot 1 is not listed in viewIdMap, yet it is cast to the title TextView. Like the root
        // in slot 0, its tag is cleared just below.
        super(bindingComponent, view, 0, (ImageView) viewObjects[2], (TextView) viewObjects[1], 2);

        ((CardView) viewObjects[0]).setTag(null);
        titleText.setTag(null);

        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setVariable that arrives during the
        // bind then sets fresh bits and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        MainChannelModel step1 = (MainChannelModel) this.item;

        String stepTitle = null;

        // Either bit passes the 0x3 mask, for example 0x1 after setVariable or 0x2 after
        // invalidateAll. With a null item, stepTitle stays null and the text view is given null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (step1 != null) {
                    stepTitle = step1.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stepTitle);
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable0) {
        boolean variableSet = true;
        if (4 == variableIndex) {
                this.item = (MainChannelModel) variable0;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(4);
                requestRebind();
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
