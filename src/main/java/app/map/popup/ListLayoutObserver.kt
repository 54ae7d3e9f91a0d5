/*
 * Shows a SubCategoryPopup over the root layout when a sub-category list arrives; a null list
 * shows nothing.
 */
package app.map.popup

import app.binding.MapListBaseBinding
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment

class ListLayoutObserver(private val binding: MapListBaseBinding, private val fragment: AroundMeMapOsmFragment) :
    (ArrayList<CategoryModel>?) -> Unit {
    override fun invoke(subs: ArrayList<CategoryModel>?) {
        if (subs != null) {
            // Places the popup one second-list height above the third list. For example, a y of
            // 800 and a height of 120 give 680, which is truncated to an int.
            val listTop = binding.listThree.y - binding.listTwo.height
            val SubCategoryPopup = SubCategoryPopup()
            SubCategoryPopup.show(
                binding.rootLayout,
                binding.listTwo,
                subs,
                listTop.toInt(),
                PermissionResultListener(fragment, 2)
            )
        }
    }
}
