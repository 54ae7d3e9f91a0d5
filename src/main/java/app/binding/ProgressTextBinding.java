/*
 * Abstract binding that keeps the version TextView of a layout that also has a progress bar.
 * SplashBindingImpl passes both views in, and the text view is kept as a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ProgressTextBinding extends androidx.databinding.ViewDataBinding {

    public final TextView versionText;


    public ProgressTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar loading, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
      
        this.versionText = tvVersion;
    }
}
