package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import me.unique.map.unique.R;

/**
 * Binding of item_road_guide_slide (one road guide slide: its image and its title); the generated
 * part is ItemSlideBinding.
 */
public abstract class ItemRoadGuideSlideBinding extends ImageTextBaseBinding {

    public final ImageView imgItemSlide;

    public ItemRoadGuideSlideBinding(Object bindingComponent, View root, int localFieldCount,
                                     ImageView imgItemSlide, TextView labelText) {
        super(bindingComponent, root, localFieldCount, imgItemSlide, labelText);
        this.imgItemSlide = imgItemSlide;
    }

    public static ItemRoadGuideSlideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_road_guide_slide, root, attachToRoot);
    }
}
