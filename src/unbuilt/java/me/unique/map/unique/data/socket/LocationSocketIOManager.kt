package me.unique.map.unique.data.socket

import app.image.AppUtils

import app.navigation.SharedState

import ud.c_2
import ud.k_2

import vd.a_2

class LocationSocketIOManager {
    /**
     * Built once per instance, so a later change to SharedState.selectedCategory needs a new
     * LocationSocketIOManager.
     */
    private val url = app.api.ServerSetting.url("https://socketjs.mapservice.example/?token=${SharedState.selectedCategory}")
    /**
     * If the init block does not finish assigning this, every accessor throws on first use.
     */
    private lateinit var mSocket: k_2

    init {
        AppUtils.runWithExceptionLogging(LocationSocketIOManager::class.java.simpleName) {
            val options = c_2.a_2()
            options.r = 60000
            options.l = arrayOf("websocket")
            mSocket = c_2.a(url, options)
        }
    }

    @Synchronized
    fun getSocket(): k_2 {
        return mSocket
    }

    @Synchronized
    fun establishConnection(): k_2 {

        val socket = getSocket()
        socket.f()
        // Returns the same instance that getSocket gives.
        return socket
    }


    @Synchronized
    fun getEmitterListener(
        event: String,
        listener: a_2.a_3,
    ): a_2 {
        val socket = getSocket()
        socket.c(event, listener)

        return socket
    }
}
