/*
 * Animates the views of the instruction state: the top instruction panel slides in with
 * R.anim.slide_in_up, the route card and speed view use AnimationFactory.create, and the routing
 * list uses createAlt.
 */
package app.navigation2

import android.content.Context
import android.view.animation.AnimationUtils
import app.binding.AbstractMapNavigationBinding
import app.coroutine.context.AnimationFactory
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class AnimateNavInstructionLambda(
    private val binding: AbstractMapNavigationBinding,
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(1), (Context) -> Unit {

    override fun invoke(attached: Context) {
         // Every animation here is built from fragment.requireContext(), which throws
         // IllegalStateException if the fragment is not attached to a context.
         val anim = AnimationUtils.loadAnimation(
            /* context = */ fragment.requireContext(),
            /* id = */ R.anim.slide_in_up
        )
        binding.layoutNavTopInstruction.root.startAnimation(anim)
        binding.cardRouteInfo.startAnimation(
            AnimationFactory.create(
                fragment.requireContext()
            )
        )
        binding.viewSpeed.startAnimation(
            AnimationFactory.create(
                fragment.requireContext()
            )
        )
        binding.rvNavigationVtmRoutingBox.startAnimation(
            AnimationFactory.createAlt(
                fragment.requireContext()
            )
        )
    }
}
