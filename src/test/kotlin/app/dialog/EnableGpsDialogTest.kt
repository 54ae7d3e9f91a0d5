package app.dialog

import android.os.Looper
import android.widget.TextView
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The "turn on location" question the navigation screens ask before routing. */
@RunWith(RobolectricTestRunner::class)
class EnableGpsDialogTest {
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun show(message: String, onConfirm: () -> Unit): EnableGpsDialog {
        val dialog = EnableGpsDialog(false, message, onConfirm)
        dialog.show(activity.supportFragmentManager, "gps")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmRunsTheActionAndCloses() {
        var confirmed = 0
        val dialog = show("Routing needs your location") { confirmed++ }
        assertEquals("Routing needs your location", dialog.requireView().findViewById<TextView>(R.id.tvDesc).text.toString())

        dialog.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun anEmptyMessageKeepsTheLayoutsTextAndCancelOnlyCloses() {
        var confirmed = false
        val dialog = show("") { confirmed = true }
        assertEquals("برای ادامه مکان‌یاب (GPS) را روشن کنید", dialog.requireView().findViewById<TextView>(R.id.tvDesc).text.toString())

        dialog.requireView().findViewById<android.view.View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(confirmed)
        assertFalse(dialog.isAdded)
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
