/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package me.unique.map.unique.screen.main.save_route

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
