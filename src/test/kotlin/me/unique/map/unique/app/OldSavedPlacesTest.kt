package me.unique.map.unique.app

import android.app.Application
import android.view.View
import android.widget.ListView
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityFavLocList
import me.unique.map.unique.app.activity.common.ActivityRouteList
import me.unique.map.unique.app.helper.DatabaseHelper
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.model.FavLoc
import me.unique.map.unique.app.model.Route
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Before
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

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        G.init(app)
        // The database the splash screen opens before login.
        DatabaseHelper(app)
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
    }

    @Test
    fun savedRoutesListsTheRouteSavedByName() {
        Route(LatLng(35.7, 51.4)).apply { end = LatLng(35.8, 51.5); steps.add(end) }.SaveRouteAsJson(app, "to work")

        val screen = Robolectric.buildActivity(ActivityRouteList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val list = screen.findViewById<ListView>(R.id.lst_routes)
        assertEquals(1, list.adapter.count)
        assertEquals("to work", list.adapter.getItem(0))
    }

    @Test
    fun savedRoutesShowsTheEmptyPanelWhenNothingIsSaved() {
        val screen = Robolectric.buildActivity(ActivityRouteList::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lyt_disconnect_fail).visibility)
    }
}
