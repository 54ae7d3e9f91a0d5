/*
 * Binds a CategoryBlogModel's title into a card's text view. setCategory and invalidateAll set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock; if either of the low two bits is set, it copies the title into the view, or null
 * when no category is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import me.unique.map.unique.R;
import me.unique.map.unique.data.model.CategoryBlogModel;

public class CategoryBlogBinding extends CategoryBlogBaseBinding {
	    public static final SparseIntArray sViewsWithIds;
	    public long mDirtyFlags = -1;

	    static {
	        sViewsWithIds = new SparseIntArray();
	        // Only the avatar needs an id lookup. The title view, which carries a binding
	        // expression, is found by its tag in slot 1.
	        sViewsWithIds.put(R.id.avatar, 2);
	    }

	 public CategoryBlogBinding(DataBindingComponent bindingComponent, View root) {
	        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
	    }

	 // Takes the views resolved once by mapBindings
	 private CategoryBlogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
	        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
	        ((MaterialCardView) bindings[0]).setTag(null);
	        this.titleView.setTag(null);
	        root.setTag(R.id.dataBinding, this);
	        this.invalidateAll();
	    }

	 @Override
	    public void executeBindings() {
	        long dirtyFlags;
		 synchronized (this) {
	            dirtyFlags = this.mDirtyFlags;
	            this.mDirtyFlags = 0;
	        }
	        CategoryBlogModel category = this.category;
	        String title = null;
	        // Bit 1 comes from setCategory and bit 2 from invalidateAll. The initial -1 masks to
	        // 3, so the first pass always sets the text. Example: after only setCategory the flags
	        // are 1, 1 & 3 = 1, and the title is written.
	        long dirtyFlag = dirtyFlags & 3;
	        if (dirtyFlag != 0) {if (category != null) {
				title = category.getTitle();
			}
		}

	        if (dirtyFlag != 0) {TextViewBindingAdapter.setText(this.titleView, title);
		}
	    }

	 @Override
	 public boolean hasPendingBindings() {
		 synchronized (this) {
	            if (mDirtyFlags != 0) {
	                return true;
	            }
	            return false;
	        }
	 }

	@Override
	public void invalidateAll() {
		 synchronized (this) {
	            // Assigns rather than ORs, so a pending setCategory bit is replaced. Bit 2 alone
	            // still passes the mask of 3, and the rebind reads the current category field.
	            this.mDirtyFlags = 2;
	        }
	        requestRebind();
	}

	@Override
	public boolean setVariable(int i, Object object) {
		boolean bl = true;
        // Only variable id 3 is taken, and the cast throws ClassCastException if the value is not
        // a CategoryBlogModel. Any other id returns false.
        if (3 == i) {
            setCategory((CategoryBlogModel) object);
        } else {
            bl = false;
        }
        return bl;
	}

	@Override
	public void setCategory(CategoryBlogModel categoryModel) {
		  this.category = categoryModel;
	        synchronized (this) {
	            this.mDirtyFlags |= 1;
	        }
	        notifyPropertyChanged(3);
	        requestRebind();
	}

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
