/*
 * Publishes loaded group tags to groupTags and also, wrapped in State.GroupTag, to the view
 * model's state.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.GetListOfGroupTags

class GroupTagsLoadedHandler(val viewModel: AroundMeHomeVM) : (List<GetListOfGroupTags>) -> Unit {
    override fun invoke(result: List<GetListOfGroupTags>) {
        viewModel.groupTags.postValue(result)
        viewModel.state.postValue(AroundMeHomeVM.State.GroupTag(result))
    }
}
