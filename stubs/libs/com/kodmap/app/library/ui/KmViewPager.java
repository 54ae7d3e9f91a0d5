/*
 * STUB: stand-in for the KM popup image slider's pager (com.kodmap KmPopupImageSlider, JitPack only): a ViewPager
 * whose swiping can be locked while the thumbs are dragged.
 */
package com.kodmap.app.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class KmViewPager extends ViewPager {
    private boolean swipeLocked;

    public KmViewPager(Context context) {
        super(context);
    }

    public KmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !swipeLocked && super.onInterceptTouchEvent(event);
    }
}
