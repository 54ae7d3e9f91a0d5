/*
 * Feeds group tags into the fragment's tag adapter and attaches that adapter to the second list;
 * the cast requires the value to be a non-null ArrayList.
 */
package app.map.popup

import app.binding.MapListBaseBinding
import me.unique.map.unique.data.model.GetListOfGroupTags
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment

class GroupTagsObserver(private val fragment: AroundMeMapOsmFragment, private val binding: MapListBaseBinding) :
    (List<GetListOfGroupTags>?) -> Unit {
    override fun invoke(groupTags: List<GetListOfGroupTags>?) {
        fragment.tagAdapter.differ.submitList(groupTags as ArrayList<GetListOfGroupTags>)
        binding.listTwo.adapter = fragment.tagAdapter
    }
}
