package me.unique.map.unique.screen.login

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.binding.BaseFormBinding
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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

/** Register, confirm the phone by code (and resend), forgotten password -> code -> new password, through the sign-in graph. */
@RunWith(RobolectricTestRunner::class)
class RegisterConfirmResetTest {
    private val stub = StubBackend().start(0)
    private lateinit var activity: MainActivity

    @Before
    fun openSignIn() {
        System.setProperty("unique.server", stub.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash moves on to home by itself; sign-in is opened from home.
        val end = System.currentTimeMillis() + 60_000
        while (navHost().navController.currentDestination?.id != R.id.homeFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        navHost().navController.navigate(R.id.action_global_signInGraph)
        idle()
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        stub.stop()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
    private fun current(): Fragment = navHost().childFragmentManager.primaryNavigationFragment!!
    private fun at() = navHost().navController.currentDestination?.id

    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 60_000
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

    private fun typeCode(code: String) {
        val form = (current() as ConfirmPhoneFragment).binding as BaseFormBinding
        listOf<EditText>(form.phoneInput, form.nameInput, form.emailInput, form.passwordInput, form.confirmInput)
            .forEachIndexed { i, field -> field.setText(code.substring(i, i + 1)) }
        tap(form.loginButton)
    }

    private fun member(mobile: String) = stub.store().list("members").first { it.get("mobile").asString == mobile }

    @Test
    fun registerThenConfirmThePhoneWithTheSentCodeAndSignIn() {
        tap((current() as LoginFragment).binding.cvLoginToRegister)
        val register = current() as RegisterFragment
        register.binding.etRegisterName.setText("Nima")
        register.binding.etRegisterMobile.setText("09121112233")
        register.binding.etRegisterPassword.setText("nima-pass")
        register.binding.etRegisterPasswordRepeat.setText("nima-pass")
        tap(register.binding.btnRegisterSignup)
        idle { at() == R.id.confirmPhoneFragment && current() is ConfirmPhoneFragment }

        assertEquals("09121112233", ((current() as ConfirmPhoneFragment).binding as BaseFormBinding).hintText.text.toString())
        assertEquals(false, member("09121112233").get("verified").asBoolean)
        typeCode(stub.store().code("09121112233"))
        idle { at() == R.id.loginFragment }

        assertEquals(R.id.loginFragment, at())
        assertEquals(true, member("09121112233").get("verified").asBoolean)
    }

    @Test
    fun resendGivesANewCodeAndAWrongCodeShowsTheServersMessage() {
        tap((current() as LoginFragment).binding.cvLoginToRegister)
        val register = current() as RegisterFragment
        register.binding.etRegisterMobile.setText("09121112244")
        register.binding.etRegisterPassword.setText("secret-1")
        register.binding.etRegisterPasswordRepeat.setText("secret-1")
        tap(register.binding.btnRegisterSignup)
        idle { current() is ConfirmPhoneFragment }
        val first = stub.store().code("09121112244")

        val form = (current() as ConfirmPhoneFragment).binding as BaseFormBinding
        ShadowToast.reset()
        form.titleText.performClick()
        idle { stub.store().code("09121112244") != first && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("A new verification code was sent.", ShadowToast.getTextOfLatestToast())
        assertEquals("01:59", form.subtitleText.text.toString())

        typeCode(first)
        idle { ShadowToast.getTextOfLatestToast() == "The verification code is wrong." }
        assertEquals("The verification code is wrong.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.confirmPhoneFragment, at())
    }

    @Test
    fun forgottenPasswordCodeLeadsToANewPassword() {
        tap((current() as LoginFragment).binding.cvLoginToForgetPassword)
        val forget = current() as ForgetPasswordFragment
        forget.binding.mobileInput.setText("09120000008")
        tap(forget.binding.submitButton)
        idle { current() is ConfirmPhoneFragment }

        typeCode(stub.store().code("09120000008"))
        idle { current() is ResetPasswordFragment }
        val reset = current() as ResetPasswordFragment
        assertEquals(member("09120000008").get("password_reset_token").asString, reset.passwordResetToken)
        reset.binding.etResetPassword.setText("reza-new-pass")
        reset.binding.etResetPasswordRepeat.setText("reza-new-pass")
        tap(reset.binding.btReseetSend)
        idle { at() == R.id.loginFragment }

        assertEquals(R.id.loginFragment, at())
        assertEquals("reza-new-pass", member("09120000008").get("password").asString)
        assertNull(member("09120000008").get("password_reset_token"))
    }

    @Test
    fun registerRefusesAPasswordRepeatThatDiffersWithoutAsking() {
        tap((current() as LoginFragment).binding.cvLoginToRegister)
        val register = current() as RegisterFragment
        register.binding.etRegisterMobile.setText("09121112255")
        register.binding.etRegisterPassword.setText("secret-1")
        register.binding.etRegisterPasswordRepeat.setText("secret-2")
        tap(register.binding.btnRegisterSignup)

        assertEquals("تکرار گذرواژه با گذرواژه برابر نیست", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.registerFragment, at())
        assertEquals(0, stub.store().list("members").count { it.get("mobile").asString == "09121112255" })
    }

    @Test
    fun forgottenPasswordOfAnUnknownNumberShowsTheServersMessage() {
        tap((current() as LoginFragment).binding.cvLoginToForgetPassword)
        val forget = current() as ForgetPasswordFragment
        forget.binding.mobileInput.setText("09129999999")
        tap(forget.binding.submitButton)
        idle { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("No member has this mobile number.", ShadowToast.getTextOfLatestToast())
        assertNotEquals(R.id.confirmPhoneFragment, at())
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
