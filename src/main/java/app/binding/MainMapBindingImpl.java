package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

import org.osmdroid.views.MapView;

public class MainMapBindingImpl extends MapListBaseBinding  {

    /**
     * Describes the layout_copyright_osm include under root index 0, so mapBindings builds its
     * binding into slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    public MainMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Ten slots: 0 is the root ConstraintLayout, 1 is the included binding, and viewIdMap
        // fills 2 to 9.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includedLayouts, viewIdMap));
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0, new String[] {"layout_copyright_osm"},
                              new int[] {1},
                              new int[] {R.layout.layout_copyright_osm});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.map, 2);
        viewIdMap.put(R.id.fab_location, 3);
        viewIdMap.put(R.id.fab_layers, 4);
        viewIdMap.put(R.id.rv_category, 5);
        viewIdMap.put(R.id.rv_occasion_map, 6);
        viewIdMap.put(R.id.btn_search_here, 7);
        viewIdMap.put(R.id.linearLayout10, 8);
        viewIdMap.put(R.id.rv_places, 9);
    }

    private MainMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // The 1 is the count of observable local fields passed to ViewDataBinding. Slot 1 arrives
        // as a PlainBinding built from the include rather than as a view.
        super(bindingComponent, view, 1, (MaterialCardView) viewObjects[7], (FloatingActionButton) viewObjects[4], (FloatingActionButton) viewObjects[3], (PlainBinding) viewObjects[1], (LinearLayout) viewObjects[8], (MapView) viewObjects[2], (ConstraintLayout) viewObjects[0], (RecyclerView) viewObjects[5], (RecyclerView) viewObjects[6], (RecyclerView) viewObjects[9]);
        // setContainedBinding makes this binding the container of the included one. The call is
        // skipped when the include produced no binding.
        if (copyrightLayout != null) {
            setContainedBinding(copyrightLayout);
        }
        rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
        executeBindingsOn(copyrightLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (copyrightLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        copyrightLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        copyrightLayout.setLifecycleOwner(owner);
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
