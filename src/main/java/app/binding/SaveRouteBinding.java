/*
 * Binds a tabbed screen layout with a title, back and menu images, a fragment container and a tab
 * bar with three tab items. mapBindings fills a ten-slot array by id, and the private constructor
 * casts each slot and passes it to SaveRouteBaseBinding. No variables are declared, so the binding
 * cycle only sets, reads and clears dirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;

public class SaveRouteBinding extends SaveRouteBaseBinding {

    /**
     * Nine ids take slots 1 to 9, from tv_saveRoute_title at 1 to ti_offLine at 9, and the root
     * takes slot 0, which gives the 10 requested from mapBindings.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    /**
     * Starts with every bit set; the constructor's invalidateAll changes it to 0x1.
     */
    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.tv_saveRoute_title, 1);
        VIEW_IDS.put(R.id.img_saveRoute_back, 2);
        VIEW_IDS.put(R.id.img_saveRoute_menu, 3);
        VIEW_IDS.put(R.id.container_saveRoute_nav, 4);
        VIEW_IDS.put(R.id.lySaveRouteTab, 5);
        VIEW_IDS.put(R.id.tabLayout, 6);
        VIEW_IDS.put(R.id.ti_routList, 7);
        VIEW_IDS.put(R.id.ti_onLine, 8);
        VIEW_IDS.put(R.id.ti_offLine, 9);
    }

    public SaveRouteBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEW_IDS));
    }

    private SaveRouteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The tab items are passed in reverse slot order to match the base constructor: slot 9
        // (ti_offLine) fills tiOffLine, slot 8 fills tiOnLine and slot 7 fills tiRoutList.
        super(bindingComponent, root, 0
                , (FragmentContainerView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[5]
                , (TabLayout) bindings[6]
                , (TabItem) bindings[9]
                , (TabItem) bindings[8]
                , (TabItem) bindings[7]
                , (TextView) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registering under R.id.dataBinding lets the library return this binding when given the
        // root view.
        root.setTag(R.id.dataBinding, this);

        // Invalidation at the end of construction leaves the binding pending until its first pass
        // runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the lock pairs with the locked writes in invalidateAll and
        // executeBindings.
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
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flag is the entire pass.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false reports that no observed field change needs a rebind.
        return false;
    }
}
