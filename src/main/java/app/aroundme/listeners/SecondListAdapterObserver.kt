/*
 * Observes the group-tag list: it submits each new list to the tags adapter's differ, then sets
 * that adapter on rvListLocationFirst.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.GetListOfGroupTags
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class SecondListAdapterObserver (private val fragment: AroundMeHomeFragment)
    : (List<GetListOfGroupTags>?) -> Unit {

    override fun invoke(it: List<GetListOfGroupTags>?) {
        fragment.tagsAdapter.differ.submitList(it)
        fragment.binding.rvListLocationFirst.adapter = fragment.tagsAdapter
    }
}
