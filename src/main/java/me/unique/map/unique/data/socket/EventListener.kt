/*
 * Callbacks that SocketService fires on connection changes and for each chat message or location
 * update it decodes from incoming frames.
 */
package me.unique.map.unique.data.socket

import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.ElviLixLocationModel

interface EventListener {

    fun onConnect()

    fun onDisconnect()

    fun onReconnect()

    fun onConnectionError()

    fun newMessageReceived(chatMessage: ChatMessage)

    fun onNewLocationReceived(elviLixLocationModel: ElviLixLocationModel)
}
