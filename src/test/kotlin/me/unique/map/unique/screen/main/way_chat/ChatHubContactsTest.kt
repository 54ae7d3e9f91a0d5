package me.unique.map.unique.screen.main.way_chat

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.who_where.ElviLixRequestsFragment
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend
import java.time.Duration

/** Bottom navigation -> chat hub: its contacts tab lists the member's contacts from the stub, with the support card. */
@RunWith(RobolectricTestRunner::class)
class ChatHubContactsTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            stub = StubBackend().start(0)
            System.setProperty("unique.server", stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty("unique.server")
        }
    }

    @After
    fun tearDown() {
        SharedState.token = ""
        SharedState.memberId = 0
        stopKoin()
    }

    /** Lets the app run (real and looper time) until done holds, up to 30 s. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    @Test
    fun chatTabShowsTheSignedInMembersContactsAndTheSupportCard() {
        // Reza (member 8) is signed in.
        SharedState.token = stub.store().issueToken(8)
        SharedState.memberId = 8
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        // The user taps the chat tab while the splash is showing.
        activity.getBottomNavigation().selectedItemId = R.id.wayChatFragment
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        fun chatNav() = (main.childFragmentManager.primaryNavigationFragment as? WayChatFragment)
            ?.childFragmentManager?.findFragmentById(R.id.container_chat_nav) as? NavHostFragment
        settle { chatNav()?.childFragmentManager?.primaryNavigationFragment is ContactsMessageFragment }

        assertEquals(R.id.wayChatFragment, main.navController.currentDestination?.id)
        val hub = main.childFragmentManager.primaryNavigationFragment as WayChatFragment
        val contacts = chatNav()!!.childFragmentManager.primaryNavigationFragment as ContactsMessageFragment
        settle { contacts.memberAdapter.differ.currentList.isNotEmpty() }

        assertEquals(listOf("Sara"), contacts.memberAdapter.differ.currentList.map { it.name })
        assertEquals(View.VISIBLE, contacts.binding.cardView.visibility)
        assertEquals(1, hub.binding.tabLayout.selectedTabPosition)
        // the contacts list is laid out: its row and the support card have a size a user can tap
        settle { contacts.binding.recyclerView.childCount > 0 }
        val row = contacts.binding.recyclerView.getChildAt(0)
        assertTrue("contact row ${row.width}x${row.height}", row.width > 0 && row.height > 0)
        assertTrue(contacts.binding.cardView.width > 0 && contacts.binding.cardView.height > 0)
        // the requests tab opens its screen
        hub.binding.tabLayout.getTabAt(0)!!.select()
        settle { chatNav()?.childFragmentManager?.primaryNavigationFragment is ElviLixRequestsFragment }
        assertTrue(chatNav()!!.childFragmentManager.primaryNavigationFragment is ElviLixRequestsFragment)
    }
}
