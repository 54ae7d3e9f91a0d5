/*
 * Keeps three text views of one layout in final fields. The constructor sets them once, in the
 * order given, as firstText, secondText and thirdText.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBindingBase extends ViewDataBinding {
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public ThreeTextBindingBase(Object bindingComponent, View root, int localFields, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFields);
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }
}
