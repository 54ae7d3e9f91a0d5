package app.map.popup

import kotlin.jvm.internal.Lambda

class PlacesLoadedLambda(
        val viewModel: AroundMeMapViewModel
) : Lambda<Unit>(1), Function1<List<Any>, Unit> {
    override fun invoke(result: List<Any>) {
        // groupTags is set before state, so anything reacting to GroupTagState can already read
        // the same list from groupTags.
        viewModel.apply {
            groupTags.value = result
            state.value = AroundMeMapViewModel.MapState.GroupTagState(result)
        }
    }


}
