/*
 * Shows one chat row. setVariable stores a MainChatModel in the inherited startRouteButton field
 * and marks it dirty; executeBindings later copies the model's user name, last message and date
 * string into three text views held by MapBindingBase2. The dirty bits decide whether
 * executeBindings writes anything, and the constructor sets the full-rebind bit so the first pass
 * always runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularimageview.CircularImageView;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.MainChatModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChatItemBinding extends MapBindingBase2  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // Only the avatar is found by id, at slot 4. Slots 1 to 3 are filled by mapBindings from
        // the layout's binding tags, and slot 0 is the root ConstraintLayout.
        viewIdIndex.put(R.id.avatar, 4);
    }

    // 0x1: model changed, 0x2: full rebind
    public long mDirtyFlags = -1L;

    public ChatItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdIndex));
    }

    private ChatItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, 
            (CircularImageView) bindings[4],
            (TextView) bindings[3],
            (TextView) bindings[2],
            (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((TextView) newLocationFab).setTag(null);
        ((TextView) rootLayout).setTag(null);
        ((TextView) mapView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit so the texts are written on the first pass even if no model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Id 4 is the only accepted variable. A non-null value of another type throws
            // ClassCastException at the cast, and any other id returns false.
            if (4 == variableId) {
                startRouteButton = (MainChatModel) variable;
                synchronized(this) {
                    // ORs in the model bit so a pending full rebind is not lost. For example,
                    // right after construction the flags go from 0x2 to 0x3.
                    mDirtyFlags |= 0x1L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears it under the lock, then works outside the lock. A
            // setVariable arriving mid-pass therefore sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetUserName = null;
        MainChatModel viewModel = (MainChatModel) startRouteButton;
        java.lang.String viewModelGetLastMessage = null;
        java.lang.String viewModelGetStringDate = null;

        // The 0x3 mask covers both the model bit and the full-rebind bit. With a null model the
        // three strings stay null, and null is what the text views receive.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.userName
                    viewModelGetUserName = viewModel.getUserName();
                    // read viewModel.lastMessage
                    viewModelGetLastMessage = viewModel.getLastMessage();
                    // read viewModel.stringDate
                    viewModelGetStringDate = viewModel.getStringDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText((TextView) newLocationFab, viewModelGetLastMessage);
            TextViewBindingAdapter.setText((TextView) rootLayout, viewModelGetStringDate);
            TextViewBindingAdapter.setText(((TextView) mapView), viewModelGetUserName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount 0), so nothing is handled here.
        return false;
    }
}
