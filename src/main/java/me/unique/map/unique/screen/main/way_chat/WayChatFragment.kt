/*
 * Drives a nested chat navigation graph from a two-tab strip. setupViews takes the controller of
 * the child NavHostFragment, registers one destination listener, preselects the second tab and
 * then maps tab positions 0 and 1 to global actions. Both actions share navOptions, so switching
 * tabs never grows the back stack. The nested action classes show or hide the tab strip, the label
 * and the activity's bottom navigation together, and the header icon sends a back press through
 * the activity.
 */
package me.unique.map.unique.screen.main.way_chat

import android.app.Activity
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import app.binding.MainTabsBinding
import app.image.withFragmentActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.main.DestinationChangedListener
import app.offlinemap.OfflineMapViewModel
import app.profile.ProfileViewModel
import com.google.android.material.tabs.TabLayout
import me.unique.map.unique.R
import me.unique.map.unique.screen.MainActivity

class WayChatFragment : BaseFragment<MainTabsBinding, ProfileViewModel>() {

    private val profileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ProfileViewModel>()
    }

    private val offlineMapViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<OfflineMapViewModel>()
    }

    private var destinationListener: DestinationChangedListener? = null

    override fun getLayoutId() = R.layout.fragment_chat_way

    override fun setupViews() {
        val navHost =
            childFragmentManager.findFragmentById(R.id.container_chat_nav) as NavHostFragment
        val navController = navHost.navController
        val graph = navController.graph

        // Because popUpTo is not inclusive, everything above the start destination is popped
        // before each tab push. For example, switching 0, 1, 0 leaves the start entry plus at most
        // one tab entry, not three.
        val startDestinationId = graph.startDestination
        // Tab switches reuse a single top entry above the graph's start destination
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(startDestinationId, false)
            .build()

        // Removing the previous listener first means a repeated setupViews call leaves exactly one
        // listener on this controller.
        destinationListener?.let { navController.removeOnDestinationChangedListener(it) }
        destinationListener = DestinationChangedListener(binding, this).also { navController.addOnDestinationChangedListener(it) }

        // The !! throws if the layout defines fewer than two tabs. The tab is selected before the
        // tab listener below is attached, so this preselection makes no navigate call.
        val contactsTab = binding.tabLayout.getTabAt(1)!!
        contactsTab.select()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        navController.navigate(
                            ActionOnlyNavDirections(R.id.action_global_elviLixRequestsFragment),
                            navOptions
                        )
                    }

                    1 -> {
                        navController.navigate(
                            ActionOnlyNavDirections(R.id.action_global_contactsMessageFragment),
                            navOptions
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Tapping the current tab again does nothing, so it neither navigates nor resets that
            // tab's stack.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.imgIcon.setOnClickListener { withFragmentActivity(BackPressAction(this)) }
    }

    /**
     * Both visibility actions cast the activity to MainActivity, so they must run only while the
     * fragment is attached to that activity. A null or different activity makes the cast throw.
     */
    class HideTabsAction(
        val binding: MainTabsBinding,
        val weakFragment: WayChatFragment
    ) : () -> Unit {
        override fun invoke() {
            binding.tabLayout.visibility = View.GONE
            binding.tvLabel.visibility = View.GONE
            (weakFragment.activity as MainActivity).getBottomNavigation().visibility = View.GONE
        }
    }

    class ShowTabsAction(
        val binding: MainTabsBinding,
        val weakFragment: WayChatFragment
    ) : () -> Unit {
        override fun invoke() {
            binding.tabLayout.visibility = View.VISIBLE
            binding.tvLabel.visibility = View.VISIBLE
            (weakFragment.activity as MainActivity).getBottomNavigation().visibility = View.VISIBLE
        }
    }

    /**
     * Sends the back press through the fragment's own activity rather than the one passed in.
     * requireActivity throws if the fragment is detached.
     */
    class BackPressAction(val weakFragment: WayChatFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            weakFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
