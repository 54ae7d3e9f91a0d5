/*
 * Callback that stores loaded group tags in the view model and then sets its state to GroupTag
 * carrying the same list.
 */
package app.map.popup

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.GetListOfGroupTags

class PlacesLoadedLambda(
        val viewModel: AroundMeMapVM
) : Lambda<Unit>(1), Function1<List<GetListOfGroupTags>, Unit> {
    override fun invoke(result: List<GetListOfGroupTags>) {
        viewModel.apply {
            groupTags.value = result
            state.value = AroundMeMapVM.MapState.GroupTag(result)
        }
    }


}
