/*
 * Does nothing when invoked; serves as an empty no-argument action.
 */
package me.unique.map.unique.screen.main.navigation

object NoOpAction3 : () -> Unit {
    override fun invoke() {}
}
