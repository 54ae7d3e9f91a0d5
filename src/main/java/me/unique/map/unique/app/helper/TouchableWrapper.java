/*
 * Wraps a view in a FrameLayout that shrinks a given ImageView to 60% scale while a touch is down
 * and restores full size on release. Every event still goes on to normal dispatch.
 */
package me.unique.map.unique.app.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TouchableWrapper extends FrameLayout {
    private ImageView image;

    public TouchableWrapper(Context context, ImageView imageView) {
        super(context);
        image = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                image.setScaleX((float) 0.6);
                image.setScaleY((float) 0.6);
                break;
            case MotionEvent.ACTION_UP:
                image.setScaleX((float) 1);
                image.setScaleY((float) 1);
                break;
        }
        // Returning the superclass result leaves touch handling to the children unchanged; the
        // scaling is only a side effect.
        return super.dispatchTouchEvent(ev);
    }
}
