/*
 * Singleton that only logs, at info level, that the socket connected.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.util.Log

internal object SocketConnectedAction : () -> Unit
{
    override fun invoke()
    {
        Log.i("elviLixMapFragment", "mSocket : connected to NodeJS server")
    }
}
