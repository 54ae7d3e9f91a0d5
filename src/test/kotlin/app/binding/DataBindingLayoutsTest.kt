package app.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import databinding.ItemAroundmePlaceMapBinding
import me.unique.map.unique.DataBinderMapperImpl
import me.unique.map.unique.R
import me.unique.map.unique.data.model.BlogModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingLayoutsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun activityMainSetContentViewGivesTheAppBindingWithItsViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(activity, R.layout.activity_main)

        assertTrue(binding is MainNavBinding)
        binding as ActivityBindingBase
        assertNotNull(binding.bottomNavigation)
        assertNotNull(binding.progressBar20)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) is NavHostFragment)
        assertEquals(R.layout.activity_main, DataBinderMapperImpl().getLayoutId("layout/activity_main_0"))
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
        // activity_main needs a FragmentActivity (see above); VTM's MapView loads its native
        // library (vtm-jni) when constructed, which has no build for this host.
        val elsewhere = setOf(R.layout.activity_main, R.layout.fragment_save_place_in_map_vtm)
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
    fun unknownTagsAndVariableIdsGiveNothing() {
        val mapper = DataBinderMapperImpl()
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"))
        assertEquals(0, mapper.getLayoutId(null))
        assertEquals(R.layout.item_blog, mapper.getLayoutId("layout/item_blog_0"))
        assertEquals("viewModel", mapper.convertBrIdToString(8))
        assertNull(mapper.convertBrIdToString(99))
    }
}
