/*
 * STUB: stand-in for the KM popup image slider's thumb listener (com.kodmap KmPopupImageSlider, JitPack only): told
 * the position of the thumb the user picked.
 */
package com.kodmap.app.library.listener;

public interface OnThumbSelectListener {
    void onThumbSelected(int position);
}
