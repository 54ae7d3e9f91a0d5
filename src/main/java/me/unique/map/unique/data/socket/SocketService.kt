/*
 * Keeps one WebSocket to the chat and location server, opened from a base URL plus
 * SharedState.token, and passes incoming frames to the registered EventListeners. startListening
 * creates or recreates the socket and connects asynchronously, and the WebSocketAdapter callbacks
 * then notify listeners. After a connect error, disconnect or unexpected error, the adapter
 * schedules one reconnect 15 seconds later, guarded by a flag shared by every instance. Each send
 * method wraps a single text-frame write in a Single that fails with SocketNullException when the
 * socket is absent or closed. Incoming JSON with a chat "message" object becomes a ChatMessage,
 * and a top-level location-broadcast action is parsed by Gson into a location model.
 */
package me.unique.map.unique.data.socket

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.gson.Gson

import com.neovisionaries.ws.client.ThreadType
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.plugins.RxJavaPlugins
import listeners.ListenerHolder

import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.data.model.ElviLixLocationModel
import me.unique.map.unique.data.model.ElviLixLocationModelNew

import org.json.JSONException
import org.json.JSONObject

import app.navigation.SharedState

import java.net.URI

class SocketService : ListenerHolder<EventListener>() {

    companion object {

        private val TAG = SocketService::class.java.simpleName

        private val EVENT_CONNECT = "EVENT_CONNECT"

        private val EVENT_RECONNECT = "EVENT_RECONNECT"

        private val EVENT_CONNECT_ERROR = "EVENT_CONNECT_ERROR"

        private val EVENT_DISCONNECT = "EVENT_DISCONNECT"

        private val EVENT_NEW_MESSAGE = "new message"

        /**
         * Lives in the companion, so it is shared by every SocketService. It is set when a delayed
         * reconnect is posted and cleared after that reconnect runs, so several failure callbacks
         * in a row post only one reconnect.
         */
        private var isWaitingForTimeOut = false

        val reconnectHandler = Handler(Looper.getMainLooper())

        private val KEY_ACTION = "action"

        private val KEY_USER_ID = "userID"

        private val KEY_RECEIVER_ID = "receiverID"

        private val KEY_GROUP_ID = "groupId"

        private val KEY_MESSAGE = "message"

        private val KEY_SENDER = "sender"

        private val KEY_LOCATION = "location-broadcast"

        private val KEY_CHAT = "chat"

        /**
         * startListening appends SharedState.token directly to this value to form the connection
         * URI.
         */
        private var SOCKET_URL = app.api.ServerSetting.url("https://socket.maps.example/v1/chaos/?token=")

        /**
         * Runs inside Single.create for sendMessage. It writes the message's send JSON as one text
         * frame and emits the same ChatMessage once sendText returns, not after any server reply.
         */
        private fun sendMessageTask(
            observer: SocketService,
            chatMessage: ChatMessage,
            emitter: SingleEmitter<ChatMessage>
        ) {
            if (observer.socket == null || !observer.socket!!.isOpen) {
                val error = SocketNullException()
                // If the emitter does not accept the error, it goes to RxJavaPlugins.onError instead.
                if (!emitter.tryOnError(error)) {
                    RxJavaPlugins.onError(error)
                }
            }
            observer.socket?.sendText(chatMessage.toJsonObjectSend().toString())

            Log.e(TAG, "SendMessage ...:" + chatMessage.toJsonObjectSend())

            emitter.onSuccess(chatMessage)
        }

        /**
         * When the socket is absent or closed, it hands SocketNullException to the emitter, or to
         * RxJavaPlugins if the emitter no longer accepts it, and returns without sending.
         * Otherwise it writes one frame and emits the same model.
         */
        private fun sendLocationTask(
            observer: SocketService,
            elviLixLocationModel: ElviLixLocationModel,
            emitter: SingleEmitter<ElviLixLocationModel>
        ) {
            if (observer.socket == null || !observer.socket!!.isOpen) {
                val error = SocketNullException()
                if (!emitter.tryOnError(error)) {
                    RxJavaPlugins.onError(error)
                }
                return
            }

            observer.socket?.sendText(elviLixLocationModel.toJsonObjectSend().toString())

            Log.e(TAG, "SendLocation ...:" + elviLixLocationModel.toJsonObjectSend())

            emitter.onSuccess(elviLixLocationModel)
        }

        /**
         * Same flow as sendLocationTask, but for the ElviLixLocationModelNew payload.
         */
        private fun sendLocationNewTask(
            observer: SocketService,
            elviLixLocationModel: ElviLixLocationModelNew,
            emitter: SingleEmitter<ElviLixLocationModelNew>
        ) {
            if (observer.socket == null || !observer.socket!!.isOpen) {
                val error = SocketNullException()
                if (!emitter.tryOnError(error)) {
                    RxJavaPlugins.onError(error)
                }
                return
            }
            observer.socket?.sendText(elviLixLocationModel.toJsonObjectSend().toString())

            Log.e(TAG, "SendLocation ...:" + elviLixLocationModel.toJsonObjectSend())

            emitter.onSuccess(elviLixLocationModel)
        }

        /**
         * Runs from the delayed Runnable posted by onConnectError. It reconnects and then clears
         * the shared flag so that a later failure can post another attempt.
         */
        private fun runConnectErrorReconnect(observer: SocketService?) {
            Log.e(TAG, "reconnecting")
            observer!!.startListening()
            isWaitingForTimeOut = false
        }

        /**
         * Reconnect path posted by onDisconnected; it does nothing for a null observer.
         */
        private fun runDisconnectReconnect(observer: SocketService?) {
            if (observer == null) return
            observer.startListening()
            isWaitingForTimeOut = false
        }

        /**
         * Reconnect path posted by onUnexpectedError; it does nothing for a null observer.
         */
        private fun runUnexpectedErrorReconnect(observer: SocketService?) {
            if (observer == null) return
            Log.e(TAG, "reconnecting")
            observer.startListening()
            isWaitingForTimeOut = false
        }
    }

    private lateinit var userNickname: String

    /**
     * Null until startListening creates it, and set back to null by onDisconnected. The next start
     * then builds a fresh socket from the factory with the current token.
     */
    var socket: WebSocket? = null

    private var lastTimeConnected: Long = 0

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. That
     * thread must therefore have a Looper, and the delayed reconnect Runnables run on it.
     */
    private val instanceReconnectHandler = Handler()

    /**
     * One adapter instance is reused for every socket this object creates or recreates.
     */
    val socketListener = object : WebSocketAdapter() {

        // Notifies listeners, then posts a reconnect after 15000 ms unless one is already pending.
        override fun onConnectError(webSocket: WebSocket, exception: WebSocketException?) {
            super.onConnectError(webSocket, exception)
            Log.e(TAG, "onConnectionError ... " + exception?.localizedMessage)
            for (eventListener in listeners) {
                eventListener.onConnectionError()
            }

            // For example, if onConnectError and onDisconnected both fire, only the first one
            // posts a reconnect, because the second sees the flag already set.
            if (!isWaitingForTimeOut) {
                isWaitingForTimeOut = true
                instanceReconnectHandler.postDelayed(
                    Runnable {
                        runConnectErrorReconnect(this@SocketService)
                    }, 15000
                )
            }
        }

        override fun onConnected(webSocket: WebSocket, headers: Map<String, List<String>>) {
            super.onConnected(webSocket, headers)
            Log.e(TAG, "onConnect ...")
            // Sets the 5000 ms ping interval through the socket field, not through the webSocket
            // parameter.
            if (socket != null) {
                socket!!.setPingInterval(5000)
            }
            for (eventListener in listeners) {
                eventListener.onConnect()
            }
        }

        override fun onDisconnected(
            webSocket: WebSocket,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean
        ) {
            super.onDisconnected(
                webSocket,
                serverCloseFrame,
                clientCloseFrame,
                closedByServer
            )
            // Clearing the field makes the next startListening take the factory branch, which
            // rebuilds the URI with the current token instead of calling recreate().
            socket = null
            for (eventListener in listeners)
                eventListener.onDisconnect()

            if (!isWaitingForTimeOut) {
                isWaitingForTimeOut = true
                instanceReconnectHandler.postDelayed(
                    Runnable {
                        runDisconnectReconnect(this@SocketService)
                    }, 15000
                )
            }
        }

        // Listener callbacks triggered from here run on whatever thread delivers this callback,
        // not necessarily the main thread.
        override fun onTextMessage(webSocket: WebSocket, text: String) {
            Log.e(TAG, "onTextMessage: $text")
            super.onTextMessage(webSocket, text)
            handleNewTextMessage(text)
        }

        override fun onTextMessageError(
            webSocket: WebSocket, cause: WebSocketException?, data: ByteArray
        ) {
            super.onTextMessageError(webSocket, cause, data)
        }

        override fun onThreadCreated(
            websocket: WebSocket, threadType: ThreadType, thread: Thread?
        ) {
            if (thread != null) {
                // Tags traffic from each library thread with its id, truncated from Long to Int,
                // so TrafficStats can attribute it.
                TrafficStats.setThreadStatsTag(thread.id.toInt())
            }
            super.onThreadCreated(websocket, threadType, thread)
        }

        override fun onThreadStarted(
            websocket: WebSocket?, threadType: ThreadType?, thread: Thread?
        ) {
            super.onThreadStarted(websocket, threadType, thread)
        }

        // Unlike the other failure callbacks, this one does not notify listeners. It only posts
        // the guarded 15000 ms reconnect.
        override fun onUnexpectedError(websocket: WebSocket, cause: WebSocketException?) {
            super.onUnexpectedError(websocket, cause)
            Log.e(TAG, "onDisconnect ...:" + cause?.localizedMessage)
            if (!isWaitingForTimeOut) {
                isWaitingForTimeOut = true

                instanceReconnectHandler.postDelayed(
                    Runnable {
                        runUnexpectedErrorReconnect(this@SocketService)
                    }, 15000
                )

            }
        }
    }

    /**
     * Routes a frame by shape. {"message":{"action":"chat",...}} goes on to ChatMessage building,
     * and {"action":"location-broadcast",...} is parsed whole into ElviLixLocationModel. Any other
     * shape, invalid JSON, or null input is dropped without notifying listeners.
     */
    fun handleNewTextMessage(data: String?) {
        if (data == null) return
        val json: JSONObject
        try {
            json = JSONObject(data)
            // "message" is checked first, so a frame that has both keys is treated as chat, and
            // its action is read from inside the message object.
            if (json.has("message")) {
                val msg = json.getJSONObject("message")
                if (msg.getString(KEY_ACTION) != KEY_CHAT) {
                    return
                }

            } else if (json.has("action")) {
                if (json.getString(KEY_ACTION) != KEY_LOCATION) {
                    return
                }
                // Gson failures are caught and ignored, so a malformed location frame reaches no
                // listener.
                try {
                    val elviLixLocationModel = Gson().fromJson(data, ElviLixLocationModel::class.java)
                    for (eventListener in listeners) {
                        eventListener.onNewLocationReceived(elviLixLocationModel)
                    }
                } catch (e: Exception) {
                }
                return
            } else return
        } catch (e: JSONException) {
            Log.d("Error", e.toString())
            return
        }
        try {
            val data = json.getJSONObject(KEY_MESSAGE)
            // groupId and receiverId are optional. A missing or non-integer value becomes null, so
            // the same code handles both group and direct messages.
            var groupId: Int?
            try {
                groupId = data.getInt(KEY_GROUP_ID)
            } catch (e: Exception) {
                groupId = null
            }
            var receiverId: Int?
            try {
                receiverId = data.getInt(KEY_RECEIVER_ID)
            } catch (e: Exception) {
                receiverId = null
            }
            // Time is in seconds and stored plus one. For example, 12,345,678 ms gives 12,345, and
            // the message gets 12,346.
            var timestamp = System.currentTimeMillis() / 1000
            // userID and message are required. If either is missing, getInt or getString throws a
            // JSONException, which is caught below, and the frame is dropped.
            val chatMessage = ChatMessage(
                0,
                groupId,
                data.getInt(KEY_USER_ID),
                receiverId,
                data.getString(KEY_MESSAGE),
                timestamp + 1,
                null,
                null,
                0
            )

            // The sender is optional and sits at the top level. A parse failure leaves the sender
            // as the constructor set it.
            if (json.has(KEY_SENDER)) {
                try {
                    val sender = json.getJSONObject(KEY_SENDER)
                    chatMessage.sender = (Gson().fromJson(sender.toString(), ChatMember::class.java))

                } catch (e: Exception) {
                }
            }

            for (eventListener in listeners) {
                eventListener.newMessageReceived(chatMessage)
            }
        } catch (e: JSONException) {
            Log.d("Error", e.toString())
        }
    }

    /**
     * Nothing is sent until the Single is subscribed, and each new subscription sends the frame
     * again.
     */
    fun sendLocation(elviLixLocationModel: ElviLixLocationModel): Single<ElviLixLocationModel> {
        return Single.create<ElviLixLocationModel> { emitter -> sendLocationTask(this, elviLixLocationModel, emitter) }
    }

    fun sendLocationNew(elviLixLocationModel: ElviLixLocationModelNew): Single<ElviLixLocationModelNew> {
        return Single.create<ElviLixLocationModelNew> { emitter -> sendLocationNewTask(this, elviLixLocationModel, emitter) }
    }

    //promise return object
    fun sendMessage(chatMessage: ChatMessage): Single<ChatMessage> {
        // Same lazy Single behavior as sendLocation: one frame is written per subscription.
        return Single.create<ChatMessage> { emitter -> sendMessageTask(this, chatMessage, emitter) }
    }

    /**
     * Does nothing while the token is empty, and returns early if the socket is already open. A
     * missing socket is created with a 15000 ms connect timeout, and a closed one is rebuilt by
     * recreate(), which reuses the old socket's settings instead of rebuilding the URL from the
     * current token.
     */
    fun startListening() {
        if (SharedState.token.isEmpty()) return
        if (socket == null) {
            val factory = WebSocketFactory()
            val location = SOCKET_URL + SharedState.token

            socket = factory.createSocket(URI.create(location), 15000)
        } else if (!socket!!.isOpen) {
            socket = socket!!.recreate()
        } else return

        // Removing before adding keeps exactly one registration of socketListener on the socket.
        socket?.removeListener(socketListener)
        socket?.addListener(socketListener)
        // Returns at once, and the outcome arrives later through onConnected or onConnectError.
        socket?.connectAsynchronously()
    }

    /**
     * Closing finishes asynchronously. onDisconnected then notifies listeners and sets socket to
     * null.
     */
    fun stopListening() {
        socket?.disconnect()
    }
}
