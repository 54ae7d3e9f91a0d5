/*
 * A process-wide singleton that keeps one k_2 instance for the chat URL, which setSocket builds
 * from c_2.a_2 options and SharedState.token. setSocket must run before the other methods, because
 * each of them reads the lateinit mSocket. Calling setSocket again replaces the stored instance.
 * All methods are synchronized on the object and log the current instance.
 */
package me.unique.map.unique.data.socket

import android.util.Log

import java.net.URISyntaxException

import app.navigation.SharedState

import ud.c_2
import ud.k_2

object ChatSocketHandler {

    const val TAG = "chatSocketHandler"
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
            // The token is read from SharedState.token at call time; after it changes,
            // setSocket must run again to build a socket with the new value.
            mSocket = c_2.a(
                app.api.ServerSetting.url("https://chat.mapservice.example/?token=${SharedState.token}"),
                options
            )
            Log.i(TAG, "setSocket: $mSocket")

        } catch (e: URISyntaxException) {
            Log.e(TAG, "setSocket: ${e.message}")

        }
    }

    @Synchronized
    fun getSocket(): k_2 {
        Log.i(TAG, "getSocket: $mSocket")
        return mSocket


    }

    @Synchronized
    fun establishConnection() {
        Log.i(TAG, "establishConnection: $mSocket")

        mSocket.f()
    }

    @Synchronized
    fun closeConnection() {
        // h is called before the log line, so "disconnect" is logged only if h returns normally.
        mSocket.h()
        Log.e(TAG, "disconnect: $mSocket")

    }

    @Synchronized
    fun isConnected(): Boolean {
        return mSocket.b
    }

}
