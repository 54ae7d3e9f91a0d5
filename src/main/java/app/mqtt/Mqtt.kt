package app.mqtt

import android.content.Context
import android.net.Uri
import android.util.Log
import app.api.ServerSetting
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

/**
 * The app's MQTT connection (Eclipse Paho). connect() starts an asynchronous connect to the
 * broker; a failure is only logged, so the caller's start goes on.
 */
object Mqtt {
    private const val TAG = "Mqtt"
    private const val BROKER = "tcp://mqtt.maps.example:1883"

    var client: MqttAsyncClient? = null
        private set

    /** The broker as tcp://host:port; ServerSetting's unique.server moves the host. */
    fun brokerUri(): String {
        val host = Uri.parse(ServerSetting.url(BROKER)).host ?: Uri.parse(BROKER).host
        return "tcp://$host:${Uri.parse(BROKER).port}"
    }

    @Synchronized
    fun connect(context: Context) {
        if (client?.isConnected == true) return
        val mqttClient = MqttAsyncClient(
            brokerUri(),
            "${context.packageName}-${MqttAsyncClient.generateClientId()}",
            MemoryPersistence()
        )
        client = mqttClient
        val options = MqttConnectOptions().apply {
            isAutomaticReconnect = false
            isCleanSession = true
            connectionTimeout = 10
        }
        try {
            mqttClient.connect(options, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    Log.i(TAG, "connected to ${mqttClient.serverURI}")
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    Log.e(TAG, "connection to ${mqttClient.serverURI} failed: ${exception?.message}")
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "connection to ${mqttClient.serverURI} failed: ${e.message}")
        }
    }
}
