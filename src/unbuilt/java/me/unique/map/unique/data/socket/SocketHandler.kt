/*
 * A process-wide singleton holding one k_2 instance for the socketjs URL. setSocket creates it
 * from fixed c_2.a_2 options and the current SharedState.token, and the other methods then use
 * that instance. Every method is synchronized on the object and logs the instance it acts on.
 */
package me.unique.map.unique.data.socket

import android.util.Log

import java.net.URISyntaxException

import app.navigation.SharedState

import ud.c_2
import ud.k_2

object SocketHandler {

    /**
     * Stays unset until setSocket succeeds; getSocket, establishConnection and closeConnection all
     * fail if it was never assigned.
     */
    lateinit var mSocket: k_2


    @Synchronized
    fun setSocket() {
        try {
            val options = c_2.a_2()
            options.s = true
            options.o = true
            options.p = 2000
            options.q = 5000
            options.l = arrayOf("websocket")
            // The token is read from SharedState.token at call time, so a changed value
            // needs another setSocket call.
            mSocket = c_2.a(
                app.api.ServerSetting.url("https://socketjs.mapservice.example/?token=${SharedState.token}"),
                options
            )

            Log.i("SocketHandler", "setSocket: $mSocket")

        } catch (e: URISyntaxException) {
            Log.e("SocketHandler", "setSocket: ${e.message}")

        }
    }

    @Synchronized
    fun getSocket(): k_2 {

        Log.i("SocketHandler", "getSocket: $mSocket")
        return mSocket

    }

    @Synchronized
    fun establishConnection() {
        Log.i("SocketHandler", "establishConnection: $mSocket")

        mSocket.f()
    }

    @Synchronized
    fun closeConnection() {
        // The log is written before h is called, so the entry appears even if h throws.
        Log.e("SocketHandler", "disconnect: $mSocket")

        mSocket.h()
    }

}
