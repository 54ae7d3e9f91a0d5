package me.unique.map.unique.app

import android.app.Application
import android.view.View
import android.widget.EditText
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityHome
import me.unique.map.unique.app.activity.common.ActivityLogin
import me.unique.map.unique.app.activity.common.ActivityMissPass
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend

/** Login and password reminder of the older screens against the stand-in backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldAccountServerTest {
    private lateinit var app: Application
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        app = RuntimeEnvironment.getApplication()
        G.init(app)
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun login(mobile: String, password: String): ActivityLogin {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.edt_mobile_r).setText(mobile)
        login.findViewById<EditText>(R.id.edt_pass).setText(password)
        login.findViewById<View>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun loginWithTheRightPasswordSavesTheUserAndOpensHome() {
        val login = login("09120000001", "secret1")
        val started = shadowOf(login)
        var next: android.content.Intent? = null
        waitFor { next = started.nextStartedActivity; next != null }

        assertEquals(ActivityHome::class.java.name, next!!.component!!.className)
        assertEquals("Sara", SharedPref.getUser(app)!!.name)
    }

    @Test
    fun loginWithAWrongPasswordSavesNothing() {
        val login = login("09120000001", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("با این اطلاعات شما قادر به ورود نمیباشید!", ShadowToast.getTextOfLatestToast())
        assertNull(SharedPref.getUser(app))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun passwordReminderClosesForAKnownMobileOnly() {
        val unknown = Robolectric.buildActivity(ActivityMissPass::class.java).setup().get()
        unknown.findViewById<EditText>(R.id.edt_mobile_r).setText("09129999999")
        unknown.findViewById<View>(R.id.btn_login).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("این شماره قبلا ثبت نام نشده است", ShadowToast.getTextOfLatestToast())
        assertTrue(!unknown.isFinishing)

        val known = Robolectric.buildActivity(ActivityMissPass::class.java).setup().get()
        known.findViewById<EditText>(R.id.edt_mobile_r).setText("09120000002")
        known.findViewById<View>(R.id.btn_login).performClick()
        waitFor { known.isFinishing }
        assertTrue(known.isFinishing)
    }
}
