/*
 * Binds the home screen layout to its views. A static table gives each view id an array slot, and
 * mapBindings fills that array from the root. The private constructor then passes the views to the
 * base class, registers the binding on the root and requests a first rebind. A dirty flag, guarded
 * by the binding's own lock, records whether a rebind is pending: invalidateAll sets it and
 * schedules the rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.material.card.MaterialCardView;

import me.unique.map.unique.screen.component.SaveLastStateNestedScrollView;

public class HomeFragmentBinding extends AbstractSearchBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 is reserved for
     * the root, so the ids use slots 1 to 15.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending. The constructor's invalidateAll call replaces the
     * initial -1 with 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(me.unique.map.unique.R.id.btn_back, 1);
        viewIndexes.put(me.unique.map.unique.R.id.btn_filter, 2);
        viewIndexes.put(me.unique.map.unique.R.id.img_filter, 3);
        viewIndexes.put(me.unique.map.unique.R.id.bg_search, 4);
        viewIndexes.put(me.unique.map.unique.R.id.linearLayout11, 5);
        viewIndexes.put(me.unique.map.unique.R.id.et_search, 6);
        viewIndexes.put(me.unique.map.unique.R.id.img_search, 7);
        viewIndexes.put(me.unique.map.unique.R.id.img_voice, 8);
        viewIndexes.put(me.unique.map.unique.R.id.image_slider, 9);
        viewIndexes.put(me.unique.map.unique.R.id.rv_occasion, 10);
        viewIndexes.put(me.unique.map.unique.R.id.tv_homeAroundMe_titleCategory, 11);
        viewIndexes.put(me.unique.map.unique.R.id.tv_homeAroundMe_moreCategory, 12);
        viewIndexes.put(me.unique.map.unique.R.id.imageView3, 13);
        viewIndexes.put(me.unique.map.unique.R.id.rv_category, 14);
        viewIndexes.put(me.unique.map.unique.R.id.rv_aroundMeHome_listCategoriesPlace, 15);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The count 16 covers the root at slot 0 plus the 15 mapped ids. For example,
        // R.id.et_search maps to 6, so bindings[6] is the AutoCompleteTextView handed to the base
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIndexes));
    }

    // The views are looked up once and then handed to the base constructor.
    private HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCardView) bindings[4], (ImageView) bindings[1], (MaterialCardView) bindings[2], (AutoCompleteTextView) bindings[6], (ImageSlider) bindings[9], (ImageView) bindings[13], (ImageView) bindings[3], (ImageView) bindings[7], (ImageView) bindings[8], (ConstraintLayout) bindings[5], (RecyclerView) bindings[15], (RecyclerView) bindings[14], (RecyclerView) bindings[10], (SaveLastStateNestedScrollView) bindings[0], (TextView) bindings[12], (TextView) bindings[11]);
        scrollViewContainer.setTag(null);
        // Registering the binding under R.id.dataBinding lets data binding find this object again
        // from the root view.
        root.setTag(me.unique.map.unique.R.id.dataBinding, this);
        // Runs last, so the rebind is requested only once every view and tag is in place.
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
