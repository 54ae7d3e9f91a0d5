package me.unique.map.unique.screen.main.save_route

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.data.repository.RouteCategoriesRepository
import app.navigation.SharedState
import app.route.save.SaveRouteDialogFragment
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * Recording a route: the save-route screen from MainActivity's graph, online recording from GPS
 * fixes fed through Robolectric's LocationManager, stop -> save dialog with the duration, save ->
 * POST v1/trails on the stub, points file and Room category 1; an empty name is refused by the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class SaveRouteRecordingTest {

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

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        SharedState.token = stub.store().issueToken(7)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() {
        SharedState.token = ""
        stopKoin()
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(ms: Long) {
        repeat((ms / 100).toInt()) {
            Thread.sleep(100)
            idle(100)
        }
    }

    /** Home's route button: action_homeFragment_to_saveRouteOsmMainFragment ends on this destination. */
    private fun openRecording(): OnlineSaveRouteOsmFragment {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle(500)
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        main.navController.navigate(R.id.saveRouteOsmMainFragment)
        idle()
        val saveRoute = main.childFragmentManager.primaryNavigationFragment as SaveRouteOsmMainFragment
        SaveRouteOsmMainFragment.tab!!.getTabAt(1)!!.select()
        idle()
        val nested = saveRoute.childFragmentManager.findFragmentById(R.id.container_saveRoute_nav) as NavHostFragment
        assertEquals(R.id.onlineSaveRouteOsmFragment, nested.navController.currentDestination?.id)
        val online = nested.childFragmentManager.primaryNavigationFragment as OnlineSaveRouteOsmFragment
        // The fragment asks the tracker for fixes one second after its map is set up.
        waitFor(1500)
        return online
    }

    /** One GPS fix a second, the tracker's request interval. */
    private fun fix(lat: Double, lon: Double) {
        idle(1100)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    private fun recordTwoSecondsAndStop(online: OnlineSaveRouteOsmFragment): SaveRouteDialogFragment {
        online.binding.recordButton.performClick()
        idle()
        assertTrue(online.isRecording)
        fix(36.3100, 59.5700)
        fix(36.3110, 59.5720)
        fix(36.3125, 59.5741)
        waitFor(2300)
        assertEquals(3, online.routePoints.size)
        // one line for the route, however many fixes drew it
        assertEquals(1, online.binding.mapOnLine.overlays.count { it is Polyline })
        online.binding.recordButton.performClick()
        idle()
        return online.childFragmentManager.findFragmentByTag("saveRoute") as SaveRouteDialogFragment
    }

    @Test
    fun recordedRouteIsSavedToServerFileAndRoomCategoryOne() {
        val online = openRecording()
        val routes = GlobalContext.get().get<RouteCategoriesRepository>()
        // Category 1 is where a recorded route goes; home's sync may already have stored it from the server.
        if (routes.observeAll().blockingGet().none { it.idCategory == 1 }) {
            routes.insert(RouteCategoriesEntity(1, 1, "My routes", 1)).blockingAwait()
        }

        val dialog = recordTwoSecondsAndStop(online)
        // The dialog carries the timer's duration and the three recorded points.
        assertTrue("duration ${dialog.categoryId}", dialog.categoryId!! >= 2L)
        assertEquals(3, dialog.route.size)
        idle(500)

        dialog.binding.etName.setText("Evening walk")
        dialog.binding.btnSave.findViewById<Button>(R.id.button).performClick()
        val saving = System.currentTimeMillis() + 60_000
        while (dialog.isAdded && System.currentTimeMillis() < saving) waitFor(200)

        val saved = stub.store().list("trails").single { it.get("name").asString == "Evening walk" }
        assertEquals(1, saved.get("network_status").asInt)
        assertEquals(dialog.categoryId, saved.get("duration").asLong)
        val file = File(app.getDir("WAY_directory", Context.MODE_PRIVATE), "Evening walk")
        assertTrue(file.readText().contains("mLatitude"))
        val category = routes.observeAll().blockingGet().single { it.idCategory == 1 }
        assertEquals("Evening walk", category.trails.last().name)
        // Saved: the dialog closed and the screen is ready for the next route.
        assertFalse(dialog.isAdded)
        assertFalse(online.isRecording)
        assertEquals(0, online.routePoints.size)
        assertFalse(online.binding.mapOnLine.overlays.any { it is Polyline })
    }

    @Test
    fun saveWithAnEmptyNameIsRefusedByTheDialog() {
        val online = openRecording()
        val before = stub.store().list("trails").size
        val dialog = recordTwoSecondsAndStop(online)
        idle(500)

        dialog.binding.btnSave.findViewById<Button>(R.id.button).performClick()
        waitFor(500)

        assertEquals("لطفا نام مسیر را بنویسید", ShadowToast.getTextOfLatestToast())
        assertEquals(before, stub.store().list("trails").size)
        assertNotNull(online.childFragmentManager.findFragmentByTag("saveRoute"))
    }

    @Test
    fun savedRoutesTabAsksAGuestToSignInAndStaysPut() {
        SharedState.token = ""
        val online = openRecording()
        val saveRoute = online.requireParentFragment().requireParentFragment() as SaveRouteOsmMainFragment
        SaveRouteOsmMainFragment.tab!!.getTabAt(0)!!.select()
        idle()

        assertNotNull(saveRoute.childFragmentManager.findFragmentByTag("ConfirmLoginDialog"))
        val nested = saveRoute.childFragmentManager.findFragmentById(R.id.container_saveRoute_nav) as NavHostFragment
        assertEquals(R.id.onlineSaveRouteOsmFragment, nested.navController.currentDestination?.id)
    }

    @Test
    fun backWhileRecordingAsksToConfirmAndKeepsRecording() {
        val online = openRecording()
        online.binding.recordButton.performClick()
        idle()
        online.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()

        assertNotNull(online.childFragmentManager.findFragmentByTag("OnlineSaveRouteOsmFragment"))
        assertTrue(online.isRecording)
        assertTrue(online.isAdded)
    }
}
