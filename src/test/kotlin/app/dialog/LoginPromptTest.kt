package app.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.login.LoginFragment
import me.unique.map.unique.screen.main.way_chat.WayChatFragment
import me.unique.map.unique.screen.main.way_chat.contact_message.ContactsMessageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend

/** The sign-in prompt (LoginDialog) a signed-out member meets on the chat tab leads to the sign-in screen; once signed in the chat tab lists the member's contacts. */
@RunWith(RobolectricTestRunner::class)
class LoginPromptTest {
    private val stub = StubBackend().start(0)
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        System.setProperty("unique.server", stub.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        stub.stop()
    }

    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done == null || done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun mainNav() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    private fun chatNav(): NavHostFragment? {
        val hub = mainNav().childFragmentManager.primaryNavigationFragment as? WayChatFragment ?: return null
        return hub.childFragmentManager.findFragmentById(R.id.container_chat_nav) as? NavHostFragment
    }

    private fun current(): Fragment? = chatNav()?.childFragmentManager?.primaryNavigationFragment

    private fun prompt(): LoginDialog? =
        (current() as? ContactsMessageFragment)?.childFragmentManager?.findFragmentByTag("ConfirmLoginDialog") as? LoginDialog

    @Test
    fun theChatTabsPromptLeadsToSignInAndThenToTheMembersContacts() {
        activity.bottomNav.selectedItemId = R.id.wayChatFragment
        idle { prompt()?.view != null }
        val dialog = prompt()!!
        assertEquals(activity.getString(R.string.needLoginDesc), dialog.requireView().findViewById<TextView>(R.id.messageView).text.toString())

        dialog.requireView().findViewById<View>(R.id.firstButton).performClick()
        idle { current() is LoginFragment }
        assertEquals(R.id.loginFragment, chatNav()!!.navController.currentDestination?.id)

        val login = current() as LoginFragment
        login.binding.togLoginSwitch.selectState(0)
        login.binding.etLoginMobile.setText("reza")
        login.binding.etLoginPassword.setText("reza-pass-8")
        login.binding.btnLoginSubmit.findViewById<View>(R.id.button).performClick()
        // The sign-in screens are popped and a back press follows (LoginStateObserver): the chat tab's
        // back goes to the home tab. Reza is signed in and the chat tab now lists his contacts.
        idle { mainNav().navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, mainNav().navController.currentDestination?.id)
        assertEquals(8, SharedState.memberId)
        activity.bottomNav.selectedItemId = R.id.wayChatFragment
        idle { (current() as? ContactsMessageFragment)?.memberAdapter?.differ?.currentList?.isNotEmpty() == true }
        assertEquals(listOf("Sara"), (current() as ContactsMessageFragment).memberAdapter.differ.currentList.map { it.name })
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
