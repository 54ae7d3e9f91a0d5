package me.unique.map.unique.screen.main.offline_map

import me.unique.map.unique.storeOffMain
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.offlinemap.CitiesAdapter
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.oscim.core.MapPosition
import org.oscim.layers.tile.vector.VectorTileLayer
import org.oscim.tiling.source.mapfile.MapFileTileSource
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * Offline map viewer: a downloaded city's row opens OfflineMapVtmFragment, which reads
 * the city's mapsforge file from the offlineMap folder as the map's VTM tile source; the theme
 * button's picker switches the map's theme.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineMapViewerTest {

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
    private val mapFile get() = File(app.getExternalFilesDir("offlineMap"), "sample-province.map")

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

    @Test
    fun downloadedCityOpensInTheViewer() {
        mapFile.delete()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitUntil(20) {
            main.childFragmentManager.primaryNavigationFragment is HomeFragment && SharedState.token.isNotEmpty()
        }
        (main.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.imgOfflineMap.performClick()
        idle()
        val cities = main.childFragmentManager.primaryNavigationFragment as OfflineMapCitiesFragment
        waitUntil(10) { cities.binding.tabLayout.tabCount == 2 && cities.citiesAdapter.itemCount == 1 }
        val tabs = cities.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Provinces" }.select()
        waitUntil(3) { cities.citiesAdapter.differ.currentList.singleOrNull()?.title == "Sample province" }
        fun row(): CitiesAdapter.CityViewHolder {
            var row: CitiesAdapter.CityViewHolder? = null
            waitUntil(5) {
                row = cities.binding.listView.findViewHolderForAdapterPosition(0) as? CitiesAdapter.CityViewHolder
                row != null
            }
            return row!!
        }

        // Download the province's map, then tap its row.
        row().binding.image.performClick()
        idle()
        cities.childFragmentManager.findFragmentByTag("offlineMapCittiesFragment")!!
            .requireView().findViewById<Button>(R.id.firstButton).performClick()
        waitUntil(10) { mapFile.exists() && !cities.binding.progressContainer.isShown }
        assertTrue(mapFile.exists())
        row().binding.root.performClick()
        idle()

        val viewer = main.childFragmentManager.primaryNavigationFragment as OfflineMapVtmFragment
        assertEquals("sample-province.map", viewer.mapName)
        val map = viewer.binding.map.map()
        val tiles = (0 until map.layers().size).map { map.layers()[it] }.filterIsInstance<VectorTileLayer>().single()
        val source = tiles.tileSource as MapFileTileSource
        assertEquals(mapFile.absolutePath, source.getOption("file"))
        assertEquals(8, map.viewport().minZoomLevel)
        // Centred on the city's box ("lon,lat,lon,lat": 51.0,35.5,51.7,36.0).
        val centre = MapPosition().also { map.viewport().getMapPosition(it) }
        assertEquals(35.75, centre.latitude, 0.01)
        assertEquals(51.35, centre.longitude, 0.01)

        // The theme button lists VTM's themes; picking TRONRENDER replaces the map's theme.
        val before = tiles.theme
        viewer.binding.fbOffLineSetting.performClick()
        idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("TRONRENDER", picker.listView.adapter.getItem(9))
        picker.listView.performItemClick(null, 9, 9)
        idle()
        assertNotSame(before, tiles.theme)

        // Back in the list, whose categories come again: one tab per category, and each opens.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(2) { false }
        val again = cities.binding.tabLayout
        assertEquals(2, again.tabCount)
        (0 until again.tabCount).forEach { again.getTabAt(it)!!.select() }
    }
}
