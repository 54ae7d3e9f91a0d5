/*
 * Wraps each delete result, with the fragment and binding, in a DeleteRouteResultHandler and hands
 * it to checkIfFragmentAttached instead of reading the result here.
 */
package app.route.save

import app.binding.ProgressRecyclerBaseBinding
import app.image.checkIfFragmentAttached
import me.unique.map.unique.data.model.ResultDeleteRoute
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class DeleteRouteCallback(
    private val fragment: ListRouteOsmFragment,
    private val binding: ProgressRecyclerBaseBinding
) : (ResultDeleteRoute) -> Unit {
    override fun invoke(result: ResultDeleteRoute) {
        fragment.checkIfFragmentAttached(DeleteRouteResultHandler(result, fragment, binding))
    }
}
