package com.denzcoskun.imageslider.constants;

/** STUB: stand-in for ImageSlideshow's scale types (com.github.denzcoskun:ImageSlideshow, JitPack only). */
public enum ScaleTypes {
    CENTER_CROP, CENTER_INSIDE, FIT
}
