package me.unique.map.unique.app

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.near_me.ActivityCategory
import me.unique.map.unique.app.activity.near_me.ActivityCategoryMap
import me.unique.map.unique.app.activity.near_me.ActivityNewPlace
import me.unique.map.unique.app.activity.near_me.ActivitySearchNearPlace
import me.unique.map.unique.app.activity.near_me.ActivitySetLocationPlace
import me.unique.map.unique.app.helper.DatabaseHelper
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.app.model.Category
import me.unique.map.unique.app.model.Place
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

/** The older near-me screens: categories after a location fix, places of a category from the stand-in backend, new place form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldNearMeTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: StubBackend

    @Before
    fun setUp() {
        backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        G.init(app)
        DatabaseHelper(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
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

    private fun clickRow(list: RecyclerView, position: Int) {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.lyt_adapter_partition_three).performClick()
    }

    @Test
    fun categoriesAppearAfterAFixAndLeadThroughASubLevelToThePlaceSearch() {
        val screen = Robolectric.buildActivity(ActivityCategory::class.java).setup().get()
        val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.70; longitude = 51.40; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(gps)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter != null }
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals(35.70, ActivityCategory.lat, 1e-9)

        clickRow(list, 0)
        val sub = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(ActivityCategory::class.java.name, sub.component!!.className)
        val subScreen = Robolectric.buildActivity(ActivityCategory::class.java, sub).setup().get()
        assertEquals("غذا", subScreen.findViewById<TextView>(R.id.txt_map_group_name).text.toString())
        val subList = subScreen.findViewById<RecyclerView>(R.id.recycler_view)
        clickRow(subList, 1)
        val search = shadowOf(subScreen).nextStartedActivity
        assertEquals(ActivitySearchNearPlace::class.java.name, search.component!!.className)
        assertEquals("کافی شاپ", (search.getSerializableExtra("category") as Category).key)
    }

    @Test
    fun aSubLevelListStaysWhenGpsIsTurnedOnAndAFixArrives() {
        var food: Category? = null
        Category.setCats(object : me.unique.map.unique.app.model.ListenerOkFail<java.util.ArrayList<Category>> {
            override fun ok(obj: java.util.ArrayList<Category>) { food = obj[0] }
            override fun fail() {}
        })
        val intent = Intent(app, ActivityCategory::class.java).putExtra("type", "category")
            .putExtra("parts", food!!.nodes).putExtra("route", food!!.name)
        val screen = Robolectric.buildActivity(ActivityCategory::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        val subLevel = list.adapter

        app.sendBroadcast(Intent(LocationManager.PROVIDERS_CHANGED_ACTION))
        ShadowLooper.idleMainLooper()
        val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.70; longitude = 51.40; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(gps)
        for (i in 0 until 10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertSame(subLevel, list.adapter)
    }

    @Test
    fun placesOfACategoryListNearestFirstAndOpenTogetherOnTheMap() {
        ActivityCategory.lat = 35.70
        ActivityCategory.lng = 51.40
        var cafes: Category? = null
        Category.setCats(object : me.unique.map.unique.app.model.ListenerOkFail<java.util.ArrayList<Category>> {
            override fun ok(obj: java.util.ArrayList<Category>) { cafes = obj[0].nodes.first { it.name == "کافی شاپ" } }
            override fun fail() {}
        })
        val intent = Intent(app, ActivitySearchNearPlace::class.java).putExtra("category", cafes)
        val screen = Robolectric.buildActivity(ActivitySearchNearPlace::class.java, intent).setup().get()
        val list = screen.findViewById<ListView>(R.id.lst_near_place)
        waitFor { list.adapter != null }

        // Cafe Karaj is farther than the search radius.
        assertEquals(2, list.adapter.count)
        assertEquals("Cafe Near", (list.adapter.getItem(0) as Place).name)
        assertEquals("Cafe Far", (list.adapter.getItem(1) as Place).name)

        screen.findViewById<View>(R.id.lyt_result_in_map).performClick()
        val map = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityCategoryMap::class.java.name, map.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val places = map.getSerializableExtra("places") as ArrayList<Place>
        assertEquals(listOf("Cafe Near", "Cafe Far"), places.map { it.name })
    }

    @Test
    fun newPlaceFormOffersTheCategoriesAndAsksForThePlacesPoint() {
        val screen = Robolectric.buildActivity(ActivityNewPlace::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val main = screen.findViewById<Spinner>(R.id.spinner_cat_main)
        val sub = screen.findViewById<Spinner>(R.id.spinner_cat_zir)
        assertEquals(11, main.adapter.count)
        assertEquals("غذا", main.adapter.getItem(0))
        assertEquals("کافی شاپ", sub.adapter.getItem(1))

        screen.findViewById<View>(R.id.btn_set_location_place).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ActivitySetLocationPlace::class.java.name, pick.intent.component!!.className)
        assertEquals(ActivitySetLocationPlace.REQUEST_CODE, pick.requestCode)
    }
}
