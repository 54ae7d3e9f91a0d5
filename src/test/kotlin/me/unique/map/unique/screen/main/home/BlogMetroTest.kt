package me.unique.map.unique.screen.main.home

import me.unique.map.unique.storeOffMain
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.home.BlogAdapter
import app.image.DataStoreKeys
import app.navigation.SharedState
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity
import me.unique.map.unique.screen.main.metro.MetroFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.servers.StubBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BlogMetroTest {

    companion object {
        private lateinit var stub: StubBackend

        @BeforeClass
        @JvmStatic
        fun startHost() {
            if (Thread.getDefaultUncaughtExceptionHandler() == null) {
                Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
            }
            stub = StubBackend().start(0)
            System.setProperty("unique.server", stub.url())
        }

        @AfterClass
        @JvmStatic
        fun stopHost() {
            stub.stop()
            System.clearProperty("unique.server")
        }
    }

    @After
    fun tearDown() {
        SharedState.token = ""
        stopKoin()
    }

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) as NavHostFragment

    /** Lets real time pass with the main looper until [done] holds (at most 20 s). */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    /** Starts the app as the launcher does and waits for home. */
    private fun startAtHome(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        waitFor { navHost(activity).navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, navHost(activity).navController.currentDestination?.id)
        return activity
    }

    private fun openBlog(activity: MainActivity): BlogFragment {
        navHost(activity).navController.navigate(R.id.blogFragment)
        shadowOf(Looper.getMainLooper()).idle()
        return navHost(activity).childFragmentManager.primaryNavigationFragment as BlogFragment
    }

    private fun postTitles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        (list.findViewHolderForAdapterPosition(it) as BlogAdapter.BlogViewHolder).binding.tvBlogTitle.text.toString()
    }

    @Test
    fun blogListsTheCategoriesAndThePostsOfTheCategoryScrolledTo() {
        val blog = openBlog(startAtHome())
        val categories = blog.binding.primaryList
        val posts = blog.binding.secondaryList
        waitFor { categories.adapter!!.itemCount == 3 && posts.adapter!!.itemCount == 2 }

        // category 1 is selected at the start: its two posts
        assertEquals(3, categories.adapter!!.itemCount)
        assertEquals(listOf("Tehran cafés", "A weekend in Isfahan"), postTitles(posts))

        // the strip shows one category a page: scrolling to the next one selects it once scrolling stops
        categories.smoothScrollToPosition(1)
        waitFor { posts.adapter!!.itemCount == 1 }
        assertEquals(listOf("Winter tyres"), postTitles(posts))
    }

    @Test
    fun aRefusedTokenShowsTheServersMessageOnTheBlog() {
        val activity = startAtHome()
        // a session the server has since forgotten, kept as sign-in keeps it: home mirrors the stored token
        val stale = "token-the-server-no-longer-knows"
        storeOffMain { DataStoreKeys.getDataStore2(activity).edit { it[DataStoreKeys.token] = stale } }
        waitFor { SharedState.token == stale }
        openBlog(activity)

        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        val message = "Your request was made with invalid credentials."
        waitFor { message in texts(activity.window.decorView) }
        assertTrue(message in texts(activity.window.decorView))
    }

    @Test
    fun metroButtonOpensTehransMapAndEachTabLoadsItsOwn() {
        val activity = startAtHome()
        val home = navHost(activity).childFragmentManager.primaryNavigationFragment as HomeFragment
        home.binding.imgMetro.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val metro = navHost(activity).childFragmentManager.primaryNavigationFragment as MetroFragment

        fun shownColor(): Int? {
            val bitmap = (metro.binding.sliderImage.drawable as? BitmapDrawable)?.bitmap ?: return null
            val plain = if (bitmap.config == Bitmap.Config.HARDWARE) bitmap.copy(Bitmap.Config.ARGB_8888, false) else bitmap
            return plain.getPixel(plain.width / 2, plain.height / 2) and 0xFFFFFF
        }
        // the Tehran metro tab (the fourth) comes first, with the seed's red picture
        assertEquals(3, metro.binding.tabLayout.selectedTabPosition)
        waitFor { shownColor() == 0xC62828 }
        assertEquals(0xC62828, shownColor())

        metro.binding.tabLayout.getTabAt(0)!!.select()
        waitFor { shownColor() == 0x2E7D32 }
        assertEquals(0x2E7D32, shownColor())
    }
}
