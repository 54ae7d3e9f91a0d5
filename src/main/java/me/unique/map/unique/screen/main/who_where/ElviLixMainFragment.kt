/*
 * Hosts the who-where screen: a TabLayout above a nested NavHostFragment, plus a bound
 * ServiceSendPosition. setupViews keeps the tabs and the navigation in step. Tab 0 goes to the
 * requests destination and tab 1 to the list, and a destination listener shows or hides the tab
 * bar, title and back button. It then builds the service intent and binds to the service. The
 * order matters, because the bind block reads serviceIntent. Once connected, the service gets a
 * battery receiver, a sound player, a connected socket and a position thread. onDestroyView
 * unbinds only when serviceBound is set.
 */
package me.unique.map.unique.screen.main.who_where

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.binding.TabsScreenBaseBinding
import app.elvilix.group.ServiceLocationListener
import elvilix.ElviLixViewModelImpl
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.who_where.map.PositionRunnable
import me.unique.map.unique.screen.main.who_where.map.ServiceSendPosition
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.AppUtils
import sound.SoundPlayer
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import elvilix.ElviLixListVM

class ElviLixMainFragment : BaseFragment<TabsScreenBaseBinding, ElviLixViewModelImpl>() {
    /**
     * Both view models come from Koin's viewModel(), so they are scoped to this fragment, unlike
     * the activity-shared one the list screen uses.
     */
    private val viewModel: ElviLixViewModelImpl by viewModel()
    private val socketManager: ElviLixListVM by viewModel()
    /**
     * Assigned only inside the first attached-check block; the bind block reads it, so reading it
     * unassigned would throw.
     */
    private lateinit var serviceIntent: Intent
    private var positionService: ServiceSendPosition? = null
    /**
     * Set right after bindService is called and cleared on unbind, so onDestroyView unbinds at
     * most once per bind.
     */
    private var serviceBound = false
    /**
     * Kept so a repeated setupViews removes the earlier listener before adding the new one;
     * otherwise both would toggle the tabs.
     */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    override fun setupViews() {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.container_elviLix_nav) as NavHostFragment
        val navController = navHostFragment.navController
        // Single-top stops a second copy of a destination stacking up, and the non-inclusive
        // popUpTo clears the back stack down to the graph's start destination while keeping it.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestination, false)
            .build()
        // The who-where branch of app.route.save.SaveRouteNavigationListener (unbuilt until save-route
        // lands): only the list and requests destinations keep the tabs.
        destinationListener?.let { navController.removeOnDestinationChangedListener(it) }
        destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            val keepTabs = destination.id == R.id.elviLixListFragment || destination.id == R.id.elviLixRequestsFragment_InElviLix
            // For example, arriving at the list or requests destination shows the bars after 100
            // ms; any other destination hides them after the same delay.
            AppUtils.runDelayed(100L, if (keepTabs) ShowTabsAction(binding) else HideTabsAction(binding))
        }.also { navController.addOnDestinationChangedListener(it) }

        // Tab 1 is selected before the tab listener is added, so this selection triggers no
        // navigation.
        binding.tabLayout.getTabAt(1)!!.select()

        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only positions 0 and 1 navigate; any other tab does nothing.
                when (tab.position) {
                    0 -> {
                        navController.navigate(
                            ActionOnlyNavDirections(
                                R.id.action_global_elviLixRequestsFragment_InElviLix
                            ), navOptions
                        )
                    }
                    1 -> {
                        navController.navigate(
                            ActionOnlyNavDirections(
                                R.id.action_global_elviLixListFragment
                            ), navOptions
                        )
                    }
                    else -> {
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            // Re-tapping the current tab does not navigate again.
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })

        checkIfFragmentAttached {
            serviceIntent = Intent(requireContext(), ServiceSendPosition::class.java)
        }

        checkIfFragmentAttachedInActivity {
            // BIND_AUTO_CREATE starts the service if it is not running. Binding goes through the
            // activity, so the unbind in onDestroyView also goes through the activity.
            requireActivity().bindService(
                serviceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            serviceBound = true
        }

        binding.backButton.setOnClickListener { BackPressedHandler(this).invoke(requireActivity()) }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Bound to ServiceSendPosition; take the service instance from the binder
            val binder = service as ServiceSendPosition.LocalBinder
            val myService = binder.getService()
            positionService = myService
            // When getService returns null, only positionService is updated and no receiver,
            // socket or thread is set up.
            if (myService != null) {
                myService.registerReceiver(myService.batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

                SoundPlayer(myService, false, ServiceLocationListener(myService))

                Intent(myService.applicationContext, ServiceSendPosition::class.java)
                // The socket is stored on the service as ticker, and a connection is made only
                // when it is not already connected.
                myService.socketManager.getSocket().let {
                    myService.ticker = it
                    if (!it.connected()) {
                        myService.socketManager.establishConnection()
                    }
                }
                // PositionRunnable runs on a new plain thread, and each onServiceConnected call
                // starts another one.
                val thread = Thread(PositionRunnable(myService))
                thread.start()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Android calls this when the service process is lost, not on unbind, so serviceBound
            // stays true and onDestroyView still unbinds.
            positionService = null
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            Log.i("elviLixMainFragment", "onBindingDied: ")
        }
    }

    override fun onDestroyView() {
        // Unbinding happens before super.onDestroyView; the flag and service reference are reset
        // even when no activity is attached.
        if (serviceBound) {
            activity?.unbindService(serviceConnection)
            serviceBound = false
            positionService = null
        }
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_who_where_main
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * The Activity argument is unused; the press goes to the fragment's activity's back
     * dispatcher.
     */
    class BackPressedHandler(private val fragment: ElviLixMainFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    class ShowTabsAction (private val binding: TabsScreenBaseBinding): () -> Unit {
        override fun invoke() {
            binding.tabLayout.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.backButton.visibility = View.VISIBLE
        }
    }

    class HideTabsAction (private val binding: TabsScreenBaseBinding): () -> Unit {
        override fun invoke() {
            // GONE rather than INVISIBLE, so the hidden bars give up their layout space to the
            // nested destination.
            binding.tabLayout.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.backButton.visibility = View.GONE
        }
    }
}
