package me.unique.map.unique.screen.main.aroundme

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment
import me.unique.map.unique.screen.main.aroundme.home.all_categories.AllCategoriesFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/**
 * Around me from the program's start: the around-me graph opens AroundMeMainFragment, whose
 * nested host shows the home tab filled from the stub (slider, top categories, occasions, place
 * sections); a stale login gets 401 and the home view model asks for sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class AroundMeFromServerTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            // Android's runtime always installs a default uncaught-exception handler; ACRA chains to it.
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
        // A guest: no session token left over from another test.
        SharedState.token = ""
    }

    @After
    fun tearDown() {
        stopKoin()
        SharedState.token = ""
    }

    /** Runs the main looper until the condition holds (Rx answers arrive from io threads). */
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
        // The graph home's around-me action opens (HomeFragment itself is not in the build yet).
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.aroundMeMainFragment, host.navController.currentDestination!!.id)
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        // The tabs show (after 100 ms) with the home tab (3) selected, which opens the home tab.
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun currentTab(main: AroundMeMainFragment): Fragment {
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        return inner.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun homeTabShowsSliderCategoriesOccasionsAndPlaceSectionsFromTheServer() {
        val main = openAroundMe()
        val home = currentTab(main) as AroundMeHomeFragment

        waitFor("home data") {
            home.viewModel.places.value != null && home.viewModel.groupTags.value != null &&
                home.viewModel.topCategories.value != null && home.viewModel.sliders.value != null
        }
        waitFor("lists bound") { home.binding.rvCategoryList.adapter === home.placesAdapter }
        // Slides of type 1 only; the three top-level categories; the two active occasions; the
        // active widgets of type 1 and 2, ordered by item_order.
        assertEquals(listOf("files/slide-places.png"), home.viewModel.sliders.value!!.map { it.url.substringAfter(stub.url() + "/") })
        assertEquals(listOf("Food", "Culture", "Shopping"), home.adapter.categoryDiffer.currentList.map { it.title })
        assertEquals(listOf("With family", "Night out"), home.tagsAdapter.differ.currentList.map { it.title })
        waitFor("sections") { home.placesAdapter.sectionDiffer.currentList.size == 2 }
        assertEquals(listOf("Top rated", "Near you"), home.placesAdapter.sectionDiffer.currentList.map { it.title })
        assertEquals(listOf("National Museum", "Azadi Restaurant", "Book City"),
            home.placesAdapter.sectionDiffer.currentList[0].places.map { it.name })
    }

    @Test
    fun moreCategoriesOpensAllCategoriesAndACategoryShowsItsSubcategoriesAndSlides() {
        val main = openAroundMe()
        val home = currentTab(main) as AroundMeHomeFragment
        waitFor("categories") { home.viewModel.allCategories.value != null }

        home.binding.txtDiscount.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val all = currentTab(main) as AllCategoriesFragment
        waitFor("top categories") { all.categoryAdapter.differ.currentList.isNotEmpty() }
        assertEquals(listOf("Food", "Culture", "Shopping"), all.categoryAdapter.differ.currentList.map { it.title })

        // A top category loads its slides (v1/slides?filter[category_id]=3) and lists its children.
        all.categoryAdapter.onCategoryClick(all.categoryAdapter.differ.currentList[0])
        waitFor("subcategories") { all.categoryAdapter.differ.currentList.map { it.title } == listOf("Restaurant", "Cafe") }
        waitFor("category slides") { all.viewModel.sliders.value?.map { it?.title } == listOf("Places around me") }
        assertEquals("Food", all.binding.titleText.text.toString())
    }

    @Test
    fun aStaleLoginGets401AndTheHomeTabAsksForSignIn() {
        SharedState.token = "token-from-an-old-session"
        val main = openAroundMe()

        // The slides request answers 401, the home view model posts Unauthorized2 and the home tab
        // follows action_aroundMeHomeFragment_to_signInGraph to the sign-in screen.
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        waitFor("sign-in screen") { inner.navController.currentDestination?.id == R.id.loginFragment }
    }
}
