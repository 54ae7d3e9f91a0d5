/*
 * Callback that stores each received integer as the shared member id.
 */
package me.unique.map.unique.screen.main.home

import app.navigation.SharedState

object AccuracySetter : (Int) -> Unit {
    override fun invoke(location: Int) {
        SharedState.memberId = location
    }
}
