/*
 * Binding for a layout with a rating bar, a text view and a comments list under a root
 * ConstraintLayout. The constructor maps four slots, passes the three views to
 * RatingCommentsBaseBinding, tags the root and schedules a first bind. executeBindings only clears
 * the dirty flag, since no variable is bound to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

public class RatingCommentsBinding extends RatingCommentsBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;
    public RatingCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Four slots: slot 0 is the root, and viewIdMap assigns the rating bar, text and list to
        // slots 1 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.rb_placeComment_rating, 1);
        viewIdMap.put(R.id.txt_new_cm, 2);
        viewIdMap.put(R.id.rv_comments, 3);
    }

    private RatingCommentsBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // The list in slot 3 is passed before the text in slot 2, matching the base constructor's
        // parameter order.
        super(bindingComponent, view, 0, (RatingBar) viewObjects[1], (RecyclerView) viewObjects[3], (TextView) viewObjects[2]);
        ((ConstraintLayout) viewObjects[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableIndex, Object variable) {
        // Every variable index is reported as accepted.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
