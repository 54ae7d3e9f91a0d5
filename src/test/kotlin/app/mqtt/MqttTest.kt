package app.mqtt

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.navigation.SharedState
import androidx.navigation.fragment.NavHostFragment
import me.unique.map.unique.R
import me.unique.map.unique.data.socket.SocketManager
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.login.LoginFragment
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.net.URI
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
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

    /** What Reza's chat connections received; they stay open until the test ends. */
    private val toReza = LinkedBlockingQueue<String>()
    private val rezas = mutableListOf<WebSocketClient>()

    @After
    fun tearDown() {
        rezas.forEach { it.close() }
        SharedState.token = ""
        SharedState.memberId = 0
        // The next test's MainActivity connects afresh (a connected client would be kept with its topic).
        Mqtt.client?.let { if (it.isConnected) it.disconnectForcibly(1000) }
        stopKoin()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        throw AssertionError("timed out waiting for $what (client ${Mqtt.client?.serverURI} connected ${Mqtt.client?.isConnected} topic ${Mqtt.subscribedTopic} member ${SharedState.memberId})")
    }

    /** Reza (member 8) writes [text] to member [to] over the chat socket, which publishes it to the receiver's topic. */
    private fun rezaWrites(to: Int, text: String) {
        val reza = object : WebSocketClient(URI(stub.url().replaceFirst("http", "ws") + "/v1/chaos/?token=" + stub.store().issueToken(8))) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { toReza.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(reza.connectBlocking(10, TimeUnit.SECONDS))
        reza.send(JSONObject(mapOf("action" to "chat", "message" to text, "userID" to 8, "receiverID" to to)).toString())
        Thread.sleep(500)
        rezas.add(reza)
    }

    @Test
    fun aMemberWhoSignsInWhileTheAppRunsIsNotifiedOfNewMessages() {
        // The app starts with no one signed in: Mqtt connects, with no topic yet.
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit { it.remove(DataStoreKeys.token); it.remove(DataStoreKeys.memberId) } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        waitFor("the connection") { Mqtt.client?.isConnected == true }
        assertEquals(null, Mqtt.subscribedTopic)

        // Sara signs in from the sign-in screen; her topic is subscribed without a restart.
        host.navController.navigate(R.id.action_global_signInGraph)
        waitFor("the sign-in screen") { host.childFragmentManager.primaryNavigationFragment is LoginFragment }
        val login = host.childFragmentManager.primaryNavigationFragment as LoginFragment
        login.binding.etLoginMobile.setText("09120000007")
        login.binding.etLoginPassword.setText("sara-pass-7")
        login.binding.btnLoginSubmit.findViewById<android.view.View>(R.id.button).performClick()
        waitFor("the subscription") { Mqtt.subscribedTopic == "chat/7" }

        rezaWrites(7, "Welcome back Sara")
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        assertEquals(listOf("Welcome back Sara"), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })

        // She answers from the notification: the reply goes out over the chat socket her sign-in started.
        val reply = notifications.allNotifications.single().actions.single()
        val fillIn = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs, fillIn, Bundle().apply { putCharSequence("key_text_reply", "Thanks Reza") })
        waitFor("the chat socket") { GlobalContext.get().get<SocketManager>().connectivityStateLD.value == 2 }
        reply.actionIntent.send(app, 0, fillIn)
        var got: String? = null
        waitFor("the reply at Reza's") { got = toReza.poll(); got != null }
        assertEquals("Thanks Reza", JSONObject(got!!).getJSONObject("message").getString("message"))
        assertTrue(stub.store().list("private_messages").any {
            it.get("senderId").asInt == 7 && it.get("recieverId").asInt == 8 && it.get("msgText").asString == "Thanks Reza"
        })
    }

    @Test
    fun onlyChatMessagesOnTheMembersOwnTopicAreNotified() {
        // Sara (member 7) starts the app: Mqtt goes to the broker the server setting names.
        SharedState.token = stub.store().issueToken(7)
        SharedState.memberId = 7
        // The session is stored too, as a sign-in leaves it: home restores token and member id from there.
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit {
            it[DataStoreKeys.token] = SharedState.token; it[DataStoreKeys.memberId] = SharedState.memberId } }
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
        rezaWrites(9, "Hi Ali")
        rezaWrites(7, "Hi again Sara")
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Hi again Sara"), notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }
}
