package me.unique.map.unique.app

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.ListView
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityNewGroup
import me.unique.map.unique.app.activity.common.ActivityPVChatNew
import me.unique.map.unique.app.activity.way_group.ActivityChat
import me.unique.map.unique.app.activity.way_group.ActivityChatNew
import me.unique.map.unique.app.activity.way_group.ActivityEditGroup
import me.unique.map.unique.app.activity.way_group.ActivityGroupList
import me.unique.map.unique.app.activity.way_group.ActivityGroupMap
import android.widget.TextView
import me.unique.map.unique.app.activity.way_group.ActivityInvitation
import me.unique.map.unique.app.activity.way_group.ActivityPVChat
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.ServiceSaveRoute
import me.unique.map.unique.app.helper.ServiceSendPosition
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.Group
import me.unique.map.unique.app.model.PusheServiceMessenger
import me.unique.map.unique.app.model.StructPvMessage
import me.unique.map.unique.app.model.User
import me.unique.map.unique.app.model.UserForChat
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.net.HttpURLConnection
import java.net.URL

/** The older groups, chat and position screens and services against the stand-in backend, signed in as Sara. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldChatTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        G.init(app)
        SharedPref(app).saveLogin(User().apply { id = "1"; name = "Sara"; mobile = "09120000001"; email = "s"; pic = "null" })
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 150) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun myGroupNames(): List<String> {
        val list = Robolectric.buildActivity(ActivityGroupList::class.java).setup().get().findViewById<ListView>(R.id.lst_groups)
        waitFor { list.adapter != null }
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as Group).name }
    }

    private fun post(path: String, form: String): JSONObject {
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText())
    }

    @Test
    fun newGroupIsMadeOnTheServerAndTheGroupListShowsIt() {
        val screen = Robolectric.buildActivity(ActivityNewGroup::class.java).setup().get()
        screen.findViewById<EditText>(R.id.edt_group_name).setText("Walkers")
        screen.findViewById<View>(R.id.btn_new_group_ok).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }

        assertEquals(ActivityGroupList::class.java.name, next!!.component!!.className)
        assertEquals(listOf("Family", "Hiking", "Walkers"), myGroupNames())
    }

    @Test
    fun adminRenamesTheGroup() {
        val intent = Intent(app, ActivityEditGroup::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityEditGroup::class.java, intent).setup().get()
        val name = screen.findViewById<EditText>(R.id.edt_group_name)
        assertEquals("Family", name.text.toString())
        name.setText("Family and friends")
        screen.findViewById<View>(R.id.btn_new_group_ok).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }

        assertEquals(ActivityGroupList::class.java.name, next!!.component!!.className)
        assertEquals(listOf("Family and friends", "Hiking"), myGroupNames())
    }

    @Test
    fun invitationCodeJoinsItsGroupAndAWrongCodeIsRefused() {
        val wrong = Robolectric.buildActivity(ActivityInvitation::class.java, Intent(app, ActivityInvitation::class.java).putExtra("code", "NOPE")).setup().get()
        wrong.findViewById<View>(R.id.btn_invitation).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "کد دعوت اشتباه است" }
        assertEquals("کد دعوت اشتباه است", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(wrong).nextStartedActivity)

        val screen = Robolectric.buildActivity(ActivityInvitation::class.java, Intent(app, ActivityInvitation::class.java).putExtra("code", "OFFICE13")).setup().get()
        screen.findViewById<View>(R.id.btn_invitation).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(ActivityGroupList::class.java.name, next!!.component!!.className)
        assertEquals(listOf("Family", "Hiking", "Office"), myGroupNames())
    }

    @Test
    fun groupMapIsHeadedByTheGroupsNameAndSize() {
        val intent = Intent(app, ActivityGroupMap::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityGroupMap::class.java, intent).setup().get()
        assertEquals("Family", screen.findViewById<TextView>(R.id.txt_map_group_name).text.toString())
        assertEquals("2 نفر", screen.findViewById<TextView>(R.id.txt_map_group_count).text.toString())
    }

    /** As the host does for a bound service of the manifest: the binder of a running PusheServiceMessenger. */
    private fun bindPusheService() {
        val service = Robolectric.buildService(PusheServiceMessenger::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PusheServiceMessenger::class.java), service.onBind(Intent()))
    }

    private fun texts(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as StructPvMessage).message }

    @Test
    fun groupChatShowsTheHistorySendsAndShowsAPushedMessage() {
        bindPusheService()
        val intent = Intent(app, ActivityChatNew::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityChatNew::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_messaging)
        waitFor { list.adapter != null }
        assertEquals(listOf("Dinner at eight"), texts(list))

        screen.findViewById<EditText>(R.id.edt_messaging_message_text).setText("On my way")
        screen.findViewById<View>(R.id.btn_messaging_send).performClick()
        val sent = list.adapter.getItem(1) as StructPvMessage
        waitFor { sent.id != null }
        assertEquals("2", sent.id)

        val push = JSONObject().put("type", "pub_message").put("data", JSONObject().put("groupId", "11")
            .put("msgText", "See you").put("senderId", "2").put("senderName", "Reza").put("senderPhoto", "null"))
        assertTrue(PusheServiceMessenger.deliver(push))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Dinner at eight", "On my way", "See you"), texts(list))

        // The older group chat screen reads the same history.
        val older = Robolectric.buildActivity(ActivityChat::class.java, intent)
        val olderList = older.setup().get().findViewById<ListView>(R.id.lst_messaging)
        waitFor { olderList.adapter != null && olderList.adapter.count == 2 }
        assertEquals(listOf("Dinner at eight", "On my way"), texts(olderList))
        older.pause()
    }

    @Test
    fun aGroupMessageTheServerRefusesIsReportedInBothGroupChats() {
        bindPusheService()
        val intent = Intent(app, ActivityChatNew::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val chats = listOf(Robolectric.buildActivity(ActivityChatNew::class.java, intent).setup(),
            Robolectric.buildActivity(ActivityChat::class.java, intent).setup())
        // Sara has left the group on another phone, so the server refuses what she sends here.
        post("/service/leftFromGroup", "groupId=11&mobile=09120000001")
        for (chat in chats) {
            ShadowToast.reset()
            chat.get().findViewById<EditText>(R.id.edt_messaging_message_text).setText("On my way")
            chat.get().findViewById<View>(R.id.btn_messaging_send).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("ارسال نشد", ShadowToast.getTextOfLatestToast())
            chat.pause()
        }
    }

    @Test
    fun aGroupChatWithoutItsHistoryTakesAPushAndBothChatsLetTheServiceGoWhenLeft() {
        bindPusheService()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val intent = Intent(app, ActivityChatNew::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityChatNew::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val push = JSONObject().put("type", "pub_message").put("data", JSONObject().put("groupId", "11")
            .put("msgText", "See you").put("senderId", "2").put("senderName", "Reza").put("senderPhoto", "null"))
        assertTrue(PusheServiceMessenger.deliver(push))
        ShadowLooper.idleMainLooper()

        screen.pause()
        Robolectric.buildActivity(ActivityChat::class.java, intent).setup().pause()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun privateChatShowsTheConversationAndSendsAReply() {
        bindPusheService()
        val reza = UserForChat(User().apply { id = "2"; name = "Reza"; mobile = "09120000002"; email = "r"; pic = "null" })
        val intent = Intent(app, ActivityPVChatNew::class.java).putExtra("user", reza)
        val screen = Robolectric.buildActivity(ActivityPVChatNew::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_messaging)
        waitFor { list.adapter != null }
        assertEquals(listOf("Are you coming?"), texts(list))
        assertFalse((list.adapter.getItem(0) as StructPvMessage).isMe)

        screen.findViewById<EditText>(R.id.edt_messaging_message_text).setText("Yes")
        screen.findViewById<View>(R.id.btn_messaging_send).performClick()
        val sent = list.adapter.getItem(1) as StructPvMessage
        waitFor { sent.id != null }
        assertEquals("3", sent.id)

        // The older private chat screen shows both sides of the conversation.
        val older = Robolectric.buildActivity(ActivityPVChat::class.java, Intent(app, ActivityPVChat::class.java).putExtra("user", reza))
        val olderList = older.setup().get().findViewById<ListView>(R.id.lst_messaging)
        waitFor { olderList.adapter != null && olderList.adapter.count == 2 }
        assertEquals(listOf("Are you coming?", "Yes"), texts(olderList))
        assertTrue((olderList.adapter.getItem(1) as StructPvMessage).isMe)
        older.pause()
    }

    @Test
    fun olderPrivateChatWithoutNetworkStillSetsUpTheList() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val ali = UserForChat(User().apply { id = "5"; name = "Ali"; mobile = "09120000005"; email = "a"; pic = "null" })
        val screen = Robolectric.buildActivity(ActivityPVChat::class.java, Intent(app, ActivityPVChat::class.java).putExtra("user", ali)).setup()
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.get().findViewById<ListView>(R.id.lst_messaging).adapter)
        screen.pause().stop().destroy()
    }

    @Test
    fun backFromAPrivateChatOpenedInTheAppOpensNoSecondHome() {
        bindPusheService()
        val reza = UserForChat(User().apply { id = "2"; name = "Reza"; mobile = "09120000002"; email = "r"; pic = "null" })
        val intent = Intent(app, ActivityPVChatNew::class.java).putExtra("user", reza)
        val screen = Robolectric.buildActivity(ActivityPVChatNew::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_messaging)
        waitFor { list.adapter != null }
        while (shadowOf(screen).nextStartedActivity != null) { }

        screen.onBackPressed()
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun olderPrivateChatSendsAMessageWithSpaces() {
        val reza = UserForChat(User().apply { id = "2"; name = "Reza"; mobile = "09120000002"; email = "r"; pic = "null" })
        val older = Robolectric.buildActivity(ActivityPVChat::class.java, Intent(app, ActivityPVChat::class.java).putExtra("user", reza))
        val screen = older.setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_messaging)
        waitFor { list.adapter != null && list.adapter.count == 1 }

        screen.findViewById<EditText>(R.id.edt_messaging_message_text).setText("See you at eight")
        screen.findViewById<View>(R.id.btn_messaging_send).performClick()
        val sent = list.adapter.getItem(1) as StructPvMessage
        waitFor { sent.id != null }
        val stored = post("/service/getAllNewPrivateMessagesViaMobile", "senderMobile=09120000001&recieverMobile=09120000002&lastId=2")
        assertEquals("See you at eight", stored.getJSONArray("data").getJSONObject(0).getString("msgText"))
        older.pause()
    }

    @Test
    fun positionServiceSendsTheFixToTheGroupsOnTheServer() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        ServiceSendPosition.addGroupId("11")
        val start = Intent(app, ServiceSendPosition::class.java).setAction("me.unique.vares.action.startforeground")
        val service = Robolectric.buildService(ServiceSendPosition::class.java, start).create().startCommand(0, 1).get()
        try {
            val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.7123; longitude = 51.4321; accuracy = 9f; time = System.currentTimeMillis() }
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
            fun sara() = post("/service/getGroupMembers", "groupId=11").getJSONArray("data").getJSONObject(0)
            waitFor { sara().getString("latPos") == "35.7123" }
            assertEquals("35.7123", sara().getString("latPos"))
            assertEquals("51.4321", sara().getString("longPos"))
            assertEquals("9", sara().getString("accuracy"))
        } finally {
            service.onStartCommand(Intent(start).setAction("me.unique.vares.action.stopforeground"), 0, 2)
        }
        assertFalse(ServiceSendPosition.isStarted)
    }

    @Test
    fun routeServiceStartsOnceAndStops() {
        val start = Intent(app, ServiceSaveRoute::class.java).setAction("me.unique.vares.action.startforeground")
        val controller = Robolectric.buildService(ServiceSaveRoute::class.java, start).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
        assertTrue(ServiceSaveRoute.isStarted)
        controller.get().onStartCommand(start, 0, 2)
        ShadowLooper.idleMainLooper()
        assertEquals("این سرویس در حال کار میباشد !", ShadowToast.getTextOfLatestToast())

        controller.get().onStartCommand(Intent(start).setAction("me.unique.vares.action.stopforeground"), 0, 3)
        assertFalse(ServiceSaveRoute.isStarted)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
