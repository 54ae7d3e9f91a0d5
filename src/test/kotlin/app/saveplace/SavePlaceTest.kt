package app.saveplace

import me.unique.map.unique.idle
import android.location.Location
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.home.ActionHomeFragmentToNavigationVtmFragment
import app.navigation.SharedState
import com.google.android.gms.maps.model.LatLng
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.servers.StubBackend

/** Saving the shown point as a favourite place from the navigation screen (SaveNewPlaceDialog -> PersonalPlaceVM -> v2/favorite-places). */
@RunWith(RobolectricTestRunner::class)
class SavePlaceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun defaultHandler() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
        }
    }

    private lateinit var stub: StubBackend

    @Before
    fun startStub() {
        stub = StubBackend().start(0)
        System.setProperty("unique.server", stub.url())
        SharedState.lastLocation = Location("gps").apply { latitude = 35.7000; longitude = 51.4000 }
    }

    @After
    fun tearDown() {
        stopKoin()
        System.clearProperty("unique.server")
        SharedState.lastLocation = null
        SharedState.token = ""
        stub.stop()
    }

    private fun openWithDestination(): NavigationVtmFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment
        host.navController.navigate(R.id.navigationVtmFragment, ActionHomeFragmentToNavigationVtmFragment(null).arguments)
        idle { host.childFragmentManager.primaryNavigationFragment is NavigationVtmFragment }
        val fragment = host.childFragmentManager.primaryNavigationFragment as NavigationVtmFragment
        fragment.onMapClick(LatLng(35.7050, 51.4100))
        return fragment
    }

    @Test
    fun signedInMemberSavesTheShownPointUnderAName() {
        SharedState.token = stub.store().issueToken(7)
        val fragment = openWithDestination()

        fragment.binding.root.findViewById<View>(R.id.btn_save_place).performClick()
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("savePlace") as SaveNewPlaceDialog
        dialog.requireView().findViewById<android.widget.EditText>(R.id.et_name).setText("  Office ")
        dialog.requireView().findViewById<View>(R.id.button).performClick()
        idle(20) { stub.store().list("favorite_places").isNotEmpty() && (dialog.isRemoving || !dialog.isAdded) }

        val saved = stub.store().list("favorite_places").single()
        assertEquals("Office", saved.get("place_name").asString)
        assertEquals(7, saved.get("member_id").asInt)
        assertEquals(35.7050, saved.get("lat").asDouble, 1e-6)
        assertTrue(dialog.isRemoving || !dialog.isAdded)
    }

    @Test
    fun withoutSignInTheLoginPromptShowsInstead() {
        val fragment = openWithDestination()

        fragment.binding.root.findViewById<View>(R.id.btn_save_place).performClick()
        idle()

        assertNull(fragment.childFragmentManager.findFragmentByTag("savePlace"))
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("ConfirmLoginDialog"))
        assertTrue(stub.store().list("favorite_places").isEmpty())
    }
}
