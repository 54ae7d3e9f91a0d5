package me.unique.map.unique.screen.main.chatscreen

import me.unique.map.unique.storeOffMain
import app.image.DataStoreKeys
import androidx.datastore.preferences.core.edit
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.data.model.ChatMember
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.who_where.ElviLixMainFragment
import me.unique.map.unique.screen.main.who_where.map.ServiceSendPosition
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
 * A place's "chat with owner" and a group member's chat: the actions and argument the place menu
 * and the group map name (action_aroundMePlaceFragment_to_chatScreenFragment_InAroundME,
 * action_elviLixGroupMapFragment_to_chatScreenFragment_InElviLix, "chatMember") open the chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatFromPlaceAndGroupTest {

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

    private fun settle(times: Int) = repeat(times) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Reza (member 8) is signed in and the app is up. */
    private fun startAsReza(): NavHostFragment {
        SharedState.token = stub.store().issueToken(8)
        SharedState.memberId = 8
        // The session is stored too, as a sign-in leaves it: home restores token and member id from there.
        storeOffMain { DataStoreKeys.getDataStore2(RuntimeEnvironment.getApplication()).edit {
            it[DataStoreKeys.token] = SharedState.token; it[DataStoreKeys.memberId] = SharedState.memberId } }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
    }

    /** Opens the chat with Sara (member 7) by the action the screen names; waits for the conversation. */
    private fun chatWithSara(host: NavHostFragment, action: Int, destination: Int) {
        host.navController.navigate(action, Bundle().apply { putParcelable("chatMember", ChatMember(7, "Sara", "", "")) })
        val deadline = System.currentTimeMillis() + 60_000
        var chat: ChatScreenFragment? = null
        while (System.currentTimeMillis() < deadline && chat?.chatAdapter?.differ?.currentList.isNullOrEmpty()) {
            settle(1)
            chat = host.childFragmentManager.primaryNavigationFragment as? ChatScreenFragment
        }
        assertEquals(destination, host.navController.currentDestination?.id)
        assertEquals("Sara", chat!!.binding.txtMemberName.text.toString())
        assertEquals(listOf("Hi Reza", "Hi Sara"), chat.chatAdapter.differ.currentList.map { it.message })
    }

    @Test
    fun theOwnersChatOpensFromAroundMe() {
        val main = startAsReza()
        main.navController.navigate(R.id.around_me_nav_graph)
        settle(5)
        // Sara owns the place.
        chatWithSara(main, R.id.action_aroundMePlaceFragment_to_chatScreenFragment_InAroundME, R.id.chatScreenFragment_InAroundME)
    }

    @Test
    fun aGroupMembersChatOpensInTheGroupsHub() {
        val main = startAsReza()
        // What Android hands the hub when it binds the position service: the service's own binder.
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ServiceSendPosition::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ServiceSendPosition::class.java), service.onBind(Intent(app, ServiceSendPosition::class.java)))
        main.navController.navigate(R.id.elviLixMainFragment)
        var groups: NavHostFragment? = null
        val deadline = System.currentTimeMillis() + 60_000
        while (groups == null && System.currentTimeMillis() < deadline) {
            settle(1)
            groups = (main.childFragmentManager.primaryNavigationFragment as? ElviLixMainFragment)
                ?.childFragmentManager?.findFragmentById(R.id.container_elviLix_nav) as? NavHostFragment
        }
        // Sara is in Reza's group "Family".
        chatWithSara(groups!!, R.id.action_elviLixGroupMapFragment_to_chatScreenFragment_InElviLix, R.id.chatScreenFragment_InElviLix)
    }
}
