package me.unique.map.unique.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivityExhibitionMap
import me.unique.map.unique.app.activity.common.ActivityNavigationTestMap
import me.unique.map.unique.app.activity.common.ActivityOfflineMapHome
import me.unique.map.unique.app.activity.common.ActivitySaveMap
import me.unique.map.unique.app.activity.common.ActivitySearchNesher
import me.unique.map.unique.app.activity.common.ActivitySendLocation
import me.unique.map.unique.app.activity.direction.ActivitySelectFromMap
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap
import me.unique.map.unique.app.activity.near_me.ActivitySearchNearPlace
import me.unique.map.unique.app.activity.near_me.ActivitySetLocationPlace
import me.unique.map.unique.app.helper.Common
import me.unique.map.unique.app.helper.CustomMapTileProvider
import me.unique.map.unique.app.helper.CustomUrlTileProvider
import me.unique.map.unique.app.helper.DatabaseHelper
import me.unique.map.unique.app.helper.FileExplorer
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.SharedPref
import me.unique.map.unique.app.model.Nasher
import me.unique.map.unique.app.model.OfflineCity
import me.unique.map.unique.app.model.Place
import me.unique.map.unique.app.model.Route
import me.unique.map.unique.app.model.User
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
import org.robolectric.shadows.ShadowLooper
import stubs.servers.StubBackend
import java.io.File
import java.util.concurrent.TimeUnit

/** The older generation's map screens, started as the host starts them, read through the map stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldMapScreensTest {
    private lateinit var app: Application
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        app = RuntimeEnvironment.getApplication()
        G.init(app)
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
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The map the screen's SupportMapFragment hands out, as its own onMapReady got it. */
    private fun mapIn(fragments: FragmentManager): GoogleMap {
        var map: GoogleMap? = null
        (fragments.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        ShadowLooper.idleMainLooper()
        return map!!
    }

    private fun <T : Activity> start(c: Class<T>, intent: Intent = Intent(app, c)) = Robolectric.buildActivity(c, intent).setup().get()

    private fun edit(v: View): android.widget.EditText? = v as? android.widget.EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }

    private fun near(expected: Double, actual: Double) = assertEquals(expected, actual, 1e-6)

    @Test
    fun navigationTestMarksThePointOfTheRouteClosestToTheStart() {
        val screen = start(ActivityNavigationTestMap::class.java)
        val map = mapIn(screen.supportFragmentManager)

        assertEquals(listOf(LatLng(35.9, 51.8), LatLng(35.1, 51.5)), map.polylines.single().points)
        val (start, closest) = map.markers
        assertEquals(LatLng(35.656564, 51.767464), start.position)
        // Foot of the perpendicular from the start onto the segment: a + t (b - a), t = 0.2045096 / 0.73.
        val t = 0.2045096 / 0.73
        near(35.9 - 0.8 * t, closest.position.latitude)
        near(51.8 - 0.3 * t, closest.position.longitude)
        assertEquals(LatLng(35.005, 51.005), map.cameraPosition.target)
    }

    @Test
    fun saveMapDrawsTheSavedRouteItIsOpenedWithAndFitsTheCameraToIt() {
        val steps = listOf(LatLng(35.70, 51.40), LatLng(35.71, 51.41), LatLng(35.72, 51.43))
        Route(steps[0]).apply { this.steps.addAll(steps.drop(1)); end = steps.last() }.SaveRouteAsJson(app, "walk")

        val screen = start(ActivitySaveMap::class.java, Intent(app, ActivitySaveMap::class.java).putExtra("route", "walk"))
        val map = mapIn(screen.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val line = map.polylines.single()
        assertEquals(steps, line.points)
        assertEquals(Color.CYAN, line.color)
        near(35.71, map.cameraPosition.target.latitude)
        near(51.415, map.cameraPosition.target.longitude)
        assertEquals("walk", screen.findViewById<TextView>(R.id.txt_map_group_name).text.toString())
    }

    @Test
    fun saveMapRecordsASimulatedWalkAndSavesItUnderTheGivenName() {
        SharedPref.saveLastLatLng(35.70, 51.40)
        val screen = start(ActivitySaveMap::class.java, Intent(app, ActivitySaveMap::class.java).putExtra("action", "simulation"))
        val map = mapIn(screen.supportFragmentManager)
        val record = screen.findViewById<View>(R.id.img_map_rec_ani)

        record.performClick()
        for (p in listOf(LatLng(35.705, 51.405), LatLng(35.71, 51.41))) map.performCameraGesture(CameraPosition.fromLatLngZoom(p, 16f))
        record.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
        edit(dialog.window!!.decorView)!!.setText("evening walk")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val saved = Route().apply { readFromStorage(app, "evening walk") }
        assertEquals(LatLng(35.70, 51.40), saved.start)
        assertEquals(listOf(LatLng(35.70, 51.40), LatLng(35.705, 51.405), LatLng(35.71, 51.41), LatLng(35.71, 51.41)), saved.steps)
        assertEquals(saved.steps, map.polylines.single().points)
    }

    @Test
    fun sendLocationPutsTheUserOnTheSavedSpotAndSendsTheCameraCentreUnderTheGivenNumber() {
        SharedPref.saveLastLatLng(35.70, 51.40)
        val screen = start(ActivitySendLocation::class.java)
        try {
            val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
            edit(ask.window!!.decorView)!!.setText("3")
            ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            val map = mapIn(screen.supportFragmentManager)
            val me = map.markers.single()
            assertEquals(LatLng(35.70, 51.40), me.position)
            assertEquals(50.0, map.circles.single().radius, 0.0)

            map.performCameraGesture(CameraPosition.fromLatLngZoom(LatLng(35.75, 51.45), 15f))
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

            assertEquals(LatLng(35.75, 51.45), me.position)
            assertEquals(LatLng(35.75, 51.45), map.circles.single().center)
            assertEquals(5.0, map.circles.single().radius, 0.0)
            fun sent() = backend.store().list("school_positions").find { it.get("id").asString == "3" }
            waitFor { sent()?.get("myLat")?.asString == "35.75" }
            assertEquals("51.45", sent()!!.get("myLong").asString)
        } finally {
            screen.onBackPressed() // ends its sender thread
        }
    }

    @Test
    fun exhibitionMapLayersTheFairTilesAndMarksTheStandOfThePublisherFound() {
        val screen = start(ActivityExhibitionMap::class.java)
        FileExplorer(screen); DatabaseHelper(screen) // what the start screens do: way_db.sqlite comes out of the assets
        val map = mapIn(screen.supportFragmentManager)

        val (server, device) = map.tileOverlays
        assertTrue(server.tileProvider is CustomUrlTileProvider && server.zIndex == 0f)
        assertTrue(device.tileProvider is CustomMapTileProvider && device.zIndex == 1f)
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(35.7355059, 51.42595719999997), 16f), map.cameraPosition)

        screen.findViewById<View>(R.id.lyt_menu).performClick()
        val search = shadowOf(screen).nextStartedActivityForResult
        val publishers = Robolectric.buildActivity(ActivitySearchNesher::class.java, search.intent).setup().get()
        publishers.findViewById<android.widget.EditText>(R.id.edt_book_search).setText("green")
        ShadowLooper.idleMainLooper()
        val found = publishers.findViewById<android.widget.ListView>(R.id.lst_nasheran)
        assertEquals(listOf("Green Leaf Books", "Green Valley Publishing"), (0 until found.count).map { (found.getItemAtPosition(it) as Nasher).name })
        shadowOf(found).performItemClick(1)
        val stand = shadowOf(publishers).resultIntent.getSerializableExtra("nasher") as Nasher
        shadowOf(screen).receiveResult(search.intent, shadowOf(publishers).resultCode, shadowOf(publishers).resultIntent)

        val marker = map.markers.last()
        assertEquals(LatLng(35.7349, 51.4268), marker.position)
        assertEquals("Green Valley Publishing\n" + stand.address, marker.title)
        assertTrue(marker.isInfoWindowShown)
        assertEquals(LatLng(35.7349, 51.4268), map.cameraPosition.target)
    }

    @Test
    fun offlineMapsDownloadACitysTileFileAndShowTheCityFromIt() {
        val screen = start(ActivityOfflineMapHome::class.java)
        val list = { screen.fragmentCityList.view?.findViewById<ExpandableListView>(R.id.lst_city) }
        waitFor { screen.fragmentCityList.isVisible && list()?.expandableListAdapter?.groupCount == 2 }
        val cities = list()!!.expandableListAdapter
        val city = cities.getChild(0, 0) as OfflineCity
        val row = { cities.getChildView(0, 0, true, null, list()) }

        row().findViewById<View>(R.id.img_city_map).performClick()
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "با موفقیت به اتمام رسید" }
        assertEquals(File("stubs/servers/maps/tehran_center.mbtiles").length(), File(city.getMapPath(screen)).length())
        assertTrue(!row().findViewById<View>(R.id.txt_size).isShown)

        row().findViewById<View>(R.id.lyt_adapter_city).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(screen.fragmentOfflineMap.isVisible)
        val map = mapIn(screen.fragmentOfflineMap.childFragmentManager)
        val tiles = map.tileOverlays.single().tileProvider!!
        val centre = me.unique.map.unique.app.helper.Common.stringToLatlng(city.center)
        assertEquals(CameraPosition.fromLatLngZoom(centre, 12f), map.cameraPosition)
        // The file's tile under the centre at zoom 12 (x 2632, y 1612 counted from the north).
        assertTrue(tiles.getTile(2632, 1612, 12) != com.google.android.gms.maps.model.TileProvider.NO_TILE)
    }

    @Test
    fun theDownloadListShowsACitysNameAndSize() {
        val screen = start(ActivityOfflineMapHome::class.java)
        val city = OfflineCity().apply { name = "تهران"; value = "maps/tehran_center.mbtiles"; size = "12 MB" }
        val row = me.unique.map.unique.app.adapter.AdapterDownload(arrayListOf(city), screen).getView(0, null, android.widget.FrameLayout(screen))
        assertEquals("تهران", row.findViewById<TextView>(R.id.txt_name).text.toString())
        assertEquals("12 MB", row.findViewById<TextView>(R.id.txt_size).text.toString())
    }

    @Test
    fun makeOfflineMapCentresOnTheUsersFixWhenTrackingIsTurnedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = start(ActivityOfflineMapHome::class.java)
        screen.findViewById<View>(R.id.txt_nav_make_offline_map).performClick()
        ShadowLooper.idleMainLooper()
        val fragment = screen.fragmentMakeOffllineMap
        val map = mapIn(fragment.childFragmentManager)
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(35.626579299999996, 51.33727399999998), 12f), map.cameraPosition)

        map.setMyLocation(Location("gps").apply { latitude = 35.80; longitude = 51.50 })
        val locate = fragment.requireView().findViewById<View>(R.id.img_find_loc_map)
        locate.performClick() // opening left tracking off (on, then toggled by onMapReady); this turns it on

        assertEquals(CameraPosition.fromLatLngZoom(LatLng(35.80, 51.50), 12f), map.cameraPosition)
    }

    @Test
    fun newPlacePointIsTheCentreTheUserDraggedTheMapTo() {
        val screen = start(ActivitySetLocationPlace::class.java)
        val map = mapIn(screen.supportFragmentManager)
        assertEquals(CameraPosition.fromLatLngZoom(LatLng(35.6891975, 51.3889736), 12f), map.cameraPosition)

        map.performCameraGesture(CameraPosition.fromLatLngZoom(LatLng(35.7402, 51.4221), 15f))
        screen.findViewById<View>(R.id.btn_next).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(Common.latlngToString(LatLng(35.7402, 51.4221)), shadowOf(screen).resultIntent.getStringExtra("latlng"))
    }

    @Test
    fun pointPickerStartsAtTheLastPositionAndReturnsTheCentreTheUserChose() {
        SharedPref.saveLastLatLng(35.70, 51.40)
        val intent = Intent(app, ActivitySelectFromMap::class.java).setAction(ActivitySelectFromMap.SELECT_DEST)
        val screen = start(ActivitySelectFromMap::class.java, intent)
        val map = mapIn(screen.supportFragmentManager)
        assertEquals(LatLng(35.70, 51.40), map.cameraPosition.target)

        map.performCameraGesture(CameraPosition.fromLatLngZoom(LatLng(35.7611, 51.4102), 16f))
        screen.findViewById<View>(R.id.img_group_targer_icon).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(Common.latlngToString(LatLng(35.7611, 51.4102)), shadowOf(screen).resultIntent.getStringExtra("latlng"))
    }

    @Test
    fun categoryMapMarksThePlacesItIsGivenAndFitsTheCameraToThem() {
        fun place(name: String, lat: String, lng: String) = Place().apply { this.name = name; this.lat = lat; this.lng = lng }
        ActivitySearchNearPlace.icon = "" // the opened category's icon, which the place search leaves here (none)
        val places = arrayListOf(place("Cafe Roshan", "35.7000", "51.4000"), place("Cafe Lale", "35.7200", "51.4400"))
        val screen = start(ActivityCategoryMap::class.java, Intent(app, ActivityCategoryMap::class.java).putExtra("places", places))
        val map = mapIn(screen.supportFragmentManager)
        ShadowLooper.idleMainLooper()

        val marked = map.markers.filter { it.title != null }
        assertEquals(listOf("Cafe Roshan", "Cafe Lale"), marked.map { it.title })
        assertEquals(listOf(LatLng(35.70, 51.40), LatLng(35.72, 51.44)), marked.map { it.position })
        near(35.71, map.cameraPosition.target.latitude)
        near(51.42, map.cameraPosition.target.longitude)
    }
}
