package app.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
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

/** The rename dialog (a saved place's new name): prefilled, refuses an empty name, hands on the new one. */
@RunWith(RobolectricTestRunner::class)
class UpdateNameDialogTest {
    private lateinit var activity: MainActivity
    private val names = mutableListOf<String>()

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun anEmptyNameIsRefusedAndANewOneIsHandedOn() {
        val dialog = UpdateNameDialog(true, "Home") { names += it }
        dialog.show(activity.supportFragmentManager, "updateName")
        shadowOf(Looper.getMainLooper()).idle()
        val field = dialog.requireView().findViewById<EditText>(R.id.et_name)
        assertEquals("Home", field.text.toString())

        field.setText("")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val warning = dialog.requireView().rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("لطفا نام جدید را وارد کنید", warning.text.toString())
        assertTrue(names.isEmpty() && dialog.isAdded)

        field.setText("Work")
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Work"), names)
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
