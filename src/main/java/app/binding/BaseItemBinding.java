/*
 * Abstract base for item bindings whose constructors differ only by the view types a subclass
 * passes. Each overload forwards the component, root and local field count to ViewDataBinding and
 * keeps none of its view arguments.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import org.osmdroid.views.MapView;

public abstract class BaseItemBinding extends ViewDataBinding {
public BaseItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatar, TextView timeText) {
    super(bindingComponent, root, localFieldCount);
}

public BaseItemBinding(Object bindingComponent, View root, int localFieldCount, CircularImageView avatarImage, TextView timeText) {
    super(bindingComponent, root, localFieldCount);
}

/**
 * Chosen by ChatListBinding, which passes its rv_chat RecyclerView from slot 1.
 */
public BaseItemBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rvChat) {
    super(bindingComponent, root, localFieldCount);
}

public BaseItemBinding(Object bindingComponent, View root, int localFieldCount, MapView mapGroupLocation) {
    super(bindingComponent, root, localFieldCount);
}

}
