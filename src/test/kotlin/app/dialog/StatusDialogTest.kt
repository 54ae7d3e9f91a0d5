package app.dialog

import android.os.Looper
import android.widget.Button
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
import org.robolectric.android.controller.ActivityController

/** The confirmation dialog the screens open (e.g. the profile's sign-out question, status 5). */
@RunWith(RobolectricTestRunner::class)
class StatusDialogTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun show(status: Int, onConfirm: () -> Unit): StatusDialog {
        val dialog = StatusDialog(true, status, "Sign out of your account?", onConfirm)
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun signOutQuestionConfirmsOnceAndCloses() {
        var confirmed = 0
        val dialog = show(5) { confirmed++ }
        val view = dialog.requireView()
        assertEquals("Sign out of your account?", view.findViewById<TextView>(R.id.messageView).text.toString())
        assertEquals("بله خارج میشوم", view.findViewById<Button>(R.id.firstButton).text.toString())

        view.findViewById<Button>(R.id.firstButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun secondButtonOnlyCancels() {
        var confirmed = false
        val dialog = show(8) { confirmed = true }
        assertEquals("ثبت نام / ورود", dialog.requireView().findViewById<Button>(R.id.firstButton).text.toString())

        dialog.requireView().findViewById<Button>(R.id.secondButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(confirmed)
        assertFalse(dialog.isAdded)
        // Closed, so the next question can be shown again.
        val again = show(1) {}
        assertTrue(again.isAdded)
        again.dismiss()
    }

    @Test
    fun aQuestionOpenWhenTheScreenIsRecreatedClosesAndCanBeAskedAgain() {
        show(5) {}
        // A rotation: the system recreates the activity and its dialogs, which lost their callback.
        activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.fragments.none { it is StatusDialog })
        val again = show(5) {}
        assertTrue(again.isAdded)
        again.dismiss()
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
