package app.binding

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.NavHostFragment
import me.unique.map.unique.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The drawer variant of the main layout holds a nav host, so it is set as an activity's content.
 * (activity_main itself, with its graph, is started through MainActivity by the start job's test.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainLayoutsTest {

    @Test
    fun drawerVariantGivesMainActivityBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        val binding = DataBindingUtil.setContentView<ViewDataBinding>(activity, R.layout.activity_main1)

        assertTrue(binding is MainActivityBinding)
        assertSame(binding.root, (binding as AbstractMainActivityBinding).drawerLayout)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container_main_nav) is NavHostFragment)
        assertNotNull(activity.findViewById(R.id.nav_view_parent))
    }
}
