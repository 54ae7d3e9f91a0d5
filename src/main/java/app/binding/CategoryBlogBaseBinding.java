/*
 * Declares the category-card binding: a bindable CategoryBlogModel and the title view it feeds,
 * with setCategory left to the subclass that tracks changes. Only the title view is kept; the
 * avatar argument is not stored.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.data.model.CategoryBlogModel;

public abstract class CategoryBlogBaseBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    @Bindable
    public CategoryBlogModel category;
    @NonNull
    public final TextView titleView;

    public CategoryBlogBaseBinding(Object dataBindingComponent, View root, int localFieldCount, ImageView avatar, TextView Title) {
        super(dataBindingComponent, root, localFieldCount);
        this.titleView = Title;
    }

    public abstract void setCategory(CategoryBlogModel category);
}
