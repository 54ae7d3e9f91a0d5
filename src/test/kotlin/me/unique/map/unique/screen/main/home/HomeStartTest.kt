package me.unique.map.unique.screen.main.home

import android.content.Context
import app.data.repository.RouteCategoriesRepository
import app.dialog.UpdateVersionAppDialog2
import app.image.DataStoreKeys
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.binding.MapOverlayBinding
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeStartTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            // The stand-in backend's seed, with an app version (200) newer than the app's (191)
            val seed = JsonParser.parseString(String(Files.readAllBytes(Paths.get(StubBackend.DEFAULT_SEED)))).asJsonObject
            seed.getAsJsonObject("update").addProperty("last_version_code", 200)
            val file = Files.createTempFile("seed", ".json")
            Files.write(file, seed.toString().toByteArray())
            stub = StubBackend(file).start(0)
            System.setProperty("unique.server", stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty("unique.server")
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    /** Lets the splash's server calls and its 2 s delay run out. */
    private fun passTheSplash(activity: MainActivity) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            if (navHost(activity).navController.currentDestination?.id == R.id.homeFragment) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    @Test
    fun launcherStartReachesHomeWithItsButtons() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        passTheSplash(activity)

        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
        val home = navHost(activity).childFragmentManager.primaryNavigationFragment as HomeFragment
        val binding: MapOverlayBinding = home.binding
        listOf(binding.imgNavigate, binding.btnProfile, binding.btnMenu, binding.imgAroundMe, binding.imgMetro,
            binding.imgWhoIsWhere, binding.imgOfflineMap, binding.imgRoute, binding.imgWayRoadGuide).forEach {
            assertEquals(View.VISIBLE, it.visibility)
            assertTrue(it.hasOnClickListeners())
        }
    }

    @Test
    fun geoLinkGoesToHomeOnTheWayToNavigation() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:?q=35.7,51.4"))
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Home comes at once, without waiting for the splash, and the navigation screen opens over it.
        val controller = navHost(activity).navController
        assertEquals(R.id.navigationVtmFragment, controller.currentDestination?.id)
        assertEquals(R.id.homeFragment, controller.previousBackStackEntry?.destination?.id)
    }

    @Test
    fun roadGuideButtonOpensTheSheetWithTheRoadGuideSlides() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        passTheSplash(activity)
        val home = navHost(activity).childFragmentManager.primaryNavigationFragment as HomeFragment
        for (i in 0 until 40) {
            if (home.binding.statusText.text == "Road signs") break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        home.binding.imgWayRoadGuide.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = home.parentFragmentManager.findFragmentByTag("RoadGuideSlideBottomSheet") as app.home.RoadGuideSlideSheet
        // The sheet's title is the road guide section's title home received.
        assertEquals("Road signs", sheet.requireView().findViewById<android.widget.TextView>(R.id.txt_title).text.toString())
        val list = sheet.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_slideList)
        for (i in 0 until 40) {
            if (list.adapter!!.itemCount > 0) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        // Only the two slides of type 4 (road guide) of the stub's three
        assertEquals(2, list.adapter!!.itemCount)

        // The second (item_order 2), "Record a route", opens the route recording screen.
        val adapter = list.adapter as app.home.SlideAdapter
        val row = adapter.createViewHolder(android.widget.FrameLayout(list.context), adapter.getItemViewType(1)).also { adapter.bindViewHolder(it, 1) }
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.saveRouteOsmMainFragment, navHost(activity).navController.currentDestination?.id)
    }

    @Test
    fun homeSyncStoresServerDataAndOffersTheUpdate() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        fun home() = navHost.childFragmentManager.primaryNavigationFragment as? HomeFragment
        val points = File(app.getDir("WAY_directory", Context.MODE_PRIVATE), "Park loop")
        fun source() = runBlocking { DataStoreKeys.getDataStore2(app).data.first()[DataStoreKeys.rasterTileSource] }
        fun synced(): Boolean {
            val h = home() ?: return false
            return h.binding.statusText.text == "Road signs" && source() != null && points.exists() &&
                GlobalContext.get().get<RouteCategoriesRepository>().observeAll().blockingGet().size == 2 &&
                h.parentFragmentManager.findFragmentByTag("homeFragment") != null
        }
        for (i in 0 until 100) {
            if (synced()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)
        val home = home()!!
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)

        // road-sign details: the section title on the road guide button
        assertEquals("Road signs", home.binding.statusText.text.toString())
        // update: the server's version code 200 is above the app's, so the dialog is shown
        val update = home.parentFragmentManager.findFragmentByTag("homeFragment") as UpdateVersionAppDialog2
        // not forced: "later" closes it
        update.requireView().findViewById<View>(R.id.btn_updateVersionApp_cancel).performClick()
        for (i in 0 until 50) {
            if (home.parentFragmentManager.findFragmentByTag("homeFragment") == null) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertNull(home.parentFragmentManager.findFragmentByTag("homeFragment"))
        // raster tile source kept in DataStore
        assertEquals(stub.url() + "/tiles/", source())
        // trail categories in Room, each trail's points in its own file
        val categories = GlobalContext.get().get<RouteCategoriesRepository>().observeAll().blockingGet()
        assertEquals(setOf("My routes", "Mountain walks"), categories.map { it.title }.toSet())
        assertTrue(points.readText().contains("36.3125"))
    }
}
