/*
 * Integer codes for connection state, numbered zero through three.
 */
package me.unique.map.unique.data.model

object ConnectivityStates {
	const val STATE_NOT_CONNECTED = 0
	const val STATE_RECONNECTING = 1
	const val STATE_CONNECTED = 2
	const val STATE_DISCONNECTED = 3
}
