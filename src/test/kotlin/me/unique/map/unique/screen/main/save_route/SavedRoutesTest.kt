package me.unique.map.unique.screen.main.save_route

import me.unique.map.unique.storeOffMain
import android.content.Context
import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.RouteCategoriesRepository
import androidx.datastore.preferences.core.edit
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.route.save.RouteAdapter
import app.route.save.RouteCategoryAdapter
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * Saved routes: home's sync puts the stub's two trail categories in Room; the route tab lists
 * them, a tap opens the route sheet (line, start/end markers, bounds, playback on the seek bar), and
 * a confirmed delete goes to DELETE v1/trails/{id} and out of Room; a delete the server refuses keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class SavedRoutesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    /** A fresh stand-in backend per test: each test starts from the seed's two trails. */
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
        stub.stop()
        System.clearProperty("unique.server")
        stopKoin()
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        for (i in 0 until seconds * 10) {
            if (done()) return
            Thread.sleep(100)
            idle(100)
        }
    }

    private fun rooms() = GlobalContext.get().get<RouteCategoriesRepository>().observeAll().blockingGet()

    /** Start, home's sync, home's route button, then the saved-routes tab. */
    private fun openList(): ListRouteOsmFragment {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val points = File(app.getDir("WAY_directory", Context.MODE_PRIVATE), "Park loop")
        waitUntil(20) {
            main.childFragmentManager.primaryNavigationFragment is HomeFragment && points.exists() && rooms().size == 2 &&
                SharedState.token.isNotEmpty()
        }
        (main.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.imgRoute.performClick()
        idle()
        val saveRoute = main.childFragmentManager.primaryNavigationFragment as SaveRouteOsmMainFragment
        SaveRouteOsmMainFragment.tab!!.getTabAt(0)!!.select()
        idle()
        val nested = saveRoute.childFragmentManager.findFragmentById(R.id.container_saveRoute_nav) as NavHostFragment
        assertEquals("token '${SharedState.token}' prompt ${saveRoute.childFragmentManager.findFragmentByTag("ConfirmLoginDialog")}",
            R.id.listRouteOsmFragment, nested.navController.currentDestination?.id)
        val list = nested.childFragmentManager.primaryNavigationFragment as ListRouteOsmFragment
        waitUntil(5) { list.routeAdapter.itemCount == 2 }
        return list
    }

    /** The row of the first route of the member's own category ("My routes"). */
    private fun firstRoute(list: ListRouteOsmFragment): RouteAdapter.RouteViewHolder {
        val rows = list.binding.recyclerView
        val mine = list.routeAdapter.differ.currentList.indexOfFirst { it.idCategory == 1 }
        var holder: RouteAdapter.RouteViewHolder? = null
        waitUntil(5) {
            val category = rows.findViewHolderForAdapterPosition(mine) as? RouteCategoryAdapter.CategoryViewHolder
            holder = category?.binding?.childRecyclerView?.findViewHolderForAdapterPosition(0) as? RouteAdapter.RouteViewHolder
            holder != null
        }
        return holder!!
    }

    private fun confirmDelete(list: ListRouteOsmFragment) {
        firstRoute(list).binding.deleteButton.performClick()
        idle()
        val question = list.childFragmentManager.findFragmentByTag("listPlace")!!
        question.requireView().findViewById<Button>(R.id.firstButton).performClick()
    }

    @Test
    fun savedRouteOpensOnTheSheetPlaysAndIsDeleted() {
        val list = openList()
        val titles = (0 until 2).map { list.routeAdapter.differ.currentList[it].title }
        assertEquals(setOf("My routes", "Mountain walks"), titles.toSet())
        val row = firstRoute(list)
        assertEquals("Park loop", row.binding.nameText.text.toString())

        row.binding.root.performClick()
        waitUntil(5) { list.parentFragmentManager.findFragmentByTag("ShowRouteMapBottomSheet") != null }
        val sheet = list.parentFragmentManager.findFragmentByTag("ShowRouteMapBottomSheet") as? ShowRouteMapDialog
            ?: throw AssertionError("no sheet: ${list.parentFragmentManager.fragments} / ${list.childFragmentManager.fragments} / ${list.requireActivity().supportFragmentManager.fragments}")
        waitUntil(5) { sheet.routeLayer != null }
        // The three points of the file as one line, a marker at each end, the map on the route's bounds.
        assertEquals(3, sheet.routeLayer!!.actualPoints.size)
        val markers = sheet.binding.mapView.overlays.filterIsInstance<Marker>().map { it.position }
        assertEquals(listOf(36.3100 to 59.5700, 36.3150 to 59.5702), markers.map { it.latitude to it.longitude })
        waitUntil(2) { sheet.binding.mapView.zoomLevelDouble > 5.0 }
        assertTrue(sheet.binding.mapView.boundingBox.contains(36.3125, 59.5741))

        // Playback: one point a second on the seek bar, back to 0 at the end.
        sheet.binding.endIcon.performClick()
        assertEquals(3, sheet.binding.seekBar.max)
        var seen = 0
        waitUntil(6) {
            seen = maxOf(seen, sheet.binding.seekBar.progress)
            seen == 3 && !sheet.playbackThread!!.isAlive
        }
        assertEquals(3, seen)
        assertEquals(0, sheet.binding.seekBar.progress)
        sheet.dismiss()
        idle()

        confirmDelete(list)
        waitUntil(5) { rooms().single { it.idCategory == 1 }.trails.isEmpty() }
        assertEquals("مسیر با موفقیت حذف شد", ShadowToast.getTextOfLatestToast())
        assertTrue(stub.store().list("trails").none { it.get("id").asInt == 11 })
        assertTrue(rooms().single { it.idCategory == 1 }.trails.isEmpty())
    }

    @Test
    fun deleteTheServerRefusesKeepsTheRoute() {
        val list = openList()
        // Gone on the server already: DELETE v1/trails/11 answers 404.
        stub.store().edit("trails") { rows -> rows.removeAll { it.asJsonObject.get("id").asInt == 11 } }

        confirmDelete(list)
        waitUntil(5) { ShadowToast.getTextOfLatestToast() == "مشکلی پیش آمده.." }

        assertEquals("مشکلی پیش آمده..", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Park loop"), rooms().single { it.idCategory == 1 }.trails.map { it.name })
        assertFalse(list.binding.progressBar.isShown)
    }
}
