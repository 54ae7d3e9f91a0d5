package me.unique.map.unique.screen.main.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.image.DataStoreKeys
import app.navigation.SharedState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.login.LoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File

/** The profile's avatar: the member picks a photo, it is uploaded to the stand-in backend and shown (native graphics decode it). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileAvatarTest {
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

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    private fun current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    private fun idle(done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + 30_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done == null || done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** Signs in through the app's sign-in screen, then opens the profile tab of the bottom navigation. */
    private fun openProfileAs(username: String, password: String): ProfileFragment {
        navHost().navController.navigate(R.id.action_global_signInGraph)
        idle { current() is LoginFragment }
        val login = current() as LoginFragment
        login.binding.togLoginSwitch.selectState(0)
        login.binding.etLoginMobile.setText(username)
        login.binding.etLoginPassword.setText(password)
        login.binding.btnLoginSubmit.findViewById<View>(R.id.button).performClick()
        idle { SharedState.token.isNotEmpty() && navHost().navController.currentDestination?.parent?.id != R.id.signInGraph }
        activity.bottomNav.selectedItemId = R.id.profileFragment
        idle { (current() as? ProfileFragment)?.let { it.currentPhone.isNotEmpty() && it.binding.nameText.text.isNotEmpty() } == true }
        return current() as ProfileFragment
    }

    /** A 4x3 red PNG in the app's cache, as a gallery pick would hand over. */
    private fun pickedPng(): File {
        val bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(activity.cacheDir, "picked-avatar.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    @Test
    fun aPickedPhotoIsUploadedStoredAndShown() {
        val profile = openProfileAs("sara", "sara-pass-7")
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val png = pickedPng()
        ShadowToast.reset()

        profile.binding.editIcon.performClick()
        idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        idle { sarasPhoto() != "files/member-7.png" && ShadowToast.getTextOfLatestToast() != null }

        val photo = sarasPhoto()
        assertTrue(photo, photo.startsWith("http://localhost:${stub.port()}/files/member-7-"))
        assertEquals(photo, prefs()[DataStoreKeys.photo])
        assertEquals("عکس پروفایل با موفقیت بارگزاری شد", ShadowToast.getTextOfLatestToast())
        val shown = profile.binding.profileSection.avatarImage.drawable as BitmapDrawable
        assertEquals(4, shown.bitmap.width)
        assertEquals(3, shown.bitmap.height)
        assertEquals(Color.RED, shown.bitmap.getPixel(1, 1))

        // Opened again, the profile shows the stored photo: the app's loader fetches the uploaded bytes from the stub.
        activity.bottomNav.selectedItemId = R.id.homeFragment
        idle { current() !is ProfileFragment }
        activity.bottomNav.selectedItemId = R.id.profileFragment
        idle { (current() as? ProfileFragment)?.let { it !== profile && it.binding.nameText.text.isNotEmpty() } == true }
        val avatar = (current() as ProfileFragment).binding.profileSection.avatarImage
        idle { avatar.drawable is BitmapDrawable }
        val loaded = (avatar.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, loaded.getPixel(loaded.width / 2, loaded.height / 2))
    }

    private fun sarasPhoto() = stub.store().list("members").first { it.get("id").asInt == 7 }.get("photo").asString

    private fun prefs() = runBlocking { DataStoreKeys.getDataStore(activity).data.first() }

    companion object {
        /** Android's runtime always installs a default handler (ACRA, started by MainApp, wraps it); a plain JVM has none. */
        @BeforeClass @JvmStatic
        fun hostDefaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        }
    }
}
