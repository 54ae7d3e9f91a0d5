package app.aroundme.listeners

import app.click.NavHelper
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

/**
 * Reacts to AroundMeHomeVm states. Only Unauthorized2 triggers navigation, to the sign-in graph.
 */
internal class FragmentNavigationHandler(
    private val fragment: AroundMeHomeFragment
) : Function1<AroundMeHomeVm.State, Unit> {
    override fun invoke(state: AroundMeHomeVm.State) {
        when (state) {
            is AroundMeHomeVm.State.SlidersLoaded -> {}
            is AroundMeHomeVm.State.GroupTagsLoaded -> {}
            is AroundMeHomeVm.State.Unauthorized2 -> {
                val navController = with(fragment) { fragment.findNavControllerSafely() }
                // When no NavController can be found, the state is dropped without navigating.
                if (navController != null) {
                    NavHelper.navigate(R.id.action_aroundMeHomeFragment_to_signInGraph, navController)
                }
            }
        }

    }
}
