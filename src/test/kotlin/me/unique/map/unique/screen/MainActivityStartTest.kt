package me.unique.map.unique.screen

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import me.unique.map.unique.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import app.data.repository.CitiesCategoryRepository
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import app.navigation.SharedState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            // Android's runtime always installs a default uncaught-exception handler; ACRA chains to it.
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

    private fun launch(intent: Intent): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun currentDestination(activity: MainActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun launcherStartShowsSplashWhichFetchesTheHashKey() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = launch(intent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(R.id.splashFragment, currentDestination(activity))
        // The splash asks the stub for the day's hash key, keeps it and caches the offline-map
        // categories in Room.
        fun cached() = GlobalContext.get().get<CitiesCategoryRepository>().observeAll().blockingGet()
        val end = System.currentTimeMillis() + 30_000
        while ((SharedState.hashKey != stub.store().currentHashKey() || cached().size < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(150)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(stub.store().currentHashKey(), SharedState.hashKey)
        val cached = cached()
        assertEquals(setOf("Provinces", "Cities"), cached.map { it.title }.toSet())
    }
}
