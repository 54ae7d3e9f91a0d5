/*
 * A shared callback that takes no arguments, for callers that need one that does nothing.
 */
package me.unique.map.unique.screen.main.aroundme.map

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}
