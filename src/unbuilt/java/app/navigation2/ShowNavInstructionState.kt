/*
 * Switches the screen to the instruction state: the instruction panel, route card and speed view
 * become visible, and the search background, buttons, detail box, routing list and loading view
 * are hidden. It then passes AnimateNavInstructionLambda to checkIfFragmentAttached and
 * StatusBarColorSetter to checkIfFragmentAttachedInActivity.
 */
package app.navigation2

import android.view.View
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class ShowNavInstructionState(
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val binding = NavigationVtmFragment.getBinding(
            fragment
        )
        binding.bgSearch.visibility = View.GONE
        binding.fbLayer.visibility = View.GONE
        binding.fbMyLocation.visibility = View.GONE
        binding.layoutNavDetailBox.root.visibility = View.GONE
        binding.rvNavigationVtmRoutingBox.visibility = View.GONE
        binding.layoutNavTopInstruction.root.visibility = View.VISIBLE
        binding.cardRouteInfo.visibility = View.VISIBLE
        binding.viewSpeed.visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        checkIfFragmentAttached(fragment,
            AnimateNavInstructionLambda(
                binding, fragment
            )
        )
        // The status bar colour needs an Activity, so this step uses the activity-level check
        // instead of the fragment-level one above.
        checkIfFragmentAttachedInActivity(fragment,
            StatusBarColorSetter(fragment)
        )
    }
}
