/*
 * Abstract binding that holds the name TextView and the circle View of its layout. Both are final
 * fields that the subclass supplies once through this constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CircleNameBinding extends ViewDataBinding {

    public static final int modelVariableId = 0;

    public final TextView nameText;

    public final View circleView;

    public CircleNameBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvName, View viewCircle) {
        super(_bindingComponent, _root, _localFieldCount);

        this.nameText = tvName;
        this.circleView = viewCircle;
    }
}
