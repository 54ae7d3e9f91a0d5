/*
 * Binds a place card with an image, a title, distance and address texts, a horizontal scroll area,
 * share and save images and a direction button. mapBindings fills a nine-slot array by id, and the
 * private constructor casts the slots and hands them to PlaceInfoBaseBinding. No variables are
 * declared, so the binding cycle only sets, reads and clears dirtyFlags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.R;

public class PlaceDetailBinding2 extends PlaceInfoBaseBinding {

    /**
     * Eight ids take slots 1 to 8 and the root takes slot 0, which makes the 9 slots requested
     * from mapBindings.
     */
    @Nullable
    public static final SparseIntArray VIEW_IDS;

    public long dirtyFlags = -1L;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.imageView6, 1);
        VIEW_IDS.put(R.id.tv_title, 2);
        VIEW_IDS.put(R.id.tv_distance, 3);
        VIEW_IDS.put(R.id.tv_address, 4);
        VIEW_IDS.put(R.id.scroll_bottom, 5);
        VIEW_IDS.put(R.id.img_share_place, 6);
        VIEW_IDS.put(R.id.img_save_place, 7);
        VIEW_IDS.put(R.id.btn_do_direction, 8);
    }

    public PlaceDetailBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    private PlaceDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor: btn_do_direction from slot 8 comes
        // first and tv_title from slot 2 comes last, where the base class stores it as tvName.
        super(bindingComponent, root, 0
                , (TextView) bindings[8]
                , (ImageView) bindings[1]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (HorizontalScrollView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        ((CardView) bindings[0]).setTag(null);
        // Associates this binding with the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);

        // Sets the dirty flag and requests the first pass, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {

        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps the read consistent with writes made by invalidateAll and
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
            // Nothing is bound from variables, so resetting the flag completes the pass.
            dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change asks for a rebind.
        return false;
    }
}
