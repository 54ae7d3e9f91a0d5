/*
 * Binds one group-tag card. The constructor maps five views, passes them to CardItemBaseBinding
 * and stores itself on its root. The tagItem variable (id 7) is accepted but never read, so
 * executeBindings has nothing to write and only clears the dirty bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.GetListOfGroupTags;

public class GroupTagItemBinding extends CardItemBaseBinding  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // The card itself is the root at slot 0 and the four inner views take slots 1 to 4, which
        // is why mapBindings below is asked for 5 slots.
        viewIdIndex.put(R.id.linearLayout5, 1);
        viewIdIndex.put(R.id.avatar, 2);
        viewIdIndex.put(R.id.tv_title, 3);
        viewIdIndex.put(R.id.avatar2, 4);
    }

    public long mDirtyFlags = -1L;

    public GroupTagItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, viewIdIndex));
    }

    private GroupTagItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, 
            (ImageView) bindings[2],
            (ImageView) bindings[4],
            (MaterialCardView) bindings[0],
            (ConstraintLayout) bindings[1],
            (TextView) bindings[3]);
        // cardView holds slot 0, the root, so this clears the root's tag after mapping.
        cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind. Because executeBindings writes no view, the bit only
                // affects hasPendingBindings until the next pass.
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
            // Only id 7 reports success. A non-null value of another type throws
            // ClassCastException, and any other id returns false.
            if (7 == variableId) {
                // the value is only type-checked, not stored
                GetListOfGroupTags tagItem = (GetListOfGroupTags) variable;
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change can arrive.
        return false;
    }
}
