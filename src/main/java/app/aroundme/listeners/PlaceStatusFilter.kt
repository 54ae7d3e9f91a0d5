/*
 * Keeps only places whose status is 1 and whose type is below 3, in their original order.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.PlaceWidgetModelItem

object PlaceStatusFilter : (List<PlaceWidgetModelItem>) -> List<PlaceWidgetModelItem> {
    override fun invoke(it: List<PlaceWidgetModelItem>): List<PlaceWidgetModelItem> {
        return it.filter {
            it.status == 1 && it.type < 3
        }
    }
}
