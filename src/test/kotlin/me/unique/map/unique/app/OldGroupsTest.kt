package me.unique.map.unique.app

import android.app.Application
import android.widget.ListView
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.way_group.ActivityGroupDetail
import me.unique.map.unique.app.activity.way_group.ActivityGroupList
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.Group
import me.unique.map.unique.app.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.servers.StubBackend

/** The old group list shows the groups the stand-in backend has for the logged-in mobile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldGroupsTest {
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        val app = RuntimeEnvironment.getApplication()
        G.init(app)
        SharedPref(app).saveLogin(User().apply { id = "1"; name = "Sara"; mobile = "09120000001"; email = "s"; pic = "null" })
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    @Test
    fun groupListShowsTheUsersGroupsWithCountAndHiddenFlag() {
        val screen = Robolectric.buildActivity(ActivityGroupList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val list = screen.findViewById<ListView>(R.id.lst_groups)
        assertEquals(2, list.adapter.count)
        val family = list.adapter.getItem(0) as Group
        val hiking = list.adapter.getItem(1) as Group
        assertEquals("Family", family.name)
        assertEquals(3, family.count)
        assertFalse(family.isHidden)
        assertTrue(hiking.isHidden)
    }

    @Test
    fun longPressingAGroupShowsItsMenu() {
        val screen = Robolectric.buildActivity(ActivityGroupList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val row = screen.findViewById<ListView>(R.id.lst_groups).getChildAt(0)
        assertTrue(row.height > 0)
        row.findViewById<View>(R.id.lyt_adapter_group).performLongClick()

        val menu = ShadowDialog.getLatestDialog()
        assertTrue(menu.isShowing)
        assertEquals("ارسال موقعیت به گروه", (menu.findViewById<ViewGroup>(R.id.lyt_group_hide).getChildAt(0) as TextView).text.toString())
        menu.findViewById<View>(R.id.lyt_group_menu_detail).performClick()
        assertEquals(ActivityGroupDetail::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    private fun openDetail(): ActivityGroupDetail {
        val group = Group("11", "Family").apply { count = 2 }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityGroupDetail::class.java).putExtra("group", group)
        val screen = Robolectric.buildActivity(ActivityGroupDetail::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return screen
    }

    @Test
    fun groupDetailListsTheMembersAndLetsOnlyTheAdminEdit() {
        val asAdmin = openDetail()
        val members = asAdmin.findViewById<ListView>(R.id.lst_group_detail)
        assertEquals(2, members.adapter.count)
        assertEquals(View.VISIBLE, asAdmin.findViewById<View>(R.id.lyt_edit_group).visibility)

        SharedPref(RuntimeEnvironment.getApplication()).saveLogin(User().apply { id = "2"; name = "Reza"; mobile = "09120000002"; email = "r"; pic = "null" })
        val asMember = openDetail()
        assertEquals(View.GONE, asMember.findViewById<View>(R.id.lyt_edit_group).visibility)
    }
}
