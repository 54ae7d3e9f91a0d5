/*
 * A shared no-op callback for APIs that require an action where nothing should happen.
 */
package me.unique.map.unique.screen.main.aroundme

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
