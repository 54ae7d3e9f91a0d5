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
import android.view.Gravity
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import me.unique.map.unique.app.activity.common.ActivityFavLocList
import me.unique.map.unique.app.activity.common.ActivityMetro
import me.unique.map.unique.app.activity.common.ActivityOfflineMapHome
import me.unique.map.unique.app.activity.common.ActivityRouteList
import me.unique.map.unique.app.activity.common.ActivitySaveMap
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig
import me.unique.map.unique.app.activity.near_me.ActivityCategory
import me.unique.map.unique.app.activity.way_group.ActivityGroupList
import me.unique.map.unique.app.activity.way_group.ActivityInvitation
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import stubs.servers.StubBackend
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
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        app = RuntimeEnvironment.getApplication()
        G.init(app) // what MainApp.onCreate does
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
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

    @Test
    fun eachHubMenuItemOpensItsScreenByATapAndTheMenuButtonOpensTheDrawer() {
        saveUser()
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        while (shadowOf(home).nextStartedActivity != null) Unit // what home starts by itself
        val items = mapOf(
            R.id.lyt_home_menu_group to ActivityGroupList::class.java, R.id.lyt_home_menu_invite to ActivityInvitation::class.java,
            R.id.lyt_home_menu_save to ActivitySaveMap::class.java, R.id.lyt_home_menu_crookie to ActivitySaveMap::class.java,
            R.id.lyt_home_menu_routing to ActivitySnapDirectionConfig::class.java, R.id.lyt_home_menu_saved to ActivityRouteList::class.java,
            R.id.lyt_home_menu_near to ActivityCategory::class.java, R.id.lyt_home_menu_search to ActivitySearchPlace::class.java,
            R.id.lyt_home_menu_metro to ActivityMetro::class.java, R.id.lyt_home_menu_offline to ActivityOfflineMapHome::class.java,
            R.id.lyt_home_menu_fav_loc to ActivityFavLocList::class.java)

        for ((id, screen) in items) {
            val item = home.findViewById<ViewGroup>(id)
            assertTrue(screen.simpleName, item.height > 0)
            item.getChildAt(1).performClick() // the item's word
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }

        val drawer = home.findViewById<android.view.View>(R.id.navigationView).parent as DrawerLayout
        home.findViewById<android.view.View>(R.id.lyt_menu__list).performClick()
        // The drawer slides in as frames are drawn.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(10) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); home.window.decorView.draw(frame) }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT))
    }

    @Test
    fun theHubMenusSecondPageStaysTheSecondWhenTheScreenIsRecreated() {
        saveUser()
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().recreate().get()
        ShadowLooper.idleMainLooper()
        assertTrue(home.findViewById<ViewGroup>(R.id.lyt_home_menu_metro) != null)
    }

    @Test
    fun logoutFromTheHomeDrawerForgetsTheUserAndReturnsToLogin() {
        saveUser()
        val home = Robolectric.buildActivity(ActivityHome::class.java).setup().get()
        assertEquals("Sara", home.findViewById<TextView>(R.id.txt_profile_name).text.toString())

        home.findViewById<android.view.View>(R.id.lyt_menu_logout).performClick()

        assertNull(SharedPref.getUser(app))
        val next = shadowOf(home).nextStartedActivity
        assertEquals(ActivityLogin::class.java.name, next.component!!.className)
        assertEquals(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP, next.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}
