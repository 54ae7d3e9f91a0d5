/*
 * Drops every slider item whose type is not 1 and keeps the rest in order.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.SliderItem

object SliderTypeFilter : (List<SliderItem>) -> List<SliderItem> {
    override fun invoke(it: List<SliderItem>): List<SliderItem> {
        return it.filter {
            it.type == 1
        }
    }
}
