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
import me.unique.map.unique.app.model.ListenerModule
import org.json.JSONObject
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

/** A picked contact, as the contacts app's provider answers the picked Uri. */
class PickedContactProvider : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER,
            android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).apply { addRow(arrayOf("+98 900 000 0000", "Support")) }
    override fun getType(uri: android.net.Uri): String? = null
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}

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
        // The loaded list hides the whole disconnect panel: loading, fail text and retry.
        assertFalse(screen.findViewById<View>(R.id.lyt_disconnect_load).isShown || screen.findViewById<View>(R.id.btn_disconnect).isShown)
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

    private fun login(id: String, name: String, mobile: String) =
        SharedPref(RuntimeEnvironment.getApplication()).saveLogin(User().apply { this.id = id; this.name = name; this.mobile = mobile; email = "e"; pic = "null" })

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun myGroups(mobile: String): List<String> {
        var names: List<String>? = null
        Group.getGroupList(RuntimeEnvironment.getApplication(), mobile, object : ListenerModule {
            override fun onOK(data: JSONObject) {
                val rows = data.getJSONArray("data")
                names = (0 until rows.length()).map { rows.getJSONObject(it).getString("name") }
            }
            override fun onFail(code: Int) {}
            override fun onDisconnect() {}
        })
        waitFor { names != null }
        return names!!
    }

    @Test
    fun groupDetailInvitesAddsAndRemovesMembersAndAMemberLeaves() {
        // Sara, the admin, asks for the group's invite code; Support joins with it.
        val detail = openDetail()
        detail.findViewById<View>(R.id.lyt_add_member).performClick()
        val code = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.txt_dialog_invite_code)
        waitFor { code.text.matches(Regex("\\d{6}")) }
        login("3", "Support", "09000000000")
        var joined: JSONObject? = null
        Group.cheakInviteCode(RuntimeEnvironment.getApplication(), code.text.toString(), object : ListenerModule {
            override fun onOK(data: JSONObject) { joined = data }
            override fun onFail(error: Int) {}
            override fun onDisconnect() {}
        })
        waitFor { joined != null }
        assertEquals("Family", joined!!.getJSONObject("data").getString("name"))

        // Sara removes Support from the member list, then adds the contact back.
        login("1", "Sara", "09120000001")
        val asAdmin = openDetail()
        val members = asAdmin.findViewById<ListView>(R.id.lst_group_detail)
        assertEquals(3, members.adapter.count)
        val support = (0 until 3).single { (members.adapter.getItem(it) as User).mobile == "09000000000" }
        members.adapter.getView(support, null, members).findViewById<View>(R.id.txt_remove_user).performClick()
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { members.adapter.count == 2 }
        assertEquals(listOf("Family", "Hiking"), myGroups("09120000001"))
        assertEquals(emptyList<String>(), myGroups("09000000000"))

        Robolectric.setupContentProvider(PickedContactProvider::class.java, "picked.contacts")
        asAdmin.onActivityResult(0, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://picked.contacts/1")))
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "با موفقیت اضافه شد به گروه" && members.adapter.count == 3 }
        assertEquals(listOf("Family"), myGroups("09000000000"))

        // Reza leaves the group from its detail and lands on the group list.
        login("2", "Reza", "09120000002")
        val asMember = openDetail()
        asMember.findViewById<View>(R.id.txt_group_detail_left).performClick()
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "خوش اومدی" }
        assertEquals(ActivityGroupList::class.java.name, org.robolectric.Shadows.shadowOf(asMember).nextStartedActivity.component!!.className)
        assertEquals(listOf("Office"), myGroups("09120000002"))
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
