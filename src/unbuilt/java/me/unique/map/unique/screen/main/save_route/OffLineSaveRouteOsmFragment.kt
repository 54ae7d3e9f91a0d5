package me.unique.map.unique.screen.main.save_route

import android.Manifest
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.image.LocationTracker
import common.checkIfFragmentAttached
import common.checkIfFragmentAttachedInActivity
import common.playSound
import common.showWarningSnackbar
import app.binding.MapScreenBinding2
import app.dialog.StatusDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.utils.SoundType
import app.click.NavHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import app.data.repository.RouteCategoriesRepository
import app.route.save.EmptyItemAction
import app.route.save.MoveToLatLngAction
import app.route.save.SaveRouteDialogFragment
import app.route.save.SaveRouteOsmViewModel
import app.route.save.SaveRouteSuccessHandler
import app.route.save.StartLocationUpdatesLambda
import app.navigation.SharedState

class OffLineSaveRouteOsmFragment : BaseFragment<MapScreenBinding2, SaveRouteOsmViewModel>(),
    nn.c_2 {

    companion object {

        const val DEFAULT_INT = 0
    }

    val viewModel: SaveRouteOsmViewModel by viewModel<SaveRouteOsmViewModel>()


    private var pendingText: String? = null
    override val layoutId: Int
        get() = R.layout.fragment_offline_save_route_osm

    private var RoutsList = ArrayList<GeoPointWithTime>()
    private var isRecording = false

    var routeListener: vn.l_2? = null
    private val utilsViewModel: LocationTracker by inject()
    private val trackerService: RouteCategoriesRepository by inject()

    init {
        AlphaAnimation(1f, 0f)
    }

    override fun setupViews() {
        checkIfFragmentAttachedInActivity {
            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and is not added twice when the view is recreated.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        }

        checkIfFragmentAttached {
            lifecycleScope.launch {
                getBinding().initializeMap()
            }
        }
        checkIfFragmentAttached {
            lifecycleScope.launch(Dispatchers.Main) {
                setupMap()
            }
        }

        // کلیک روی دکمه‌ها
        getBinding().apply {
            fbLocation.setOnClickListener { centerOnCurrentLocation() }
            qc.e_2.d(button).apply {
                e = 400L
                e(1, 8f)
            }
            button.setOnClickListener {
                if (isRecording) {
                    stopRecording()
                } else {
                    permissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
        }

        viewModel.eventSubject.observe(viewLifecycleOwner, EmptyItemAction)

        viewModel.lastLocation.observe(
            viewLifecycleOwner,
            MoveToLatLngAction(this)
        )
    }

    override fun onResume() {
        super.onResume()
        checkIfFragmentAttached {
            // Started on every resume rather than once in setupViews, so location callbacks resume
            // after the fragment returns to the foreground.
            utilsViewModel.start(
                requireContext(),
                LocationStateCallback(this@OffLineSaveRouteOsmFragment)
            )
        }
    }

    private fun setupMap() {
        getBinding().mapView.apply {
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            // Zoom is limited to levels 5 through 20. The initial zoom of 15 lies inside that
            // range.
            maxZoomLevel = 20.0
            minZoomLevel = 5.0
            controller?.animateTo(
                GeoPoint( 36.324412,59.579155)
            )
            controller?.setZoom(15.0)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        }
    }

    private fun centerOnCurrentLocation() {
        // Without a known fix there is nothing to center on, so location updates are started
        // instead. Centering works on a later tap once a location is stored.
        if (SharedState.lastLocation != null) {

            val cc = GeoPoint(
                SharedState.lastLocation!!.latitude,
                SharedState.lastLocation!!.longitude
            )
            // Moves to zoom 16 over 1000 ms, one level closer than the initial zoom of 15.
            getBinding().mapView.controller?.animateTo(cc, 16.0, 1000L)
        } else {
            checkIfFragmentAttached(StartLocationUpdatesLambda(this))
        }
    }

    fun stopRecording() {
            // A route needs at least two points. With zero or one point, no dialog opens; the
            // warning is shown and the idle controls are restored instead.
            if (RoutsList.size > 1) {
                SaveRouteDialogFragment(
                    "OffLineSaveRouteOsm",
                    startPoint = 0L,
                    geographicalPoint = RoutsList,
                    onSuccess = SaveRouteSuccessHandler(this, getBinding()),
                    onDismiss = object : () -> Unit {
                        override fun invoke() {
                        }
                    }
                ).show(
                    childFragmentManager, "saveRoute"
                )
            } else {
                showWarningSnackbar(
                    "مسیری رسم نشده"
                )
                SaveRouteOsmMainFragment.tab.visibility = View.VISIBLE
                getBinding().fbLocation.visibility = View.VISIBLE

                getBinding().button.text = "شروع"
                checkIfFragmentAttached {
                    ThemeButtonStyler.applyTrackingTheme(
                        getBinding().button,
                        getBinding().button,
                        requireContext()
                    )
                }
            }

        // Runs in both branches, so the stop sound plays even when nothing was recorded.
        playSound(SoundType.STOP)

    }

    fun navigateToSignIn() {
        val navController = getNavController(this)
        // Without a NavController the call does nothing.
        if (navController != null) {
            NavHelper.navigate(R.id.action_global_signInGraph_inSaveRoute, navController)
        }
    }

    override fun e(point: GeoPoint?): Boolean {
        return true
    }

    override fun f(point: GeoPoint?): Boolean {
        return true
    }



    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isRecording) {
                StatusDialog(
                    showCancel = true,
                    maxLines = 5,
                    description = "شما در حال ذخیره مسیر هستید، آیا میخواهید خارج شوید؟",
                    onOkClick = {
                        isEnabled = false

                        SaveRouteOsmMainFragment.tabLayout.getTabAt(2)!!.select()
                        checkIfFragmentAttachedInActivity {
                            // The callback disables itself before dispatching back again, so the
                            // dispatcher skips it and hands the press to the next handler instead
                            // of calling this one in a loop. This branch runs only after the user
                            // confirms the dialog.
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                ).show(childFragmentManager, "OffLineSaveRouteOsm")
            } else {
                // Not recording, so the screen is left without asking: disable this callback,
                // switch to tab index 2, then dispatch back again.
                isEnabled = false

                SaveRouteOsmMainFragment.tabLayout.getTabAt(2)!!.select()
                checkIfFragmentAttachedInActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }


    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires. Either fine or coarse location counts as a grant.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        var isGranted = false
        when {
            permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                isGranted = true
            }
            permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true -> {
                isGranted = true
            }
            else -> {
            }
        }
        // Location is only requested once a location permission was granted
        checkIfFragmentAttached {
            if (isGranted) {
                utilsViewModel.requestLocation(
                    LocationReadyCallback(this@OffLineSaveRouteOsmFragment),
                    LocationErrorCallback(this@OffLineSaveRouteOsmFragment)
                )
            } else {
                showWarningSnackbar(
                    "برای استفاده صحیح از مسیریاب وی، نیازمند مجوز مکان یاب شما میباشد"
                )
            }
        }
    }
}
