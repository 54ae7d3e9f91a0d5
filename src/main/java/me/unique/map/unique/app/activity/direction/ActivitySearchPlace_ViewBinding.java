/*
 * Connects ActivitySearchPlace to its layout. It finds both cards, stores them in the activity's
 * public fields, and routes taps on the select-from-map card to selectFromMapClick. unbind
 * reverses all of this.
 */
package me.unique.map.unique.app.activity.direction;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.unique.map.unique.R;

public class ActivitySearchPlace_ViewBinding implements Unbinder {
    private ActivitySearchPlace target;

    /**
     * Kept separately so unbind can remove the click listener after the activity's field is
     * cleared.
     */
    private View selectFromMapView;

    @UiThread
    public ActivitySearchPlace_ViewBinding(ActivitySearchPlace target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySearchPlace_ViewBinding(final ActivitySearchPlace target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.card_activity_search_select_frommap, "field 'card_selectFromMap' and method 'selectFromMapClick'");
        target.card_selectFromMap = view;
        selectFromMapView = view;
        // The debouncing listener ignores rapid repeat taps, so the result is not set twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectFromMapClick();
            }
        });
        target.card_history = Utils.findRequiredView(source, R.id.card_activity_search_history, "field 'card_history'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySearchPlace target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching views
        // that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card_selectFromMap = null;
        target.card_history = null;

        selectFromMapView.setOnClickListener(null);
        selectFromMapView = null;

    }
}
