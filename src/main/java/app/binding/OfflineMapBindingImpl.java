/*
 * Binds the offline map screen: the title, tabs, city list, download progress views and back and
 * cancel images are found by id, and the root ConstraintLayout fills slot 0. The views are handed
 * to the MainTabsBase constructor in its own parameter order. The layout has no variables, so
 * setVariable stores nothing. The dirty flag only records whether a scheduled rebind is still
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.R;

public class OfflineMapBindingImpl extends MainTabsBase {

    public static final SparseIntArray viewIdToIndex;

    static {
        // Ten ids fill slots 1 to 10 and the root takes slot 0, hence the array size of 11 given
        // to mapBindings.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.textView6, 1);
        viewIdToIndex.put(R.id.ly_offlineCities_tab, 2);
        viewIdToIndex.put(R.id.tabLayout, 3);
        viewIdToIndex.put(R.id.img_offlineMap_back, 4);
        viewIdToIndex.put(R.id.rv_offlineMap_listCities, 5);
        viewIdToIndex.put(R.id.pr_offlineMap_lyDownload, 6);
        viewIdToIndex.put(R.id.img_offlineCities_cancelDown, 7);
        viewIdToIndex.put(R.id.pr_offlineMap_download, 8);
        viewIdToIndex.put(R.id.tv_offlineMap_download, 9);
        viewIdToIndex.put(R.id.pr_offlineMap_loading, 10);
    }

    public long dirtyFlags = -1L;

    public OfflineMapBindingImpl( DataBindingComponent bindingComponent,@NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIdToIndex));
    }

    private OfflineMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order is not the slot order: the cancel image in slot 7 comes first
        // and the back image in slot 4 second. Slots 6 and 8 hold a LinearLayout and a
        // ProgressBar, so a cast at the wrong position fails with ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (ProgressBar) bindings[8]
                , (ProgressBar) bindings[10]
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[5]
                , (TabLayout) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[9]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Registering the binding on the root lets the library look it up from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for a full rebind; there are no variable bits.
            dirtyFlags = 0x1L;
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
        // Returns true for any id, although no variable is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flag so that hasPendingBindings turns
            // false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
