package me.unique.map.unique.app

import android.Manifest
import android.app.Application
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityAbout
import me.unique.map.unique.app.activity.common.ActivityHome
import me.unique.map.unique.app.activity.common.ActivityLogin
import me.unique.map.unique.app.activity.common.ActivityQuestion
import me.unique.map.unique.app.activity.common.ActivitySplash
import me.unique.map.unique.app.activity.common.ActivityWelcome
import androidx.viewpager.widget.ViewPager
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The older generation's start and account screens, started as the app starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldStartScreensTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        G.init(app) // what MainApp.onCreate does
    }

    private fun saveUser() {
        SharedPref(app).saveLogin(User().apply { id = "7"; name = "Sara"; mobile = "09120000000"; email = "s@x"; pic = "null" })
    }

    @Test
    fun splashOpensLoginOnceLocationAndStorageAreGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()

        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)

        assertEquals(ActivityLogin::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginForwardsToHomeWhenAUserIsSaved() {
        saveUser()
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()

        assertEquals(ActivityHome::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginWithAnEmptyPasswordAsksForEveryFieldAndSendsNothing() {
        val login = Robolectric.buildActivity(ActivityLogin::class.java).setup().get()
        login.findViewById<EditText>(R.id.edt_mobile_r).setText("09120000000")

        login.findViewById<android.view.View>(R.id.btn_login).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("لازم است همه مقادیر را وارد کنید", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun aboutShowsTheAboutTextAndTheDrawerHeaderShowsTheSavedUser() {
        saveUser()
        val about = Robolectric.buildActivity(ActivityAbout::class.java).setup().get()

        assertEquals(app.getString(R.string.about), about.findViewById<TextView>(R.id.txt_adapter_question).text.toString())
        assertEquals("Sara", about.findViewById<TextView>(R.id.txt_profile_name).text.toString())
    }

    @Test
    fun questionListsEveryQuestion() {
        val question = Robolectric.buildActivity(ActivityQuestion::class.java).setup().get()

        val list = question.findViewById<ListView>(R.id.lst_question)
        assertEquals(10, list.adapter.count)
    }

    @Test
    fun welcomeShowsTheFirstPageOnTheFirstVisitAndLaterOpensLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val first = Robolectric.buildActivity(ActivityWelcome::class.java).setup().get()
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0, first.findViewById<ViewPager>(R.id.viewpager_home).currentItem)
        assertNull(shadowOf(first).nextStartedActivity)

        val again = Robolectric.buildActivity(ActivityWelcome::class.java).setup().get()
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(ActivityLogin::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
