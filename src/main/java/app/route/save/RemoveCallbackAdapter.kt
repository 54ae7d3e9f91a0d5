/*
 * Forwards a child row's position and route id unchanged to RouteCategoryAdapter.onRemove.
 */
package app.route.save

class RemoveCallbackAdapter(private val adapter: RouteCategoryAdapter) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) = adapter.onRemove(p1, p2)
}
