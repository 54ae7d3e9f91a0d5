package me.unique.map.unique.app

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import android.view.View
import android.widget.ListView
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.direction.ActivityDirectionConfig
import me.unique.map.unique.app.activity.direction.ActivityDirectionList
import me.unique.map.unique.app.activity.direction.ActivityDirectionMap
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapFusedLocation
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapGoogle
import me.unique.map.unique.app.activity.direction.ActivityDirectionMapHighAccuracy
import me.unique.map.unique.app.activity.common.ActivityFavLocList
import me.unique.map.unique.app.activity.direction.ActivitySearchPlace
import me.unique.map.unique.app.activity.direction.ActivitySelectFromMap
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfig
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfigNewOld
import me.unique.map.unique.app.activity.direction.ActivitySnapDirectionConfigOld
import me.unique.map.unique.app.helper.DatabaseHelper
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.helper.GMapV2Direction
import me.unique.map.unique.app.helper.GMapV2DirectionAsyncTask
import me.unique.map.unique.app.helper.NeshanDirectionV2
import me.unique.map.unique.app.helper.NeshanDirectionV2AsyncTask
import me.unique.map.unique.app.helper.NavigationSpeechV2
import android.os.Handler
import android.os.Looper
import me.unique.map.unique.app.model.DirectionModel
import me.unique.map.unique.app.model.LatlngNameDar
import me.unique.map.unique.app.model.Place
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.servers.StubBackend

/** The older direction screens, started with the intents their callers send; searches go to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldDirectionsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        G.init(app)
        DatabaseHelper(app)
    }

    @After
    fun tearDown() {
        System.clearProperty("unique.server")
        backend.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun searchForADirectionListsTheMatchesNearestFirstAndHandsTheTappedOneBack() {
        val intent = Intent(app, ActivitySearchPlace::class.java).setAction("search_dir_loc")
            .putExtra("query", "Azadi").putExtra("loc", "35.70,51.34")
        val screen = Robolectric.buildActivity(ActivitySearchPlace::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_places)
        waitFor { list.adapter != null }

        assertEquals(2, list.adapter.count)
        assertEquals("Azadi Tower", (list.adapter.getItem(0) as Place).name)
        assertEquals("Azadi Stadium", (list.adapter.getItem(1) as Place).name)
        assertEquals(View.GONE, screen.card_history.visibility)
        assertTrue(DatabaseHelper.readRecentSearch(app).contains("Azadi"))

        val row = list.getChildAt(0).findViewById<View>(R.id.lyt_adapter_group)
        assertTrue(row.height > 0)
        row.performClick()
        assertTrue(screen.isFinishing)
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(LatLng(35.6997, 51.338), (result.getSerializableExtra("place") as Place).getLatlng())
    }

    @Test
    fun searchFromTheSideMenuAndTheMapPickerIsSentWithoutAPointAndAnEmptyOneIsRefused() {
        // The side menu opens the search with no action, the map picker with "select in select": neither has a point.
        for (intent in listOf(Intent(app, ActivitySearchPlace::class.java),
                Intent(app, ActivitySearchPlace::class.java).setAction("select in select"))) {
            val screen = Robolectric.buildActivity(ActivitySearchPlace::class.java, intent).setup().get()
            val input = screen.findViewById<android.widget.EditText>(R.id.edt_search)
            screen.findViewById<View>(R.id.btn_search).performClick()
            assertEquals("ابتدا نام مکانی را وارد نمایید", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

            input.setText("Tower")
            screen.findViewById<View>(R.id.btn_search).performClick()
            val list = screen.findViewById<ListView>(R.id.lst_places)
            waitFor { list.adapter != null }
            assertEquals(listOf("Azadi Tower", "Milad Tower"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Place).name })
        }
    }

    @Test
    fun theOlderRouteSetupOpensTheDirectionMapOnTheRouteBetweenItsTwoPlaces() {
        val setup = Robolectric.buildActivity(ActivityDirectionConfig::class.java).setup().get()
        for ((button, place) in listOf(R.id.img_dir_origin_search to Place().apply { name = "Home"; lat = "35.7004"; lng = "51.4004" },
                R.id.img_dir_dest_search to Place().apply { name = "Work"; lat = "35.7101"; lng = "51.4099" })) {
            setup.findViewById<View>(button).performClick()
            shadowOf(setup).receiveResult(shadowOf(setup).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("place", place))
        }
        setup.findViewById<View>(R.id.btn_dir_ok).performClick()
        val next = shadowOf(setup).nextStartedActivity
        assertEquals(ActivityDirectionMap::class.java.name, next.component!!.className)

        // The map reads the route's action and asks the routing service for it.
        val screen = Robolectric.buildActivity(ActivityDirectionMap::class.java, next).setup().get()
        var map: com.google.android.gms.maps.GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as com.google.android.gms.maps.SupportMapFragment).getMapAsync { map = it }
        waitFor { map?.polylines?.isNotEmpty() == true }
        assertTrue(map!!.polylines.first().points.size > 1)
        // Start from the picked origin, off the road where the route begins: guidance starts on the route.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        screen.findViewById<View>(R.id.btn_navigate).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lyt_top).visibility)
        assertTrue(map!!.polylines.isNotEmpty())
    }

    @Test
    fun savedDirectionsListOpensTheTappedRouteOnTheDirectionMap() {
        DatabaseHelper.addRecentDirection(LatlngNameDar("Home", LatLng(35.70, 51.40)), LatlngNameDar("Work", LatLng(35.75, 51.42)), "12", "5000", "{}")

        val screen = Robolectric.buildActivity(ActivityDirectionList::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_routes)
        assertEquals(1, list.adapter.count)
        list.performItemClick(null, 0, 0)

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityDirectionMap::class.java.name, next.component!!.className)
        assertEquals("direction_offline", next.action)
        val route = next.getSerializableExtra("direction") as DirectionModel
        assertEquals("Work", route.dest_name)
        assertEquals(LatLng(35.70, 51.40), route.orgLatlng)
    }

    @Test
    fun routeSetupSendsTheWhereToBarToThePlaceSearchAndTheStarToTheFavourites() {
        for (screenClass in listOf(ActivitySnapDirectionConfig::class.java, ActivitySnapDirectionConfigOld::class.java,
                ActivitySnapDirectionConfigNewOld::class.java)) {
            val screen: Activity = Robolectric.buildActivity(screenClass).setup().get()
            (screen.findViewById<View>(R.id.txt_map_group_name).parent as View).performClick()
            val search = shadowOf(screen).nextStartedActivityForResult.intent
            assertEquals(screenClass.simpleName, ActivitySearchPlace::class.java.name, search.component!!.className)
            assertEquals("search_dir_loc", search.action)
            if (screenClass == ActivitySnapDirectionConfig::class.java)
                assertEquals("0.0,0.0", search.getStringExtra("loc")) // no fix yet
            screen.findViewById<View>(R.id.lyt_back_new).performClick()
            assertEquals(ActivityFavLocList::class.java.name, shadowOf(screen).nextStartedActivityForResult.intent.component!!.className)
        }

        // The point picker's search returns its place to the picker.
        val picker = Robolectric.buildActivity(ActivitySelectFromMap::class.java, Intent(app, ActivitySelectFromMap::class.java)
            .setAction(ActivitySelectFromMap.SELECT_DEST)).setup().get()
        picker.findViewById<View>(R.id.lyt_menu).performClick()
        val search = shadowOf(picker).nextStartedActivityForResult
        assertEquals(ActivitySearchPlace::class.java.name, search.intent.component!!.className)
        assertEquals("select in select", search.intent.action)
        assertEquals(10, search.requestCode)
    }

    @Test
    fun routeSetupsOkBeforeAnyFixWaitsForTheUsersFixAndOpensTheDirectionMapFromIt() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val screen = Robolectric.buildActivity(ActivitySnapDirectionConfig::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        screen.findViewById<View>(R.id.btn_dir_ok).performClick()
        assertEquals(null, shadowOf(screen).peekNextStartedActivity())
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.70; longitude = 51.40 })
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityDirectionMapFusedLocation::class.java.name, next.component!!.className)
        assertEquals("35.7,51.4", next.getBundleExtra("bundle")!!.getString("origin"))
    }

    @Test
    fun fusedDirectionMapFollowsTheUsersFixSnappedOntoTheRoute() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val ends = Bundle().apply { putString("origin", "35.7,51.4"); putString("dest", "35.71,51.41"); putString("origin_name", "Home"); putString("dest_name", "Work") }
        val controller = Robolectric.buildActivity(ActivityDirectionMapFusedLocation::class.java,
            Intent(app, ActivityDirectionMapFusedLocation::class.java).setAction("direction_latlng").putExtra("bundle", ends)).setup()
        val screen = controller.get()
        var map: GoogleMap? = null
        (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        waitFor { map?.polylines?.isNotEmpty() == true }
        // Starting plays the opening clip: Robolectric's MediaPlayer needs to be told the clips exist.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        screen.findViewById<View>(R.id.img_start_direction).performClick()
        // Guidance shows the speed panel, and the map is lowered by a negative bottom margin in its RelativeLayout.
        val mapView = screen.supportFragmentManager.findFragmentById(R.id.map)!!.requireView()
        assertTrue(mapView.isShown && screen.findViewById<View>(R.id.txt_navigation_speed).isShown)
        assertTrue((mapView.layoutParams as android.view.ViewGroup.MarginLayoutParams).bottomMargin < 0)

        // A fix 18 m east of Valiasr: the camera follows the route's nearest point, the speed shows in km/h.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { latitude = 35.703; longitude = 51.4002; accuracy = 5f; speed = 10f })
        ShadowLooper.idleMainLooper()
        assertEquals("36", screen.findViewById<TextView>(R.id.txt_navigation_speed).text.toString())
        assertEquals(35.703, map!!.cameraPosition.target.latitude, 1e-6)
        assertEquals(51.4, map!!.cameraPosition.target.longitude, 1e-6)
        controller.pause().stop().destroy()
    }

    @Test
    fun directionMapsRouteIsAskedFromTheRoutingServiceAndReadStepByStep() {
        // What the fused-location direction map asks once both ends are known (directPlaceOriginAndDest).
        var answer: String? = null
        var answered = false
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) { answer = msg.obj as String?; answered = true }
        }
        NeshanDirectionV2AsyncTask(app, handler, LatLng(35.7001, 51.4001), LatLng(35.7101, 51.4099), "car").execute()
        waitFor { answered }

        val line = NeshanDirectionV2.getDirection(answer).first
        assertEquals(LatLng(35.70, 51.40), line.first())
        assertEquals(LatLng(35.71, 51.41), line.last())
        assertEquals("به مقصد رسیدید", NeshanDirectionV2.getInstruction(answer).last())
        assertTrue(NeshanDirectionV2.getDistanceText(answer).isNotEmpty())

        // The Google variant asks the same route as directions XML.
        var document: org.w3c.dom.Document? = null
        val xmlHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: android.os.Message) { document = msg.obj as org.w3c.dom.Document? }
        }
        GMapV2DirectionAsyncTask(xmlHandler, LatLng(35.7001, 51.4001), LatLng(35.7101, 51.4099), "driving").execute()
        waitFor { document != null }
        val google = GMapV2Direction()
        assertEquals(line, google.getDirection(document))
        assertEquals("به مقصد رسیدید", google.getInstruction(document).last())
        assertEquals(NeshanDirectionV2.getDistanceText(answer), google.getDistanceText(document))
    }

    @Test
    fun directionMapsOpenOnTheStartPanelWithTheNavigationViewsHidden() {
        val place = Place().apply { name = "Azadi Tower"; lat = "35.6997"; lng = "51.338" }
        for (screenClass in listOf(ActivityDirectionMap::class.java, ActivityDirectionMapFusedLocation::class.java,
                ActivityDirectionMapGoogle::class.java, ActivityDirectionMapHighAccuracy::class.java)) {
            val intent = Intent(app, screenClass).setAction("direction_place").putExtra("destPlace", place).putExtra("myPlace", "35.70,51.40")
            val screen: Activity = Robolectric.buildActivity(screenClass, intent).setup().get()
            assertEquals(screenClass.simpleName, View.GONE, screen.findViewById<View>(R.id.lyt_top).visibility)
            // Hiding the speed panel leaves the map and the start button on screen.
            assertTrue(screenClass.simpleName, screen.findViewById<View>(R.id.lyt_start_navigation).isShown)
            assertTrue(screenClass.simpleName, (screen as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(R.id.map)!!.requireView().isShown)
        }
    }

    @Test
    fun aRoundaboutsExitIsAnnouncedWithItsOwnNumberOnEitherSide() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val played = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        for (side in listOf("roundabout-left", "roundabout-right"))
            for ((word, clip) in listOf("سوم" to R.raw.woman_exit_roundabout_3, "چهارم" to R.raw.woman_exit_roundabout_4)) {
                NavigationSpeechV2(app).checkDistance(50, side, "از <b>خروجی $word</b> خارج شوید")
                assertEquals("$side $word", clip, played.last().sourceResId)
            }
    }
}
