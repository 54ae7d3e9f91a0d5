package me.unique.map.unique.data.socket

import android.os.Looper
import app.navigation.SharedState
import me.unique.map.unique.data.model.ChatMessage
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The plain WebSocket chat connection (SocketManager over SocketService) of two members. */
@RunWith(RobolectricTestRunner::class)
class SocketServiceTest {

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

    private val managers = mutableListOf<SocketManager>()

    @After
    fun tearDown() {
        managers.forEach { it.stopListeningToServer() }
        SharedState.token = ""
        SharedState.memberId = 0
        org.koin.core.context.stopKoin()
    }

    /** A member's own connection: SocketService takes the signed-in token when it starts listening. */
    private fun connectAs(memberId: Int, received: LinkedBlockingQueue<ChatMessage>): SocketManager {
        SharedState.token = stub.store().issueToken(memberId)
        val manager = SocketManager()
        managers.add(manager)
        manager.newMessageReceivedSubject.subscribe { received.add(it) }
        manager.startListeningToServer()
        val deadline = System.currentTimeMillis() + 60_000
        while (manager.connectivityStateLD.value != 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(2, manager.connectivityStateLD.value)
        return manager
    }

    private fun message(from: Int, to: Int?, text: String, groupId: Int? = null) =
        ChatMessage(0, groupId, from, to, text, 0L, null, null, null)

    @Test
    fun aMessageReachesItsReceiverWithItsSender() {
        val toSara = LinkedBlockingQueue<ChatMessage>()
        val toReza = LinkedBlockingQueue<ChatMessage>()
        val sara = connectAs(7, toSara)
        connectAs(8, toReza)

        sara.sendMessageToServer(message(7, 8, "Hello Reza")).blockingGet()
        val got = toReza.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Hello Reza", got.message)
        assertEquals(7, got.senderId)
        assertEquals(8, got.receiverId)
        assertEquals("Sara", got.sender?.name)
        assertTrue(stub.store().list("private_messages").any { it.get("msgText").asString == "Hello Reza" && it.get("recieverId").asInt == 8 })

        // A group message (group 31: Sara and Reza) reaches the other members with its group.
        sara.sendMessageToServer(message(7, null, "Family dinner?", groupId = 31)).blockingGet()
        val inGroup = toReza.poll(10, TimeUnit.SECONDS)!!
        assertEquals("Family dinner?", inGroup.message)
        assertEquals(31, inGroup.groupId)
        assertNull(toSara.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun refusedMessagesReachNoOneAndTheConnectionStaysUsable() {
        val toSara = LinkedBlockingQueue<ChatMessage>()
        val toReza = LinkedBlockingQueue<ChatMessage>()
        val sara = connectAs(7, toSara)
        connectAs(8, toReza)
        val stored = stub.store().list("private_messages").size

        // To oneself (self_message), in someone else's name (access_denied), blank (bad_parameters),
        // to a group one is not in (access_denied): the server refuses, the client drops the answer.
        sara.sendMessageToServer(message(7, 7, "me")).blockingGet()
        sara.sendMessageToServer(message(8, 7, "as Reza")).blockingGet()
        sara.sendMessageToServer(message(7, 8, "   ")).blockingGet()
        sara.sendMessageToServer(message(7, null, "not mine", groupId = 32)).blockingGet()
        sara.sendMessageToServer(message(7, 8, "after all")).blockingGet()
        assertEquals("after all", toReza.poll(10, TimeUnit.SECONDS)!!.message)
        assertNull(toSara.poll(500, TimeUnit.MILLISECONDS))
        assertNull(toReza.poll(500, TimeUnit.MILLISECONDS))
        assertEquals(stored + 1, stub.store().list("private_messages").size)

        // A connection that was never opened refuses to send.
        val error = SocketManager().sendMessageToServer(message(7, 8, "offline")).map { "sent" }
            .onErrorReturn { it.javaClass.simpleName }.blockingGet()
        assertEquals(SocketNullException::class.java.simpleName, error)
    }
}
