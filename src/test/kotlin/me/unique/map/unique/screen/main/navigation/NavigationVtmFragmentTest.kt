package me.unique.map.unique.screen.main.navigation

import android.location.Location
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import org.osmdroid.util.GeoPoint
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.oscim.layers.PathLayer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/** The navigation screen inside MainActivity's nav host, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class NavigationVtmFragmentTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun defaultHandler() {
            // Android's runtime always installs a default uncaught-exception handler; ACRA chains to it.
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    private lateinit var stub: StubBackend

    @Before
    fun startStub() {
        stub = StubBackend().start(0)
        System.setProperty("unique.server", stub.url())
        SharedState.lastLocation = Location("gps").apply { latitude = 35.7000; longitude = 51.4000 }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        stub.stop()
    }

    private fun idle(rounds: Int = 10) = repeat(rounds) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun openWithPoint(): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        // HomeFragment is not in the build yet, so the graph is entered where the geo: link's
        // second step lands: the navigation destination with the link's point as argument.
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(GeoPoint(35.705, 51.41)).arguments)
        idle()
        assertEquals(R.id.navigationVtmFragment, host.navController.currentDestination?.id)
        return host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    @Test
    fun pointArgumentOpensTheMapWithTheDestinationMarker() {
        val fragment = openWithPoint()

        val marker = fragment.destinationMarker
        assertNotNull(marker)
        assertEquals(35.705, marker!!.point.latitude, 1e-6)
        assertEquals(51.41, marker.point.longitude, 1e-6)
        assertTrue(fragment.binding.mapView.map().layers().contains(fragment.destinationMarkerLayer))
        assertEquals(35.705, fragment.binding.mapView.map().mapPosition.latitude, 1e-3)
    }
}
