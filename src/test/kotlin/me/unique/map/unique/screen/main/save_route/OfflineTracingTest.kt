package me.unique.map.unique.screen.main.save_route

import me.unique.map.unique.storeOffMain
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.data.repository.RouteCategoriesRepository
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.route.save.SaveRouteDialogFragment
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * Offline tracing: the save-route screen opens on the offline tab; start, then each pan of
 * the map adds the map centre (DelayedMapListener, 400 ms); stop asks, then the save dialog sends the
 * route as an offline one (network_status 2) and it lands in Room category 1.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineTracingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    private lateinit var stub: StubBackend
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signed in: the session token in the app's DataStore, which home mirrors into SharedState. */
    @Before
    fun signIn() {
        stub = StubBackend().start(0)
        System.setProperty("unique.server", stub.url())
        val token = stub.store().issueToken(7)
        storeOffMain { DataStoreKeys.getDataStore2(app).edit { it[DataStoreKeys.token] = token } }
    }

    @After
    fun tearDown() {
        SharedState.token = ""
        storeOffMain { DataStoreKeys.getDataStore2(app).edit { it.clear() } }
        stopKoin()
        stub.stop()
        System.clearProperty("unique.server")
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        for (i in 0 until seconds * 10) {
            if (done()) return
            Thread.sleep(100)
            idle(100)
        }
    }

    /** Start, home, home's route button: the screen opens on its default tab, offline tracing. */
    private fun openTracing(): OffLineSaveRouteOsmFragment {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val points = File(app.getDir("WAY_directory", Context.MODE_PRIVATE), "Park loop")
        waitUntil(20) {
            main.childFragmentManager.primaryNavigationFragment is HomeFragment && points.exists() &&
                SharedState.token.isNotEmpty()
        }
        (main.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.imgRoute.performClick()
        idle()
        val saveRoute = main.childFragmentManager.primaryNavigationFragment as SaveRouteOsmMainFragment
        val nested = saveRoute.childFragmentManager.findFragmentById(R.id.container_saveRoute_nav) as NavHostFragment
        assertEquals(R.id.offLineSaveRouteOsmFragment, nested.navController.currentDestination?.id)
        val tracing = nested.childFragmentManager.primaryNavigationFragment as OffLineSaveRouteOsmFragment
        waitUntil(3) { tracing.binding.mapView.overlays.any { it is org.osmdroid.views.overlay.MapEventsOverlay } }
        return tracing
    }

    /** A finger's pan of the map, then the listener's 400 ms of quiet. */
    private fun pan(tracing: OffLineSaveRouteOsmFragment, dx: Int, dy: Int) {
        tracing.binding.mapView.scrollBy(dx, dy)
        idle(600)
    }

    @Test
    fun pannedRouteIsSavedAsAnOfflineRoute() {
        val tracing = openTracing()
        tracing.binding.button.performClick()
        idle()
        assertTrue(tracing.isRecording)
        // The first point is the map centre at the start.
        assertEquals(1, tracing.routePoints.size)
        pan(tracing, 300, 0)
        pan(tracing, 0, 300)
        assertEquals(3, tracing.routePoints.size)
        assertEquals(3, tracing.routeListener!!.actualPoints.size)
        val centre = tracing.binding.mapView.mapCenter
        assertEquals(centre.latitude, tracing.routePoints.last().point.mLatitude, 1e-9)

        // Stop asks first, then offers the save dialog.
        tracing.binding.button.performClick()
        idle()
        val question = tracing.childFragmentManager.findFragmentByTag("OnlineSaveRouteOsmFragment")!!
        question.requireView().findViewById<Button>(R.id.firstButton).performClick()
        idle(500)
        val dialog = tracing.childFragmentManager.findFragmentByTag("saveRoute") as SaveRouteDialogFragment
        dialog.binding.etName.setText("Old town")
        dialog.binding.btnSave.findViewById<Button>(R.id.button).performClick()
        waitUntil(5) { !dialog.isAdded }

        val saved = stub.store().list("trails").single { it.get("name").asString == "Old town" }
        assertEquals(2, saved.get("network_status").asInt)
        assertTrue(saved.get("points").asString.contains("mLatitude"))
        val mine = GlobalContext.get().get<RouteCategoriesRepository>().observeAll().blockingGet().single { it.idCategory == 1 }
        assertTrue(mine.trails.any { it.name == "Old town" })
        // Saved: tracing is over and the line is gone.
        assertFalse(tracing.isRecording)
        assertEquals(0, tracing.routePoints.size)
        assertFalse(tracing.binding.mapView.overlayManager.contains(tracing.routeListener))
    }

    @Test
    fun stopWithoutPanningOffersNoSave() {
        val tracing = openTracing()
        // No position was saved: the map opens on the fallback centre at zoom 7, not where the default setup animates.
        assertEquals(7.0, tracing.binding.mapView.zoomLevelDouble, 0.01)
        assertEquals(32.49, tracing.binding.mapView.mapCenter.latitude, 0.05)
        tracing.binding.button.performClick()
        idle()
        tracing.binding.button.performClick()
        idle()
        tracing.childFragmentManager.findFragmentByTag("OnlineSaveRouteOsmFragment")!!
            .requireView().findViewById<Button>(R.id.firstButton).performClick()
        idle(500)

        // One point is no route: no save dialog, the start button is back.
        assertNull(tracing.childFragmentManager.findFragmentByTag("saveRoute"))
        assertFalse(tracing.isRecording)
        assertEquals("شروع", tracing.binding.button.text.toString())
    }
}
