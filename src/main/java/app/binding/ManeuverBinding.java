/*
 * Concrete binding for a layout holding a card, an image and two text views. mapBindings resolves
 * the views by id into a five-slot array, and the private constructor casts and forwards them to
 * BaseCityHeaderBinding. No variables are declared, so the only state is dirtyFlags: invalidateAll
 * sets it to 0x1, hasPendingBindings reports it, and executeBindings resets it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class ManeuverBinding extends BaseCityHeaderBinding {

    /**
     * cardView4 goes to slot 1 through tv_instruct_text at slot 4; slot 0 holds the root, which is
     * why mapBindings is asked for 5 slots.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.cardView4, 1);
        VIEW_IDS.put(R.id.img_manuver, 2);
        VIEW_IDS.put(R.id.tv_instruct_distance, 3);
        VIEW_IDS.put(R.id.tv_instruct_text, 4);
    }

    public ManeuverBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private ManeuverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so the root at slot 0 is passed
        // third, between the image and the two text views.
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the tag that the binding layout placed on this view, once mapBindings has used it
        // to locate the view.
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Sets the dirty flag and schedules the first binding pass, so the new binding reports
        // pending work until it runs.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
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
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only the flag needs resetting, since the layout binds no expressions; after this
            // hasPendingBindings returns false.
            dirtyFlags = 0;
        }
    }

    /**
     * Returning false tells the framework that no observed field change calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
