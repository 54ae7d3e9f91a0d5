package me.unique.map.unique.app

import android.app.Application
import android.view.View
import android.widget.ListView
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityFavLocList
import me.unique.map.unique.app.activity.common.ActivityRouteList
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap
import me.unique.map.unique.app.helper.DatabaseHelper
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.model.FavLoc
import me.unique.map.unique.app.model.Route
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import stubs.servers.StubBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The favourite places and saved routes screens list what was stored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldSavedPlacesTest {
    private lateinit var app: Application
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        app = RuntimeEnvironment.getApplication()
        G.init(app)
        // The database the splash screen opens before login.
        DatabaseHelper(app)
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    @Test
    fun favouritePlacesListsEverySavedPlaceWithItsPosition() {
        DatabaseHelper.addFavLoc(app, "Home", 35.7, 51.4)
        DatabaseHelper.addFavLoc(app, "Work", 35.75, 51.42)

        val screen = Robolectric.buildActivity(ActivityFavLocList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val list = screen.findViewById<ListView>(R.id.lst_routes)
        assertEquals(2, list.adapter.count)
        val work = list.adapter.getItem(1) as FavLoc
        assertEquals("Work", work.name)
        assertEquals(LatLng(35.75, 51.42), work.latlng)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.lyt_disconnect_fail).visibility)

        val row = list.getChildAt(1).findViewById<View>(R.id.lyt_adapter_route)
        assertTrue(row.height > 0)
        row.performClick()
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityCategoryMap::class.java.name, map.component!!.className)
        assertEquals("Work", (map.getSerializableExtra("fav_loc") as FavLoc).name)
    }

    @Test
    fun savedRoutesListsTheRouteSavedByName() {
        Route(LatLng(35.7, 51.4)).apply { end = LatLng(35.8, 51.5); steps.add(end) }.SaveRouteAsJson(app, "to work")

        val screen = Robolectric.buildActivity(ActivityRouteList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val list = screen.findViewById<ListView>(R.id.lst_routes)
        assertEquals(1, list.adapter.count)
        assertEquals("to work", list.adapter.getItem(0))
        assertFalse(screen.findViewById<View>(R.id.btn_disconnect).isShown)
    }

    @Test
    fun savedRoutesShowsTheEmptyPanelWhenNothingIsSaved() {
        val screen = Robolectric.buildActivity(ActivityRouteList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lyt_disconnect_fail).visibility)
    }
}
