package me.unique.map.unique.data.socket

import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.ElviLixLocationModel

/**
 * Callbacks for incoming chat messages, incoming locations and connection state changes.
 */
interface EventListenerIO {
    fun newMessageReceived(serverMessageModel: ChatMessage)
    fun onNewLocationReceived(locationModel: ElviLixLocationModel)
    fun onConnect()
    fun onDisconnect()
    fun onConnectionError()
    fun onReconnect()
}
