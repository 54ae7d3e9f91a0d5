/*
 * Keeps only slider items of type 2, in input order, in a new ArrayList; items of any other type
 * are dropped.
 */
package app.aroundme.discount

import me.unique.map.unique.data.model.SliderItem

object SliderTypeFilter : (List<SliderItem>) -> List<SliderItem> {
    override fun invoke(lsit: List<SliderItem>): List<SliderItem> {
        return java.util.ArrayList<SliderItem>().apply {
            addAll(lsit.filter {
                it.type == 2
            })
        }

    }

}
