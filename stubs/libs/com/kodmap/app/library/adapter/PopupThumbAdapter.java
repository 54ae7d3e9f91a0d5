/*
 * STUB: stand-in for the KM popup image slider's thumb strip adapter (com.kodmap KmPopupImageSlider, JitPack only):
 * a small image per item, the selected one fully opaque; a tap tells the OnThumbSelectListener.
 */
package com.kodmap.app.library.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kodmap.app.library.listener.OnThumbSelectListener;
import com.kodmap.app.library.model.BaseItem;

import java.util.List;

public class PopupThumbAdapter extends RecyclerView.Adapter<PopupThumbAdapter.ThumbHolder> {
    private final List<BaseItem> items;
    private int selectedPosition = 0;
    private final Context context;
    private final OnThumbSelectListener listener;

    public PopupThumbAdapter(Context context, List<BaseItem> items, OnThumbSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ThumbHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbHolder holder, int position) {
        BaseItem item = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        if (item.getText() != null) {
            Glide.with(image).load(item.getText()).into(image);
        } else if (item.getNumber() != null) {
            image.setImageResource(item.getNumber());
        }
        image.setAlpha(item.isSelected() ? 1f : 0.5f);
        image.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            if (at != RecyclerView.NO_POSITION && listener != null) listener.onThumbSelected(at);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ThumbHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
