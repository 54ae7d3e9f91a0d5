/*
 * Hosts the around-me screen, where a tab bar and avatar and settings buttons drive a nested
 * navigation host. The fragment also handles location permission and tracking across its
 * lifecycle. setupViews first asks for fine and coarse location permission, with results handled
 * by a DispatchingCallback. It then wires a destination listener, a tab-selection listener and
 * click listeners to the child NavController, all sharing one single-top NavOptions.
 * LocationPermissionMessage and AroundMeLocationSetup are Context callbacks that show a permission
 * toast, or check location settings and then start updates or ask for GPS through a dialog.
 * Updates stop in onPause, and onResume requests one current location.
 */
package me.unique.map.unique.screen.main.aroundme

import android.Manifest
import android.content.Context

import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.tabs.TabLayout

import app.aroundme.AroundMeMainViewModel
import app.aroundme.AroundMeTabClickListener
import app.aroundme.AroundMeTabSelectedListener
import app.aroundme.discount.AroundMeDiscountViewModel
import app.aroundme.listeners.AroundMeHomeVM
import app.aroundme.map.AroundMeNewPlaceVM
import app.base.BaseFragment
import app.binding.TabsBindingBase
import app.callbacks.DispatchingCallback
import app.click.ClickDispatcher
import app.dialog.EnableGpsDialog
import app.image.LocationSettingsChecker
import app.image.checkIfFragmentAttached
import app.image.LocationTracker
import app.image.showToast
import app.main.DestinationChangedListener
import app.map.popup.AroundMeMapVM

import me.unique.map.unique.R

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AroundMeMainFragment : BaseFragment<TabsBindingBase, AroundMeMainViewModel>() {

    override fun getLayoutId() = R.layout.fragment_around_me_main

    val mainViewModel by viewModel<AroundMeMainViewModel>()
    private val navigationViewModel by viewModel<AroundMeHomeVM>()
    private val favoritesViewModel by viewModel<AroundMeDiscountViewModel>()
    private val mapViewModel by viewModel<AroundMeMapVM>()
    private val placesViewModel by viewModel<AroundMeNewPlaceVM>()

    /**
     * While this is true, every setupViews call launches the permission request again; nothing in
     * this class sets it to false.
     */
    var needsLocationPermission = true
    private var firstVisit = true
    private val locationManager by inject<LocationTracker>()
    var tabPosition: Int = 3
    private var destinationListener: DestinationChangedListener? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; calling it later in setupViews would throw.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), DispatchingCallback(this))

    override fun setupViews() {

        if (needsLocationPermission) {
            checkIfFragmentAttached {

                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        // The layout must contain a NavHostFragment under this id, otherwise the cast throws.
        val hostNavFragment = childFragmentManager.findFragmentById(R.id.container_aroundMe_nav) as NavHostFragment
        val navController = hostNavFragment.navController

        val binding = binding
        // Single-top navigation that pops back to the graph's start destination
        val destinationOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(navController.graph.startDestination, false)
            .build()
        // Removing the previously added listener before adding a new one keeps repeated setupViews
        // calls from stacking listeners on the controller.
        destinationListener?.let { navController.removeOnDestinationChangedListener(it) }
        destinationListener = DestinationChangedListener(binding, this).also { navController.addOnDestinationChangedListener(it) }
        // tab lives in the companion, so every instance shares it and it holds the latest view's
        // TabLayout; it is null before setupViews and once that view is destroyed.
        tab = binding.tabs
        if (firstVisit) {
            firstVisit = false
        }
        // The tab listener and the settings click helper share destinationOptions, so both
        // navigate single-top and pop back to the graph's start destination.
        binding.tabs.addOnTabSelectedListener(AroundMeTabSelectedListener(this, binding, navController, destinationOptions))


        binding.imgProfileAvatar.setOnClickListener(ClickDispatcher(this))
        binding.imgSettings.setOnClickListener(
            AroundMeTabClickListener(
                this,
                destinationOptions,
                binding,
            )
        )
    }

    /**
     * Shows a fixed location-permission toast using the fragment's context rather than the one
     * passed in, so the fragment must be attached or requireContext throws.
     */
    class LocationPermissionMessage(private val fragment: AroundMeMainFragment) : (Context) -> Unit {
        override fun invoke(p1: Context) {
            fragment.requireContext().showToast(
                "برای استفاده صحیح از مسیریاب وی، نیازمند مجوز مکان یاب شما میباشد",
            )
        }
    }

    /**
     * Checks location settings through the injected tracker. The first callback starts updates.
     * The second shows a non-cancelable EnableGpsDialog, whose action calls enableLocationSettings
     * and then starts updates straight away.
     */
    class AroundMeLocationSetup(private val fragment: AroundMeMainFragment) : (Context) -> Unit {
        override fun invoke(context: Context) {
            val callBack = fragment.locationManager
            callBack.checkSettings({
                val tracker = fragment.locationManager
                tracker.startLocationUpdates(fragment.requireContext())
            }, {
                val locationSettingsDialog = EnableGpsDialog(
                    cancelable = false,
                    "برای عملکرد بهتر و جستجو بر اساس نزدیکترین مکان ، GPS خود را روشن کنید",
                    {
                        LocationSettingsChecker.enableLocationSettings(fragment.requireContext(), 313, {}, 2)
                        val tracker = fragment.locationManager
                        tracker.startLocationUpdates(fragment.requireContext())
                    },
                )
                locationSettingsDialog.show(fragment.childFragmentManager, "mainAroundMefragment")
            })
        }
    }


    override fun onDestroyView() {
        // Clears the shared tab only if it still points at this view's TabLayout, so a newer
        // instance that has replaced it keeps its reference.
        if (tab === binding.tabs) tab = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // onResume does not restart continuous updates here; it only requests one current
        // location.
        locationManager.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()

        // EmptyAction is passed as the callback, so nothing runs when that location arrives.
        checkIfFragmentAttached {
            val tracker = locationManager
            tracker.requestCurrentLocation(requireContext(), EmptyAction)
        }
    }

    companion object {
        var tab: TabLayout? = null
    }
}
