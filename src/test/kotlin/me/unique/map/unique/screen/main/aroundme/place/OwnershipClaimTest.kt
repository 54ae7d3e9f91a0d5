package me.unique.map.unique.screen.main.aroundme.place

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.aroundme.place.PlaceMoreDialogFragment
import app.navigation.SharedState
import app.place2.PlaceInfoFragment
import app.place2.SubmitOwnerFragment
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
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/**
 * The ownership claim from the place screen's "more" menu: a code is sent to the owner's mobile
 * (way-private-token, v2/verify-mobile/send); a wrong code is refused; with the right code, both
 * document images and the rules accepted, the claim reaches v2/placeownershipclaims. The info tab's
 * claim card opens the same form, and its acceptance ends with the success word.
 */
@RunWith(RobolectricTestRunner::class)
class OwnershipClaimTest {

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

    private fun tap(root: View, id: Int) = root.findViewById<View>(id).findViewById<Button>(R.id.button).performClick()

    /** Picks a file through the picker the button launches, as the system's document picker answers. */
    private fun pick(activity: Activity, root: View, button: Int, name: String) {
        tap(root, button)
        val started = shadowOf(activity).nextStartedActivityForResult
        val file = File.createTempFile(name, ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPlace(): Pair<Activity, AroundMePlaceFragment> {
        SharedState.token = stub.store().issueToken(7)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        inner.navController.navigate(R.id.action_aroundMeHomeFragment_to_aroundMePlaceFragment, bundleOf("id" to 602, "name" to "Book Garden Cafe"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = inner.childFragmentManager.primaryNavigationFragment as AroundMePlaceFragment
        waitFor("place details") { screen.place != null }
        return activity to screen
    }

    /** Sends the code to the owner's mobile and fills every other field of the form. */
    private fun fill(activity: Activity, claim: SubmitOwnerFragment): View {
        val form = claim.requireView()
        form.findViewById<EditText>(R.id.et_mobile).setText("09121234567")
        tap(form, R.id.bt_send_code)
        waitFor("code sent") { claim.verifyCode != null }
        assertEquals(stub.store().code("09121234567"), claim.verifyCode)
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.pinview_confirm_code).visibility)

        form.findViewById<EditText>(R.id.et_name).setText("Ali")
        form.findViewById<EditText>(R.id.et_family).setText("Karimi")
        form.findViewById<EditText>(R.id.et_phone_fixed).setText("02166000602")
        form.findViewById<EditText>(R.id.et_description).setText("I run this cafe")
        pick(activity, form, R.id.bt_d_submit_owner_national_card, "card")
        pick(activity, form, R.id.bt_d_submit_owner_business_license, "licence")
        form.findViewById<SwitchCompat>(R.id.sw_d_submit_owner_rules).isChecked = true
        return form
    }

    @Test
    fun aClaimNeedsTheCodeSentToTheOwnersMobileAndReachesTheServerWithBothImages() {
        val (activity, screen) = openPlace()

        // More -> the ownership row opens the claim form.
        screen.binding.imageFourth.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = screen.childFragmentManager.findFragmentByTag("placeMoreDialog") as PlaceMoreDialogFragment
        // the row reads what it does
        assertEquals("ادعای مالکیت", more.requireView().findViewById<android.widget.TextView>(R.id.row_report_place).text.toString())
        more.requireView().findViewById<View>(R.id.row_report_place).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val claim = screen.parentFragmentManager.findFragmentByTag("submitMalekiat") as SubmitOwnerFragment
        val form = fill(activity, claim)
        val before = stub.store().list("place_ownership_claims").size

        // A wrong code stops the claim at the code field.
        form.findViewById<EditText>(R.id.pinview_confirm_code).setText("00000")
        tap(form, R.id.bt_submit_owner)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("کد وارد شده با کد ارسالی برابر نیست", form.findViewById<EditText>(R.id.pinview_confirm_code).error.toString())
        assertEquals(before, stub.store().list("place_ownership_claims").size)

        form.findViewById<EditText>(R.id.pinview_confirm_code).setText(claim.verifyCode)
        tap(form, R.id.bt_submit_owner)
        waitFor("claim stored") { stub.store().list("place_ownership_claims").size > before }
        val stored = stub.store().list("place_ownership_claims").last()
        assertEquals("Ali", stored.get("first_name").asString)
        assertEquals("602", stored.get("place_id").asString)
        assertTrue(stored.get("id_card_image_name").asString.startsWith("card"))
        assertTrue(stored.get("property_doc_image_name").asString.startsWith("licence"))
        waitFor("form closed") { screen.parentFragmentManager.findFragmentByTag("submitMalekiat") == null }
    }

    @Test
    fun theInfoTabsClaimCardOpensTheFormAndEndsWithTheSuccessWord() {
        val (activity, screen) = openPlace()
        val info = screen.tabsAdapter!!.getItem(0) as PlaceInfoFragment
        waitFor("info tab") { info.view != null }
        info.requireView().findViewById<View>(R.id.card_submit_request).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val claim = screen.parentFragmentManager.fragments.filterIsInstance<SubmitOwnerFragment>().single()
        val form = fill(activity, claim)
        form.findViewById<EditText>(R.id.pinview_confirm_code).setText(claim.verifyCode)
        tap(form, R.id.bt_submit_owner)

        waitFor("form closed") { !claim.isAdded }
        assertEquals("ادعای مالکیت با موفقیت ثبت شد", info.requireView().rootView
            .findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString())
    }
}
