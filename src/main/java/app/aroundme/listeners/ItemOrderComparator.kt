/*
 * Orders place sections by ascending item_order, before they are submitted to the adapter.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.PlaceWidgetModelItem

internal object ItemOrderComparator : Comparator<PlaceWidgetModelItem> {
    override fun compare(a: PlaceWidgetModelItem, b: PlaceWidgetModelItem) =
        a.item_order.compareTo(b.item_order)
}
