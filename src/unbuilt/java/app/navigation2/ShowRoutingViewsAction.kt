/*
 * Switches the navigation screen to its routing state. The routing box is the only view made
 * visible; search, both buttons, the detail box, the top instruction, the route card, the speed
 * view and loading are hidden.
 */
package app.navigation2

import androidx.core.view.isVisible
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import utils.checkIfFragmentAttached

internal class ShowRoutingViewsAction(
    private val fragment: NavigationVtmFragment
) : () -> Unit {

    override fun invoke() {
        val binding = NavigationVtmFragment.getBinding(fragment)

        binding.bgSearch.isVisible = false
        binding.fbLayer.isVisible = false
        binding.fbMyLocation.isVisible = false
        binding.layoutNavDetailBox.root.isVisible = false
        binding.rvNavigationVtmRoutingBox.isVisible = true
        binding.layoutNavTopInstruction.root.isVisible = false
        binding.cardRouteInfo.isVisible = false
        binding.viewSpeed.isVisible = false
        binding.loading.isVisible = false

        // Visibility changes apply regardless; only the detail animation waits on the attachment
        // check.
        checkIfFragmentAttached(fragment) {
            binding.animateNavDetail(fragment)
        }
    }
}
