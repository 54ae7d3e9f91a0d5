package app.mqtt

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.api.ServerSetting
import app.navigation.SharedState
import app.util.LiveDataEvent
import com.google.gson.Gson
import me.unique.map.unique.data.model.ChatMessage
import me.unique.map.unique.screen.MainActivity
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The app's MQTT connection (Eclipse Paho). connect() starts an asynchronous connect to the
 * broker (MQTT over WebSocket) and subscribes to the signed-in member's chat topic; each chat
 * message that arrives there is handed to the activity's AuthViewModel.chatMessages, which
 * MainActivity turns into the WAY_CHAT notification. A failure is logged and the connect is tried
 * again after RETRY_MS (as SocketService does), so the caller's start goes on.
 */
object Mqtt {
    private const val TAG = "Mqtt"
    private const val BROKER = "wss://mqtt.maps.example/mqtt"
    private const val RETRY_MS = 5000L

    var client: MqttAsyncClient? = null
        private set

    /** Where incoming chat messages go: the chatMessages of the last MainActivity connected. */
    @Volatile
    var chatMessages: LiveDataEvent<ChatMessage>? = null

    /** The chat topic the broker confirmed (null until then). */
    @Volatile
    var subscribedTopic: String? = null
        private set

    /** The broker as ws(s)://host[:port]/mqtt; ServerSetting's unique.server moves the host. */
    fun brokerUri(): String = ServerSetting.url(BROKER).replaceFirst(Regex("^http"), "ws")

    /** A member's chat topic: the broker publishes each private message to its receiver's. */
    fun chatTopic(memberId: Int): String = "chat/$memberId"

    @Synchronized
    fun connect(context: Context) {
        (context as? MainActivity)?.let { chatMessages = it.getViewModel().chatMessages }
        client?.let { if (it.isConnected) { subscribe(it); return } }
        val mqttClient = MqttAsyncClient(
            brokerUri(),
            "${context.packageName}-${MqttAsyncClient.generateClientId()}",
            MemoryPersistence()
        )
        client = mqttClient
        subscribedTopic = null
        mqttClient.setCallback(object : MqttCallback {
            override fun connectionLost(cause: Throwable?) {
                Log.e(TAG, "connection lost: ${cause?.message}")
            }

            override fun messageArrived(topic: String?, message: MqttMessage) {
                handOn(String(message.payload, Charsets.UTF_8))
            }

            override fun deliveryComplete(token: IMqttDeliveryToken?) {
            }
        })
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = false
            isCleanSession = true
            connectionTimeout = 30
        }
        try {
            mqttClient.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.i(TAG, "connected to ${mqttClient.serverURI}")
                    subscribe(mqttClient)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(TAG, "connection to ${mqttClient.serverURI} failed: ${exception?.message} (${exception?.cause})")
                    retry(context.applicationContext, mqttClient)
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "connection to ${mqttClient.serverURI} failed: ${e.message}")
            retry(context.applicationContext, mqttClient)
        }
    }

    /** Connects again after RETRY_MS unless another connect has replaced the failed client. */
    private fun retry(context: Context, failed: MqttAsyncClient) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (client === failed) {
                client = null
                connect(context)
            }
        }, RETRY_MS)
    }

    /** The member id changed while the app runs (a sign-in): a connected client subscribes to the new member's topic. */
    fun memberChanged() {
        client?.let { if (it.isConnected) subscribe(it) }
    }

    /** Subscribes to the signed-in member's chat topic (nothing while no one is signed in). */
    @Synchronized
    private fun subscribe(mqttClient: MqttAsyncClient) {
        val memberId = SharedState.memberId
        if (memberId == 0 || subscribedTopic == chatTopic(memberId)) return
        try {
            subscribedTopic?.let { mqttClient.unsubscribe(it) }
            mqttClient.subscribe(chatTopic(memberId), 1, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    subscribedTopic = chatTopic(memberId)
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(TAG, "subscribe failed: ${exception?.message}")
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "subscribe failed: ${e.message}")
        }
    }

    /** A payload that is not a chat message ({senderId, recieverId, msgText, sender, ...}) is dropped. */
    fun handOn(payload: String) {
        val message = try {
            Gson().fromJson(payload, ChatMessage::class.java)
        } catch (e: Exception) {
            null
        }
        if (message?.message == null) {
            Log.e(TAG, "not a chat message: $payload")
            return
        }
        chatMessages?.postValue(message)
    }
}
