package me.unique.map.unique.screen.main.offline_map

import me.unique.map.unique.storeOffMain
import android.os.Looper
import android.widget.Button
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * Offline maps: home's offline button opens the cities screen (signed in), one tab per
 * category of v1/offline-map-categories (kept in Room citiesCategory); a city's map file downloads
 * into the app's offlineMap folder and can be deleted; a download the host refuses leaves no file.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsTest {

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

    private fun openCities(): OfflineMapCitiesFragment {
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
        // The provinces tab (the categories' order in Room follows their arrival).
        val tabs = cities.binding.tabLayout
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == "Provinces" }.select()
        waitUntil(3) { cities.citiesAdapter.differ.currentList.singleOrNull()?.title == "Sample province" }
        return cities
    }

    private fun rowAction(cities: OfflineMapCitiesFragment): CitiesAdapter.CityViewHolder {
        var row: CitiesAdapter.CityViewHolder? = null
        waitUntil(5) {
            row = cities.binding.listView.findViewHolderForAdapterPosition(0) as? CitiesAdapter.CityViewHolder
            row != null
        }
        return row!!
    }

    private fun confirm(cities: OfflineMapCitiesFragment) {
        idle()
        cities.childFragmentManager.findFragmentByTag("offlineMapCittiesFragment")!!
            .requireView().findViewById<Button>(R.id.firstButton).performClick()
    }

    @Test
    fun cityMapIsDownloadedAndDeleted() {
        mapFile.delete()
        val cities = openCities()
        val tabs = (0 until 2).map { cities.binding.tabLayout.getTabAt(it)!!.text.toString() }
        assertEquals(setOf("Provinces", "Cities"), tabs.toSet())
        assertEquals("Sample province", rowAction(cities).binding.addressText.text.toString())

        rowAction(cities).binding.image.performClick()
        confirm(cities)
        waitUntil(10) { mapFile.exists() && !cities.binding.progressContainer.isShown }
        assertTrue("toast ${ShadowToast.getTextOfLatestToast()} state ${cities.getViewModel().progressState.value} dialog ${cities.childFragmentManager.fragments}", mapFile.exists())
        assertEquals("mapsforge binary OSM", String(mapFile.readBytes().copyOf(20)))
        // The download's last state is Idle: its panel is gone.
        assertEquals(android.view.View.GONE, cities.binding.progressContainer.visibility)

        // Downloaded: the same button now deletes the file.
        rowAction(cities).binding.image.performClick()
        confirm(cities)
        waitUntil(3) { !mapFile.exists() }
        assertFalse(mapFile.exists())
    }

    @Test
    fun downloadTheHostRefusesLeavesNoFile() {
        mapFile.delete()
        val cities = openCities()
        // The file is gone from the map host: GET files/sample-province.map answers 404.
        stub.store().edit("offline_maps") { rows -> rows.removeAll { it.asJsonObject.get("id").asInt == 21 } }

        rowAction(cities).binding.image.performClick()
        confirm(cities)
        waitUntil(10) { ShadowToast.getTextOfLatestToast()?.contains("404") == true }

        assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast())
        assertFalse(mapFile.exists())
        assertFalse(File(app.getExternalFilesDir("offlineMap"), "sample-province.map.part").exists())
    }
}
