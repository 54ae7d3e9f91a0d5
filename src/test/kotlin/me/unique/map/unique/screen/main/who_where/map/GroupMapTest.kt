package me.unique.map.unique.screen.main.who_where.map

import me.unique.map.unique.storeOffMain
import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.api.MapService
import app.api.ServerSetting
import androidx.datastore.preferences.core.edit
import app.image.DataStoreKeys
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ElviLixJoinGroupModel
import me.unique.map.unique.data.model.ElviLixLocationModelNew
import me.unique.map.unique.data.model.UserGroupLocationModel
import me.unique.map.unique.data.socket.LocationSocketIOManager
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.home.HomeFragment
import me.unique.map.unique.screen.main.who_where.ElviLixListFragment
import me.unique.map.unique.screen.main.who_where.ElviLixMainFragment
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.osmdroid.util.GeoPoint
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.time.Duration

/**
 * The group map from the program's start (home -> who-where -> my groups -> "Family"): members at
 * their last positions, Reza's live fix over the location socket, his dialog with battery and
 * accuracy, the admin's destination, the invite code with its share intent, the geo-share switch,
 * and the location server's wrong-group-id code.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMapTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            stub = StubBackend().start(0)
            System.setProperty(ServerSetting.PROPERTY, stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty(ServerSetting.PROPERTY)
        }
    }

    private var reza: LocationSocketIOManager? = null

    @After
    fun tearDown() {
        reza?.getSocket()?.disconnect()
        stopKoin()
        SharedState.token = ""
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit { it.clear() } }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private lateinit var maps: MapService

    /** Sara, a returning member, opens who-where from home and taps her group [name] ("Family", 31: she is its admin); [before] runs once the app is up. */
    private fun openGroupMap(name: String = "Family", before: () -> Unit = {}): ElviLixGroupMapFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Her session is in the app's store as a sign-in leaves it; home hands it to SharedState, where the location socket reads it.
        val token = stub.store().issueToken(7)
        storeOffMain { DataStoreKeys.getDataStore2(app).edit { it[DataStoreKeys.token] = token; it[DataStoreKeys.memberId] = 7 } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("home") { host.navController.currentDestination?.id == R.id.homeFragment }
        waitFor("Sara's session") { SharedState.token == token && SharedState.memberId == 7 }
        maps = GlobalContext.get().get()
        before()
        val service = Robolectric.buildService(ServiceSendPosition::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ServiceSendPosition::class.java), service.onBind(Intent(app, ServiceSendPosition::class.java)))

        (host.childFragmentManager.primaryNavigationFragment as HomeFragment).binding.imgWhoIsWhere.performClick()
        waitFor("hub") { host.childFragmentManager.primaryNavigationFragment is ElviLixMainFragment }
        val main = host.childFragmentManager.primaryNavigationFragment as ElviLixMainFragment
        val inner = main.childFragmentManager.findFragmentById(R.id.container_elviLix_nav) as NavHostFragment
        waitFor("list") { inner.childFragmentManager.primaryNavigationFragment is ElviLixListFragment }
        val list = inner.childFragmentManager.primaryNavigationFragment as ElviLixListFragment
        // The list asks once, 300 ms after its view model is made; on a loaded machine ask again.
        kotlinx.coroutines.runBlocking { list.viewModel.getGroupList() }
        waitFor("my groups") { list.listAdapter.differ.currentList.any { it.name == name } }
        val row = list.listAdapter.differ.currentList.indexOfFirst { it.name == name }
        waitFor("$name row") {
            list.binding.recyclerView.scrollToPosition(row)
            list.binding.recyclerView.adapter === list.listAdapter && list.binding.recyclerView.findViewHolderForAdapterPosition(row) != null
        }
        list.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        waitFor("group map") { inner.childFragmentManager.primaryNavigationFragment is ElviLixGroupMapFragment }
        return inner.childFragmentManager.primaryNavigationFragment as ElviLixGroupMapFragment
    }

    private fun dialog(map: ElviLixGroupMapFragment, tag: String): DialogFragment {
        waitFor("dialog $tag") { map.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return map.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** A tap on [marker] as the map hands it over: to the marker's click listener. */
    private fun tap(marker: org.osmdroid.views.overlay.Marker, map: ElviLixGroupMapFragment) {
        val field = org.osmdroid.views.overlay.Marker::class.java.getDeclaredField("mOnMarkerClickListener")
        field.isAccessible = true
        (field.get(marker) as org.osmdroid.views.overlay.Marker.OnMarkerClickListener).onMarkerClick(marker, map.binding.mapView)
    }

    @Test
    fun membersMoveLiveAndTheAdminSetsTheDestinationInvitesAndSharesHerPosition() {
        val map = openGroupMap()
        assertEquals("Family", map.binding.thirdText.text.toString())

        // The members' last positions (LocationApi) become markers; the group's destination shows.
        waitFor("member markers") { map.markersByIndex.keys == setOf(7, 8) }
        assertEquals(GeoPoint(35.7101, 51.4063), map.markersByIndex[8]!!.position)
        assertEquals(GeoPoint(35.7, 51.4), map.destinationMarker!!.position)

        // Reza, in the same group, sends a fix: his marker on Sara's map moves.
        val saraToken = SharedState.token
        SharedState.token = maps.loginWithMobile("09120000008", "reza-pass-8", "1").blockingGet().loginData.token
        reza = LocationSocketIOManager()
        SharedState.token = saraToken
        val rezaSocket = reza!!.establishConnection()
        waitFor("Reza connected") { rezaSocket.connected() }
        rezaSocket.emit("message", JSONObject(com.google.gson.Gson().toJson(ElviLixJoinGroupModel(groupId = 31))))
        // Sara's own socket may join the group after a first fix on a loaded machine: Reza sends again until it lands.
        var sent = 0L
        waitFor("Reza's marker moved") {
            if (System.currentTimeMillis() - sent > 3000) {
                sent = System.currentTimeMillis()
                rezaSocket.emit("message", ElviLixLocationModelNew("location", UserGroupLocationModel(35.75, 51.41, 9.0, 66)).toJsonObjectSend())
            }
            map.markersByIndex[8]!!.position == GeoPoint(35.75, 51.41)
        }

        // Tapping his marker shows his battery and accuracy.
        map.onMemberMarkerClick(map.memberItems.first { it.memberId == 8 })
        val member = dialog(map, "memberDialog").requireView()
        assertEquals("Reza", member.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        assertEquals("34 درصد", member.findViewById<TextView>(R.id.tv_charge)!!.text.toString())
        assertEquals("25.5 متر", member.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        (map.childFragmentManager.findFragmentByTag("memberDialog") as DialogFragment).dismiss()

        // The admin takes the flag away and sets the destination at the map's centre.
        tap(map.destinationMarker!!, map)
        waitFor("flag removed") { map.destinationMarker == null }
        map.binding.mapView.controller.setCenter(GeoPoint(35.72, 51.39))
        map.binding.fab1.performClick()
        waitFor("destination set") { map.destinationMarker != null }
        val group = maps.getGroup(31).blockingGet()
        assertEquals(35.72, group.targetLat!!, 1e-4)
        assertEquals(51.39, group.targetLong!!, 1e-4)

        // The invite code dialog shows a fresh code and shares it.
        map.binding.imageView6.performClick()
        val invite = dialog(map, "addMembercode")
        val code = invite.requireView().findViewById<TextView>(R.id.tv_code)!!
        waitFor("invite code") { code.text.isNotEmpty() }
        invite.requireView().findViewById<android.view.View>(R.id.img_share)!!.performClick()
        val chooser = shadowOf(map.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(code.text.toString()))
        invite.dismiss()

        // The geo-share switch (location granted) stores Sara's choice for the group.
        waitFor("own member") { map.permissionMember != null }
        val before = map.binding.togProfileSwitch.isChecked
        map.binding.togProfileSwitch.performClick()
        waitFor("share permission stored") {
            maps.getGroupMembers(31).blockingGet().groupData!!.members.first { it.id == 7 }.sharePermission == (if (before) 0 else 1)
        }

        // A join of a group that does not exist: the server's wrong-group-id, shown as the map shows it.
        map.socketEmitter!!.emit("message", JSONObject(com.google.gson.Gson().toJson(ElviLixJoinGroupModel(groupId = 999))))
        waitFor("wrong group") { ShadowToast.getTextOfLatestToast() == "گروه مورد نظر وجود ندارد" }
    }

    @Test
    fun aNewGroupShowsNoDestinationUntilItsAdminSetsTheMapCentre() {
        // Sara's new group, sent as the new-group sheet sends it (admin id, name, no image): no target yet.
        val map = openGroupMap("Cousins") { maps.createGroup("7".toRequestBody(null), "Cousins".toRequestBody(null), null).blockingGet() }
        assertEquals(null, map.destinationMarker)

        // Her flag button sets the map's centre as the destination, zoomed in from the wide first view.
        map.binding.mapView.controller.setZoom(16.0)
        map.binding.mapView.controller.setCenter(GeoPoint(35.72, 51.39))
        map.binding.fab1.performClick()
        waitFor("destination set") { ShadowToast.getTextOfLatestToast() == "مقصد با موفقیت مشخص شد" }
        assertEquals(35.72, map.destinationMarker!!.position.latitude, 1e-4)
        assertEquals(51.39, maps.getGroup(map.getGroupData().id).blockingGet().targetLong!!, 1e-4)
    }

    @Test
    fun withNoStoredPositionTheMapOpensOnTheWideDefaultView() {
        // Sara has no last position in the store: the map starts on the country-wide view, not at 0,0.
        val map = openGroupMap()
        waitFor("default view") { map.binding.mapView.mapCenter.latitude in 32.0..33.0 }
        assertEquals(5.0, map.binding.mapView.zoomLevelDouble, 1e-6)
    }
}
