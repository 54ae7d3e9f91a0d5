/*
 * Binding for a directions panel with icons, time, distance and address texts and a direction
 * button, and it sets no values on its views. Construction maps nine slots from the root, hands
 * them to FooterBaseBinding, tags the root with this binding and schedules a bind. The dirty-flag
 * methods only track whether that bind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class DirectionsPanelBindingImpl extends FooterBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public DirectionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Nine slots: slot 0 is the root ConstraintLayout, and viewIdMap fills slots 1 to 8.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.img_nav_marker_icon, 1);
        viewIdMap.put(R.id.txt_dest_address_fa, 2);
        viewIdMap.put(R.id.view8, 3);
        viewIdMap.put(R.id.img_clock_icon, 4);
        viewIdMap.put(R.id.txt_time, 5);
        viewIdMap.put(R.id.img_distance, 6);
        viewIdMap.put(R.id.txt_distance, 7);
        viewIdMap.put(R.id.btn_do_direction, 8);
    }

    private DirectionsPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // Views are passed in the order FooterBaseBinding's constructor expects, not in slot
        // order. For example, slot 8, the direction button, comes first.
        super(bindingComponent, view, 0, (TextView) viewObjects[8], (ConstraintLayout) viewObjects[0], (ImageView) viewObjects[4], (ImageView) viewObjects[6], (ImageView) viewObjects[1], (TextView) viewObjects[2], (TextView) viewObjects[7], (TextView) viewObjects[5], (View) viewObjects[3]);
        containerLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, where DataBindingUtil.getBinding
        // looks it up.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
    public boolean setVariable(int variableIndex, Object variable) {
        // Every variable index is reported as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
