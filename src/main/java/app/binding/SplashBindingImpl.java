/*
 * Binds the splash layout: the loading bar and version text are found by id, with the root
 * ConstraintLayout in slot 0, and handed to ProgressTextBinding. setVariable accepts only a
 * SplashViewModel under one variable id. executeBindings writes to no view and only clears the
 * dirty flag that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.splash.SplashViewModel;

public class SplashBindingImpl extends ProgressTextBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        // loading and tv_version fill slots 1 and 2 and the root fills slot 0, so the array holds
        // 3.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.loading, 1);
        viewIdToIndex.put(R.id.tv_version, 2);
    }

    public long dirtyFlags = -1L;

    public SplashBindingImpl( DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdToIndex));
    }

    private SplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[1]
                , (TextView) bindings[2]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit; setVariable here sets no bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted. A null value passes the cast, and any object that is not
        // a SplashViewModel throws ClassCastException.
        if (8 == variableId) {
            // the model is only type-checked; nothing in this layout is bound to it
            SplashViewModel model = (SplashViewModel) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flag that invalidateAll set.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
