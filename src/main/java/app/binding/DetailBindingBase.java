/*
 * Gathers the text, icon, layout and scroll views of a detail panel into final fields. The
 * constructor sets each one once, so a subclass or caller can use them directly without further
 * lookups.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DetailBindingBase extends ViewDataBinding {
    public final TextView txtDestAddressFa;
    public final TextView secondTextView;
    public final TextView txtDistance;
    public final TextView fifthTextView;
    public final ConstraintLayout layoutNavigationButtons;
    public final ImageView imgClockIcon;
    public final ImageView imgNavMarkerIcon;
    public final HorizontalScrollView scrollDetailNavMenu;
    public final TextView txtSave;
    public final TextView txtShare;
    public final TextView lastTextView;
    public final View viewDivider;

    /**
     * Fields are filled by argument position, not by name order. secondTextView takes textView3,
     * txtDistance takes textView4, fifthTextView takes textView5, imgClockIcon takes image3 and
     * imgNavMarkerIcon takes image4. A caller that reorders its arguments binds the wrong view to
     * a field without any error.
     */
    public DetailBindingBase(Object bindingComponent, View root, int localFields, Barrier barrier, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ConstraintLayout layout, ImageView image, ImageView image2, ImageView image3, ImageView image4, ImageView image5, ConstraintLayout layout2, HorizontalScrollView scroll, TextView textView6, TextView textView7, TextView textView8, View view) {
        super(bindingComponent, root, localFields);
        this.txtDestAddressFa = textView;
        this.secondTextView = textView3;
        this.txtDistance = textView4;
        this.fifthTextView = textView5;
        this.layoutNavigationButtons = layout;
        this.imgClockIcon = image3;
        this.imgNavMarkerIcon = image4;
        this.scrollDetailNavMenu = scroll;
        this.txtSave = textView6;
        this.txtShare = textView7;
        this.lastTextView = textView8;
        this.viewDivider = view;
    }
}
