package com.denzcoskun.imageslider.interfaces;

/** STUB: stand-in for ImageSlideshow's ItemClickListener (JitPack only). */
public interface ItemClickListener {
    void doubleClick(int position);

    void onItemSelected(int position);
}
