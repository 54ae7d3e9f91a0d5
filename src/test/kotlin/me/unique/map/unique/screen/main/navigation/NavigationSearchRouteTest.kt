package me.unique.map.unique.screen.main.navigation

import me.unique.map.unique.giveFix
import me.unique.map.unique.idle
import android.location.Location
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import app.navigation2.NavigationVM
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend

/** Search, routing engine choice and route drawing of the navigation screen, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class NavigationSearchRouteTest {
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
        giveFix(35.7000, 51.4000)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        stub.stop()
    }

    private fun open(point: GeoPoint? = null): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(point).arguments)
        idle { host.childFragmentManager.primaryNavigationFragment is NavigationVtmFragment }
        return host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    @Test
    fun searchKeyFindsPlacesNearestFirst() {
        val fragment = open()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }

        fragment.binding.searchInput.setText("book")
        fragment.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(20) { states.any { it is NavigationVM.NavigationState.SearchReceived } }

        val received = states.filterIsInstance<NavigationVM.NavigationState.SearchReceived>().single()
        assertEquals(listOf("Book City", "Book Garden"), received.search.result.map { it.title })
    }

    @Test
    fun emptySearchSendsNothingAndAsksForText() {
        val fragment = open()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }

        fragment.binding.searchInput.setText("   ")
        fragment.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()

        assertTrue(states.none { it is NavigationVM.NavigationState.Loading || it is NavigationVM.NavigationState.SearchReceived })
        assertEquals(fragment.getString(R.string.nav_search_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun useRoutingNamesTheWayEngine() {
        val fragment = open()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }
        idle(10) { states.any { it == NavigationVM.NavigationState.UseRouting("way") } }

        assertTrue(states.any { it == NavigationVM.NavigationState.UseRouting("way") })
    }

    @Test
    fun wayEngineRouteIsDrawnToTheDestination() {
        val fragment = open()
        fragment.mapProvider = "way"

        fragment.setDestination(GeoPoint(35.705, 51.41))
        idle(20) { fragment.routeList.isNotEmpty() }

        assertTrue(fragment.routeList.isNotEmpty())
        val path = fragment.routePolyline
        assertNotNull(path)
        assertTrue(fragment.binding.mapView.map().layers().contains(path))
        val points = path!!.points
        assertEquals(35.700, points.first().latitude, 1e-4)
        assertEquals(51.410, points.last().longitude, 1e-4)
        assertEquals(fragment.binding.mapView.map().layers().last(), fragment.destinationMarkerLayer)
    }

    @Test
    fun routeRequestWithoutARoadLeavesNoRoute() {
        val fragment = open()
        fragment.mapProvider = "way"

        fragment.setDestination(GeoPoint(35.731, 51.45))
        idle(20)

        assertTrue(fragment.routeList.isEmpty())
        assertNull(fragment.routePolyline)
    }
}
