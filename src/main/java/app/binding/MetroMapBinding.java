/*
 * Binds the metro map layout. The constructor maps eleven slots by id, forwards ten views to
 * MetroMapBaseBinding, clears the root ConstraintLayout's tag and stores itself under
 * R.id.dataBinding. A MetroStation variable (id 8) is accepted but only type-checked, so
 * executeBindings never writes to a view and the dirty bits only drive hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;
import me.unique.map.unique.shared.ui_util.TouchImageView;

import app.metro.MetroStation;

public class MetroMapBinding extends MetroMapBaseBinding  {

    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        // Slot 0 is the root and the ten ids fill slots 1 to 10, which is why mapBindings is asked
        // for 11 slots.
        viewIdIndex.put(R.id.txt_help, 1);
        viewIdIndex.put(R.id.img_metro_menu, 2);
        viewIdIndex.put(R.id.img_metro_back, 3);
        viewIdIndex.put(R.id.linearLayout9, 4);
        viewIdIndex.put(R.id.tl_metroMap, 5);
        viewIdIndex.put(R.id.ti_metro_esfahan, 6);
        viewIdIndex.put(R.id.ti_metro_mashhad, 7);
        viewIdIndex.put(R.id.ti_metro_tehran, 8);
        viewIdIndex.put(R.id.ti_metro_tehranBrt, 9);
        viewIdIndex.put(R.id.img_metro_slider, 10);
    }

    public long mDirtyFlags = -1L;

    public MetroMapBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, viewIdIndex));
    }

    private MetroMapBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order rather than slot order. Slot 3
        // (img_metro_back) is passed first, then slot 2 (img_metro_menu), with the slider from
        // slot 10 third.
        super(component, root, 0, 
            (ImageView) bindings[3],
            (ImageView) bindings[2],
            (TouchImageView) bindings[10],
            (LinearLayout) bindings[4],
            (TabItem) bindings[6],
            (TabItem) bindings[7],
            (TabItem) bindings[8],
            (TabItem) bindings[9],
            (TabLayout) bindings[5],
            (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit and schedules a pass; that pass only clears the bit.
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
            // Only id 8 returns true. A null value passes the cast, while a non-null value that is
            // not a MetroStation throws ClassCastException.
            if (8 == variableId) {
                // the value is only type-checked, not stored
                MetroStation viewModel = (MetroStation) variable;
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there is no observed field to report a change.
        return false;
    }
}
