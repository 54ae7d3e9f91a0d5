/*
 * A shared no-op, usable wherever a () -> Unit callback is required.
 */
package app.route.save

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
