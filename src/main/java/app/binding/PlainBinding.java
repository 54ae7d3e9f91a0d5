/*
 * Abstract binding with no view fields. It only passes the component, the root and the local field
 * count on to ViewDataBinding.
 */
package app.binding;

import android.view.View;

public abstract class PlainBinding extends androidx.databinding.ViewDataBinding {
    public PlainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
