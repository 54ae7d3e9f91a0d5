/*
 * Reacts to navigation destination changes in three hosts by showing or hiding their tab bars. The
 * constructor used fixes a kind code and keeps the binding and host as plain objects;
 * onDestinationChanged switches on that code and casts them back, so kind, binding type and host
 * type always match. Kind 0 animates the activity's bottom navigation in or out directly, while
 * kinds 1 and 2 schedule show or hide actions through runDelayed with a delay value of 100.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import app.coroutine.context.AnimationFactory;


import app.aroundme.AroundMeHideTabsAction;
import app.aroundme.AroundMeShowTabsAction;
import app.binding.ActivityBindingBase;
import app.binding.TabsBindingBase;
import app.image.AppUtils;
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment;
import app.binding.MainTabsBinding;
import app.image.AppUtils;
import me.unique.map.unique.screen.main.way_chat.WayChatFragment;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.MainActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    /**
     * 0 for the activity, 1 for the around-me fragment, 2 for the way chat fragment; any value
     * other than 0 or 1 takes the way chat branch.
     */
    public final int kind;
    public final Object binding;
    public final Object host;

    public DestinationChangedListener(ActivityBindingBase binding, MainActivity activity) {
        this.kind = 0; this.binding = binding; this.host = activity;
    }

    public DestinationChangedListener(TabsBindingBase binding, AroundMeMainFragment fragment) {
        this.kind = 1; this.binding = binding; this.host = fragment;
    }

    public DestinationChangedListener(MainTabsBinding binding, WayChatFragment fragment) {
        this.kind = 2; this.binding = binding; this.host = fragment;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                ActivityBindingBase binding = (ActivityBindingBase) this.binding;
                MainActivity activity = (MainActivity) this.host;

                int i2 = navDestination.getId();
                // Only the home, profile and way chat screens keep the bottom bar; every other
                // destination hides it.
                if (i2 == R.id.homeFragment || i2 == R.id.profileFragment||i2 == R.id.wayChatFragment) {
                    View bottomNavigation = binding.bottomNavigation;
                    // Visibility 0 is View.VISIBLE; the check stops the enter animation from
                    // replaying when the bar is already shown.
                    boolean bl = bottomNavigation.getVisibility() != 0;
                    if (bl) {
                        View bottomNavigation2 = binding.bottomNavigation;
                        bottomNavigation2.setVisibility(0);
                        binding.bottomNavigation.startAnimation(AnimationFactory.enterAnimation(activity));
                    }
                    binding.bottomNavigation.getSelectedItemId();
                } else {
                    View bottomNavigation = binding.bottomNavigation;
                    boolean bl = bottomNavigation.getVisibility() == 0;
                    if (bl) {
                        // The exit animation starts before the view is set to 8, View.GONE, and
                        // only if the bar was visible, so repeated hidden destinations do not
                        // animate again.
                        binding.bottomNavigation.startAnimation(AnimationFactory.exitAnimation(activity));
                        View bottomNavigation2 = binding.bottomNavigation;
                        bottomNavigation2.setVisibility(8);
                    }
                }
                return;
            }
            case 1: {
                TabsBindingBase binding = (TabsBindingBase) this.binding;
                AroundMeMainFragment fragment = (AroundMeMainFragment) this.host;
                // The default group comes first and returns; the four case labels below have no
                // body and fall out of the switch to the show-tabs code after it.
                switch (navDestination.getId()) {
                    default: {
                        AroundMeHideTabsAction hideTabsAction = new AroundMeHideTabsAction(binding);
                        long l = 100L;
                        AppUtils.INSTANCE.runDelayed(l, hideTabsAction);
                        return;
                    }
                    case R.id.aroundMeHomeFragment:
                    case R.id.aroundMeDiscountFragment:
                    case R.id.aroundMeMapOsmFragment:
                    case R.id.aroundMeNewPlaceFragment:
                }
                // Reached only for the four around-me tab destinations listed above.
                AroundMeShowTabsAction showTabsAction = new AroundMeShowTabsAction(binding, fragment);
                long l = 100L;
                AppUtils.INSTANCE.runDelayed(l, showTabsAction);
                return;
            }
            default: {
                MainTabsBinding binding = (MainTabsBinding) this.binding;
                WayChatFragment fragment = (WayChatFragment) this.host;

                int i2 = navDestination.getId();
                // Only the contacts message and elviLix requests screens show the way chat tabs;
                // every other destination hides them.
                if ((i2 == R.id.contactsMessageFragment)||
                        (i2 == R.id.elviLixRequestsFragment)
                ) {
                    WayChatFragment.ShowTabsAction showTabsAction = new WayChatFragment.ShowTabsAction(binding, fragment);
                    long l = 100L;
                    AppUtils.INSTANCE.runDelayed(l, showTabsAction);
                }
                else {
                    WayChatFragment.HideTabsAction hideTabsAction = new WayChatFragment.HideTabsAction(binding, fragment);
                    long l = 100L;
                    AppUtils.INSTANCE.runDelayed(l, hideTabsAction);
                }
                return;
            }
        }
    }
}
