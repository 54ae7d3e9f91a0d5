package me.unique.map.unique.data.socket

import app.image.AppUtils

import app.navigation.SharedState

import ud.c_2
import ud.k_2

import vd.a_2

class ChatSocketIOManager {
    /**
     * Built once per instance, so a later change to SharedState.selectedCategory needs a new
     * ChatSocketIOManager.
     */
    private val url = app.api.ServerSetting.url("https://chat.mapservice.example/?token=${SharedState.selectedCategory}")

    /**
     * If the init block does not finish assigning this, getSocket throws on first use.
     */
    private lateinit var mSocket: k_2

    init {
        AppUtils.runWithExceptionLogging(ChatSocketIOManager::class.java.simpleName) {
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
    fun establishConnection() {
        getSocket().f()
    }


    @Synchronized
    fun getEmitterListener(
        event: String,
        listener: a_2.a_3,
    ): a_2 {
        val socket = getSocket()
        socket.c(event, listener)
        // Returns the same socket instance it used, not a new object.
        return socket
    }

}
