/*
 * Shows an OpenStreetMap tile map in which the user records a route and then saves it. setupViews
 * wires the back handling, the map, the buttons and the observers. onResume then starts location
 * observation, and the permission launcher starts location updates once access is granted. The
 * fragment shares routePoints, isRecording, routeListener and binding with the helper classes it
 * is passed to, such as the click listener, the location callbacks and the save-success handler.
 * stopRecording either opens the save dialog or, for a route that is too short, puts the idle
 * controls back.
 */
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
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import app.image.playSound
import app.image.showWarningSnackbar
import app.binding.MapScreenBinding2
import app.dialog.StatusDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.utils.SoundType
import app.click.NavHelper
import com.thekhaeng.pushdownanim.PushDownAnim
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import app.data.repository.RouteCategoriesRepository
import app.route.save.MoveToLatLngAction
import app.route.save.SaveRouteDialogFragment
import app.route.save.SaveRouteOsmViewModel
import app.route.save.SaveRouteSuccessHandler
import app.route.save.StartLocationUpdatesLambda
import app.route.save.OffLineSaveRouteClickListener
import app.route.save.PrimaryButtonStyleAction
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.views.overlay.Polyline
import app.navigation.SharedState

class OffLineSaveRouteOsmFragment : BaseFragment<MapScreenBinding2, SaveRouteOsmViewModel>(),
    MapEventsReceiver {

    companion object {

        const val DEFAULT_INT = 0
    }

    val viewModel: SaveRouteOsmViewModel by viewModel<SaveRouteOsmViewModel>()


    var pendingText: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_offline_save_route_osm

    /**
     * The points collected so far. They are handed unchanged to the save dialog as its route, and
     * stopRecording offers saving only when there are more than one.
     */
    @JvmField var routePoints = ArrayList<GeoPointWithTime>()
    /**
     * Decides whether a back press asks for confirmation. stopRecording clears it only in the
     * too-short branch; the save branch leaves it as it is.
     */
    @JvmField var isRecording = false

    @JvmField var routeListener: Polyline? = null
    private val utilsViewModel: LocationTracker by inject()
    private val trackerService: RouteCategoriesRepository by inject()

    init {
        AlphaAnimation(1f, 0f)
    }

    override fun setupViews() {
        // The callback is enabled before it is added and is tied to viewLifecycleOwner, so it is
        // removed together with the view.
        checkIfFragmentAttachedInActivity {
            backPressCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)
        }

        checkIfFragmentAttached {
            // setupMap runs first, so the tile source, zoom limits and start camera are already
            // set when OffLineSaveRouteMapSetup receives the fragment.
            lifecycleScope.launch(Dispatchers.Main) {
                setupMap()
                OffLineSaveRouteMapSetup(this@OffLineSaveRouteOsmFragment)
            }
        }

        // کلیک روی دکمه‌ها
        binding.apply {
            fab.setOnClickListener { centerOnCurrentLocation() }
            PushDownAnim.setPushDownAnimTo(button).apply {
                setDurationPush(400L)
                setScale(PushDownAnim.MODE_STATIC_DP, 8f)
            }
            // Start (behind sign-in) or, while tracing, the save question.
            button.setOnClickListener(OffLineSaveRouteClickListener(this@OffLineSaveRouteOsmFragment, 1))
        }

        viewModel.eventSubject.observe(viewLifecycleOwner) { }

        // Each new lastLocation value goes to MoveToLatLngAction.invoke, which receives this
        // fragment.
        viewModel.lastLocation.observe(
            viewLifecycleOwner,
            MoveToLatLngAction(this)::invoke
        )
    }

    override fun onResume() {
        super.onResume()
        checkIfFragmentAttached {
            // Observation is registered again on every resume, and each time a new
            // LocationStateCallback is built around this fragment.
            utilsViewModel.observeLocation(
                requireContext(),
                LocationStateCallback(this@OffLineSaveRouteOsmFragment)
            )
        }
    }

    private fun setupMap() {
        binding.mapView.apply {
            setTileSource(TileSourceFactory.MAPNIK)
            setMultiTouchControls(true)
            // Zoom is limited to the range 5–20. The start zoom of 15 and the recentre zoom of 16
            // both fall inside it.
            maxZoomLevel = 20.0
            minZoomLevel = 5.0
            // GeoPoint takes latitude first and longitude second. This fixed point is the camera
            // position until a location is known.
            controller?.animateTo(
                GeoPoint( 36.324412,59.579155)
            )
            controller?.setZoom(15.0)
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        }
    }

    fun centerOnCurrentLocation() {
        // With a known fix the map animates there at zoom 16 over 1000 ms. Without one nothing
        // moves; location updates are started through StartLocationUpdatesLambda instead.
        if (SharedState.lastLocation != null) {

            val cc = GeoPoint(
                SharedState.lastLocation!!.latitude,
                SharedState.lastLocation!!.longitude
            )
            binding.mapView.controller?.animateTo(cc, 16.0, 1000L)
        } else {
            checkIfFragmentAttached(StartLocationUpdatesLambda(this))
        }
    }

    fun stopRecording() {
            // A line needs at least two points. With zero or one point a warning is shown, the tab
            // bar and fab become visible again, the button text and style are reset, and recording
            // is marked as stopped. The stop sound plays in both branches.
            if (routePoints.size > 1) {
                SaveRouteDialogFragment(
                    "OffLineSaveRouteOsm",
                    categoryId = 0L,
                    route = routePoints,
                    callSuccess = SaveRouteSuccessHandler(this, binding),
                    callBack = object : () -> Unit {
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
                SaveRouteOsmMainFragment.tab?.visibility = View.VISIBLE
                binding.fab.visibility = View.VISIBLE

                binding.button.text = "شروع"
                isRecording = false
                checkIfFragmentAttached(PrimaryButtonStyleAction(binding, this))
            }

        playSound(this, SoundType.STOP)

    }

    fun navigateToSignIn() {
        // Navigation happens only when a controller is found; otherwise the call does nothing.
        val navController = findNavController(this)
        if (navController != null) {
            NavHelper.navigate(R.id.action_global_signInGraph_inSaveRoute, navController)
        }
    }

    /**
     * Both handlers return true, so taps and long presses on the map count as handled, with no
     * further action.
     */
    override fun singleTapConfirmedHelper(point: GeoPoint?): Boolean {
        return true
    }

    override fun longPressHelper(point: GeoPoint?): Boolean {
        return true
    }

    /** The save question's answer: stop tracing and offer the save dialog. */
    class StopRecordingAction(private val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
        override fun invoke() = fragment.stopRecording()
    }

    /** The sign-in prompt's answer: open sign-in from the save-route graph. */
    class NavigateToSignInAction(private val fragment: OffLineSaveRouteOsmFragment) : () -> Unit {
        override fun invoke() = fragment.navigateToSignIn()
    }



    /**
     * Before the back press is dispatched again, the callback disables itself so that the
     * dispatcher passes it on instead of calling this handler once more. Tab 2 of the shared tab
     * bar is selected first. While recording, the same steps run only after the user confirms in
     * the StatusDialog.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isRecording) {
                StatusDialog(
                    true,
                    5,
                    "شما در حال ذخیره مسیر هستید، آیا میخواهید خارج شوید؟",
                    {
                        isEnabled = false

                        SaveRouteOsmMainFragment.tab?.getTabAt(2)?.select()
                        checkIfFragmentAttachedInActivity {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                ).show(childFragmentManager, "OffLineSaveRouteOsm")
            } else {
                isEnabled = false

                SaveRouteOsmMainFragment.tab?.getTabAt(2)?.select()
                checkIfFragmentAttachedInActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }


    @JvmField val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        var isGranted = false
        // The first matching branch wins, and either a fine or a coarse grant is enough. A missing
        // key yields null, which is not equal to true, so it counts as not granted.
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
                // The ready and error callbacks each wrap this fragment, so the results come back
                // to the same screen.
                utilsViewModel.startLocationUpdates(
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
