/*
 * Abstract base binding that stores an icon ImageView and a label TextView as public final fields
 * and forwards the binding component, root and local field count to ViewDataBinding. It binds
 * nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBaseBinding extends ViewDataBinding
{
    public  final ImageView     iconImage;
    public  final TextView      labelText;


    public IconLabelBaseBinding(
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
