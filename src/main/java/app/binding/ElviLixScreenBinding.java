/*
 * Binding for a screen with a title, back and menu icons, a two-item TabLayout and a fragment
 * container. The constructor maps nine slots from the root and passes them to
 * TabsScreenBaseBinding, then registers the binding on the root and schedules a first bind. No
 * view receives data from a variable, so executeBindings only clears the pending bit that
 * invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;

public class ElviLixScreenBinding extends TabsScreenBaseBinding  {

    /**
     * Maps layout ids to slot indexes for mapBindings. The static block fills it once, before any
     * instance exists.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with all bits set. The constructor's invalidateAll replaces this with 0x1, and
     * executeBindings returns it to 0.
     */
    public long dirtyFlags = -1L;
    public ElviLixScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.tv_title, 1);
        viewIdMap.put(R.id.img_elviLix_back, 2);
        viewIdMap.put(R.id.img_menu, 3);
        viewIdMap.put(R.id.linearLayout9, 4);
        viewIdMap.put(R.id.tabLayout, 5);
        viewIdMap.put(R.id.ti_routList, 6);
        viewIdMap.put(R.id.ti_offLine, 7);
        viewIdMap.put(R.id.container_elviLix_nav, 8);
    }

    private ElviLixScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // By position: [8] container, [3] img_menu, [2] img_elviLix_back, [4] linearLayout9, [5]
        // tabLayout, [7] ti_offLine, [6] ti_routList, [1] tv_title. The base keeps only the back
        // icon, the tab layout and the title.
        super(bindingComponent, view, 0, (FragmentContainerView) viewObjects[8], (ImageView) viewObjects[3], (ImageView) viewObjects[2], (LinearLayout) viewObjects[4], (TabLayout) viewObjects[5], (TabItem) viewObjects[7], (TabItem) viewObjects[6], (TextView) viewObjects[1]);
        ((ConstraintLayout) viewObjects[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }

    /**
     * Reports true from the end of invalidateAll until the next executeBindings.
     */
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
    public boolean setVariable(int variableIndex, Object variable) {
        // Every variable index is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
