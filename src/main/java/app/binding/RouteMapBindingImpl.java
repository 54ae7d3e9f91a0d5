/*
 * Binding for a route map screen with a MapView, play and seek controls, a progress bar, a loading
 * navigation button and texts. The constructor maps twelve slots from the root, passes them to
 * MapLoadingBaseBinding, clears the tag of its loadingContainer, tags the root with this binding
 * and calls invalidateAll. No variable is bound, so executeBindings only resets dirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.ButtonListenerLoading;

import org.osmdroid.views.MapView;

public class RouteMapBindingImpl extends MapLoadingBaseBinding  {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    public RouteMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Twelve slots: slot 0 is the root ConstraintLayout, and the eleven ids in viewIdMap fill
        // slots 1 to 11.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, (ViewDataBinding.IncludedLayouts) null, viewIdMap));
    }

    static {
        viewIdMap.put(R.id.map, 1);
        viewIdMap.put(R.id.textView5, 2);
        viewIdMap.put(R.id.img_close, 3);
        viewIdMap.put(R.id.ll_play_route, 4);
        viewIdMap.put(R.id.lyt_play_route, 5);
        viewIdMap.put(R.id.txt_place_direction, 6);
        viewIdMap.put(R.id.lyt_seek_route, 7);
        viewIdMap.put(R.id.img_play_route, 8);
        viewIdMap.put(R.id.seekRoute, 9);
        viewIdMap.put(R.id.pb_showRouteMap_loading, 10);
        viewIdMap.put(R.id.bt_showRoute_navigation, 11);
    }

    private RouteMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] viewObjects) {
        // Views go to the base in its parameter order, not slot order. The navigation button in
        // slot 11 comes first, then the close and play icons in slots 3 and 8, with the root in
        // slot 0 as the fourth argument.
        super(bindingComponent, view, 0, (ButtonListenerLoading) viewObjects[11], (ImageView) viewObjects[3], (ImageView) viewObjects[8], (ConstraintLayout) viewObjects[0], (LinearLayout) viewObjects[4], (LinearLayout) viewObjects[5], (LinearLayout) viewObjects[7], (MapView) viewObjects[1], (ProgressBar) viewObjects[10], (SeekBar) viewObjects[9], (TextView) viewObjects[2], (TextView) viewObjects[6]);
        loadingContainer.setTag(null);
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
        // 0x1 is the only pending bit this binding uses.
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
