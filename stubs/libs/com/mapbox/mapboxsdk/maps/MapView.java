package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * STUB: stand-in for MapLibre's com.mapbox.mapboxsdk.maps.MapView (org.maplibre.gl:android-sdk, not served here; its
 * renderer is native). Only the view type is named, by the bindings of the unused fragment_navigation generation.
 */
public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
