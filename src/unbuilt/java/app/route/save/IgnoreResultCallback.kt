/*
 * Event callback that accepts any SaveRouteEvent and discards it with no side effects.
 */
package app.route.save

internal object IgnoreResultCallback : (SaveRouteOsmViewModel.SaveRouteEvent) -> Unit {
    override fun invoke(p1: SaveRouteOsmViewModel.SaveRouteEvent) = Unit
}
