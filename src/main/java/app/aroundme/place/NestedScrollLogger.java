/*
 * Logs whether a view scrolled down or up through one shared, stateless listener instance, so
 * callers need not create their own.
 */
package app.aroundme.place;

import android.util.Log;
import android.view.View;

import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment;

public final class NestedScrollLogger implements View.OnScrollChangeListener {
    public static final NestedScrollLogger INSTANCE = new NestedScrollLogger();

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int defaultIndex = AroundMePlaceFragment.DEFAULT_INDEX;
        // A larger new vertical offset is logged as DOWN. Anything else is logged as UP, including
        // an unchanged offset such as 120 to 120.
        if (scrollY > oldScrollY) {
            Log.i("PlaceAroundMeFragment", "nestedPlaceScroll DOWN");
        } else {
            Log.i("PlaceAroundMeFragment", "nestedPlaceScroll UP");
        }
    }
}
