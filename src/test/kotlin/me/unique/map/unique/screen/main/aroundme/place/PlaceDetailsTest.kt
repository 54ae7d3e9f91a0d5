package me.unique.map.unique.screen.main.aroundme.place

import androidx.recyclerview.widget.RecyclerView
import app.place2.AmenitiesFragment
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.elvilix.group2.ReportDialogFragment
import app.navigation.SharedState
import app.place2.PlaceInfoFragment
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.servers.StubBackend
import java.time.Duration

/**
 * The place screen as the around-me home tab opens it: header, rating and similar places from
 * v1/places/{id}, the info tab's amenities, the favourite toggle kept in Room, the report sent to
 * v1/reports and the share chooser; a guest's favourite tap asks for sign-in instead.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceDetailsTest {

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

    @After
    fun tearDown() {
        stopKoin()
        SharedState.token = ""
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private lateinit var controller: ActivityController<MainActivity>

    /** Home -> around me -> the home tab's place item (its action with the place's id and name). */
    private fun openPlace(id: Int, name: String): Pair<MainActivity, AroundMePlaceFragment> {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        inner.navController.navigate(R.id.action_aroundMeHomeFragment_to_aroundMePlaceFragment, bundleOf("id" to id, "name" to name))
        shadowOf(Looper.getMainLooper()).idle()
        val place = inner.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment
        waitFor("place details") { place.place != null }
        return activity to place
    }

    @Test
    fun placeShowsItsDetailsTabsAndSimilarPlacesAndTheMenuStoresFavouriteReportsAndShares() {
        SharedState.token = stub.store().issueToken(7)
        val (activity, screen) = openPlace(601, "Azadi Restaurant")

        assertEquals("Azadi Restaurant", screen.binding.textThird.text.toString())
        assertEquals("4.5 امتیاز", screen.binding.textFourth.text.toString())
        assertEquals(4.5f, screen.binding.ratingBar.rating)
        assertEquals("10 درصد تخفیف", screen.binding.textSecond.text.toString())
        waitFor("similar places") { screen.widgetAdapter.itemDiffer.currentList.isNotEmpty() }
        assertEquals(listOf("Darband Kebab"), screen.widgetAdapter.itemDiffer.currentList.map { it.name })
        assertEquals(4, screen.binding.tabLayout.tabCount)
        val info = screen.tabsAdapter!!.getItem(0) as PlaceInfoFragment
        waitFor("info tab") { info.view != null && info.place != null }
        assertEquals("Azadi square, west side", (info.requireView().findViewById<TextView>(R.id.tv_location)).text.toString())

        // Favourite: the heart stores the place in Room, a second tap removes it.
        val dao = screen.getViewModel().favoritePlaceDao
        screen.binding.imageThird.performClick()
        waitFor("favourite stored") { dao.observeAll().blockingGet().any { it.id == 601 } }
        waitFor("icon follows") { screen.hasPendingUpdate }
        screen.binding.imageThird.performClick()
        waitFor("favourite removed") { dao.observeAll().blockingGet().none { it.id == 601 } }

        // Report: the dialog posts the text to v1/reports for this place.
        screen.binding.imageSixth.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = screen.childFragmentManager.findFragmentByTag("report") as ReportDialogFragment
        report.requireView().findViewById<TextView>(R.id.et_comment).text = "Closed for good"
        report.requireView().findViewById<android.view.View>(R.id.btn_submit).findViewById<Button>(R.id.button).performClick()
        waitFor("report stored") {
            stub.store().list("reports").any { it.get("source").asString == "around_me" && it.get("source_id").asInt == 601 }
        }

        // Share: a chooser over the place's link.
        screen.binding.imageSeventh.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun theReportOpenWhenTheScreenIsRecreatedStillReportsThePlace() {
        SharedState.token = stub.store().issueToken(7)
        openPlace(601, "Azadi Restaurant").second.binding.imageSixth.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A rotation: the system recreates the activity, the place screen and the report dialog.
        val host = controller.recreate().get().supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        val screen = inner.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment
        waitFor("report dialog") { screen.childFragmentManager.findFragmentByTag("report")?.view != null }
        val report = screen.childFragmentManager.findFragmentByTag("report") as ReportDialogFragment
        report.requireView().findViewById<TextView>(R.id.et_comment).text = "Moved across the street"
        report.requireView().findViewById<android.view.View>(R.id.btn_submit).findViewById<Button>(R.id.button).performClick()
        waitFor("report stored") {
            stub.store().list("reports").any { it.get("description").asString == "Moved across the street" && it.get("source_id").asInt == 601 }
        }
        // The info tab's pages come back from the fragment manager and still list the amenities.
        val info = screen.childFragmentManager.fragments.filterIsInstance<PlaceInfoFragment>().single()
        fun amenityRows() = info.childFragmentManager.fragments.filterIsInstance<AmenitiesFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.rv_emkanat).adapter?.itemCount
        waitFor("amenities shown") { amenityRows() == 2 }
    }

    @Test
    fun thePlaceLinkOpensThePlaceInTheMainGraph() {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://deeplinks.example/place/604"))
            .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        waitFor("place screen") { host.navController.currentDestination?.id == R.id.aroundMePlaceFragment_InMain }
        val screen = host.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment
        waitFor("place details") { screen.place != null }
        assertTrue(screen.isDeepLink)
        assertEquals("National Museum", screen.binding.textThird.text.toString())
    }

    @Test
    fun aPlaceThatCantBeReachedLeavesNoLoadingShown() {
        val closedPort = java.net.ServerSocket(0).use { it.localPort }
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:$closedPort")
        try {
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://deeplinks.example/place/604"))
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
            waitFor("place screen") { host.navController.currentDestination?.id == R.id.aroundMePlaceFragment_InMain }
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            assertEquals(android.view.View.GONE, activity.binding.progressBar20.visibility)
        } finally {
            System.setProperty(ServerSetting.PROPERTY, stub.url())
        }
    }

    @Test
    fun theGalleryOpensThePopupOverThePlaceImages() {
        val (_, screen) = openPlace(601, "Azadi Restaurant")

        screen.binding.layoutFirst.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        val pager = (popup.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0) as com.kodmap.app.library.ui.KmViewPager
        assertEquals(1, pager.adapter!!.count)
    }

    @Test
    fun aGuestsFavouriteTapAsksForSignInAndStoresNothing() {
        val (_, screen) = openPlace(602, "Book Garden Cafe")

        screen.binding.imageThird.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.childFragmentManager.findFragmentByTag("ConfirmLoginDialog") != null)
        assertTrue(screen.getViewModel().favoritePlaceDao.observeAll().blockingGet().none { it.id == 602 })
        assertNull(screen.childFragmentManager.findFragmentByTag("report"))
    }
}
