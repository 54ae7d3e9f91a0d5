/*
 * Abstract base for the metro map screen that keeps a menu image, a TouchImageView slider and the
 * tab layout as public fields. The constructor also receives a linear layout, four TabItem views
 * and a help TextView but stores none of them, so those views are reached only through the view
 * tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import me.unique.map.unique.shared.ui_util.TouchImageView;

public abstract class MetroMapBaseBinding extends ViewDataBinding
{
    public  final ImageView     menuImage;
    public  final TouchImageView   sliderImage;
    public  final TabLayout     tabLayout;


    public MetroMapBaseBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ImageView backImage,
            ImageView menuImage,
            TouchImageView sliderImage,
            LinearLayout linearLayout,
            TabItem mashhadMap,
            TabItem esfahanMap,
            TabItem tehranMap,
            TabItem tehranBrtMap,
            TabLayout tabLayout,
            TextView txtHelp
    ) {
        super(bindingComponent, root, localFieldCount);
        this.menuImage = backImage;
        this.sliderImage = sliderImage;
        this.tabLayout = tabLayout;
    }

}
