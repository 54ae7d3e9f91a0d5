/*
 * Parameterless callback that does nothing, for places that need a () -> Unit.
 */
package me.unique.map.unique.screen.main.home

object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
