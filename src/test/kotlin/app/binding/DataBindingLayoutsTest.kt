package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import databinding.ItemAroundmePlaceMapBinding
import me.unique.map.unique.DataBinderMapperImpl
import me.unique.map.unique.R
import me.unique.map.unique.data.model.BlogModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingLayoutsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun splashLayoutInflatesToTheAppBindingWithItsViews() {
        val binding = DataBindingUtil.inflate<ProgressTextBinding>(LayoutInflater.from(context), R.layout.fragment_splash, FrameLayout(context), false)

        assertTrue(binding is SplashBindingImpl)
        assertSame(binding.root.findViewById<TextView>(R.id.tv_version), binding.versionText)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        assertEquals(R.layout.fragment_splash, DataBinderMapperImpl().getLayoutId("layout/fragment_splash_0"))
    }

    @Test
    fun blogItemShowsTheBlogSetAsVariable() {
        val binding = DataBindingUtil.inflate<BlogItemBindingBase>(LayoutInflater.from(context), R.layout.item_blog, FrameLayout(context), false)
        assertTrue(binding is BlogItemBinding)
        val blog = BlogModel("", 1, 7, "", null, "", "Ten places to try", "Tehran cafés", "")

        assertTrue(binding.setVariable(2, blog))
        binding.executePendingBindings()

        assertEquals("Tehran cafés", binding.tvBlogTitle.text.toString())
        assertEquals("Ten places to try", binding.tvBlogSubtitle.text.toString())
        assertTrue(!binding.setVariable(8, blog))
    }

    @Test
    fun everyMappedLayoutInflatesToItsBinding() {
        // activity_main(1) need a FragmentActivity (MainLayoutsTest); fragment_around_me_main, fragment_chat_way and
        // fragment_save_route_osm_main host a NavHostFragment (AroundMeFromServerTest, ChatHubContactsTest,
        // SaveRouteRecordingTest inflate them in the app); VTM's MapView
        // loads its native library (vtm-jni) when constructed, which has no build for this host.
        val elsewhere = setOf(R.layout.activity_main, R.layout.activity_main1, R.layout.fragment_save_place_in_map_vtm, R.layout.fragment_around_me_main, R.layout.fragment_chat_way,
            R.layout.fragment_save_route_osm_main,
            R.layout.fragment_who_where_main)
        val lookup = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP
        for (i in 0 until lookup.size()) {
            val layoutId = lookup.keyAt(i)
            if (layoutId in elsewhere) continue
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, FrameLayout(context), false)
            assertNotNull(context.resources.getResourceEntryName(layoutId), binding)
            binding.executePendingBindings()
        }
        assertNotNull(DataBindingUtil.inflate<ItemAroundmePlaceMapBinding>(LayoutInflater.from(context), R.layout.item_aroundme_place_map, null, false).avatarImage)
    }

    @Test
    fun unknownLayoutsTagsAndVariableIdsGiveNothingAndWrongTagsThrow() {
        val mapper = DataBinderMapperImpl()
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"))
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals(R.layout.item_blog, mapper.getLayoutId("layout/item_blog_0"))
        assertEquals("viewModel", mapper.convertBrIdToString(8))
        assertNull(mapper.convertBrIdToString(99))
        assertNull(mapper.getDataBinder(null, View(context), R.string.app_name))
        val wrongTag = View(context).apply { tag = "layout/item_saved_route_0" }
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrongTag, R.layout.item_blog) }
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, View(context), R.layout.item_blog) }
    }
}
