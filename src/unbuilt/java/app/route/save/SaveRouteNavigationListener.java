/*
 * Shows or hides a screen's tab controls as its nested navigation moves between destinations. The
 * constructor used decides which screen: a save-route binding sets mode 0 and a tab-screen binding
 * sets mode 1. The single binding field is later cast back to the type that matches the mode. Each
 * show or hide runs after a 100 ms delay through AppUtils.runDelayed rather than at once.
 */
package app.route.save;

import android.os.Bundle;

import app.binding.SaveRouteBaseBinding;
import app.binding.TabsScreenBaseBinding;
import app.image.AppUtils;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

import me.unique.map.unique.R;
import me.unique.map.unique.screen.main.save_route.SaveRouteOsmMainFragment;
import me.unique.map.unique.screen.main.who_where.ElviLixMainFragment;

public final class SaveRouteNavigationListener implements NavController.OnDestinationChangedListener {
    public final int mode;
    /**
     * Holds either binding type, and the cast in onDestinationChanged works only because the mode
     * always matches the constructor that set this field.
     */
    public final Object binding;

    public SaveRouteNavigationListener(TabsScreenBaseBinding tabsScreenBaseBinding) {
        this.mode = 1;
        this.binding = tabsScreenBaseBinding;
    }

    public SaveRouteNavigationListener(SaveRouteBaseBinding saveRouteBaseBinding) {
        this.mode = 0;
        this.binding = saveRouteBaseBinding;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        // the controls are shown only while one of the screen's own destinations is open
        switch (this.mode) {
            // Mode 1, the tab screen, keeps its tabs only on its list destination and its requests
            // destination.
            default: {
                TabsScreenBaseBinding tabsScreenBaseBinding = (TabsScreenBaseBinding) this.binding;
                int defaultPosition = ElviLixMainFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(tabsScreenBaseBinding, "$this_apply");
                Intrinsics.checkNotNullParameter(navDestination, "destination");
                int destinationId = navDestination.id;
                // Any other destination id hides the tabs and returns, and reaching either of
                // those two destinations shows them again.
                if (destinationId != R.id.elviLixListFragment && destinationId != R.id.elviLixRequestsFragment_InElviLix) {
                    AppUtils.runDelayed(100L, new ElviLixMainFragment.HideTabsAction(tabsScreenBaseBinding));
                    return;
                }
                AppUtils.runDelayed(100L, new ElviLixMainFragment.ShowTabsAction(tabsScreenBaseBinding));
                return;
            }
            // Case 0 has no body, so it leaves the switch and reaches the save-route handling
            // below.
            case 0: 
        }
        SaveRouteBaseBinding saveRouteBaseBinding = (SaveRouteBaseBinding) this.binding;
        TabLayout tabLayout = SaveRouteOsmMainFragment.tabLayout;
        Intrinsics.checkNotNullParameter(saveRouteBaseBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(navDestination, "destination");
        int destinationId = navDestination.id;
        // The list, offline and online route destinations keep the controls visible, and any other
        // destination hides them.
        if (destinationId != R.id.listRouteOsmFragment && destinationId != R.id.offLineSaveRouteOsmFragment && destinationId != R.id.onlineSaveRouteOsmFragment) {
            AppUtils.runDelayed(100L, new SaveRouteOsmMainFragment.HideControlsAction(saveRouteBaseBinding));
            return;
        }
        // Both outcomes go through the same 100 ms delay, so the shown state follows each
        // destination change after that lag.
        AppUtils.runDelayed(100L, new SaveRouteOsmMainFragment.ShowControlsAction(saveRouteBaseBinding));
    }
}
