package me.unique.map.unique.screen.main.navigation

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import app.navigation2.NavigationVM
import app.navigation2.SpeechSettingDialog
import app.sound.VoiceStyle
import app.navigation2.WayRoutesAdapter
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/**
 * Guidance from the navigation screen against the stub backend: the way engine's alternatives in the
 * speedList, start from a route card, the location service in the foreground feeding fixes, the
 * position snapped onto the route, a reroute when off the route, arrival.
 */
@RunWith(RobolectricTestRunner::class)
class GuidanceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun defaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    private lateinit var stub: StubBackend
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun startStub() {
        stub = StubBackend().start(0)
        System.setProperty("unique.server", stub.url())
        SharedState.lastLocation = fix(35.7000, 51.4000)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(fix(35.7000, 51.4000))
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        stub.stop()
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; bearing = 0f; speed = 8f; accuracy = 5f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun idle(rounds: Int = 10) = repeat(rounds) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun openScreen(): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle()
        return host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    @Test
    fun speakerChosenInTheSpeechSettingsVoicesThePrompts() {
        val fragment = openScreen()

        fragment.binding.root.findViewById<android.view.View>(R.id.img_sound).performClick()
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("speechSetting") as SpeechSettingDialog
        dialog.binding!!.rdGroup.check(dialog.binding!!.rdbMitra.id)
        dialog.binding!!.switchStatus.isChecked = false

        val voice = fragment.navigationManager!!.voiceAlerts
        assertEquals(VoiceStyle.Mitra, voice.voiceStyle)
        assertFalse(voice.enabled)
        voice.enabled = true
        voice.playSound(0, "left")
        assertTrue(shadowOf(voice.soundPool).wasResourcePlayed(R.raw.mitra_400))
    }

    @Test
    fun routeCardStartsGuidanceThatFollowsReroutesAndArrives() {
        val fragment = openScreen()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }
        fragment.mapProvider = "way"

        fragment.setDestination(GeoPoint(35.71, 51.40))
        idle(20)

        // The alternatives are listed; the first card's direction button starts guidance on it.
        val list = fragment.binding.speedList
        assertTrue(list.adapter is WayRoutesAdapter)
        assertEquals(2, list.adapter!!.itemCount) // straight up Valiasr, or round by Enghelab, Hafez and Taleghani
        list.measure(0, 0); list.layout(0, 0, 1000, 400)
        val card = list.findViewHolderForAdapterPosition(0) as WayRoutesAdapter.RouteHolder
        card.binding.tvStep.performClick()
        idle()
        assertTrue(fragment.isNavigating)
        assertNotNull(fragment.stepsAdapter)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.isNotEmpty())

        // The service the screen started runs in the foreground and asks for GPS updates.
        val started = shadowOf(app).nextStartedService
        assertEquals(ForegroundOnlyLocationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ForegroundOnlyLocationService::class.java, started).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)

        // A fix 20 m beside the road is shown on the road.
        shadowOf(locationManager).simulateLocation(fix(35.7030, 51.4002))
        idle()
        val me = fragment.userMarkerLayer!!.itemList.single().point
        assertEquals(35.7030, me.latitude, 1e-4)
        assertEquals(51.4000, me.longitude, 1e-6)

        // Far off the road: routes are asked again from there, and guidance goes on along the new route.
        val oldRoute = fragment.currentRoute
        idle(15)
        shadowOf(locationManager).simulateLocation(fix(35.7030, 51.4070))
        idle(20)
        assertTrue(states.any { it is NavigationVM.NavigationState.NavigationResCar && it.reNavigation })
        assertTrue(fragment.isNavigating)
        assertTrue(fragment.currentRoute !== oldRoute)
        assertEquals(fragment.currentRoute!!.geometry, fragment.routeList.first().geometry)
        // The drawn path now starts on the road nearest the fix (at 51.41), not on Valiasr where the old one began.
        assertEquals(51.41, fragment.routePolyline!!.points.first().longitude, 1e-4)

        // At the end of the route: arrival ends guidance and the notification.
        idle(15)
        shadowOf(locationManager).simulateLocation(fix(35.7099, 51.4000))
        idle()
        assertFalse(fragment.isNavigating)
        assertEquals(fragment.getString(R.string.nav_arrived), fragment.binding.navTopInstruction.destinationAddress.text.toString())
    }
}
