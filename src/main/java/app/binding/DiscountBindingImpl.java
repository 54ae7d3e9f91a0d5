/*
 * Binds a discount screen layout whose root is a SaveLastStateNestedScrollView. The filter button,
 * filter image, image slider and two RecyclerViews are handed to the SavedMapsBase constructor.
 * All views are looked up once by mapBindings in the constructor. The layout has no variables, so
 * setVariable accepts any id without storing it and executeBindings only clears the dirty flag.
 * invalidateAll still schedules a pass through requestRebind, so hasPendingBindings stays true
 * until that pass has cleared the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.component.SaveLastStateNestedScrollView;

public class DiscountBindingImpl extends SavedMapsBase {

    public static final SparseIntArray viewIdToIndex;

    static {
        // Slot 0 is the root scroll view itself and slots 1 to 5 come from these ids, which is why
        // mapBindings is given an array size of 6.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.btn_filter, 1);
        viewIdToIndex.put(R.id.img_filter, 2);
        viewIdToIndex.put(R.id.image_discount_slider, 3);
        viewIdToIndex.put(R.id.rv_discount_category, 4);
        viewIdToIndex.put(R.id.rv_discount_placeWidget, 5);
    }

    public long dirtyFlags = -1L;

    public DiscountBindingImpl( DataBindingComponent bindingComponent,@NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdToIndex));
    }

    private DiscountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own parameter order, not slot order: slot 1, then 3, 2,
        // 4, 5, and finally the root in slot 0.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageSlider) bindings[3]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[5]
                , (SaveLastStateNestedScrollView) bindings[0]
        );
        // The scroll view is the root, so this clears the root's plain tag. The dataBinding tag
        // set next is stored under a separate key and is not affected.
        this.scrollView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit means everything is dirty; no variable has a bit of its own.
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
        // Reports success for any id, although nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing bound, the only work is clearing the flag so that hasPendingBindings
            // turns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
