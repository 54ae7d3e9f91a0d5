/*
 * Empty no-argument action: calling invoke has no effect at all.
 */
package me.unique.map.unique.screen.main.navigation

object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
