/*
 * Function object that does nothing when invoked, usable wherever an action is required.
 */
package me.unique.map.unique.screen.main.navigation

object NoOpAction1 : () -> Unit {
    override fun invoke() {}
}
