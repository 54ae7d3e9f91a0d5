/*
 * Turns tab selections into navigation to one destination for each of positions 0 to 3, using the
 * shared NavOptions. Before navigating, each branch stores the selected index in the fragment's
 * tabPosition. Position 0 is the exception, because it first checks the session token. A blank
 * token opens a login prompt instead, and that prompt does not store tabPosition. The prompt's
 * sign-in branch goes to the sign-in graph, and its result branch selects the saved tab again
 * after a successful login. Unselect and reselect events are ignored.
 */
package app.aroundme

import app.binding.TabsBindingBase
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.navigation.SharedState
import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment

class AroundMeTabSelectedListener(
    private val fragment : AroundMeMainFragment,
    private val binding : TabsBindingBase,
    private val navController : NavController,
    private val navExtras : NavOptions
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab : TabLayout.Tab) {
        // Positions outside 0 to 3 match no branch, so nothing happens for them.
        when(tab.position) {

            0 -> {
                // With a blank token, tabPosition is left unchanged. The result callback therefore
                // selects the tab that was active before tab 0 was tapped. For example, if tab 2
                // was active, a successful login selects tab 2, not tab 0.
                if (SharedState.token.isBlank()) {
                    fragment.showLoginPrompt(
                        backPress = false,
                        callbackTo = {
                            // navigate user to sign-in screen
                            with(fragment) {
                                // This branch looks up the controller through the fragment instead
                                // of using the navController field. A null result skips
                                // navigation.
                                findNavController(fragment)?.navigate(
                                    ActionOnlyNavDirections(R.id.action_global_signInGraph),
                                    navExtras
                                )
                            }
                        },
                        callback = { isLoggedIn ->
                            if (isLoggedIn) {
                                binding.tabs.selectTab(
                                    binding.tabs.getTabAt(fragment.tabPosition),
                                    true
                                )

                            }
                        }
                    )
                } else {
                    // "AroundMeNewPlaceFragment"
                    fragment.tabPosition = binding.tabs.selectedTabPosition
                    // The index is stored before navigating so that a later restore can select
                    // this tab again. For example, tapping tab 1 stores 1.
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_global_aroundMeNewPlaceFragment),
                        navExtras
                    )
                }
            }
            1 -> {

                fragment.tabPosition = binding.tabs.selectedTabPosition
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_aroundMeDiscountFragment),
                    navExtras
                )

            }
            2 -> {

                fragment.tabPosition = binding.tabs.selectedTabPosition
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_aroundMeMapOsmFragment2),
                    navExtras
                )

            }
            3 -> {

                fragment.tabPosition = binding.tabs.selectedTabPosition
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_aroundMeHomeFragment),
                    navExtras
                )

            }
        }
    }

    /**
     * Left empty, because only a new selection navigates. Tapping the current tab again does
     * nothing.
     */
    override fun onTabUnselected(tab : TabLayout.Tab) {

    }

    override fun onTabReselected(tab : TabLayout.Tab) {

    }
}
