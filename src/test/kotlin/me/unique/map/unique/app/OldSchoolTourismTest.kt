package me.unique.map.unique.app

import android.app.Application
import android.view.View
import android.widget.LinearLayout
import me.unique.map.unique.R
import me.unique.map.unique.app.activity.common.ActivitySchoolMaker
import me.unique.map.unique.app.activity.common.FragmentInterductionSchool
import me.unique.map.unique.app.activity.tourism.activity.ActivityMovieList
import me.unique.map.unique.app.activity.tourism.activity.ActivityTourismList
import me.unique.map.unique.app.helper.G
import me.unique.map.unique.data.cache.FileManager
import me.unique.map.unique.data.cache.MovieCacheImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.servers.StubBackend

/** The school screen's tabs and the tourism demo screens, started as the host starts them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OldSchoolTourismTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        G.init(app) // what MainApp.onCreate does
    }

    @Test
    fun schoolTabsShowTheirPageAndBackReturnsHomeThenLeaves() {
        val activity = Robolectric.buildActivity(ActivitySchoolMaker::class.java).setup().get()
        assertTrue(activity.fragmentHome.isVisible)

        val nosazi = activity.findViewById<LinearLayout>(R.id.lyt_school_inter_nosazi)
        nosazi.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.fragmentSec.isVisible)
        assertFalse(activity.fragmentHome.isVisible)
        assertEquals(FragmentInterductionSchool.INTERDUCTION_SEC, (activity.fragmentSec as FragmentInterductionSchool).mode)
        assertEquals(View.VISIBLE, nosazi.getChildAt(1).visibility)

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.fragmentHome.isVisible)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun schoolScreenRotatedAfterATabStartsAgainOnHomeAlone() {
        val controller = Robolectric.buildActivity(ActivitySchoolMaker::class.java).setup()
        controller.get().findViewById<LinearLayout>(R.id.lyt_school_inter_nosazi).performClick()
        ShadowLooper.idleMainLooper()

        val activity = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.fragmentHome.isVisible)
        assertEquals(listOf(activity.fragmentHome), activity.supportFragmentManager.fragments.filter { it.isVisible })
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun tourismDemoScreensLoadTheirListsFromTheServer() {
        val backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        try {
            Robolectric.buildActivity(ActivityTourismList::class.java).setup()
            waitFor { ShadowToast.getTextOfLatestToast() != "show loading" }
            assertEquals("hide loading", ShadowToast.getTextOfLatestToast())

            val cache = MovieCacheImpl(app, FileManager())
            assertFalse(cache.isCached(0))
            Robolectric.buildActivity(ActivityMovieList::class.java).setup()
            waitFor { cache.isCached(0) }
            assertTrue(cache.isCached(0))
        } finally {
            System.clearProperty("unique.server")
            backend.stop()
        }
    }

    @Test
    fun tourismListShowsTheErrorWhenTheServerIsDown() {
        val backend = StubBackend().start(0)
        System.setProperty("unique.server", backend.url())
        backend.stop()
        try {
            Robolectric.buildActivity(ActivityTourismList::class.java).setup()
            waitFor { ShadowToast.getTextOfLatestToast() == "show error" }
            assertEquals("show error", ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty("unique.server")
        }
    }
}
