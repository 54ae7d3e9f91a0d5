/*
 * Binds a blog card layout to a BlogModel. setBlog stores the model and sets bit 0 of the dirty
 * flags, invalidateAll sets bit 1, and both request a rebind. The next executeBindings pass reads
 * and clears the flags under the instance lock. It then copies the model's title and subtitle into
 * the two text views, or sets both to null when no model is set. The photo view is mapped but
 * never written.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import me.unique.map.unique.R;
import me.unique.map.unique.data.model.BlogModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class BlogItemBinding extends BlogItemBindingBase {
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the photo is found by id, at slot 3. Slots 1 and 2 are not in this map, so
        // mapBindings fills them from the binding tags on the two text views, and slot 0 holds the
        // CardView root.
        sViewsWithIds.put(R.id.img_blogItem_photo, 3);
    }

    public BlogItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BlogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.tvBlogSubtitle.setTag(null);
        this.tvBlogTitle.setTag(null);
        // Tagging the root with this instance lets DataBindingUtil.getBinding(root) find the
        // binding from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 2 is the same property id that setBlog passes to notifyPropertyChanged; any other id
        // returns false as not handled.
        if (2 == variableId) {
            setBlog((BlogModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBlog(BlogModel Blog) {
        this.mBlog = Blog;
        // Only the flag update is locked, so a concurrent executeBindings either sees bit 0 or
        // runs before it is set and leaves it for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String blogSubtitle = null;
        java.lang.String blogTitle = null;
        BlogModel blog = mBlog;

        // Mask 0x3 covers both bits. After the constructor the flags are 2; after a later setBlog
        // they are 2|1 = 3. Either value passes, so the text is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                if (blog != null) {
                    // read Blog.subtitle
                    blogSubtitle = blog.getSubtitle();
                    // read Blog.title
                    blogTitle = blog.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvBlogSubtitle, blogSubtitle);
            TextViewBindingAdapter.setText(this.tvBlogTitle, blogTitle);
        }
    }

    // bit 0: blog changed, bit 1: invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
