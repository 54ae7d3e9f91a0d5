package me.unique.map.unique.app.helper;

/** Swipe directions and the listener a swipe-aware screen implements. */
public class SimpleGestureFilter {
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
