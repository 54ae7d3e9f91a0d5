/*
 * Starts one set of animations on the navigation screen. The detail box gets slideIn, the card
 * view slide_out_up, and the my-location button, layer button and speed list fadeOut. Every
 * animation is built from fragment.requireContext(), so the fragment must be attached; the passed
 * Context is unused.
 */
package app.navigation2

import android.content.Context
import android.view.animation.AnimationUtils
import app.animation.fadeOut
import app.animation.slideIn
import app.binding.AbstractMapNavigationBinding
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class NavigationSlideOutAnimation(
    val binding: AbstractMapNavigationBinding,
    val fragment: NavigationVtmFragment) : (Context) -> Unit {

    override fun invoke(context: Context) {
        binding.navDetailBox.container.startAnimation(slideIn(fragment.requireContext()))
        binding.cardView.startAnimation(
            AnimationUtils.loadAnimation(
                fragment.requireContext(),
                R.anim.slide_out_up
            )
        )
        binding.myLocationButton.startAnimation(fadeOut(fragment.requireContext()))
        binding.layerButton.startAnimation(fadeOut(fragment.requireContext()))
        binding.speedList.startAnimation(fadeOut(fragment.requireContext()))
    }
}
