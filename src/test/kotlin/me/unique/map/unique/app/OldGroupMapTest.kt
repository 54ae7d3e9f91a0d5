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
import me.unique.map.unique.app.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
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

    @Test
    fun theMembersLastPositionsFromTheServerAreMarkedOnTheMap() {
        System.setProperty("unique.server", backend.url())
        val app = RuntimeEnvironment.getApplication()
        G.init(app)
        SharedPref(app).saveLogin(User().apply { id = "1"; name = "Sara"; mobile = "09120000001"; email = "sara@example.com"; pic = "null" })
        val intent = Intent(app, ActivityGroupMap::class.java).putExtra("group", Group("11", "Family").apply { count = 2 })
        val screen = Robolectric.buildActivity(ActivityGroupMap::class.java, intent).setup().get()
        var map: GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        val end = System.currentTimeMillis() + 15000
        while (map?.markers?.any { it.title == "Reza" } != true && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertEquals(LatLng(35.71, 51.42), map!!.markers.single { it.title == "Reza" }.position)
    }
}
