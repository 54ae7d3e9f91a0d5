/*
 * Error handler of ObservePermissionResult; it runs DelayedPermissionCheck, a Context-taking
 * block, through checkIfFragmentAttached.
 */
package me.unique.map.unique.screen.main.navigation

import utils.checkIfFragmentAttached

internal class CheckPermissionWhenAttached(
    private val fragment: NavigationVtmFragment,
) : () -> Unit {
    override fun invoke(): Unit =
        with(fragment) {
            checkIfFragmentAttached(
                DelayedPermissionCheck(fragment),
            )
        }
}
