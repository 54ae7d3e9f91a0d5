/*
 * Accepts any SaveRouteEvent and ignores it, for listeners that must take one but act on none.
 */
package app.route.save

object EmptyItemAction : (SaveRouteOsmViewModel.SaveRouteEvent) -> Unit {
    override fun invoke(p1: SaveRouteOsmViewModel.SaveRouteEvent) = Unit
}
