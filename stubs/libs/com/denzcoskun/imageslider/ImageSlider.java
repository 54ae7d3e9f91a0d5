package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/**
 * STUB: stand-in for com.denzcoskun.imageslider.ImageSlider (ImageSlideshow, JitPack only) with the
 * members the app calls: it shows the current slide's image (Glide) and a tap reports the current
 * position to the ItemClickListener. No auto-cycling.
 */
public class ImageSlider extends FrameLayout {
    private final ImageView imageView;
    private final List<SlideModel> slides = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private int current = 0;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> {
            if (itemClickListener != null && !slides.isEmpty()) itemClickListener.onItemSelected(current);
        });
    }

    public void setImageList(List<SlideModel> imageList) {
        slides.clear();
        slides.addAll(imageList);
        setCurrentItem(0);
    }

    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        setImageList(imageList);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setCurrentItem(int position) {
        if (position < 0 || position >= slides.size()) return;
        current = position;
        SlideModel slide = slides.get(position);
        imageView.setScaleType(slide.getScaleType() == ScaleTypes.CENTER_INSIDE ? ImageView.ScaleType.CENTER_INSIDE
                : slide.getScaleType() == ScaleTypes.FIT ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Glide.with(imageView).load(slide.getImageUrl()).into(imageView);
    }
}
