package me.unique.map.unique.screen.main.chatscreen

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
import androidx.navigation.fragment.NavHostFragment
import app.mqtt.Mqtt
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.data.socket.SocketManager
import me.unique.map.unique.screen.MainActivity
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * A chat message arriving while the user is elsewhere: the broker hands it to the app (Mqtt), the
 * WAY_CHAT notification shows it, its inline reply goes out over the plain WebSocket
 * (SocketManager), and tapping it opens the chat with the sender.
 */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationTest {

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

    private val others = mutableListOf<WebSocketClient>()

    @After
    fun tearDown() {
        others.forEach { it.close() }
        SharedState.token = ""
        SharedState.memberId = 0
        stopKoin()
    }

    private fun settle(times: Int = 5) = repeat(times) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 60 s of real time on a loaded machine; returns as soon as it holds.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            if (condition()) return
            settle(1)
        }
        throw AssertionError("timed out waiting for $what (mqtt ${Mqtt.subscribedTopic}, socket ${GlobalContext.get().get<SocketManager>().connectivityStateLD.value})")
    }

    /** Another member's own plain WebSocket connection to the chat server. */
    private fun connectAs(memberId: Int, received: LinkedBlockingQueue<String>): WebSocketClient {
        val client = object : WebSocketClient(URI(stub.url().replaceFirst("http", "ws") + "/v1/chaos/?token=" + stub.store().issueToken(memberId))) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { received.add(message) }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        assertTrue(client.connectBlocking(10, TimeUnit.SECONDS))
        others.add(client)
        return client
    }

    /** Sara (member 7), a returning member, starts the app; it is ready once the broker and the chat socket are. */
    private fun startAsSara(): MainActivity {
        // The session is stored, as a sign-in leaves it: home restores token and member id from there.
        val token = stub.store().issueToken(7)
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit {
            it[DataStoreKeys.token] = token; it[DataStoreKeys.memberId] = 7 } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        val socketManager = GlobalContext.get().get<SocketManager>()
        waitFor("the broker and the chat socket") {
            Mqtt.subscribedTopic == "chat/7" && socketManager.connectivityStateLD.value == 2
        }
        return activity
    }

    private fun rezaWrites(text: String, reza: WebSocketClient): Notification {
        reza.send(JSONObject(mapOf("action" to "chat", "message" to text, "userID" to 8, "receiverID" to 7)).toString())
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor("the notification") { notifications.getNotification(8)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text }
        return notifications.getNotification(8)
    }

    @Test
    fun aMessageWhileElsewhereIsNotifiedAndTheInlineReplyIsSent() {
        startAsSara()
        val toReza = LinkedBlockingQueue<String>()
        val reza = connectAs(8, toReza)

        val notification = rezaWrites("Are you coming?", reza)
        assertEquals("WAY_CHAT", notification.channelId)
        assertEquals("Reza", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        // Sara answers from the notification.
        val reply = notification.actions.single()
        val fillIn = Intent()
        RemoteInput.addResultsToIntent(reply.remoteInputs, fillIn, Bundle().apply { putCharSequence("key_text_reply", "On my way") })
        reply.actionIntent.send(RuntimeEnvironment.getApplication(), 0, fillIn)
        settle()

        var got: String? = null
        waitFor("the reply at Reza's") { got = toReza.poll(); got != null }
        val delivered = JSONObject(got!!)
        assertEquals("On my way", delivered.getJSONObject("message").getString("message"))
        assertEquals(7, delivered.getJSONObject("message").getInt("userID"))
        assertEquals("Sara", delivered.getJSONObject("sender").getString("name"))
        assertTrue(stub.store().list("private_messages").any {
            it.get("senderId").asInt == 7 && it.get("recieverId").asInt == 8 && it.get("msgText").asString == "On my way"
        })
        val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertNull(notifications.getNotification(8))
    }

    @Test
    fun tappingTheNotificationOpensTheChatWithTheSender() {
        startAsSara()
        val toReza = LinkedBlockingQueue<String>()
        val notification = rezaWrites("Where are you?", connectAs(8, toReza))

        notification.contentIntent.send()
        settle()
        val app = RuntimeEnvironment.getApplication()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component?.className)
        assertEquals(8, opened.getParcelableExtra<ChatMember>("chatMessage")!!.id)

        // A cold start: the new process knows only the stored sign-in, home never runs.
        SharedState.token = ""
        SharedState.memberId = 0
        val activity = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("the chat screen") { main.childFragmentManager.primaryNavigationFragment is ChatScreenFragment }
        val chat = main.childFragmentManager.primaryNavigationFragment as ChatScreenFragment
        waitFor("the conversation") { chat.chatAdapter.differ.currentList.isNotEmpty() }
        assertEquals("Reza", chat.binding.txtMemberName.text.toString())
        assertEquals("Where are you?", chat.chatAdapter.differ.currentList.first().message)

        // Sara answers in the chat: stored as hers, and delivered to Reza's plain WebSocket too.
        chat.binding.etChatInput.setText("Almost there")
        chat.binding.fbChatSend.performClick()
        waitFor("the answer in the store") { stub.store().list("private_messages").any {
            it.get("senderId").asInt == 7 && it.get("recieverId").asInt == 8 && it.get("msgText").asString == "Almost there" } }
        assertEquals("Almost there", JSONObject(toReza.poll(10, TimeUnit.SECONDS)!!).getJSONObject("message").getString("message"))
        assertTrue(main.childFragmentManager.primaryNavigationFragment is ChatScreenFragment)
    }
}
