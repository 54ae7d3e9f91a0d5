/*
 * Keeps an item's icon view and title view together with the CategoryModel shown in that item.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import me.unique.map.unique.data.model.CategoryModel;

public abstract class CategoryItemBindingBase extends ViewDataBinding {
    public final ImageView iconImage;
    /**
     * Not final and not set by the constructor, so it stays null until a caller assigns it.
     */
    public CategoryModel category;
    public final TextView titleText;

    public CategoryItemBindingBase(Object bindingComponent, View root, int localFields, ImageView image, TextView textView) {
        super(bindingComponent, root, localFields);
        this.iconImage = image;
        this.titleText = textView;
    }
}
