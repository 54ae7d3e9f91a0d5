package me.unique.map.unique.screen.main.navigation

import me.unique.map.unique.giveFix
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.speech.RecognizerIntent
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import app.navigation2.NavigationVM
import me.unique.map.unique.R
import me.unique.map.unique.data.model.TrafficRahResponse
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.oscim.layers.PathLayer
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/** Voice search through the speech recognizer, and the traffic overlay drawn from the view model's traffic data. */
@RunWith(RobolectricTestRunner::class)
class VoiceSearchTrafficTest {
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
        giveFix(35.7000, 51.4000)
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

    private fun open(): Pair<MainActivity, NavigationVtmFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle()
        return activity to host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    @Test
    fun spokenTextIsSearched() {
        val (activity, fragment) = open()
        val states = ArrayList<NavigationVM.NavigationState>()
        fragment.viewModel.navigationState.observeForever { states.add(it) }

        fragment.binding.root.findViewById<android.view.View>(R.id.img_voice).performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("garden", "guardian")))
        idle(20)

        assertEquals("garden", fragment.binding.searchInput.text.toString())
        val received = states.filterIsInstance<NavigationVM.NavigationState.SearchReceived>().single()
        assertEquals(listOf("Book Garden"), received.search.result.map { it.title })
    }

    @Test
    fun trafficDataIsDrawnAsLinesOnTheMap() {
        val (_, fragment) = open()
        fragment.mapProvider = "way"
        fragment.setDestination(GeoPoint(35.71, 51.40))
        idle(20)
        val geometry = fragment.routeList.first().geometry

        fragment.viewModel.trafficLiveData.value = arrayListOf(
            TrafficRahResponse(1, 35.70, 51.40, 35.71, 51.40, 1, 2, 8, geometry, 1, "5", "", "")
        )
        idle()

        val traffic = fragment.binding.mapView.map().layers().filterIsInstance<PathLayer>()
            .filter { it != fragment.routePolyline }
        assertEquals(1, traffic.size)
        assertEquals(3, traffic.single().points.size)
        assertTrue(traffic.single().points.last().latitude > 35.709)
    }
}
