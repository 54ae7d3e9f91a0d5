/*
 * Binds a turn-instruction panel. Seven views are mapped by id and handed to
 * DirectionsPanelBaseBinding, and the binding stores itself on the root. There are no variables,
 * so every setVariable call succeeds without storing anything and executeBindings only resets the
 * dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class NavInstructionBinding extends DirectionsPanelBaseBinding  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // The six ids take slots 1 to 6. Slot 0 holds the root ConstraintLayout, which is passed
        // fifth to the superclass.
        viewIdIndex.put(R.id.cardView4, 1);
        viewIdIndex.put(R.id.img_manuver, 2);
        viewIdIndex.put(R.id.tv_instruct_distance, 3);
        viewIdIndex.put(R.id.tv_instruct_text, 4);
        viewIdIndex.put(R.id.textView13, 5);
        viewIdIndex.put(R.id.imageView10, 6);
    }

    public long mDirtyFlags = -1L;

    public NavInstructionBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, viewIdIndex));
    }

    private NavInstructionBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, 
            (CardView) bindings[1],
            (ImageView) bindings[6],
            (ImageView) bindings[2],
            (TextView) bindings[5],
            (ConstraintLayout) bindings[0],
            (TextView) bindings[3],
            (TextView) bindings[4]);
        // rootLayout is a superclass field; its tag is cleared here after mapping.
        rootLayout.setTag(null);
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
                // This class uses bit 0x1 for a full rebind where several others use 0x2. In the
                // code shown, the only thing that matters is that the value is nonzero.
                mDirtyFlags = 0x1L;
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
            // Returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
