package me.unique.map.unique.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose groups open and close with a short fade of the group's rows. Its
 * adapter supplies the rows through getRealChildView / getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 200;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        boolean expanded = expandGroup(groupPos);
        fadeChildren(groupPos);
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    private void fadeChildren(int groupPos) {
        long packed = getPackedPositionForGroup(groupPos);
        int first = getFlatListPosition(packed) + 1 - getFirstVisiblePosition();
        for (int i = Math.max(first, 0); i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition() + i)) != groupPos) break;
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(ANIMATION_DURATION);
            child.startAnimation(fade);
        }
    }

    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
