package app.map.fragment

import me.unique.map.unique.idle
import android.location.Location
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubBackend

/** The osmdroid map dialog (fragment_simple_osm): shows a point with its pin, and its direction button opens navigation to it. */
@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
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

    @Test
    fun shownPointOpensNavigationToIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        val mapFragment = MapFragment()
        mapFragment.startPoint = GeoPoint(35.7052, 51.4003)
        mapFragment.routeMode = MapFragment.MODE_DEFAULT
        mapFragment.show(screen.childFragmentManager, "fullscreenmap")
        idle()

        val map = mapFragment.binding.map as MapView
        assertEquals(TileSourceFactory.MAPNIK, map.tileProvider.tileSource)
        assertEquals(35.7052, mapFragment.marker!!.position.latitude, 1e-6)
        assertTrue(map.overlays.contains(mapFragment.marker))
        assertEquals(View.VISIBLE, mapFragment.binding.btnDoDirection.visibility)

        mapFragment.binding.btnDoDirection.performClick()
        idle(20) { (host.childFragmentManager.primaryNavigationFragment as? NavigationVtmFragment)?.destinationMarker != null }

        val navigation = host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
        assertEquals(35.7052, navigation.destinationMarker!!.geoPoint.latitude, 1e-6)
        assertEquals(51.4003, navigation.destinationMarker!!.geoPoint.longitude, 1e-6)
    }
}
