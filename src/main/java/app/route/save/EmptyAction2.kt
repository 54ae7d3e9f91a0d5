/*
 * A callback that takes nothing and does nothing, for places needing a () -> Unit.
 */
package app.route.save

object EmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
