/*
 * Keeps only items with status 1 and a type above 2, in input order, in a new ArrayList. For
 * example, an item with status 1 and type 2 is dropped.
 */
package app.aroundme.discount

import me.unique.map.unique.data.model.PlaceWidgetModelItem

object PlaceStatusFilter
    : (List<PlaceWidgetModelItem>) -> List<PlaceWidgetModelItem> {
    override fun invoke(list: List<PlaceWidgetModelItem>): List<PlaceWidgetModelItem> {
        return java.util.ArrayList<PlaceWidgetModelItem>().apply {
            addAll(list.filter {
                it.status == 1 && it.type > 2
            })
        }

    }

}
