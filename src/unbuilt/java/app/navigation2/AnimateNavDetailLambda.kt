/*
 * One-argument action for the detail view: the routing list runs the animation from
 * AnimationFactory.create and the detail box root runs the one from createAlt, both built from the
 * fragment's context rather than the passed Context.
 */
package app.navigation2

import android.content.Context
import app.binding.AbstractMapNavigationBinding
import app.coroutine.context.AnimationFactory
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import kotlin.jvm.internal.Lambda

class AnimateNavDetailLambda(
    private val binding: AbstractMapNavigationBinding,
    private val fragment: NavigationVtmFragment
) : Lambda<Unit>(1), (Context) -> Unit {

    override fun invoke(attached: Context) {
        binding.rvNavigationVtmRoutingBox.startAnimation(
            AnimationFactory.create(
                fragment.requireContext()
            )
        )
        binding.layoutNavDetailBox.root.startAnimation(
            AnimationFactory.createAlt(
                fragment.requireContext()
            )
        )
    }
}
