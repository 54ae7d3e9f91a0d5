package me.unique.map.unique.screen.main.navigation

import android.content.Intent
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.navigation2.NavigationVM
import me.unique.map.unique.giveFix
import org.oscim.core.MapPosition
import settings.MapSettingsFragment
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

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

    private fun open(): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle()
        return host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    @Test
    fun searchIconSearchesAndTheDetailBoxNamesAndSharesTheDestination() {
        val fragment = open()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }
        val root = fragment.binding.root

        fragment.binding.searchInput.setText("book")
        root.findViewById<View>(R.id.img_search).performClick()
        idle(20)
        assertTrue(states.any { it is NavigationVM.NavigationState.SearchReceived })

        fragment.setDestination(GeoPoint(35.7051, 51.408))
        idle(20)
        assertTrue(root.findViewById<TextView>(R.id.txt_dest_address_fa).text.startsWith("Book City, Enghelab"))
        root.findViewById<View>(R.id.btn_share_place).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(fragment.requireActivity()).nextStartedActivity.action)
    }

    @Test
    fun routesStartAtTheUsersFix() {
        SharedState.lastLocation = null
        giveFix(35.7000, 51.4000)
        val fragment = open()
        fragment.mapProvider = "way"

        fragment.setDestination(GeoPoint(35.705, 51.41))
        idle(20)

        val start = fragment.routePolyline!!.points.first()
        assertEquals(35.700, start.latitude, 1e-4)
        assertEquals(51.400, start.longitude, 1e-4)
        // The fix is stored as the last position, where the group map starts.
        val stored = runBlocking { DataStoreKeys.getDataStore2(fragment.requireContext()).data.first() }
        assertEquals(35.700, stored[DataStoreKeys.latLast]!!, 1e-4)
        assertEquals(51.400, stored[DataStoreKeys.lonLast]!!, 1e-4)
    }

    @Test
    fun aTapOnTheMapSetsTheDestination() {
        giveFix(35.7000, 51.4000)
        val fragment = open()
        fragment.mapProvider = "way"
        val mapView = fragment.binding.mapView
        mapView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        mapView.layout(0, 0, 1000, 1000)
        mapView.map().setMapPosition(MapPosition(35.705, 51.41, (1 shl 15).toDouble()))

        val now = SystemClock.uptimeMillis()
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500f, 500f, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 500f, 500f, 0))
        idle(20)

        val marker = fragment.destinationMarker!!.geoPoint
        assertEquals(35.705, marker.latitude, 1e-4)
        assertEquals(51.41, marker.longitude, 1e-4)
        assertTrue(fragment.routeList.isNotEmpty())
    }

    @Test
    fun layerButtonAndMenuOpenTheMapSettings() {
        val fragment = open()

        fragment.binding.layerButton.performClick()
        idle()
        val sheet = fragment.childFragmentManager.findFragmentByTag("mapSetting") as MapSettingsFragment
        sheet.requireView().findViewById<View>(R.id.btn_night).performClick()
        sheet.requireView().findViewById<View>(R.id.btn_buildingLayer).performClick()
        assertTrue(fragment.isNightMode)
        assertTrue(fragment.binding.mapView.map().layers().contains(fragment.mapMarkerManager))
        sheet.dismiss()
        idle()

        fragment.binding.root.findViewById<View>(R.id.img_vtm_menu).performClick()
        idle()
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("mapSetting"))
    }
}
