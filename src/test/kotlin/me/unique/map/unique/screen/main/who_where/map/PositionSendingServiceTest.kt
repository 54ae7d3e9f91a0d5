package me.unique.map.unique.screen.main.who_where.map

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.Looper
import app.api.MapService
import app.api.ServerSetting
import app.di.AppModules
import app.elvilix.group.ServiceLocationListener
import app.navigation.SharedState
import io.socket.client.Socket
import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sound.SoundPlayer
import stubs.servers.StubBackend
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The bound ServiceSendPosition as ElviLixMainFragment starts it: battery receiver, location tracker,
 * socket, PositionRunnable. The user's fix with accuracy and battery reaches the other member of the group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PositionSendingServiceTest {
    private val stub = StubBackend().start(0)
    private var other: Socket? = null

    @Before
    fun pointAppAtStub() {
        System.setProperty(ServerSetting.PROPERTY, stub.url())
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(AppModules.modules) }
    }

    @After
    fun tearDown() {
        other?.disconnect()
        stopKoin()
        System.clearProperty(ServerSetting.PROPERTY)
        SharedState.token = ""
        stub.stop()
    }

    private fun connected(socket: Socket): Socket {
        val up = LinkedBlockingQueue<Boolean>()
        socket.on(Socket.EVENT_CONNECT) { up.add(true) }
        socket.connect()
        assertEquals(true, up.poll(10, TimeUnit.SECONDS))
        return socket
    }

    @Test
    fun myPositionAccuracyAndBatteryAreSentToTheGroup() {
        val app = RuntimeEnvironment.getApplication()
        val maps: MapService = GlobalContext.get().get()
        // Reza watches group 31.
        SharedState.token = maps.loginWithMobile("09120000008", "reza-pass-8", "1").blockingGet().loginData.token
        val inbox = LinkedBlockingQueue<Any>()
        other = connected(LocationSocketIOManager().getSocket())
        other!!.on("message") { inbox.add(it[0]) }
        other!!.emit("message", JSONObject().put("type", "join").put("groupId", 31))
        assertEquals(7, (inbox.poll(10, TimeUnit.SECONDS) as JSONObject).getInt("userId"))

        // Sara's app binds the service and starts it as ElviLixMainFragment.onServiceConnected does.
        SharedState.token = maps.loginWithMobile("09120000007", "sara-pass-7", "1").blockingGet().loginData.token
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(ServiceSendPosition::class.java).create().get()
        val myService = (service.onBind(Intent(app, ServiceSendPosition::class.java)) as ServiceSendPosition.LocalBinder).getService()
        myService.registerReceiver(myService.batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        SoundPlayer(myService, false, ServiceLocationListener(myService))
        connected(myService.socketManager.establishConnection())
        myService.socketManager.getSocket().emit("message", JSONObject().put("type", "join").put("groupId", 31))

        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57))
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.76; longitude = 51.42; accuracy = 14.6f }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        val loop = Thread(PositionRunnable(myService)).apply { start() }

        val sent = inbox.poll(10, TimeUnit.SECONDS) as JSONObject
        myService.isTracking = false
        loop.interrupt()
        assertEquals(7, sent.getInt("userId"))
        assertEquals(35.76, sent.getDouble("lat"), 1e-9)
        assertEquals(14.0, sent.getDouble("accuracy"), 1e-9)
        assertEquals(57, sent.getInt("charge"))
    }
}
