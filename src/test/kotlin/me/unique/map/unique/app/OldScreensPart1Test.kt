package me.unique.map.unique.app

import android.app.Application
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityExhibitionMap
import me.unique.map.unique.app.activity.common.ActivityHome
import me.unique.map.unique.app.activity.common.ActivityMap
import me.unique.map.unique.app.activity.common.ActivityNemdanam
import me.unique.map.unique.app.activity.common.ActivitySearchNesher
import me.unique.map.unique.app.activity.common.ActivityStartup
import me.unique.map.unique.app.activity.common.ActivityTest
import me.unique.map.unique.app.activity.common.ActivityUniqueMap
import me.unique.map.unique.app.activity.common.ActivityMetro
import me.unique.map.unique.app.activity.common.ActivityOfflineMapHome
import me.unique.map.unique.app.activity.common.ActivityPDFViewer
import me.unique.map.unique.app.activity.common.ActivityPVChatTicket
import me.unique.map.unique.app.activity.common.ActivityStartu
import me.unique.map.unique.app.activity.way_group.ActivityEditProfile
import me.unique.map.unique.app.helper.FileExplorer
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.PusheServiceMessenger
import me.unique.map.unique.app.model.StructPvMessage
import me.unique.map.unique.app.model.User
import me.unique.map.unique.app.widget.TouchImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.servers.StubBackend
import java.io.File

/** The older generation's account, help, support and map-download screens, started as the host starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldScreensPart1Test {
    private lateinit var app: Application
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        app = RuntimeEnvironment.getApplication()
        G.init(app)
        // Sara of stubs/servers/seed-old.json, as login saves her.
        SharedPref(app).saveLogin(User().apply { id = "1"; name = "Sara"; mobile = "09120000001"; email = "sara@example.com"; pic = "null" })
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun editProfileRenamesTheUserOnTheServerAndOpensHome() {
        val screen = Robolectric.buildActivity(ActivityEditProfile::class.java, Intent(app, ActivityEditProfile::class.java)).setup().get()
        val name = screen.findViewById<EditText>(R.id.edt_email)
        assertEquals("Sara", name.text.toString())

        name.setText("Sara K")
        screen.findViewById<View>(R.id.btn_new_group_ok).performClick()

        waitFor { SharedPref.getUser(app)!!.name == "Sara K" }
        assertEquals("Sara K", SharedPref.getUser(app)!!.name)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ActivityHome::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun startuPagesThroughItsFourteenPictures() {
        val screen = Robolectric.buildActivity(ActivityStartu::class.java, Intent(app, ActivityStartu::class.java)).setup().get()
        val pager = screen.findViewById<ViewPager>(R.id.pager)

        assertEquals(14, pager.adapter!!.count)
        pager.currentItem = 3
        ShadowLooper.idleMainLooper()
        val shown = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() }
        assertTrue(shown.toString(), "Nice Nature #4" in shown)
    }

    @Test
    fun helpOpensTheChosenPdfInAViewer() {
        val screen = Robolectric.buildActivity(ActivityPDFViewer::class.java, Intent(app, ActivityPDFViewer::class.java)).setup().get()
        FileExplorer(screen) // what the start screens do: the help PDFs are copied out of the assets

        screen.findViewById<View>(R.id.card_doc_group).performClick()

        val viewer = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("application/pdf", viewer.type)
        assertEquals(FileExplorer.getPATH_DOCS_GROUP(screen), viewer.data!!.path)
        assertEquals("%PDF", File(viewer.data!!.path!!).readText().take(4))
    }

    @Test
    fun supportChatShowsTheHistoryAndSendsAMessageTheServerStores() {
        // The host binds the app's own PusheServiceMessenger.
        val binder = Robolectric.buildService(PusheServiceMessenger::class.java).create().get().onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, PusheServiceMessenger::class.java),
            ComponentName(app, PusheServiceMessenger::class.java), binder)
        val screen = Robolectric.buildActivity(ActivityPVChatTicket::class.java, Intent(app, ActivityPVChatTicket::class.java)).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_messaging)
        waitFor { list.adapter != null && list.adapter.count == 1 }
        assertEquals("Hello, how can we help?", (list.adapter.getItem(0) as StructPvMessage).message)

        screen.findViewById<EditText>(R.id.edt_messaging_message_text).setText("My route is lost")
        screen.findViewById<View>(R.id.btn_messaging_send).performClick()

        val sent = list.adapter.getItem(1) as StructPvMessage
        assertEquals("My route is lost", sent.message)
        waitFor { sent.id != null }
        assertEquals("3", sent.id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the downloaded picture is decoded for real
    fun metroDownloadsTheTehranMapFromTheServerAndShowsIt() {
        val screen = Robolectric.buildActivity(ActivityMetro::class.java, Intent(app, ActivityMetro::class.java)).setup().get()
        val file = File(FileExplorer.getDIR_METRO_IMAGES(screen), "tehran_metro.jpg")

        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val image = screen.findViewById<TouchImageView>(R.id.img_slider)
        waitFor { image.drawable != null }
        assertTrue(file.length() > 0)
        assertEquals(256, image.drawable.intrinsicWidth)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the downloaded picture is decoded for real
    fun metroChooserPicksAnotherCityAndShowsItsMap() {
        val screen = Robolectric.buildActivity(ActivityMetro::class.java, Intent(app, ActivityMetro::class.java)).setup().get()

        screen.findViewById<View>(R.id.lyt_menu__list).performClick()
        val cities = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(R.id.lyt_group_detail)
        assertEquals(4, cities.childCount)
        cities.getChildAt(1).performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val image = screen.findViewById<TouchImageView>(R.id.img_slider)
        waitFor { image.drawable != null }
        assertEquals(200, image.drawable.intrinsicWidth) // mashhad_metro.jpg of the stub's seed
        assertTrue(File(FileExplorer.getDIR_METRO_IMAGES(screen), "mashhad_metro.jpg").length() > 0)
    }

    @Test
    fun offlineMapsOpenOnTheCityListFromTheServer() {
        val screen = Robolectric.buildActivity(ActivityOfflineMapHome::class.java, Intent(app, ActivityOfflineMapHome::class.java)).setup().get()

        val list = { screen.fragmentCityList.view?.findViewById<ExpandableListView>(R.id.lst_city) }
        waitFor { screen.fragmentCityList.isVisible && list()?.expandableListAdapter?.groupCount == 2 }
        val cities = list()!!.expandableListAdapter
        assertEquals(listOf("تهران", "اصفهان"), (0 until cities.groupCount).map { cities.getGroup(it) })
        assertEquals(1, cities.getChildrenCount(0))
        assertTrue(list()!!.getChildAt(0).height > 0) // the city rows show
    }

    @Test
    fun exhibitionMenuAsksThePublisherSearchForAStand() {
        val screen = Robolectric.buildActivity(ActivityExhibitionMap::class.java, Intent(app, ActivityExhibitionMap::class.java)).setup().get()

        screen.findViewById<View>(R.id.lyt_menu).performClick()

        val search = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ActivitySearchNesher::class.java.name, search.intent.component!!.className)
        assertEquals(564, search.requestCode)
    }

    @Test
    fun screensWithoutAJobOfTheirOwnStartOnTheirLayouts() {
        fun <T : android.app.Activity> start(c: Class<T>) = Robolectric.buildActivity(c, Intent(app, c)).setup().get()

        assertNotNull(start(ActivityStartup::class.java).findViewById<ListView>(R.id.lst_startup))
        assertNotNull(start(ActivityTest::class.java).findViewById<View>(R.id.lyt_edit_route))
        for (c in listOf(ActivityNemdanam::class.java, ActivityMap::class.java, ActivityUniqueMap::class.java))
            assertTrue(!start(c).isFinishing)
    }
}
