package me.unique.map.unique.app

import android.app.Application
import android.content.Intent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.TimeUnit
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.way_group.ActivityGroupMap
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.Group
import me.unique.map.unique.app.model.ListenerModule
import org.json.JSONObject
import me.unique.map.unique.app.model.User
import org.junit.After
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend

/** The older group map, started as the host starts it, read through the map stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldGroupMapTest {
    private val backend = StubBackend().start(0)

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    private fun openMap(id: String, name: String, mobile: String): Pair<ActivityGroupMap, () -> GoogleMap?> {
        val app = RuntimeEnvironment.getApplication()
        // Location is allowed, as on a phone where the member said yes once (a second map would ask again while the first asks).
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        SharedPref(app).saveLogin(User().apply { this.id = id; this.name = name; this.mobile = mobile; email = "e"; pic = "null" })
        val intent = Intent(app, ActivityGroupMap::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityGroupMap::class.java, intent).setup().get()
        var map: GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        return screen to { map }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun theMembersLastPositionsFromTheServerAreMarkedOnTheMap() {
        System.setProperty("unique.server", backend.url())
        G.init(RuntimeEnvironment.getApplication())
        val (_, map) = openMap("1", "Sara", "09120000001")
        waitFor { map()?.markers?.any { it.title == "Reza" } == true }
        assertEquals(LatLng(35.71, 51.42), map()!!.markers.single { it.title == "Reza" }.position)
        // The poll's answer is one the web service takes as it is ("OK"): no error toast.
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowToast.showedToast("یه مشکلی"))

        // Reza's phone reports new positions; each next poll (answered fresh, not from the cache) moves his marker.
        for (position in listOf(LatLng(35.72, 51.43), LatLng(35.73, 51.44))) {
            Group.sendMyPosition(RuntimeEnvironment.getApplication(), "${position.latitude}", "${position.longitude}", "11", 10f, 50, "09120000002", object : ListenerModule {
                override fun onOK(data: JSONObject) {}
                override fun onFail(error: Int) {}
                override fun onDisconnect() {}
            })
            waitFor { map()!!.markers.single { it.title == "Reza" }.position == position }
            assertEquals(position, map()!!.markers.single { it.title == "Reza" }.position)
        }
    }

    @Test
    fun aTargetOneMemberSetsIsMarkedOnAnotherMembersMap() {
        System.setProperty("unique.server", backend.url())
        G.init(RuntimeEnvironment.getApplication())
        // Sara places the target icon and confirms: the camera centre is sent as the group's target.
        val (sara, saraMap) = openMap("1", "Sara", "09120000001")
        waitFor { saraMap() != null }
        sara.findViewById<View>(R.id.img_group_set_target).performClick()
        // The first tap only shows the target icon; the second publishes the camera centre.
        assertEquals(View.VISIBLE, sara.findViewById<View>(R.id.img_group_targer_icon).visibility)
        assertFalse(saraMap()!!.markers.any { it.title == "مقصد" })
        sara.findViewById<View>(R.id.img_group_set_target).performClick()
        waitFor { saraMap()!!.markers.any { it.title == "مقصد" } }
        val target = saraMap()!!.markers.single { it.title == "مقصد" }.position

        // Reza's map gets it with the members' positions.
        val (_, rezaMap) = openMap("2", "Reza", "09120000002")
        waitFor { rezaMap()?.markers?.any { it.title == "مقصد" } == true }
        assertEquals(target, rezaMap()!!.markers.single { it.title == "مقصد" }.position)
    }
}
