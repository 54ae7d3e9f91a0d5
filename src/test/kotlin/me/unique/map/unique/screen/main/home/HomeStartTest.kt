package me.unique.map.unique.screen.main.home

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

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    /** Lets the splash's server calls and its 2 s delay run out. */
    private fun passTheSplash(activity: MainActivity) {
        repeat(40) {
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

        // Home comes at once, without waiting for the splash; the navigation screen the link asks
        // for next is not in the graph yet, so home stays on top.
        val controller = navHost(activity).navController
        assertEquals(R.id.homeFragment, controller.currentDestination?.id)
    }
}
