package me.unique.map.unique.screen.main.aroundme

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import app.api.ServerSetting
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.osmdroid.views.overlay.MapEventsOverlay
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend
import java.io.File
import java.time.Duration

/** A signed-in member's new place, from home -> around me -> the new-place tab, sent to the server (native graphics decode the picked photo). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewPlaceTest {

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
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun openNewPlaceTab(): AroundMeNewPlaceFragment {
        SharedState.token = stub.store().issueToken(7)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.around_me_nav_graph)
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as AroundMeMainFragment
        waitFor("home tab selected") { main.binding.tabs.selectedTabPosition == 3 }
        main.binding.tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val inner = main.childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        val form = inner.childFragmentManager.primaryNavigationFragment as AroundMeNewPlaceFragment
        waitFor("categories and provinces") { form.binding.categoryDropdown.adapter != null && form.binding.sortDropdown.adapter != null }
        return form
    }

    /** Chooses [text] in a dropdown the way a tap on its suggestion does. */
    private fun choose(dropdown: AutoCompleteTextView, text: String) {
        val list = ListView(dropdown.context).apply { adapter = dropdown.adapter }
        val position = (0 until dropdown.adapter.count).first { dropdown.adapter.getItem(it) == text }
        dropdown.setText(text, false)
        dropdown.onItemClickListener.onItemClick(list, View(dropdown.context), position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tapMap(form: AroundMeNewPlaceFragment) {
        val now = SystemClock.uptimeMillis()
        val tap = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0)
        form.binding.mapView.overlays.filterIsInstance<MapEventsOverlay>().first().onSingleTapConfirmed(tap, form.binding.mapView)
    }

    private fun submit(form: AroundMeNewPlaceFragment) {
        form.binding.searchButton.findViewById<Button>(R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSignedInMembersNewPlaceIsStoredPendingApprovalAndTheFormClears() {
        val form = openNewPlaceTab()
        val before = stub.store().list("places").size
        form.binding.priceInput.setText("Tochal Tea House")
        form.binding.nameInput.setText("Tochal road, station 1")
        choose(form.binding.categoryDropdown, "Food، Cafe")
        choose(form.binding.sortDropdown, "Tehran")
        waitFor("cities of Tehran") { form.binding.typeDropdown.adapter?.count == 2 }
        choose(form.binding.typeDropdown, "Shemiranat")
        tapMap(form)
        val picked = form.locationOverlay!!.position
        // A photo of the place, picked from the gallery.
        val photo = File(form.requireContext().cacheDir, "tea-house.png")
        photo.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        form.binding.locationIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = form.requireActivity()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor("photo shown") { form.imageUri != null }

        submit(form)
        waitFor("stored") { stub.store().list("places").size == before + 1 }
        val place = stub.store().list("places").last()
        assertEquals("Tochal Tea House", place.get("name").asString)
        assertEquals("Tochal road, station 1", place.get("address").asString)
        assertEquals(listOf(32, 1, 102, 0), listOf("category_id", "province_id", "city_id", "status").map { place.get(it).asInt })
        assertEquals(picked.latitude, place.get("latitude").asDouble, 1e-5)
        assertEquals("tea-house.png", place.get("mainImage").asString)
        waitFor("form cleared") { form.binding.priceInput.text.toString().isEmpty() && form.locationOverlay == null }
        // The picked photo is reset with the form, the "add photo" placeholder shows again: the next place, sent without one, has none.
        assertEquals(R.drawable.icon_placeholder, form.binding.locationIcon.drawable?.let { shadowOf(it).createdFromResId })

        form.binding.priceInput.setText("Darband Tea")
        form.binding.nameInput.setText("Darband, Sarband square")
        tapMap(form)
        submit(form)
        waitFor("second stored") { stub.store().list("places").size == before + 2 }
        assertEquals("Darband Tea", stub.store().list("places").last().get("name").asString)
        assertFalse(stub.store().list("places").last().has("mainImage"))
        // After two submissions the photo button, laid out anew, still has its size and a tap opens the picker.
        waitFor("form cleared again") { form.binding.priceInput.text.toString().isEmpty() }
        form.binding.locationIcon.requestLayout()
        waitFor("laid out") { !form.binding.locationIcon.isLayoutRequested }
        assertTrue(form.binding.locationIcon.width > 0 && form.binding.locationIcon.height > 0)
        form.binding.locationIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).nextStartedActivityForResult != null)
    }

    @Test
    fun aFormWithoutACityIsRefusedBeforeAnythingIsSent() {
        val form = openNewPlaceTab()
        val before = stub.store().list("places").size
        form.binding.priceInput.setText("Tochal Tea House")
        choose(form.binding.categoryDropdown, "Food، Cafe")
        choose(form.binding.sortDropdown, "Tehran")
        tapMap(form)

        submit(form)
        assertEquals("لطفا شهر را وارد کنید", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, form.binding.searchButton.findViewById<Button>(R.id.button).visibility)
        assertEquals(before, stub.store().list("places").size)
    }
}
