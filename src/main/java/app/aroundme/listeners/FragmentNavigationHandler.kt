/*
 * Turns AroundMeHomeVM states into navigation for AroundMeHomeFragment, acting only when it can
 * find a NavController.
 */
package app.aroundme.listeners

import app.click.NavHelper
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

/**
 * Reacts to AroundMeHomeVM states. Only Unauthorized2 triggers navigation, to the sign-in graph.
 */
internal class FragmentNavigationHandler(
    private val fragment: AroundMeHomeFragment
) : Function1<AroundMeHomeVM.State, Unit> {
    override fun invoke(state: AroundMeHomeVM.State) {
        // SliderLoaded, GroupTag and Loading are matched here but do nothing.
        when (state) {
            is AroundMeHomeVM.State.SliderLoaded -> {}
            is AroundMeHomeVM.State.GroupTag -> {}
            is AroundMeHomeVM.State.Loading -> {}
            is AroundMeHomeVM.State.Unauthorized2 -> {
                val navController = fragment.findNavController(fragment)
                // If no NavController is found, the Unauthorized2 state is dropped without any
                // navigation.
                if (navController != null) {
                    NavHelper.navigate(R.id.action_aroundMeHomeFragment_to_signInGraph, navController)
                }
            }
        }

    }
}
