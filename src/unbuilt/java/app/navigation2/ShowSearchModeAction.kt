/*
 * Switches the navigation screen back to search mode. It hides the routing views and shows the
 * search background and both floating buttons. Through checkIfFragmentAttached it then starts
 * entry and exit animations. Through checkIfFragmentAttachedInActivity it sets the status bar to
 * colorPrimaryDark. Visibility is set outside both blocks.
 */
package app.navigation2

import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.coroutine.context.AnimationFactory
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import utils.checkIfFragmentAttached
import utils.checkIfFragmentAttachedInActivity

internal class ShowSearchModeAction(
    private val fragment: NavigationVtmFragment
) : () -> Unit {

    override fun invoke() {
        val binding = NavigationVtmFragment.getBinding(fragment)

        // These are the routing-state views; the three set visible below are the ones
        // ShowRoutingViewsAction hides.
        binding.layoutNavDetailBox.root.isVisible = false
        binding.rvNavigationVtmRoutingBox.isVisible = false
        binding.layoutNavTopInstruction.root.isVisible = false
        binding.cardRouteInfo.isVisible = false
        binding.viewSpeed.isVisible = false
        binding.loading.isVisible = false

        binding.bgSearch.isVisible = true
        binding.fbLayer.isVisible = true
        binding.fbMyLocation.isVisible = true

        checkIfFragmentAttached(fragment) {
            val context = fragment.requireContext()
            // The search bar uses the slide_in_up resource; the two buttons below use
            // AnimationFactory scale-ins.
            binding.bgSearch.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.slide_in_up
                )
            )

            binding.fbLayer.startAnimation(
                AnimationFactory.createScaleIn(
                    fragment.requireContext()
                )
            )

            binding.fbMyLocation.startAnimation(
                AnimationFactory.createScaleIn(
                    fragment.requireContext()
                )
            )

            binding.layoutNavDetailBox.root.startAnimation(
                AnimationFactory.createFadeIn(
                    fragment.requireContext()
                )
            )

            binding.rvNavigationVtmRoutingBox.startAnimation(
                AnimationFactory.createFadeIn(
                    fragment.requireContext()
                )
            )

            // The top instruction panel gets the slide_out_up resource, the only exit animation in
            // this block.
            binding.layoutNavTopInstruction.root.startAnimation(
                AnimationUtils.loadAnimation(context, R.anim.slide_out_up)
            )

            binding.cardRouteInfo.startAnimation(
                AnimationFactory.createFadeIn(
                    fragment.requireContext()
                )
            )

            binding.viewSpeed.startAnimation(
                AnimationFactory.createFadeIn(
                    fragment.requireContext()
                )
            )
        }

        checkIfFragmentAttachedInActivity(fragment) {
            val statusBarColor: Int = ContextCompat.getColor(
                fragment.requireContext(),
                R.color.colorPrimaryDark
            )
            // window resolves through the block's receiver, since Fragment itself has no window
            // property.
            window.statusBarColor = statusBarColor
        }
    }
}
