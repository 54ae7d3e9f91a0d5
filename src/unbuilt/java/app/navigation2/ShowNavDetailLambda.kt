/*
 * Switches the screen to the route-detail state: the detail box is the only view made visible,
 * while the search background, layer and location buttons, routing list, instruction panel, route
 * card, speed view and loading view are hidden.
 */
package app.navigation2

import android.view.View
import app.image.checkIfFragmentAttached
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class ShowNavDetailLambda(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val binding = NavigationVtmFragment.getBinding(
            fragment
        )
        binding.bgSearch.visibility = View.GONE
        binding.fbLayer.visibility = View.GONE
        binding.fbMyLocation.visibility = View.GONE
        binding.layoutNavDetailBox.root.visibility = View.VISIBLE
        binding.rvNavigationVtmRoutingBox.visibility = View.GONE
        binding.layoutNavTopInstruction.root.visibility = View.GONE
        binding.cardRouteInfo.visibility = View.GONE
        binding.viewSpeed.visibility = View.GONE
        binding.loading.visibility = View.GONE
        // The visibility changes run without any check; only the follow-up NavDetailFragmentLambda
        // goes through checkIfFragmentAttached.
        checkIfFragmentAttached(fragment,
            NavDetailFragmentLambda(binding, fragment)
        )
    }
}
