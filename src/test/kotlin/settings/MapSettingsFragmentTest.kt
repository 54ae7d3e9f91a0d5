package settings

import android.os.Looper
import android.view.View
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The map settings sheet the map screens open: night theme, building layer, normal/satellite map. */
@RunWith(RobolectricTestRunner::class)
class MapSettingsFragmentTest {
    private lateinit var activity: MainActivity
    private val calls = mutableListOf<String>()

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(buildingLayer: Boolean?): MapSettingsFragment {
        val sheet = MapSettingsFragment(false, true, null, buildingLayer)
        sheet.listener = object : MapSettingsListener {
            override fun onThemeToggle() { calls += "theme" }
            override fun onLayerToggle() { calls += "layer" }
        }
        sheet.show(activity.supportFragmentManager, "mapSetting")
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun nightAndBuildingLayerTogglesReachTheMapScreen() {
        val view = open(false).requireView()
        val night = view.findViewById<View>(R.id.btn_night)
        assertEquals(0.3f, night.alpha)

        night.performClick()
        view.findViewById<View>(R.id.btn_buildingLayer).performClick()

        assertEquals(listOf("theme", "layer"), calls)
        assertEquals(1f, night.alpha)
        assertEquals(1f, view.findViewById<View>(R.id.btn_buildingLayer).alpha)
    }

    @Test
    fun noBuildingLayerHidesItsCardAndMapModeSwitchesTheCards() {
        val sheet = open(null)
        val view = sheet.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.btn_buildingLayer).visibility)

        view.findViewById<View>(R.id.btn_satalite).performClick()
        assertEquals(false, sheet.satelliteMode)
        assertEquals(0.3f, view.findViewById<View>(R.id.btn_normal).alpha)
        view.findViewById<View>(R.id.btn_normal).performClick()
        assertEquals(true, sheet.satelliteMode)
        assertEquals(1f, view.findViewById<View>(R.id.btn_normal).alpha)
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
