/*
 * Binds the place-entry form layout. The constructor maps the inflated view tree into a 24-slot
 * array, hands 23 of those views to SearchFormBaseBinding, clears the root's tag and stores itself
 * on the root under R.id.dataBinding. No layout variables or observable fields are bound, so the
 * dirty flags only record whether a rebind was requested: invalidateAll sets a bit and schedules a
 * pass, and executeBindings clears the bits without touching any view. Callers reach the form's
 * views through the superclass fields, not through variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.unique.map.unique.screen.component.ButtonListenerLoading;

import org.osmdroid.views.MapView;

public class AddPlaceBinding extends SearchFormBaseBinding  {

    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. Slot 0 is taken
     * by the root NestedScrollView, so the ids use slots 1 to 23 and the array size passed below
     * must be 24.
     */
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    static {
        viewIdIndex.put(me.unique.map.unique.R.id.root_constraint, 1);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutName, 2);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_name, 3);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutCategory, 4);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_category, 5);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutOstan, 6);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_ostan, 7);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutCity, 8);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_city, 9);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutAddress, 10);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_address, 11);
        viewIdIndex.put(me.unique.map.unique.R.id.img_map, 12);
        viewIdIndex.put(me.unique.map.unique.R.id.map, 13);
        viewIdIndex.put(me.unique.map.unique.R.id.img_full_screen, 14);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutIntro, 15);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_intro, 16);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutConstNum, 17);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_const_num, 18);
        viewIdIndex.put(me.unique.map.unique.R.id.textInputLayoutMobile, 19);
        viewIdIndex.put(me.unique.map.unique.R.id.et_place_mobile, 20);
        viewIdIndex.put(me.unique.map.unique.R.id.img_add, 21);
        viewIdIndex.put(me.unique.map.unique.R.id.tv_choose_image, 22);
        viewIdIndex.put(me.unique.map.unique.R.id.btn_submit, 23);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;

    public AddPlaceBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 24, null, viewIdIndex));
    }

    private AddPlaceBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. For example, slot
        // 23 (btn_submit) goes first, and slot 1 (root_constraint) comes after the map views at
        // slots 12 and 13.
        super(component, root, 0, 
            (ButtonListenerLoading) bindings[23],
            (TextInputEditText) bindings[11],
            (AutoCompleteTextView) bindings[5],
            (AutoCompleteTextView) bindings[9],
            (TextInputEditText) bindings[18],
            (TextInputEditText) bindings[16],
            (TextInputEditText) bindings[20],
            (TextInputEditText) bindings[3],
            (AutoCompleteTextView) bindings[7],
            (ImageView) bindings[21],
            (ImageView) bindings[14],
            (CardView) bindings[12],
            (MapView) bindings[13],
            (ConstraintLayout) bindings[1],
            (TextInputLayout) bindings[10],
            (TextInputLayout) bindings[4],
            (TextInputLayout) bindings[8],
            (TextInputLayout) bindings[17],
            (TextInputLayout) bindings[15],
            (TextInputLayout) bindings[19],
            (TextInputLayout) bindings[2],
            (TextInputLayout) bindings[6],
            (TextView) bindings[22]);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Storing the binding on the root lets DataBindingUtil.getBinding find it from the view
        // later.
        root.setTag(me.unique.map.unique.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock makes hasPendingBindings return false after a
            // pass. No view is written here.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Every variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes localFieldCount 0 and registers no observable fields, so there is
        // never a change to react to.
        return false;
    }
}
