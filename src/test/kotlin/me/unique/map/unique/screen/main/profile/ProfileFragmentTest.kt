package me.unique.map.unique.screen.main.profile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.data.repository.UpdateAppRepository
import app.dialog.InputDialog
import app.dialog.StatusDialog
import app.image.DataStoreKeys
import app.navigation.SharedState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.UpdateApp
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.login.LoginFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend

/** The profile tab of a signed-in member, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val stub = StubBackend().start(0)
    private lateinit var activity: MainActivity

    @Before
    fun startApp() {
        System.setProperty("unique.server", stub.url())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash moves on to home by itself; the member starts from home.
        val end = System.currentTimeMillis() + 60_000
        while (navHost().navController.currentDestination?.id != R.id.homeFragment && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        stub.stop()
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    private fun current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done == null || done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun member(id: Int) = stub.store().list("members").first { it.get("id").asInt == id }

    /** Signs in through the app's sign-in screen, then opens the profile tab of the bottom navigation. */
    private fun openProfileAs(username: String, password: String): ProfileFragment {
        SharedState.token = "an earlier session"
        navHost().navController.navigate(R.id.action_global_signInGraph)
        // The sign-in screen clears the stored session first; signing in before that ends would race it.
        idle { current() is LoginFragment && SharedState.token.isEmpty() }
        val login = current() as LoginFragment
        login.binding.togLoginSwitch.selectState(0)
        login.binding.etLoginMobile.setText(username)
        login.binding.etLoginPassword.setText(password)
        login.binding.btnLoginSubmit.findViewById<View>(R.id.button).performClick()
        idle { SharedState.token.isNotEmpty() && navHost().navController.currentDestination?.parent?.id != R.id.signInGraph &&
            prefs()[DataStoreKeys.token] == SharedState.token }
        activity.bottomNav.selectedItemId = R.id.profileFragment
        idle { (current() as? ProfileFragment)?.let { it.currentPhone.isNotEmpty() && it.binding.nameText.text.isNotEmpty() } == true }
        return current() as ProfileFragment
    }

    @Test
    fun theProfileTabWithoutASessionOpensSignIn() {
        SharedState.token = ""
        activity.bottomNav.selectedItemId = R.id.profileFragment
        idle { current() is LoginFragment }

        assertEquals(R.id.loginFragment, navHost().navController.currentDestination?.id)
    }

    private fun input(profile: ProfileFragment, icon: View, text: String) {
        icon.performClick()
        idle()
        val dialog = profile.childFragmentManager.findFragmentByTag("listRoute") as InputDialog
        dialog.requireView().findViewById<EditText>(R.id.et_update).setText(text)
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        idle()
    }

    private fun prefs() = runBlocking { DataStoreKeys.getDataStore(activity).data.first() }

    @Test
    fun showsTheSignedInMemberAndRenamesHer() {
        val profile = openProfileAs("sara", "sara-pass-7")
        assertEquals("Sara", profile.binding.nameText.text.toString())
        assertEquals("09120000007", profile.binding.emailText.text.toString())
        assertEquals("sara", profile.binding.profileSection.fourthEditText.text.toString())
        assertEquals("sara@example.com", profile.binding.profileSection.secondEditText.text.toString())
        // one column: the name, the avatar, the username field, the password button and logout show one below the other
        val column = listOf(profile.binding.nameText, profile.binding.profileSection.avatarImage,
            profile.binding.profileSection.fourthEditText, profile.requireView().findViewById<View>(R.id.btn_profile_changePass),
            profile.requireView().findViewById<View>(R.id.btn_profile_logout))
        val tops = column.map { v ->
            assertTrue("${v.javaClass.simpleName} is ${v.width}x${v.height}", v.width > 0 && v.height > 0)
            IntArray(2).also { v.getLocationInWindow(it) }[1]
        }
        assertEquals(tops.sorted().distinct(), tops)

        input(profile, profile.binding.profileSection.secondIcon, "Sara Ahmadi")
        idle { profile.binding.nameText.text.toString() == "Sara Ahmadi" }

        assertEquals("Sara Ahmadi", member(7).get("name").asString)
        assertEquals("Sara Ahmadi", profile.binding.nameText.text.toString())
        assertEquals("Sara Ahmadi", prefs()[DataStoreKeys.name])
    }

    @Test
    fun aNewUsernameIsStoredAndATakenOneShowsTheServersMessage() {
        val profile = openProfileAs("sara", "sara-pass-7")
        input(profile, profile.binding.profileSection.thirdIcon, "reza")
        idle { ShadowToast.getTextOfLatestToast() == "username \"reza\" has already been taken." }
        assertEquals("username \"reza\" has already been taken.", ShadowToast.getTextOfLatestToast())
        assertEquals("sara", member(7).get("username").asString)

        input(profile, profile.binding.profileSection.thirdIcon, "sara_a")
        // The field follows the stored profile, so it changes a pass after the store does.
        idle { prefs()[DataStoreKeys.username] == "sara_a" && profile.binding.profileSection.fourthEditText.text.toString() == "sara_a" }
        assertEquals("sara_a", member(7).get("username").asString)
        assertEquals("sara_a", profile.binding.profileSection.fourthEditText.text.toString())
    }

    @Test
    fun aNewEmailNeedsTheCodeSentToIt() {
        val profile = openProfileAs("reza", "reza-pass-8")
        input(profile, profile.binding.profileSection.firstIcon, "reza@example.org")
        idle { profile.binding.profileSection.primaryButton.visibility == View.VISIBLE }
        val code = stub.store().code("reza@example.org")

        // The code is typed into the code field (et_confirm_code).
        val codeField = profile.requireView().findViewById<EditText>(R.id.et_confirm_code)
        codeField.setText("00000")
        profile.binding.profileSection.primaryButton.performClick()
        idle()
        assertEquals("کد تایید ایمیل صحیح نمیباشد", ShadowToast.getTextOfLatestToast())
        assertTrue(member(8).get("email").isJsonNull)

        codeField.setText(code)
        profile.binding.profileSection.primaryButton.performClick()
        idle { prefs()[DataStoreKeys.email] == "reza@example.org" && profile.binding.profileSection.secondEditText.text.toString() == "reza@example.org" }
        assertEquals("reza@example.org", member(8).get("email").asString)
        assertEquals("reza@example.org", profile.binding.profileSection.secondEditText.text.toString())
        assertEquals(View.GONE, profile.binding.profileSection.primaryButton.visibility)
    }

    private fun changePassword(profile: ProfileFragment, current: String, new: String, repeat: String) {
        profile.binding.passwordSection.nameInput.setText(current)
        profile.binding.passwordSection.categoryInput.setText(new)
        profile.binding.passwordSection.addressInput.setText(repeat)
        profile.binding.passwordSection.doneButton.findViewById<View>(R.id.button).performClick()
        idle()
    }

    @Test
    fun changesThePasswordAfterCheckingTheCurrentOneAndTheFields() {
        val profile = openProfileAs("sara", "sara-pass-7")
        changePassword(profile, "", "new-pass-77", "new-pass-77")
        assertEquals("لطفا گذرواژه فعلی را وارد کنید", ShadowToast.getTextOfLatestToast())
        changePassword(profile, "wrong-pass", "new-pass-77", "new-pass-77")
        assertEquals("گذرواژه شما صحیح نمیباشد", ShadowToast.getTextOfLatestToast())
        changePassword(profile, "sara-pass-7", "new-pass-77", "other")
        assertEquals("تکرار گذرواژه جدید با گذرواژه جدید برابر نیست", ShadowToast.getTextOfLatestToast())
        assertEquals("sara-pass-7", member(7).get("password").asString)

        changePassword(profile, "sara-pass-7", "new-pass-77", "new-pass-77")
        idle { ShadowToast.getTextOfLatestToast() == "Your password was changed." }
        assertEquals("new-pass-77", member(7).get("password").asString)
        assertEquals("Your password was changed.", ShadowToast.getTextOfLatestToast())
        assertEquals("", profile.binding.passwordSection.nameInput.text.toString())
    }

    @Test
    fun logOutAfterConfirmingLeadsToSignIn() {
        val profile = openProfileAs("sara", "sara-pass-7")
        profile.requireView().findViewById<View>(R.id.btn_profile_logout).performClick()
        idle()
        val dialog = profile.childFragmentManager.fragments.filterIsInstance<StatusDialog>().single()
        dialog.requireView().findViewById<View>(R.id.firstButton).performClick()
        idle { current() is LoginFragment }

        assertEquals("", SharedState.token)
        assertEquals(R.id.loginFragment, navHost().navController.currentDestination?.id)
    }

    @Test
    fun shareRatingAndSocialLinksOpenTheirIntents() {
        val profile = openProfileAs("sara", "sara-pass-7")
        val view = profile.requireView()
        view.findViewById<View>(R.id.btn_profile_share).performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://cafebazaar.ir/app/me.unique.map.unique"))

        view.findViewById<View>(R.id.btn_profile_rate).performClick()
        val rate = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("bazaar://details?id=me.unique.map.unique"), rate.data)

        view.findViewById<View>(R.id.btn_profile_telegram).performClick()
        assertEquals("https://t.me/TELEGRAM_CHANNEL_PLACEHOLDER", shadowOf(activity).nextStartedActivity.data.toString())
        view.findViewById<View>(R.id.btn_profile_instagram).performClick()
        assertEquals("https://instagram.com/_u/INSTAGRAM_PAGE_PLACEHOLDER", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun theVersionCardOffersANewerVersionFromTheStore() {
        GlobalContext.get().get<UpdateAppRepository>().insert(UpdateApp(false, 200, "4.7.0", "A new version")).blockingAwait()
        val profile = openProfileAs("sara", "sara-pass-7")
        idle { profile.binding.versionText.text.contains("4.7.0") }
        assertEquals(" آپدیت جدید 4.7.0", profile.binding.versionText.text.toString())

        profile.binding.versionText.performClick()
        idle { prefs()[DataStoreKeys.updateApp] == true }
        assertEquals(Uri.parse("bazaar://details?id=me.unique.map.unique"), shadowOf(activity).nextStartedActivity.data)
        assertEquals(true, prefs()[DataStoreKeys.updateApp])
    }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
