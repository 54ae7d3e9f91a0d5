/*
 * Binds the main navigation screen: a fragment container, a loading progress bar and a bottom
 * navigation view inside a ConstraintLayout. It has no variables, so the dirty flags only record
 * that the first pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import me.unique.map.unique.R;

public class MainNavBinding extends ActivityBindingBase {

public static final SparseIntArray sViewsWithIds;
static {
sViewsWithIds = new SparseIntArray();
sViewsWithIds.put(R.id.container_main_nav, 1);
sViewsWithIds.put(R.id.pb_main_loading, 2);
sViewsWithIds.put(R.id.bottom_navigation, 3);
}

/**
 * -1L sets every bit, so hasPendingBindings returns true from construction until executeBindings
 * runs.
 */
public long dirtyFlags = -1L;
public MainNavBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
}

private MainNavBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the third view argument, while slot 3 (bottom_navigation)
        // comes first.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[3], (FragmentContainerView) bindings[1]
, (ConstraintLayout) bindings[0], (ProgressBar) bindings[2]
);
    // Clears the lookup tag on the view held in placesStatusLayout.
    this.placesStatusLayout.setTag(null);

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
        // A single bit is enough because nothing else is tracked; any non-zero value makes
        // hasPendingBindings return true.
        dirtyFlags = 1;
    }
    requestRebind();
}

@Override
public boolean setVariable(
  int variableId
  , Object variable) {
boolean variableSet = true;
return variableSet;
}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
