package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.unique.map.unique.R;

/**
 * Base of the category row (item_row_parent): title, arrow and the nested list that the arrow
 * opens and closes.
 */
public abstract class CategoryItemBindingBase2 extends ViewDataBinding {
    public final RecyclerView childRecyclerView;
    public final TextView titleText;
    public final ImageView arrowIcon;

    public CategoryItemBindingBase2(Object bindingComponent, View root, int localFieldCount,
            RecyclerView childRecyclerView, TextView contentTitle, ImageView imgArrowCategory) {
        super(bindingComponent, root, localFieldCount);
        this.childRecyclerView = childRecyclerView;
        this.titleText = contentTitle;
        this.arrowIcon = imgArrowCategory;
    }

    public static CategoryItemBindingBase2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_row_parent, root, attachToRoot);
    }
}
