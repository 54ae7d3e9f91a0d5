package me.unique.map.unique.screen.main.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class HomeBackTest {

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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeAsksForNotificationsAndOnlyASecondBackWithinTwoSecondsLeaves() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            if (navHost.navController.currentDestination?.id == R.id.homeFragment) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)
        // POST_NOTIFICATIONS is not granted: Dexter opens its permission screen
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == "com.karumi.dexter.DexterActivity" })

        // first back: the hint, and home stays
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("برای خروج دوباره بازگشت را بزنید" in texts(activity.window.decorView))
        assertFalse(activity.isFinishing)
        assertEquals(R.id.homeFragment, navHost.navController.currentDestination?.id)

        // second back inside the two seconds: the app closes
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
