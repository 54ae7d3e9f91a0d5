package app.dialog

import android.os.Looper
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The one-field dialog the profile opens for a new name, username or email. */
@RunWith(RobolectricTestRunner::class)
class InputDialogTest {
    private lateinit var activity: MainActivity
    private val submitted = mutableListOf<String>()

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun show(mode: InputDialog.InputMode): InputDialog {
        val dialog = InputDialog(mode, "Enter the new email") { submitted += it }
        dialog.show(activity.supportFragmentManager, "listRoute")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun submit(dialog: InputDialog, text: String) {
        dialog.requireView().findViewById<android.widget.EditText>(R.id.et_update).setText(text)
        dialog.requireView().findViewById<android.view.View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aValidEmailIsHandedOnTrimmedAndTheDialogCloses() {
        val dialog = show(InputDialog.InputMode.EmailMode)
        submit(dialog, "  sara.new@example.com ")

        assertEquals(listOf("sara.new@example.com"), submitted)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun emptyInputShowsTheHintAndAMalformedEmailIsRefused() {
        val dialog = show(InputDialog.InputMode.EmailMode)
        submit(dialog, "   ")
        assertEquals("Enter the new email", ShadowToast.getTextOfLatestToast())

        submit(dialog, "not-an-email")
        assertEquals("ایمیل وارد شده صحیح نمیباشد", ShadowToast.getTextOfLatestToast())
        assertTrue(submitted.isEmpty())
        assertTrue(dialog.isAdded)

        dialog.requireView().findViewById<android.view.View>(R.id.btn_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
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
