/*
 * Keeps final references to a layout's avatar images, three floating action buttons, a switch, an
 * osmdroid map view, some text views and an included nested binding. The constructor sets each of
 * them once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.osmdroid.views.MapView;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final ImageView avatarImage;
    public final FloatingActionButton fab1;
    public final FloatingActionButton fab2;
    public final FloatingActionButton fab3;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final CircularImageView imgProfileAvatar;
    /**
     * A nested binding for an included layout, kept as its own binding object rather than as a
     * plain view.
     */
    public final PlainBinding includedLayout;
    public final MapView mapView;
    public final SwitchMaterial togProfileSwitch;
    public final ConstraintLayout contentLayout;
    public final TextView secondText;
    public final TextView thirdText;

    /**
     * Fields are bound by argument position. avatarImage takes the first ImageView, fab1 to fab3
     * take button3 to button5, imageView6 and imageView7 take image2 and image3, and contentLayout
     * takes the ConstraintLayout. The argument order must therefore match exactly.
     */
    public SettingsBindingBase(Object bindingComponent, View root, int localFields, ImageView image, Button button2, CardView cardView, FloatingActionButton button3, FloatingActionButton button4, FloatingActionButton button5, ImageView image2, ImageView image3, ImageView image4, CircularImageView avatar, PlainBinding plainBinding, CardView cardView2, MapView view, ProgressBar bar, SwitchMaterial switchMaterial, ConstraintLayout layout, TextView textView, TextView textView2, TextView textView3) {
        super(bindingComponent, root, localFields);
        this.avatarImage = image;
        this.fab1 = button3;
        this.fab2 = button4;
        this.fab3 = button5;
        this.imageView6 = image2;
        this.imageView7 = image3;
        this.imgProfileAvatar = avatar;
        this.includedLayout = plainBinding;
        this.mapView = view;
        this.togProfileSwitch = switchMaterial;
        this.contentLayout = layout;
        this.secondText = textView2;
        this.thirdText = textView3;
    }
}
