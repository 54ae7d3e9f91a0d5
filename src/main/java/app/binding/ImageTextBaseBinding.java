/*
 * Abstract base binding that holds an image view and a text view as public final fields, the same
 * shape as IconLabelBaseBinding. The constructor only stores them and forwards the rest to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBaseBinding extends ViewDataBinding
{
    public  final ImageView     iconImage;
    public  final TextView      labelText;


    public ImageTextBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView iconImage,
            TextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static final int DEFAULT_ID = 0;
}
