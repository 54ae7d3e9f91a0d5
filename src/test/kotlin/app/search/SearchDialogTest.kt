package app.search

import me.unique.map.unique.giveFix
import me.unique.map.unique.idle
import android.content.Intent
import android.location.Location
import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend

/**
 * Text search on the navigation screen: the results dialog (share, route), the search text kept as a
 * Room suggestion for the search field, and the chosen point named by reverse geocoding.
 */
@RunWith(RobolectricTestRunner::class)
class SearchDialogTest {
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
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        stub.stop()
    }

    @Test
    fun resultsDialogSharesAndRoutesToAPlaceNamedByReverseGeocoding() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle { host.childFragmentManager.primaryNavigationFragment is NavigationVtmFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment

        fragment.binding.searchInput.setText("book")
        fragment.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle(20) {
            (fragment.childFragmentManager.findFragmentByTag("search") as? SearchNavigationDialog)?.dialog
                ?.findViewById<RecyclerView>(R.id.rv_search)?.adapter?.itemCount == 2 && fragment.viewModel.suggestionsLiveData.value?.isNotEmpty() == true
        }

        // The results dialog lists both bookshops, nearest first.
        val dialog = fragment.childFragmentManager.findFragmentByTag("search") as SearchNavigationDialog
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.rv_search)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0) as SearchResultsAdapter.PlaceViewHolder
        assertEquals("Book City", first.binding.tvName.text.toString())
        // Book City lies some 900 m from the fix, in Tehran, Ferdowsi, Enghelab east: each in its own line.
        assertTrue(first.binding.tvDistance.text.toString().endsWith(" متر"))
        assertEquals("Tehran، Ferdowsi، Enghelab east", first.binding.tvAddress.text.toString())

        // The text searched is kept in Room and offered by the search field.
        assertEquals(listOf("book"), fragment.viewModel.suggestionsLiveData.value!!.map { it.name })
        assertEquals("book", fragment.binding.searchInput.adapter.getItem(0))

        // Share sends the place's link through a chooser.
        first.binding.ivShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/35.7051,51.408"))

        // Route: the dialog closes, the place becomes the destination and routes to it are drawn.
        first.binding.btnDoDirection.performClick()
        fragment.mapProvider = "way"
        idle(20) { fragment.routeList.isNotEmpty() && fragment.binding.root.findViewById<android.widget.TextView>(R.id.txt_dest_address_fa).text.toString().startsWith("Book City, Enghelab") }
        assertNull(fragment.childFragmentManager.findFragmentByTag("search"))
        assertEquals(35.7051, fragment.destinationMarker!!.geoPoint.latitude, 1e-6)
        assertTrue(fragment.routeList.isNotEmpty())
        assertTrue(fragment.binding.root.findViewById<android.widget.TextView>(R.id.txt_dest_address_fa).text.toString().startsWith("Book City, Enghelab"))
    }
}
