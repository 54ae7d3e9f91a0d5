/*
 * Callback that stores each received string as the shared last address.
 */
package me.unique.map.unique.screen.main.home

import app.navigation.SharedState

object AddressSetter : (String) -> Unit {
    override fun invoke(address: String) {
        SharedState.lastAddress = address
    }
}
