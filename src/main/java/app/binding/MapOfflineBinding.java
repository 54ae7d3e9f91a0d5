/*
 * Binds an offline map screen. Seven ids take slots 1 to 7, and mapBindings fills an eight-entry
 * array with the root ConstraintLayout in slot 0. The private constructor casts the slots into
 * MapScreenBinding2's parameter order. The root then carries this binding as its dataBinding tag,
 * invalidateAll marks it dirty with 0x1, and executeBindings only clears that flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.unique.map.unique.R;

import org.osmdroid.views.MapView;

public class MapOfflineBinding extends MapScreenBinding2 {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {

        int r = 1;
        viewIdMap.put(R.id.map_offline, r++);
        viewIdMap.put(R.id.view2, r++);

        viewIdMap.put(R.id.tv_start_route, r++);
        viewIdMap.put(R.id.img_record, r++);
        viewIdMap.put(R.id.imageView2, r++);
        viewIdMap.put(R.id.fb_location, r++);


        viewIdMap.put(R.id.tv_time_route, r++);

    }


    //region: Override methods
    public MapOfflineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private MapOfflineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the put order. fb_location is slot 6, map_offline is slot 1, and
        // view2 is slot 2, passed as a plain View. img_record is slot 4 and is cast to Button, so
        // the layout view with that id has to be a Button.
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[6], (ImageView) bindings[5],
                (Button) bindings[4], (MapView) bindings[1], (TextView) bindings[3], (TextView) bindings[7],
                (View) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding,
                this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object object) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }
    //endregion

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
