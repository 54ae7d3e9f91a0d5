/*
 * Card pager whose height wraps one child. It measures the child at measuredChildIndex with
 * unlimited height, then measures the pager with exactly that height, passing the parent's width
 * spec through unchanged.
 */
package me.unique.map.unique.shared.ui_util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pager.CardViewPager;

public class WrappedHeightTabbedCardViewPager extends CardViewPager {

    /**
     * Index of the child that decides the height. An index with no child, such as 3 with two
     * pages, leaves the incoming height spec as it was.
     */
    public int measuredChildIndex = 0;

    public WrappedHeightTabbedCardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);

        View firstChild = getChildAt(measuredChildIndex);
        if (firstChild != null) {
            // height follows the measured child, width spec is passed on unchanged
            firstChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            final int h = firstChild.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

        }

        // Spec value 0 means UNSPECIFIED with size 0, so with no child and such a spec the pager
        // stays at the 0 by 0 set above. A measured child height of 0 still gives an EXACTLY spec,
        // which is non-zero, so super runs.
        if (heightMeasureSpec != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
