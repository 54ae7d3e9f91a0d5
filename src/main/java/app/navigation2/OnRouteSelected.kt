/*
 * Posts a UseRouting state to NavigationVM that carries only the chosen route's name; the rest of
 * UseRouteModel is dropped.
 */
package app.navigation2

import me.unique.map.unique.data.model.UseRouteModel

class OnRouteSelected(
    private val viewModel: NavigationVM
) : (UseRouteModel) -> Unit {
    override fun invoke(p1: UseRouteModel) =
        viewModel.navigationState.postValue(
            NavigationVM.NavigationState.UseRouting(
                p1.name
            )
        )


}
