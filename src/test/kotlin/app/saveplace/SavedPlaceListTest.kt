package app.saveplace

import me.unique.map.unique.giveFix
import me.unique.map.unique.idle
import android.location.Location
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.dialog.StatusDialog
import app.dialog.UpdateNameDialog
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import app.binding.SavedPlaceListBinding
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonObject
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubBackend

/**
 * The saved-place list of the navigation screen (its star icon): the member's places from v2/favorite-places,
 * a tapped place becomes the destination with routes to it, delete after confirmation, rename.
 */
@RunWith(RobolectricTestRunner::class)
class SavedPlaceListTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun defaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    private lateinit var stub: StubBackend

    @Before
    fun startStub() {
        stub = StubBackend().start(0)
        System.setProperty("unique.server", stub.url())
        SharedState.lastLocation = Location("gps").apply { latitude = 35.7000; longitude = 51.4000 }
        giveFix(35.7000, 51.4000)
        place(1, "Home", 35.7100, 51.4000, member = 7)
        place(2, "Office", 35.7050, 51.4100, member = 7)
        place(3, "Someone else's", 35.7200, 51.4200, member = 8)
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        SharedState.token = ""
        stub.stop()
    }

    private fun place(id: Int, name: String, lat: Double, lng: Double, member: Int) = stub.store().put("favorite_places", JsonObject().apply {
        addProperty("id", id); addProperty("place_name", name); addProperty("lat", lat); addProperty("long", lng)
        addProperty("member_id", member)
    })

    private fun openScreen(): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle { host.childFragmentManager.primaryNavigationFragment is NavigationVtmFragment }
        return host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
    }

    /** The star icon opens the list; returns it with its rows laid out. */
    private fun openList(fragment: NavigationVtmFragment): SavedPlaceListFragment {
        fragment.binding.root.findViewById<android.view.View>(R.id.img_star).performClick()
        idle(15) { (fragment.childFragmentManager.findFragmentByTag("listPlace") as? SavedPlaceListFragment)?.view
            ?.let { DataBindingUtil.getBinding<SavedPlaceListBinding>(it)?.progressBar?.visibility == View.GONE } == true }
        val list = fragment.childFragmentManager.findFragmentByTag("listPlace") as SavedPlaceListFragment
        layOut(list)
        return list
    }

    private fun layOut(list: SavedPlaceListFragment): SavedPlaceListBinding {
        val binding = DataBindingUtil.getBinding<SavedPlaceListBinding>(list.requireView())!!
        binding.rvSavedRoute.measure(0, 0); binding.rvSavedRoute.layout(0, 0, 1000, 2000)
        return binding
    }

    private fun row(list: SavedPlaceListFragment, position: Int) =
        layOut(list).rvSavedRoute.findViewHolderForAdapterPosition(position) as SavedPlaceAdapter.PlaceViewHolder

    @Test
    fun theStarIconListsTheMembersPlacesFromTheServer() {
        SharedState.token = stub.store().issueToken(7)
        val list = openList(openScreen())

        val binding = layOut(list)
        assertEquals(2, binding.rvSavedRoute.adapter!!.itemCount)
        assertEquals(listOf("Home", "Office"), (0..1).map { row(list, it).binding.nameView.text.toString() })
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertEquals(View.GONE, binding.emptyView.visibility)
    }

    @Test
    fun aTappedPlaceBecomesTheDestinationWithRoutesToIt() {
        SharedState.token = stub.store().issueToken(7)
        val fragment = openScreen()
        fragment.mapProvider = "way"
        val list = openList(fragment)

        row(list, 0).binding.root.performClick()
        idle(20) { fragment.routeList.isNotEmpty() }

        assertTrue(list.isRemoving || !list.isAdded)
        val destination = fragment.destinationMarker!!.geoPoint
        assertEquals(35.7100, destination.latitude, 1e-6)
        assertEquals(51.4000, destination.longitude, 1e-6)
        assertTrue(fragment.routeList.isNotEmpty())
    }

    @Test
    fun aConfirmedDeleteRemovesThePlaceOnTheServerAndFromTheList() {
        SharedState.token = stub.store().issueToken(7)
        val list = openList(openScreen())

        row(list, 1).binding.deleteButton.performClick()
        idle()
        val confirm = list.childFragmentManager.findFragmentByTag("listPlace") as StatusDialog
        confirm.requireView().findViewById<View>(R.id.firstButton).performClick()
        idle(20) { layOut(list).rvSavedRoute.adapter!!.itemCount == 1 }

        assertEquals(listOf(1, 3), stub.store().list("favorite_places").map { it.get("id").asInt })
        assertEquals(1, layOut(list).rvSavedRoute.adapter!!.itemCount)
        assertEquals("Home", row(list, 0).binding.nameView.text.toString())
    }

    @Test
    fun aRenamedPlaceKeepsItsPointUnderTheNewName() {
        SharedState.token = stub.store().issueToken(7)
        val list = openList(openScreen())

        row(list, 0).binding.renameButton.performClick()
        idle()
        val dialog = list.childFragmentManager.findFragmentByTag("listPlace") as UpdateNameDialog
        dialog.requireView().findViewById<EditText>(R.id.et_name).setText("Parents")
        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        idle(20) { row(list, 0).binding.nameView.text.toString() == "Parents" }

        val renamed = stub.store().list("favorite_places").first { it.get("id").asInt == 1 }
        assertEquals("Parents", renamed.get("place_name").asString)
        assertEquals(35.7100, renamed.get("lat").asDouble, 1e-9)
        assertEquals("Parents", row(list, 0).binding.nameView.text.toString())
    }

    @Test
    fun anExpiredSessionShowsTheServersRefusalAndNoRows() {
        SharedState.token = "expired-session"
        val list = openList(openScreen())

        val binding = layOut(list)
        assertEquals(0, binding.rvSavedRoute.adapter!!.itemCount)
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertTrue(texts(list.dialog!!.window!!.decorView).contains("Your request was made with invalid credentials."))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withoutSignInTheLoginPromptShowsInsteadOfTheList() {
        val fragment = openScreen()

        fragment.binding.root.findViewById<android.view.View>(R.id.img_star).performClick()
        idle()

        assertNull(fragment.childFragmentManager.findFragmentByTag("listPlace"))
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ConfirmLoginDialog"))
    }
}
