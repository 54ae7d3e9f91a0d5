package app.mqtt

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.navigation.SharedState
import me.unique.map.unique.screen.MainActivity
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.net.URI
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The app's MQTT connection: only chat messages on the signed-in member's topic reach the notification. */
@RunWith(RobolectricTestRunner::class)
class MqttTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            stub = StubBackend().start(0)
            System.setProperty("unique.server", stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty("unique.server")
        }
    }

    @org.junit.Before
    fun logs() {
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    @After
    fun tearDown() {
        SharedState.selectedCategory = ""
        SharedState.locationRequestCode = 0
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        throw AssertionError("timed out waiting for $what (client ${Mqtt.client?.serverURI} connected ${Mqtt.client?.isConnected} topic ${Mqtt.subscribedTopic} member ${SharedState.locationRequestCode})")
    }

    @Test
    fun onlyChatMessagesOnTheMembersOwnTopicAreNotified() {
        // Sara (member 7) starts the app: Mqtt goes to the broker the server setting names.
        SharedState.selectedCategory = stub.store().issueToken(7)
        SharedState.locationRequestCode = 7
        // The session is stored too, as a sign-in leaves it: home restores token and member id from there.
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit {
            it[DataStoreKeys.token] = SharedState.selectedCategory; it[DataStoreKeys.memberId] = SharedState.locationRequestCode } }
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup()
        assertEquals(stub.url().replaceFirst("http", "ws") + "/mqtt", Mqtt.brokerUri())
        waitFor("the subscription") { Mqtt.subscribedTopic == "chat/7" }

        // Something on Sara's topic that is not a chat message is dropped.
        val other = MqttClient(Mqtt.brokerUri(), "test-publisher", MemoryPersistence())
        other.connect()
        other.publish("chat/7", MqttMessage("not a message".toByteArray()))
        other.publish("chat/7", MqttMessage("""{"senderId": 8}""".toByteArray()))
        other.disconnect()

        // Reza writes to Ali (member 9), then to Sara; only the latter is Sara's.
        val reza = object : WebSocketClient(URI(stub.url().replaceFirst("http", "ws") + "/v1/chaos/?token=" + stub.store().issueToken(8))) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) {}
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(reza.connectBlocking(10, TimeUnit.SECONDS))
        reza.send(JSONObject(mapOf("action" to "chat", "message" to "Hi Ali", "userID" to 8, "receiverID" to 9)).toString())
        reza.send(JSONObject(mapOf("action" to "chat", "message" to "Hi again Sara", "userID" to 8, "receiverID" to 7)).toString())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        reza.close()
        assertEquals(listOf("Hi again Sara"), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }
}
