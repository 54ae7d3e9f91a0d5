/*
 * Navigates to the screen for one bottom navigation tab, chosen by the index given at
 * construction: 0 goes to sign-in or profile, 1 to home, and any other value to way chat. After
 * each navigation except sign-in, it stores the bottom bar's currently selected item as the
 * activity's start destination. Each navigation is skipped when the activity has no nav
 * controller, but the start destination is still stored.
 */
package app.main;

import app.binding.ActivityBindingBase;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.MainActivity;

import androidx.navigation.NavController;
import app.navigation.SharedState;

public final class BottomNavRunnable implements Runnable {
    public final MainActivity activity;
    public final ActivityBindingBase binding;
    public final int tabIndex;

    @Override
    public final void run() {
        switch (tabIndex) {
            case 0: {
                MainActivity activity = this.activity;
                ActivityBindingBase binding = this.binding;
                // With an empty token, tab 0 opens the sign-in graph instead and leaves the start
                // destination unchanged.
                if (SharedState.INSTANCE.getToken().length() == 0) {
                    NavController navController = activity.getNavController();
                    if (navController != null) {
                        // The three trailing nulls pass no arguments, navigation options or
                        // navigator extras.
                        navController.navigate(R.id.action_global_signInGraph,null,null,null);
                    }
                }
                else {
                    NavController navController = activity.getNavController();
                    if (navController != null) {
                        navController.navigate(R.id.action_global_profileFragment,null,null,null);
                    }
                    // Reads the bar's selection at run time, so it reflects whatever item the bar
                    // has selected when this runnable executes.
                    int itemId = binding.bottomNavigation.getSelectedItemId();
                    activity.setStartDestinationId(itemId);
                }
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                ActivityBindingBase binding = this.binding;
                NavController navController = activity.getNavController();
                if (navController != null) {
                    navController.navigate(R.id.action_global_homeFragment,null,null,null);
                }
                int itemId = binding.bottomNavigation.getSelectedItemId();
                activity.setStartDestinationId(itemId);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                ActivityBindingBase binding = this.binding;
                NavController navController = activity.getNavController();
                if (navController != null) {
                    navController.navigate(R.id.action_global_wayChatFragment,null,null,null);
                }
                int itemId = binding.bottomNavigation.getSelectedItemId();
                activity.setStartDestinationId(itemId);
            }
        }
    }

    public BottomNavRunnable(MainActivity activity, ActivityBindingBase binding, int i) {
        this.tabIndex = i; this.activity = activity; this.binding = binding;
    }
}
