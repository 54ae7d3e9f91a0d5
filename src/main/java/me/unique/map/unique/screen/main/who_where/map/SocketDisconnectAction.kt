/*
 * Logs a socket disconnect, plus the first argument at error level when non-null; args must be
 * non-empty.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.util.Log

internal class SocketDisconnectAction(private val args: Array<out Any?>) : () -> Unit {
    override fun invoke() {
        Log.i("elviLixMapFragment", "mSocket : Disconnect to NodeJS server")
        if (args[0] != null) Log.e("elviLixMapFragment", "socketIO onDisconnect ${args[0]}")
    }
}
