/*
 * Hosts the save-route screen: a tab bar over a nested navigation graph that switches between the
 * saved-route list, the online destination and the offline destination. setupViews wires the
 * nested NavController to the tabs and selects the offline tab before the tab listener is
 * attached. It also registers a destination listener that shows or hides the tab bar. The static
 * tab field lets other code reach the current TabLayout; setupViews fills it, and onDestroyView
 * clears it and removes the destination listener. Tab 0 needs a non-blank SharedState.token;
 * without one a login prompt is shown, and the previous tab can be selected again.
 */
package me.unique.map.unique.screen.main.save_route

import android.util.Log
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.binding.SaveRouteBaseBinding
import app.click.NavHelper
import app.image.AppUtils
import me.unique.map.unique.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation.SharedState
import app.route.save.SaveRouteOsmViewModel
import app.image.checkIfFragmentAttachedInActivity

class SaveRouteOsmMainFragment : BaseFragment<SaveRouteBaseBinding, SaveRouteOsmViewModel>() {
    /**
     * Provided by Koin's viewModel delegate and created on first access.
     */
    val viewModel: SaveRouteOsmViewModel by viewModel()

    /**
     * Kept so onDestroyView can remove destinationListener from the same controller it was added
     * to.
     */
    private var nestedNavController: NavController? = null
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun onDestroyView() {
        // Removing the listener keeps later destination changes from running ShowControlsAction or
        // HideControlsAction on this destroyed view's binding.
        destinationListener?.let { nestedNavController?.removeOnDestinationChangedListener(it) }
        destinationListener = null
        nestedNavController = null
        // Identity check: the static is cleared only if it still holds this view's TabLayout, so a
        // newer view that has already replaced it keeps its reference.
        if (tab === binding.tabLayout) tab = null
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_save_route_osm_main
    }

    override fun setupViews() {
        // The cast throws if the container is missing or holds something other than a
        // NavHostFragment.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.container_saveRoute_nav) as NavHostFragment
        val navController = navHostFragment.navController

        binding.let { bd ->
            arguments?.getInt("type")

            // Graph start destination, used as the popUpTo target of the NavOptions.
            val currentDestId = navController.graph.startDestination
            // Single-top prevents a second copy of the current destination on top. Popping to the
            // start destination, which is kept, means switching tabs replaces the previous tab's
            // screen instead of stacking it.
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(currentDestId, false)
                .build()

            // Cache the TabLayout for the static accessor and listen to destination changes.
            tab = bd.tabLayout

            // The save-route branch of app.route.save.SaveRouteNavigationListener (unbuilt with
            // ElviLixMainFragment): only the list, offline and online destinations keep the controls.
            val destListener = NavController.OnDestinationChangedListener { _, destination, _ ->
                val keep = destination.id == R.id.listRouteOsmFragment || destination.id == R.id.offLineSaveRouteOsmFragment || destination.id == R.id.onlineSaveRouteOsmFragment
                // Any destination outside those three, such as one opened from inside a tab, hides
                // both the tab container and the TabLayout.
                AppUtils.runDelayed(100L, if (keep) ShowControlsAction(bd) else HideControlsAction(bd))
            }
            nestedNavController = navController
            destinationListener = destListener
            // Registering a listener also reports the current destination at once, so the tab
            // bar's visibility is set immediately.
            navController.addOnDestinationChangedListener(destListener)

            // Last tab that navigated; it starts at 2 to match the default offline tab, and the
            // login prompt's callback restores it.
            var selectedTabPosition = 2

            // Select the offline tab by default.
            val defaultTab = bd.tabLayout.getTabAt(2)!!
            // This tab is selected before listener2 is registered, so the initial selection does
            // not trigger a navigation.
            defaultTab.select()

            val listener2 = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    when (tab.position) {
                        0 -> {
                            // A blank token blocks the list tab, and selectedTabPosition is left
                            // unchanged, so a restore returns to the tab that was open before.
                            if (SharedState.token.isBlank()) {
                                showLoginPrompt(
                                    backPress = false,
                                    callbackTo = {
                                        findNavController(this@SaveRouteOsmMainFragment)?.let {
                                            NavHelper.navigate(R.id.action_global_signInGraph, it)
                                        }
                                    },
                                    callback = { restored ->
                                        if (restored) {
                                            // Selecting a different tab fires onTabSelected for it
                                            // again, which navigates back there with the same
                                            // options.
                                            bd.tabLayout.selectTab(bd.tabLayout.getTabAt(selectedTabPosition), true)
                                        }
                                    },
                                )
                                // Returns without navigating, so the strip shows tab 0 while the
                                // nested graph still shows the previous destination.
                                return
                            }
                            Log.i("TAG", "onTabSelected: rvSavedRoute")
                            // Here selectedTabPosition equals tab.position, so the remembered tab
                            // becomes 0.
                            selectedTabPosition = bd.tabLayout.selectedTabPosition

                            navController.let {
                                it.navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_global_listRouteOsmFragment
                                    ), navOptions
                                )
                            }
                        }

                        1 -> {
                            selectedTabPosition = bd.tabLayout.selectedTabPosition

                            navController.navigate(
                                ActionOnlyNavDirections(
                                    R.id.action_global_onlineSaveRouteOsmFragment
                                ), navOptions
                            )
                        }

                        2 -> {
                            selectedTabPosition = bd.tabLayout.selectedTabPosition

                            navController.let {
                                it.navigate(
                                    ActionOnlyNavDirections(
                                        R.id.action_global_offLineSaveRouteOsmFragment
                                    ), navOptions
                                )
                            }
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // Tapping the tab that is already open lands here and does nothing, so it never
                // navigates.
                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            }

            bd.tabLayout.addOnTabSelectedListener(listener2)

            // Back goes through the activity's dispatcher, so any registered back callbacks run
            // before the default behaviour.
            bd.ivBack.setOnClickListener {
                checkIfFragmentAttachedInActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /** Shows the tab bar again once a save-route destination is open. */
    class ShowControlsAction(private val binding: SaveRouteBaseBinding) : () -> Unit {
        /**
         * Toggles both the container and the TabLayout; HideControlsAction sets these same two
         * views to GONE, which also frees their layout space.
         */
        override fun invoke() {
            binding.layoutTabs.visibility = View.VISIBLE
            binding.tabLayout.visibility = View.VISIBLE
        }
    }

    /** Hides the tab bar on any other destination of the nested graph. */
    class HideControlsAction(private val binding: SaveRouteBaseBinding) : () -> Unit {
        override fun invoke() {
            binding.layoutTabs.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
        }
    }

    companion object {

        /**
         * Each setupViews call overwrites this with the current binding's tabs, and onDestroyView
         * clears it, so the destroyed view is not kept.
         */
        @JvmField
        var tab: TabLayout? = null

        /**
         * Static method for Java code; returns null before the first setupViews and after this
         * view's onDestroyView.
         */
        @JvmStatic
        fun getTabLayout(): TabLayout? {
            return tab
        }
    }
}
