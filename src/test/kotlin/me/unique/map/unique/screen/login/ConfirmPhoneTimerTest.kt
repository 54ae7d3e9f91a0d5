package me.unique.map.unique.screen.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.BaseFormBinding
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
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
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.util.concurrent.TimeUnit

/** The phone confirmation's 119 s timer: when it runs out only the resend link is left; a resent code confirms. */
@RunWith(RobolectricTestRunner::class)
class ConfirmPhoneTimerTest {
    private val stub = StubBackend().start(0)
    private lateinit var activity: MainActivity

    /** The timer's one-second ticks come from Rx's computation scheduler; the test moves its clock. */
    private val clock = TestScheduler()

    @Before
    fun openSignIn() {
        System.setProperty("unique.server", stub.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        navHost().navController.navigate(R.id.action_global_signInGraph)
        idle()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null)
        stopKoin()
        System.clearProperty("unique.server")
        stub.stop()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
    private fun current(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!
    private fun at() = navHost().navController.currentDestination?.id

    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done == null || done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun tap(view: View) {
        (view.findViewById<View>(R.id.button) ?: view).performClick()
        idle()
    }

    /** One tick a second, each shown before the next, as on a device. */
    private fun seconds(n: Int) = repeat(n) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        idle()
    }

    @Test
    fun whenTheTimeRunsOutOnlyResendIsLeftAndTheResentCodeConfirms() {
        tap((current() as LoginFragment).binding.cvLoginToRegister)
        val register = current() as RegisterFragment
        register.binding.etRegisterMobile.setText("09121112266")
        register.binding.etRegisterPassword.setText("secret-1")
        register.binding.etRegisterPasswordRepeat.setText("secret-1")
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        tap(register.binding.btnRegisterSignup)
        idle { current() is ConfirmPhoneFragment }
        val form = (current() as ConfirmPhoneFragment).binding as BaseFormBinding
        // The timer subscribes on an io thread: the first tick shows once it has.
        idle { seconds(1); form.subtitleText.text.toString() == "01:59" }

        assertEquals("01:59", form.subtitleText.text.toString())
        assertEquals(View.GONE, form.titleText.visibility)
        seconds(59)
        assertEquals("01:00", form.subtitleText.text.toString())
        seconds(59)
        assertEquals("00:01", form.subtitleText.text.toString())
        assertEquals(View.GONE, form.subtitleText.visibility)
        assertEquals(View.GONE, form.loginButton.visibility)
        assertEquals(View.VISIBLE, form.titleText.visibility)

        val first = stub.store().code("09121112266")
        ShadowToast.reset()
        form.titleText.performClick()
        idle { stub.store().code("09121112266") != first && ShadowToast.getTextOfLatestToast() != null }
        assertEquals(View.VISIBLE, form.subtitleText.visibility)
        assertEquals(View.VISIBLE, form.loginButton.visibility)
        assertEquals(View.GONE, form.titleText.visibility)
        // The countdown runs again for the resent code.
        idle { seconds(1); form.subtitleText.text.toString() == "01:58" }
        assertEquals("01:58", form.subtitleText.text.toString())

        val code = stub.store().code("09121112266")
        listOf<EditText>(form.phoneInput, form.nameInput, form.emailInput, form.passwordInput, form.confirmInput)
            .forEachIndexed { i, field -> field.setText(code.substring(i, i + 1)) }
        tap(form.loginButton)
        idle { at() == R.id.loginFragment }
        assertEquals(R.id.loginFragment, at())
        assertEquals(true, stub.store().list("members").first { it.get("mobile").asString == "09121112266" }.get("verified").asBoolean)
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
