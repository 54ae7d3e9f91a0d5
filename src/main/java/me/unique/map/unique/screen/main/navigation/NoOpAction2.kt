/*
 * Function object whose invoke has an empty body and does nothing.
 */
package me.unique.map.unique.screen.main.navigation

object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
