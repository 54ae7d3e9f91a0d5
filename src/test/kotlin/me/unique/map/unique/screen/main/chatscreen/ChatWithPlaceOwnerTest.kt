package me.unique.map.unique.screen.main.chatscreen

import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/**
 * A place's "chat with owner": the action and argument the place menu names
 * (action_aroundMePlaceFragment_to_chatScreenFragment_InAroundME, "chatMember") open the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatWithPlaceOwnerTest {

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
        SharedState.selectedCategory = ""
        SharedState.locationRequestCode = 0
        stopKoin()
    }

    private fun settle(times: Int) = repeat(times) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun theOwnersChatOpensFromAroundMe() {
        // Reza (member 8) is signed in; Sara (member 7) owns the place.
        SharedState.selectedCategory = stub.store().issueToken(8)
        SharedState.locationRequestCode = 8
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        main.navController.navigate(R.id.around_me_nav_graph)
        settle(5)
        main.navController.navigate(R.id.action_aroundMePlaceFragment_to_chatScreenFragment_InAroundME,
            Bundle().apply { putParcelable("chatMember", ChatMember(7, "Sara", "", "")) })
        val deadline = System.currentTimeMillis() + 60_000
        var chat: ChatScreenFragment? = null
        while (System.currentTimeMillis() < deadline && chat?.chatAdapter?.differ?.currentList.isNullOrEmpty()) {
            settle(1)
            chat = main.childFragmentManager.primaryNavigationFragment as? ChatScreenFragment
        }
        assertEquals(R.id.chatScreenFragment_InAroundME, main.navController.currentDestination?.id)
        assertEquals("Sara", chat!!.binding.txtMemberName.text.toString())
        assertEquals(listOf("Hi Reza", "Hi Sara"), chat.chatAdapter.differ.currentList.map { it.message })
    }
}
