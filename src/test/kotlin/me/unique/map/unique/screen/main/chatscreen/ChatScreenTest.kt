package me.unique.map.unique.screen.main.chatscreen

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import io.socket.client.IO
import io.socket.client.Socket
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.way_chat.WayChatFragment
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Contacts -> one-to-one chat: history, sending, the other side's message in real time, and the refusals. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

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

    private val others = mutableListOf<Socket>()

    @After
    fun tearDown() {
        others.forEach { it.disconnect() }
        SharedState.token = ""
        SharedState.memberId = 0
        stopKoin()
    }

    /** Lets the app run (real and looper time) until done holds, up to 30 s. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** A second member's own Socket.IO connection to the chat server. */
    private fun connectAs(memberId: Int, events: LinkedBlockingQueue<Pair<String, Any?>>): Socket {
        val options = IO.Options()
        options.transports = arrayOf("websocket")
        val socket = IO.socket(stub.url() + "/?token=" + stub.store().issueToken(memberId), options)
        socket.on("message") { events.add("message" to it.getOrNull(0)) }
        socket.on("errors") { events.add("errors" to it.getOrNull(0)) }
        socket.on(Socket.EVENT_CONNECT) { events.add("connect" to null) }
        socket.connect()
        others.add(socket)
        assertEquals("connect", events.poll(10, TimeUnit.SECONDS)?.first)
        return socket
    }

    private fun openChatWithSara(): ChatScreenFragment {
        // Reza (member 8) is signed in.
        SharedState.token = stub.store().issueToken(8)
        SharedState.memberId = 8
        // The session is stored too, as a sign-in leaves it: home restores token and member id from there.
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit {
            it[DataStoreKeys.token] = SharedState.token; it[DataStoreKeys.memberId] = SharedState.memberId } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        // The user taps the chat tab while the splash is showing.
        activity.getBottomNavigation().selectedItemId = R.id.wayChatFragment
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        fun chatNav() = (main.childFragmentManager.primaryNavigationFragment as? WayChatFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container_chat_nav) as? NavHostFragment
        settle { chatNav()?.childFragmentManager?.primaryNavigationFragment is ContactsMessageFragment }
        val contacts = chatNav()!!.childFragmentManager.primaryNavigationFragment as ContactsMessageFragment
        settle { contacts.memberAdapter.differ.currentList.isNotEmpty() }
        contacts.openMemberChat(contacts.memberAdapter.differ.currentList.single())
        settle { (chatNav()!!.childFragmentManager.primaryNavigationFragment as? ChatScreenFragment)?.chatAdapter?.differ?.currentList?.size == 2 }
        return chatNav()!!.childFragmentManager.primaryNavigationFragment as ChatScreenFragment
    }

    @Test
    fun historyThenBothSidesMessagesArriveLive() {
        val chat = openChatWithSara()
        assertEquals("Sara", chat.binding.txtMemberName.text.toString())
        assertEquals(listOf("Hi Reza", "Hi Sara"), chat.chatAdapter.differ.currentList.map { it.message })
        // Sara's unseen message was marked seen.
        assertEquals(1, stub.store().list("private_messages").single { it.get("id").asInt == 2 }.get("seen").asInt)

        val sara = LinkedBlockingQueue<Pair<String, Any?>>()
        val saraSocket = connectAs(7, sara)

        chat.binding.etChatInput.setText("Hello from Reza")
        chat.binding.fbChatSend.performClick()
        val got = sara.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Hello from Reza", (got.second as JSONObject).getString("msgText"))
        settle { chat.chatAdapter.differ.currentList.first().message == "Hello from Reza" }
        assertEquals("Hello from Reza", chat.chatAdapter.differ.currentList.first().message)

        saraSocket.emit("message", JSONObject(mapOf("type" to "send-message", "chatType" to "private", "contactId" to 8, "msgText" to "Back to you")))
        settle { chat.chatAdapter.differ.currentList.first().message == "Back to you" }
        assertEquals("Back to you", chat.chatAdapter.differ.currentList.first().message)
        assertEquals(7, chat.chatAdapter.differ.currentList.first().senderId)

        // The chat's back arrow returns to the contacts list, not to home.
        val chatNav = chat.requireParentFragment() as NavHostFragment
        val main = chat.requireActivity().supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        chat.binding.imgChatBack.performClick()
        settle { chatNav.navController.currentDestination?.id == R.id.contactsMessageFragment }
        assertEquals(R.id.contactsMessageFragment, chatNav.navController.currentDestination?.id)
        assertEquals(R.id.wayChatFragment, main.navController.currentDestination?.id)
    }

    @Test
    fun anEmptyMessageIsRefusedAndAMessageToOneselfIsAnError() {
        val chat = openChatWithSara()
        val before = stub.store().list("private_messages").size
        chat.binding.etChatInput.setText("   ")
        chat.binding.fbChatSend.performClick()
        settle { ShadowToast.getTextOfLatestToast() == chat.getString(R.string.chat_empty_message) }
        assertEquals(chat.getString(R.string.chat_empty_message), ShadowToast.getTextOfLatestToast())
        assertEquals(before, stub.store().list("private_messages").size)

        val sara = LinkedBlockingQueue<Pair<String, Any?>>()
        connectAs(7, sara).emit("message", JSONObject(mapOf("type" to "send-message", "chatType" to "private", "contactId" to 7, "msgText" to "me")))
        assertEquals("errors" to "self_message", sara.poll(10, TimeUnit.SECONDS))
        assertEquals(before, stub.store().list("private_messages").size)
    }
}
