package pager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside the place screen's tab cards; WrappedHeightTabbedCardViewPager sizes it to one
 * page. Nothing beyond a plain ViewPager is asked of it.
 */
public class CardViewPager extends ViewPager {
    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
