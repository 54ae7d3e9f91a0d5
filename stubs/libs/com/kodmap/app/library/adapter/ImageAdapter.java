/*
 * STUB: stand-in for the KM popup image slider's page adapter (com.kodmap KmPopupImageSlider, JitPack only): one
 * ImageView per item, loaded from the item's url (Glide) or drawable resource, with the popup's scale type.
 */
package com.kodmap.app.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.kodmap.app.library.model.BaseItem;

import java.util.List;

public class ImageAdapter extends PagerAdapter {
    private final Context context;
    private final List<BaseItem> items;
    private final ImageView.ScaleType scaleType;

    public ImageAdapter(Context context, List<BaseItem> items, ImageView.ScaleType scaleType) {
        this.context = context;
        this.items = items;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        if (scaleType != null) image.setScaleType(scaleType);
        BaseItem item = items.get(position);
        if (item.getText() != null) {
            Glide.with(image).load(item.getText()).into(image);
        } else if (item.getNumber() != null) {
            image.setImageResource(item.getNumber());
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
