/*
 * Provides a shared listener whose click does nothing beyond reading a static constant, so it can
 * be set wherever a click must be swallowed.
 */
package app.elvilix.group2;

import android.view.View;

import me.unique.map.unique.screen.main.who_where.map.group_detail.ElviLixGroupDetailFragment;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * One instance serves every caller, since the listener holds no state.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();


    @Override
    public final void onClick(View view) {
        int i = ElviLixGroupDetailFragment.DEFAULT_INDEX;
    }
}
