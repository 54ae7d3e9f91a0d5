/*
 * Binds a route detail panel: a destination address, time and distance rows with icons, and
 * several labelled action buttons. A static table gives each of 17 ids a slot, and mapBindings
 * fills the array from the root. The private constructor passes the views on, clears the content
 * view's tag, registers the binding on the root and requests a first rebind. A dirty flag tracks
 * whether that rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import me.unique.map.unique.R;

public class RouteDetailBinding extends ListItemBaseBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.layout_route_detail_box, 1);
        viewIndexes.put(R.id.img_nav_marker_icon, 2);
        viewIndexes.put(R.id.txt_dest_address_fa, 3);
        viewIndexes.put(R.id.barrier_time_distance, 4);
        viewIndexes.put(R.id.img_clock_icon, 5);
        viewIndexes.put(R.id.txt_time, 6);
        viewIndexes.put(R.id.img_distance, 7);
        viewIndexes.put(R.id.txt_distance, 8);
        viewIndexes.put(R.id.btn_do_direction, 9);
        viewIndexes.put(R.id.btn_lets_go, 10);
        viewIndexes.put(R.id.txt_go, 11);
        viewIndexes.put(R.id.btn_save_place, 12);
        viewIndexes.put(R.id.txt_save, 13);
        viewIndexes.put(R.id.btn_share_place, 14);
        viewIndexes.put(R.id.txt_share, 15);
        viewIndexes.put(R.id.btn_save_route, 16);
        viewIndexes.put(R.id.txt_save_route, 17);
    }

    public RouteDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Size 18 is the root slot plus 17 ids. For example, R.id.txt_time maps to 6, and
        // bindings[6] is passed as the last argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private RouteDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, not slot order: the barrier from slot 4 comes
        // first and the root from slot 0 is seventh. Adding a view therefore means updating both
        // the table and this argument list.
        super(bindingComponent, root, 0, (Barrier) bindings[4], (MaterialCardView) bindings[9], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[16], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[0], (ImageView) bindings[5], (ImageView) bindings[7], (ImageView) bindings[2], (ConstraintLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[6]);
        ((ConstraintLayout) contentView).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last, so the rebind is requested after the root is tagged.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stays nonzero until executeBindings runs, so hasPendingBindings reports true in
            // between.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int arg1, Object obj) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
