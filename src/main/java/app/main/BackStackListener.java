/*
 * Logs, under the activity's tag, how many back stack entries and which fragments the given
 * fragment manager holds, each time a back stack change is reported.
 */
package app.main;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;
import java.util.List;

import me.unique.map.unique.screen.MainActivity;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager navHostFragmentManager;
    public final MainActivity activity;

    @Override
    public final void onBackStackChanged() {
        FragmentManager fragmentManager = this.navHostFragmentManager;
        MainActivity activity = this.activity;

        int i = fragmentManager.getBackStackEntryCount();
        // The list is logged through its toString, so each fragment appears as its own string
        // form.
        List fragments = fragmentManager.getFragments();
        Log.i(activity.tag, "Main graph backStackEntryCount: " + i + ", fragments: " + fragments);
    }

    public BackStackListener(FragmentManager fragmentManager, MainActivity mainActivity) {
        this.navHostFragmentManager = fragmentManager; this.activity = mainActivity;
    }
}
