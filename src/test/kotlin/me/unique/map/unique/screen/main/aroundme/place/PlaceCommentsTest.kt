package me.unique.map.unique.screen.main.aroundme.place

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.nav.MapConstants
import app.navigation.SharedState
import app.review.AroundMeConstants
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.time.Duration

/**
 * The place screen's comments & rating tab: the place's comments from v1/placecomments; the new
 * comment dialog refuses an empty comment, sends a comment with its stars to v1/placecomments and
 * v1/place-rates and the list shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PlaceCommentsTest {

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

    @Test
    fun theCommentsTabListsCommentsRefusesAnEmptyOneAndSendsACommentWithItsRating() {
        SharedState.token = stub.store().issueToken(7)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        inner.navController.navigate(R.id.action_aroundMeHomeFragment_to_aroundMePlaceFragment, bundleOf("id" to 601, "name" to "Azadi Restaurant"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = inner.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment
        waitFor("place details") { screen.tabsAdapter != null }

        screen.binding.tabbedPager.currentItem = 2
        val comments = screen.tabsAdapter!!.getItem(2) as AroundMeConstants
        waitFor("comments") { comments.commentAdapter.differ.currentList.isNotEmpty() }
        assertEquals(listOf("Good food and quick service."), comments.commentAdapter.differ.currentList.map { it.place_comment })
        assertEquals("Sara", comments.commentAdapter.differ.currentList[0].user.name)

        // "New comment" opens the dialog; sending it empty is refused and nothing is stored.
        comments.binding.commentText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = comments.childFragmentManager.findFragmentByTag("submitComment") as MapConstants
        val send = dialog.requireView().findViewById<android.view.View>(R.id.bt_send_request).findViewById<Button>(R.id.button)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("نظر خود را وارد کنید", ShadowToast.getTextOfLatestToast())
        assertEquals(1, stub.store().list("place_comments").size)

        // A comment with four stars goes to both endpoints and shows in the list.
        dialog.binding!!.ratingBar.rating = 4f
        dialog.requireView().findViewById<TextView>(R.id.et_comment).text = "Great kebab"
        send.performClick()
        waitFor("comment listed") { comments.commentAdapter.differ.currentList.size == 2 }
        assertEquals("Great kebab", comments.commentAdapter.differ.currentList[0].place_comment)
        val rate = stub.store().list("place_rates").single()
        assertEquals(601, rate.get("place_id").asInt)
        assertEquals(7, rate.get("user_id").asInt)
        assertEquals("4", rate.get("score").asString)
    }
}
