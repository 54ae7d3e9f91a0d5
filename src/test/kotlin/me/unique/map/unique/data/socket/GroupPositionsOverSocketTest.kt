package me.unique.map.unique.data.socket

import app.api.LocationApi
import app.api.MapService
import app.api.ServerSetting
import app.navigation.SharedState
import com.google.gson.Gson
import io.socket.client.Socket
import me.unique.map.unique.data.model.ElviLixJoinGroupModel
import me.unique.map.unique.data.model.ElviLixLocationModelNew
import me.unique.map.unique.data.model.UserGroupLocationModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.context.startKoin
import org.koin.android.ext.koin.androidContext
import app.di.AppModules
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubBackend
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Two members of one group exchange positions over LocationSocketIOManager's socket through the stub's Socket.IO server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupPositionsOverSocketTest {
    private val stub = StubBackend().start(0)
    private val sockets = ArrayList<Socket>()

    @Before
    fun pointAppAtStub() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        // The Koin graph MainApp starts (MainApp itself does not start under Robolectric yet).
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.modules) }
    }

    @After
    fun tearDown() {
        sockets.forEach { it.disconnect() }
        stopKoin()
        System.clearProperty(ServerSetting.PROPERTY)
        SharedState.token = ""
        stub.stop()
    }

    /** Signs the member in and connects a socket manager made with that session, collecting what the server pushes. */
    private fun connect(mobile: String, password: String, inbox: LinkedBlockingQueue<Any>): LocationSocketIOManager {
        val maps: MapService = GlobalContext.get().get()
        SharedState.token = maps.loginWithMobile(mobile, password, "1").blockingGet().loginData.token
        val manager = LocationSocketIOManager()
        val connected = LinkedBlockingQueue<Boolean>()
        manager.getSocket().on(Socket.EVENT_CONNECT) { connected.add(true) }
        manager.getEmitterListener("message") { args -> inbox.add(args[0]) }
        sockets.add(manager.establishConnection())
        assertEquals(true, connected.poll(10, TimeUnit.SECONDS))
        return manager
    }

    private fun send(manager: LocationSocketIOManager, message: JSONObject) = manager.getSocket().emit("message", message)

    private fun join(manager: LocationSocketIOManager, groupId: Int) =
        send(manager, JSONObject(Gson().toJson(ElviLixJoinGroupModel(groupId = groupId))))

    @Test
    fun aMembersPositionReachesTheOtherMemberAndIsKeptForTheGroupMap() {
        val sara = LinkedBlockingQueue<Any>()
        val reza = LinkedBlockingQueue<Any>()
        val saraSocket = connect("09120000007", "sara-pass-7", sara)
        val rezaSocket = connect("09120000008", "reza-pass-8", reza)
        join(saraSocket, 31)
        // Joining hands over the other member's last position.
        assertEquals(8, (sara.poll(10, TimeUnit.SECONDS) as JSONObject).getInt("userId"))
        join(rezaSocket, 31)
        assertEquals(7, (reza.poll(10, TimeUnit.SECONDS) as JSONObject).getInt("userId"))

        send(saraSocket, ElviLixLocationModelNew("location", UserGroupLocationModel(35.75, 51.41, 9.0, 66)).toJsonObjectSend())

        val fix = reza.poll(10, TimeUnit.SECONDS) as JSONObject
        assertEquals(7, fix.getInt("userId"))
        assertEquals(35.75, fix.getDouble("lat"), 1e-9)
        assertEquals(66, fix.getInt("charge"))
        val locations: LocationApi = GlobalContext.get().get()
        val kept = locations.getLocations(SharedState.token, 31).blockingGet().members.first { it.memberId == 7 }
        assertEquals(51.41, kept.long, 1e-9)
    }

    @Test
    fun wrongGroupTypeAndLocationAreAnsweredWithTheErrorsTheMapHandles() {
        val inbox = LinkedBlockingQueue<Any>()
        val manager = connect("09120000007", "sara-pass-7", inbox)

        join(manager, 32)
        assertEquals("wrong-group-id", inbox.poll(10, TimeUnit.SECONDS))
        send(manager, JSONObject().put("type", "dance"))
        assertEquals("invalid-type", inbox.poll(10, TimeUnit.SECONDS))
        send(manager, JSONObject().put("type", "location").put("location", JSONObject().put("myLat", "north")))
        assertEquals("wrong-location-info", inbox.poll(10, TimeUnit.SECONDS))

        // A socket made without a valid session is told so (the map shows connection-problem).
        SharedState.token = "expired"
        val stranger = LocationSocketIOManager()
        stranger.getEmitterListener("message") { args -> inbox.add(args[0]) }
        sockets.add(stranger.establishConnection())
        join(stranger, 31)
        assertEquals("connection-problem", inbox.poll(10, TimeUnit.SECONDS))
    }
}
