package me.unique.map.unique.screen.main.aroundme

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.data.repository.FavoritePlaceRepository
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.filter.TelnoRenFragment
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import telnoren.PlaceSearchViewModel.PlaceSearchState
import java.time.Duration

/**
 * The around-me tabs and the TelnoRen results, reached from the program's start the way a user
 * gets there (home -> around me -> a tab, the search box, a section's "more", the favourites icon).
 */
@RunWith(RobolectricTestRunner::class)
class AroundMeTabsTest {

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

    @Before
    fun signedOut() {
        SharedState.selectedCategory = ""
        SharedState.lastLocation = null
    }

    @After
    fun tearDown() {
        stopKoin()
        SharedState.selectedCategory = ""
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun openAroundMe(): AroundMeMainFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun currentTab(main: AroundMeMainFragment): Fragment {
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        return inner.childFragmentManager.primaryNavigationFragment!!
    }

    private fun homeTab(main: AroundMeMainFragment): AroundMeHomeFragment {
        val home = currentTab(main) as AroundMeHomeFragment
        waitFor("home data") { home.viewModel.places.value != null }
        return home
    }

    @Test
    fun searchBoxListsThePlacesWhoseNameMatchesNewestFirst() {
        val main = openAroundMe()
        val home = homeTab(main)

        home.binding.etCategory.setText("cafe")
        home.binding.imgFilter.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val results = currentTab(main) as TelnoRenFragment
        waitFor("results") { results.viewModel.state.value is PlaceSearchState.SearchDone }
        assertEquals(listOf("Night Owl Cafe", "Book Garden Cafe"), results.viewModel.searchResults.value!!.map { it.name })
        waitFor("list") { results.binding.listView.adapter?.itemCount == 2 }
    }

    @Test
    fun aSectionsMoreListsThatWidgetsPlaces() {
        val main = openAroundMe()
        val home = homeTab(main)
        waitFor("sections") { home.placesAdapter.sectionDiffer.currentList.isNotEmpty() }

        val section = home.placesAdapter.sectionDiffer.currentList.first { it.title == "Top rated" }
        home.placesAdapter.onSectionClick(section.id, section.title)
        shadowOf(Looper.getMainLooper()).idle()

        val results = currentTab(main) as TelnoRenFragment
        waitFor("widget places") { results.viewModel.state.value is PlaceSearchState.PlaceWidgetItemsLoaded }
        val loaded = results.viewModel.state.value as PlaceSearchState.PlaceWidgetItemsLoaded
        assertEquals(listOf("National Museum", "Azadi Restaurant", "Book City"), loaded.widgets.map { it.name })
        waitFor("widget list") { results.binding.listView.adapter?.itemCount == 3 }
    }

    @Test
    fun theFavouritesIconListsThePlacesStoredInRoom() {
        val main = openAroundMe()
        GlobalContext.get().get<FavoritePlaceRepository>()
            .insert(FavoritePlaceEntity(602, 32, "Book Garden Cafe", "Hafez north, Book Garden", "Hafez north", 35.7095, 51.4102, ""))
            .blockingAwait()

        main.binding.imgSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val results = currentTab(main) as TelnoRenFragment
        waitFor("favourites") { results.viewModel.state.value is PlaceSearchState.FavoritePlace }
        waitFor("list") { results.binding.listView.adapter?.itemCount == 1 }
        assertEquals("Book Garden Cafe", results.viewModel.searchResults.value!!.single().name)
    }

    @Test
    fun aSearchThatMatchesNothingEndsEmpty() {
        val main = openAroundMe()
        val home = homeTab(main)

        home.performSearch("no such place")
        shadowOf(Looper.getMainLooper()).idle()

        val results = currentTab(main) as TelnoRenFragment
        waitFor("empty") { results.viewModel.state.value === PlaceSearchState.Empty }
        assertEquals(0, results.viewModel.searchResults.value!!.size)
    }
}
