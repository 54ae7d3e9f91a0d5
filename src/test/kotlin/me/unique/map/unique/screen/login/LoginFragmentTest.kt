package me.unique.map.unique.screen.login

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.image.DataStoreKeys
import app.navigation.SharedState
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.servers.StubBackend

/** Sign-in from the app's own sign-in graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val stub = StubBackend().start(0)
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        System.setProperty("unique.server", stub.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash moves on to home by itself; sign-in is opened from home.
        val end = System.currentTimeMillis() + 60_000
        while (navHost().navController.currentDestination?.id != R.id.homeFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        SharedState.token = "an earlier session"
        navHost().navController.navigate(R.id.action_global_signInGraph)
        // Opening the sign-in screen clears the stored session.
        idle { SharedState.token.isEmpty() }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        stub.stop()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    private fun current(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!

    /**
     * Lets the Rx io thread answer and the main looper deliver, until [done] or 60 s. The clock moves on as a device's
     * does, so a snackbar left showing by an earlier test slides away and the next one shows.
     */
    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done == null || done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun inSignInGraph() = navHost().navController.currentDestination?.parent?.id == R.id.signInGraph

    private fun submit(login: LoginFragment, userOrMobile: String, password: String) {
        login.binding.etLoginMobile.setText(userOrMobile)
        login.binding.etLoginPassword.setText(password)
        login.binding.btnLoginSubmit.findViewById<android.view.View>(R.id.button).performClick()
    }

    @Test
    fun signInByUsernameStoresTokenAndProfileAndLeavesTheSignInGraph() {
        val login = current() as LoginFragment
        login.binding.togLoginSwitch.selectState(0)
        assertEquals(LoginFragment.LoginType.USERNAME, login.loginType)
        submit(login, "sara", "sara-pass-7")
        idle { SharedState.token.isNotEmpty() && !inSignInGraph() }

        val token = SharedState.token
        assertEquals(7, stub.store().memberOfToken(token))
        assertEquals(7, SharedState.memberId)
        val prefs = runBlocking { DataStoreKeys.getDataStore(activity).data.first() }
        assertEquals(token, prefs[DataStoreKeys.token])
        assertEquals("Sara", prefs[DataStoreKeys.name])
        assertEquals("09120000007", prefs[DataStoreKeys.mobile])
        assertFalse(inSignInGraph())
        // Signed in from home, the member is back on home, still in the app.
        assertEquals(R.id.homeFragment, navHost().navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signInByMobileOfAnUnconfirmedMemberLeadsToPhoneConfirmation() {
        val login = current() as LoginFragment
        submit(login, "09120000009", "new-pass-9")
        idle { navHost().navController.currentDestination?.id == R.id.confirmPhoneFragment }

        assertEquals(R.id.confirmPhoneFragment, navHost().navController.currentDestination?.id)
        assertEquals("09120000009", navHost().navController.currentBackStackEntry?.arguments?.getString("mobile"))
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysSignedOut() {
        val login = current() as LoginFragment
        submit(login, "09120000008", "wrong")
        idle { snackbarText() != null }

        assertEquals("Incorrect username or password.", snackbarText())
        assertEquals("", SharedState.token)
        assertEquals(R.id.loginFragment, navHost().navController.currentDestination?.id)
    }

    @Test
    fun emptyPasswordIsRefusedBeforeAnyRequest() {
        val login = current() as LoginFragment
        submit(login, "sara", "   ")
        idle { snackbarText() != null }

        assertEquals("گذرواژه خود را وارد کنید", snackbarText())
        assertEquals(R.id.loginFragment, navHost().navController.currentDestination?.id)
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }

    private fun snackbarText(): String? =
        (current().view?.rootView ?: activity.window.decorView)
            .findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
