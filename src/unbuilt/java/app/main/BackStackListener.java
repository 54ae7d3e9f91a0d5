package app.main;

import android.util.Log;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.FragmentManager;
import java.util.ArrayList;
import java.util.List;

import me.unique.map.unique.screen.MainActivity;

public final class BackStackListener implements FragmentManager.m_2 {
    public final FragmentManager navHostFragmentManager;
    public final MainActivity activity;

    @Override
    public final void b() {
        ArrayList<androidx.fragment.app.b_2> backStack;
        FragmentManager fragmentManager = this.navHostFragmentManager;
        MainActivity activity = this.activity;

        int i;
        // A null d is logged as 0 entries instead of failing.
        if ((backStack = fragmentManager.d) != null) {
            i = backStack.size();
        } else {
            i = 0;
        }
        List fragments = fragmentManager.K();
        Log.i(activity.tag, "Main graph backStackEntryCount: " + i + ", fragments: " + fragments);
    }

    public BackStackListener(FragmentManager fragmentManager, MainActivity mainActivity) {
        this.navHostFragmentManager = fragmentManager; this.activity = mainActivity;
    }

    @Override
    public void a(androidx.fragment.app.n_2 fragment, boolean pop) {
        // Passes this listener, the fragment and the pop flag on to a0_2.a; c does the same
        // through a0_2.b.
        a0_2.a(this, fragment, pop);
    }

    @Override
    public void c(androidx.fragment.app.n_2 fragment, boolean pop) {
        a0_2.b(this, fragment, pop);
    }
}
