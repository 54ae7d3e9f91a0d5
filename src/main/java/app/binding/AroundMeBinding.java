/*
 * Binds an eleven-slot view tree to the fields of TabsBindingBase and tracks whether a rebind is
 * pending. The public constructor collects the views with mapBindings, and the private one hands
 * them to the base in the base's parameter order. It then marks everything dirty so that a first
 * executeBindings pass is scheduled. No view values are computed here; executeBindings only clears
 * the dirty flags.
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
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import app.aroundme.AroundMeMainViewModel;

import me.unique.map.unique.R;

public class AroundMeBinding extends TabsBindingBase {

/**
 * Maps each layout id to its slot in the bindings array; slot 0 has no entry and holds the root
 * ConstraintLayout.
 */
public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.tv_title, 1);
sViewsWithIds.put(R.id.ly_aroundMe_tab, 2);
sViewsWithIds.put(R.id.tl_aroundMeMain, 3);
sViewsWithIds.put(R.id.ti_aroundMeMain_newPlace, 4);
sViewsWithIds.put(R.id.ti_aroundMeMain_discounts, 5);
sViewsWithIds.put(R.id.ti_aroundMeMain_mapPlace, 6);
sViewsWithIds.put(R.id.ti_aroundMeMain_places, 7);
sViewsWithIds.put(R.id.img_aroundMeMain_back, 8);
sViewsWithIds.put(R.id.container_aroundMe_nav, 9);
sViewsWithIds.put(R.id.img_aroundMeMain_favorite, 10);
}

/**
 * Starts with all 64 bits set, so hasPendingBindings is true before the first executeBindings.
 */
public long dirtyFlags = -1L;
public AroundMeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
}

private AroundMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so each cast must match
        // its slot: slot 9 (container_aroundMe_nav) is the first argument, cast to
        // FragmentContainerView.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[9], (ImageView) bindings[8]
, (ImageView) bindings[10], (LinearLayout) bindings[2], (TabItem) bindings[5]
, (TabItem) bindings[6], (TabItem) bindings[4], (TabItem) bindings[7]
, (TabLayout) bindings[3], (TextView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);

// Stores this binding on the root under the dataBinding key so it can be found from the view
// alone.
root.setTag(R.id.dataBinding, this);
    invalidateAll();
}

@Override
public void executeBindings() {
synchronized(this) {
        this.dirtyFlags = 0;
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
        dirtyFlags = 2;
    }
    requestRebind();
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
// Only variable id 8 is accepted; any other id returns false, telling the caller this layout has
// no such variable.
if (8 == variableId) {
  // the value is only type-checked, not kept
  AroundMeMainViewModel viewModel = (AroundMeMainViewModel) variable;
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
