/*
 * Holds a single Socket.IO socket to the location server, created once in init with
 * SharedState.token in its query string and with fixed options. Listeners are attached through
 * getEmitterListener. establishConnection opens the link and returns the same socket so calls can
 * be chained. Each method is synchronized on the instance.
 */
package me.unique.map.unique.data.socket

import app.image.AppUtils

import app.navigation.SharedState

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter

class LocationSocketIOManager {
    /**
     * Built once per instance, so a later change to SharedState.token needs a new
     * LocationSocketIOManager.
     */
    private val url = app.api.ServerSetting.url("https://socketjs.mapservice.example/?token=${SharedState.token}")
    /**
     * Assigned only in the init block below; reading it before a successful assignment throws.
     */
    private lateinit var mSocket: Socket

    init {
        AppUtils.runWithExceptionLogging(LocationSocketIOManager::class.java.simpleName) {
            val options = IO.Options()
            options.timeout = 60000
            options.transports = arrayOf("websocket")
            mSocket = IO.socket(url, options)
        }
    }

    @Synchronized
    fun getSocket(): Socket {
        return mSocket
    }

    @Synchronized
    fun establishConnection(): Socket {

        val socket = getSocket()
        // connect() starts the handshake asynchronously, so the returned socket is usually not yet
        // connected.
        socket.connect()
        return socket
    }


    @Synchronized
    fun getEmitterListener(
        event: String,
        listener: Emitter.Listener,
    ): Emitter {
        val socket = getSocket()
        // No listener is removed here; repeated calls for one event stack up handlers.
        socket.on(event, listener)

        return socket
    }
}
