/*
 * Orders place widget items by item_order, lowest first; for example, an item with order 1 sorts
 * before one with order 3.
 */
package app.aroundme.discount

import me.unique.map.unique.data.model.PlaceWidgetModelItem

object ItemOrderComparator
    : (PlaceWidgetModelItem, PlaceWidgetModelItem) -> kotlin.Int {
    override fun invoke(
        a: PlaceWidgetModelItem,
        b: PlaceWidgetModelItem,
    ): kotlin.Int {
        return a.item_order.compareTo(b.item_order)
    }

}
