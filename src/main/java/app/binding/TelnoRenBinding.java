/*
 * Binds a list screen made of text views, an image, a linear layout, a progress bar and a recycler
 * view. Seven ids take slots 1 to 7 after the root ConstraintLayout in slot 0. The private
 * constructor casts them into ListScreenBinding's parameter order, then stores itself as the
 * root's dataBinding tag and marks itself dirty. executeBindings only resets the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

public class TelnoRenBinding extends ListScreenBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {

        int r = 1;
        viewIdMap.put(R.id.tv_telnoRen_title, r++);
        viewIdMap.put(R.id.img_telnoRen_back, r++);
        viewIdMap.put(R.id.rv_telnoRen_result, r++);
        viewIdMap.put(R.id.ll_telnoRen_EmptyView, r++);
        viewIdMap.put(R.id.btn_telnoRen_Around, r++);
        viewIdMap.put(R.id.pb_telnoRen_loading, r++);
        viewIdMap.put(R.id.tv_telnoRen_empty, r++);
    }

    //region: Override methods
    public TelnoRenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private TelnoRenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the put order. tv_telnoRen_title is slot 1 and is passed last,
        // btn_telnoRen_Around is slot 5 and is passed first as a TextView, and slot 7 is passed
        // sixth. A view whose class differs from its cast throws ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[5], (ImageView) bindings[2],
                (LinearLayout) bindings[4], (ProgressBar) bindings[6], (RecyclerView) bindings[3],
                (TextView) bindings[7], (TextView) bindings[1]);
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
     * Accepts any variable id by returning true and does not keep the value.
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
