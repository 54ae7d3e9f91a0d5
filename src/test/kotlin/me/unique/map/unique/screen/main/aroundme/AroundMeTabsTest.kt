package me.unique.map.unique.screen.main.aroundme

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.data.repository.FavoritePlaceRepository
import app.image.DataStoreKeys
import app.allcategories.CategoryAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment
import me.unique.map.unique.screen.main.aroundme.discount.AroundMeDiscountFragment
import app.map.popup.AroundMeMapVM
import org.osmdroid.bonuspack.clustering.RadiusMarkerClusterer
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.robolectric.RuntimeEnvironment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.giveFix
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.filter.TelnoRenFragment
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        SharedState.token = ""
        SharedState.lastLocation = null
    }

    @After
    fun tearDown() {
        stopKoin()
        SharedState.token = ""
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun tileSource(): String? =
        runBlocking { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).data.first()[DataStoreKeys.rasterTileSource] }

    private fun openAroundMe(afterHomeSync: Boolean = false): AroundMeMainFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        // The home screen stores the server's raster tile source in DataStore.
        if (afterHomeSync) waitFor("tile source synced") { tileSource() != null }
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

        // the sections and each section's places are laid out as rows of a size
        waitFor("section rows") { home.binding.rvCategoryList.childCount > 0 }
        assertLaidOut(home.binding.rvCategoryList.getChildAt(0))
        val places = home.binding.rvCategoryList.getChildAt(0).findViewById<RecyclerView>(R.id.child_recycler_view)
        waitFor("place rows") { places.childCount > 0 }
        assertLaidOut(places.getChildAt(0))

        val section = home.placesAdapter.sectionDiffer.currentList.first { it.title == "Top rated" }
        home.placesAdapter.onSectionClick(section.id, section.title)
        shadowOf(Looper.getMainLooper()).idle()

        val results = currentTab(main) as TelnoRenFragment
        waitFor("widget places") { results.viewModel.state.value is PlaceSearchState.PlaceWidgetItemsLoaded }
        val loaded = results.viewModel.state.value as PlaceSearchState.PlaceWidgetItemsLoaded
        assertEquals(listOf("National Museum", "Azadi Restaurant", "Book City"), loaded.widgets.map { it.name })
        waitFor("widget list") { results.binding.listView.adapter?.itemCount == 3 }
        waitFor("widget rows") { results.binding.listView.childCount == 3 }
        assertLaidOut(results.binding.listView.getChildAt(0))
        assertEquals(android.view.View.GONE, results.binding.root.findViewById<android.view.View>(R.id.pb_telnoRen_loading).visibility)
    }

    @Test
    fun aWidgetRowBoundWithoutAFixShowsTheDistanceWhenBoundAgainWithOne() {
        val main = openAroundMe()
        val home = homeTab(main)
        waitFor("sections") { home.placesAdapter.sectionDiffer.currentList.isNotEmpty() }
        val section = home.placesAdapter.sectionDiffer.currentList.first { it.title == "Top rated" }
        home.placesAdapter.onSectionClick(section.id, section.title)
        shadowOf(Looper.getMainLooper()).idle()
        val results = currentTab(main) as TelnoRenFragment
        waitFor("widget list") { results.binding.listView.adapter?.itemCount == 3 }

        val adapter = results.binding.listView.adapter as telnoren.PlaceWidgetAdapter
        val row = adapter.onCreateViewHolder(results.binding.listView, 0) as telnoren.PlaceWidgetAdapter.PlaceWidgetViewHolder
        adapter.onBindViewHolder(row, 0)
        assertEquals(android.view.View.GONE, row.binding.subtitleText.visibility)
        SharedState.lastLocation = android.location.Location("gps").apply { latitude = 35.70; longitude = 51.40 }
        adapter.onBindViewHolder(row, 0)
        assertEquals(android.view.View.VISIBLE, row.binding.subtitleText.visibility)
        assertTrue(row.binding.subtitleText.text.isNotEmpty())
    }

    private fun assertLaidOut(view: android.view.View) =
        assertTrue("${view.javaClass.simpleName} is ${view.width}x${view.height}", view.width > 0 && view.height > 0)

    @Test
    fun theFavouritesIconListsThePlacesStoredInRoom() {
        val main = openAroundMe()
        GlobalContext.get().get<FavoritePlaceRepository>()
            .insert(FavoritePlaceEntity(602, 32, "Book Garden Cafe", "Hafez north, Book Garden", "Hafez north", 35.7095, 51.4102, ""))
            .blockingAwait()

        main.binding.imgSettings.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The favourites open over the main host, where their rows' place action is.
        val host = main.requireActivity().supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val results = host.childFragmentManager.primaryNavigationFragment as TelnoRenFragment
        waitFor("favourites") { results.viewModel.state.value is PlaceSearchState.FavoritePlace }
        waitFor("list") { results.binding.listView.adapter?.itemCount == 1 }
        assertEquals("Book Garden Cafe", results.viewModel.searchResults.value!!.single().name)

        // A row opens its place.
        val adapter = results.binding.listView.adapter as telnoren.PlaceFilterAdapter
        adapter.createViewHolder(android.widget.FrameLayout(results.requireContext()), adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aroundMePlaceFragment_InMain, host.navController.currentDestination?.id)
        assertEquals(602, (host.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment).placeId)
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

    @Test
    fun leavingAroundMeLetsGoOfItsTabs() {
        val main = openAroundMe()
        assertTrue(AroundMeMainFragment.tab === main.binding.tabs)
        NavHostFragment.findNavController(main).popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AroundMeMainFragment.tab)
    }

    private fun openMapTab(): AroundMeMapOsmFragment {
        val main = openAroundMe(afterHomeSync = true)
        main.binding.tabs.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val map = currentTab(main) as AroundMeMapOsmFragment
        waitFor("categories and tags") {
            map.categoryAdapter.differ.currentList.isNotEmpty() && map.tagAdapter.differ.currentList.isNotEmpty()
        }
        return map
    }

    @Test
    fun mapTabDrawsTheServersTilesAndTheAreasPlacesAsClusteredMarkers() {
        val map = openMapTab()
        assertEquals(listOf("Food", "Culture", "Shopping"), map.categoryAdapter.differ.currentList.map { it.title })
        assertEquals(listOf("With family", "Night out"), map.tagAdapter.differ.currentList.map { it.title })
        waitFor("tile source") { (map.binding.mapView.tileProvider.tileSource as? XYTileSource)?.name() == "way" }
        assertEquals(stub.url() + "/tiles/", (map.binding.mapView.tileProvider.tileSource as XYTileSource).getTileURLString(0L).substringBefore("0/"))

        // "Search here" loads the places inside the visible box; each becomes a marker of the clusterer.
        map.binding.cardView.performClick()
        waitFor("places") { map.placeAdapter.differ.currentList.size == 6 }
        // the category, tag and place strips over the map show their rows
        waitFor("strip rows") { map.binding.listOne.childCount > 0 && map.binding.listTwo.childCount > 0 && map.binding.listThree.childCount > 0 }
        assertLaidOut(map.binding.listOne.getChildAt(0))
        assertLaidOut(map.binding.listThree.getChildAt(0))
        val clusterer = map.binding.mapView.overlays.filterIsInstance<RadiusMarkerClusterer>().first()
        assertEquals(6, clusterer.items.size)
        assertEquals(6, map.overlayItems.size)
    }

    @Test
    fun withAFixTheMapTabCentresOnItAndLoadsThePlacesAroundIt() {
        giveFix(36.25, 51.41)

        // No "search here": the tab asks the fix itself and loads the places within 0.5 degrees of it.
        val map = openMapTab()
        waitFor("places around the fix") { map.placeAdapter.differ.currentList.map { it.name }.toSet() == setOf("Night Owl Cafe", "Darband Kebab") }
        assertEquals(2, map.overlayItems.size)
        waitFor("centred") { Math.abs(map.binding.mapView.mapCenter.latitude - 36.25) < 1e-3 }
        assertEquals(51.41, map.binding.mapView.mapCenter.longitude, 1e-3)
    }

    @Test
    fun aCategoryOpensItsSubCategoriesAndOneLoadsOnlyItsPlaces() {
        val map = openMapTab()
        map.binding.cardView.performClick()
        waitFor("places") { map.placeAdapter.differ.currentList.size == 6 }
        // the category, tag and place strips over the map show their rows
        waitFor("strip rows") { map.binding.listOne.childCount > 0 && map.binding.listTwo.childCount > 0 && map.binding.listThree.childCount > 0 }
        assertLaidOut(map.binding.listOne.getChildAt(0))
        assertLaidOut(map.binding.listThree.getChildAt(0))

        val food = map.categoryAdapter.differ.currentList.first { it.title == "Food" }
        map.categoryAdapter.onCategoryClick(food)
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val subs = popup.contentView.findViewById<RecyclerView>(R.id.rv_sub).adapter as CategoryAdapter
        assertEquals(listOf("Restaurant", "Cafe"), subs.differ.currentList.map { it.title })

        subs.onCategoryClick(subs.differ.currentList[1])
        assertTrue(!popup.isShowing)
        waitFor("cafes") { map.placeAdapter.differ.currentList.map { it.name }.toSet() == setOf("Night Owl Cafe", "Book Garden Cafe") }
    }

    @Test
    fun aStaleLoginOnSearchHereShowsTheServersMessage() {
        val map = openMapTab()
        SharedState.token = "token-from-an-old-session"
        map.binding.cardView.performClick()
        waitFor("error state") { map.mapViewModel.state.value is AroundMeMapVM.MapState.Error }
        val error = map.mapViewModel.state.value as AroundMeMapVM.MapState.Error
        assertEquals(401, error.code)
        assertEquals("Your request was made with invalid credentials.", error.message)
    }

    @Test
    fun discountsTabListsTheDiscountWidgetsAndItsMoreOpensTheirPlaces() {
        val main = openAroundMe()
        main.binding.tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val discounts = currentTab(main) as AroundMeDiscountFragment

        // Only active widgets of a type above 2; the top-level categories once places are in.
        waitFor("discount sections") { discounts.placeAdapter.sectionDiffer.currentList.isNotEmpty() }
        val section = discounts.placeAdapter.sectionDiffer.currentList.single()
        assertEquals("Discounts", section.title)
        assertEquals(listOf("Azadi Restaurant", "Night Owl Cafe", "Book City"), section.places.map { it.name })
        waitFor("categories") { discounts.categoryAdapter.differ.currentList.map { it.title } == listOf("Food", "Culture", "Shopping") }

        discounts.placeAdapter.onSectionClick(section.id, section.title)
        shadowOf(Looper.getMainLooper()).idle()
        val results = currentTab(main) as TelnoRenFragment
        waitFor("widget places") { results.viewModel.state.value is PlaceSearchState.PlaceWidgetItemsLoaded }
        assertEquals(3, (results.viewModel.state.value as PlaceSearchState.PlaceWidgetItemsLoaded).widgets.size)
    }
}
