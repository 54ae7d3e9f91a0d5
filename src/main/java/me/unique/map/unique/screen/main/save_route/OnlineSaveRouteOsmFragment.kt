/*
 * Records a route on an online osmdroid map. The record button starts a one-second timer, and
 * while recording, each location the view model publishes is added to routePoints with a timestamp
 * and redrawn as a single polyline. Location updates come from an injected LocationTracker. They
 * start after the fine-location permission result and again a second after the map is configured,
 * and each fix is written to both SharedState and the view model. Stopping, or confirming exit
 * from the back-press dialog, calls finishRoute. It offers a save dialog when more than one point
 * exists; otherwise it restores the idle UI and clears the drawn line.
 */
package me.unique.map.unique.screen.main.save_route

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Paint
import android.location.Location
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.image.IntervalTimer
import common.LOCATING_MESSAGE
import app.image.LocationTracker
import common.addAdvancedFeatures
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import common.initializeOsmdroid
import common.isOsmEnabled
import common.keepScreenOn
import app.image.playSound
import app.image.AppUtils.runAtFrontOfQueue
import common.showErrorSnackbar
import app.image.showSuccessSnackbar
import app.image.showWarningSnackbar
import app.binding.RouteMapBaseBinding
import app.dialog.StatusDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.data.model.MyGeoPoint
import me.unique.map.unique.utils.SoundType.Companion.PLAY
import me.unique.map.unique.utils.SoundType.Companion.STOP
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.route.save.OnlineSaveFinishAction
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Polyline
import app.route.save.SaveRouteDialogFragment
import app.route.save.SaveRouteOsmViewModel
import app.navigation.SharedState
import java.util.concurrent.TimeUnit

/**
 * Implements MapEventsReceiver so that the MapEventsOverlay added in setupViews can deliver map
 * taps to this fragment.
 */
class OnlineSaveRouteOsmFragment : BaseFragment<RouteMapBaseBinding,SaveRouteOsmViewModel>(),
    MapEventsReceiver {


    private var routeName: String? =null

    /**
     * Decides whether incoming locations are recorded; set true by the record button and false on
     * stop or on confirmed back exit.
     */
    var isRecording = false
    /**
     * Latest count reported by the timer, passed to the save dialog as the route duration.
     */
    private var elapsedSeconds = 0L
    /**
     * A single shared fade from opaque to transparent, configured each time blinkView runs.
     */
    private val blinkAnimation = AlphaAnimation(1f, 0f)

    /**
     * Resolved from Koin on first access rather than when the fragment is constructed.
     */
    private val locationTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<LocationTracker>()
    }

    val routeViewModel: SaveRouteOsmViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SaveRouteOsmViewModel>()
    }
    /**
     * Timestamped points of the current recording; cleared when recording starts and in
     * resetButton.
     */
    var routePoints = ArrayList<GeoPointWithTime>()
    /**
     * The one route overlay currently on the map, kept so it can be removed before its replacement
     * is added.
     */
    var routePolyline: Polyline? = null

    /**
     * Ticks once per second with no initial delay.
     */
    val routeTimer = object : IntervalTimer(
        initialDelay = 0L,
        period = 1L,
        unit = TimeUnit.SECONDS
    ) {
        @SuppressLint("DefaultLocale")
        override fun onTick(elapsedSeconds: Long) {
            // For example, 125 elapsed seconds gives 2 minutes and 5 seconds, shown as 02:05.
            val minutes = elapsedSeconds / 60
            val seconds = elapsedSeconds % 60

            // The qualified this is needed because the parameter shadows the field; finishRoute
            // reads this field for the duration.
            this@OnlineSaveRouteOsmFragment.elapsedSeconds = elapsedSeconds

            runAtFrontOfQueue {
                binding.timeText.text = String.format("%02d:%02d", minutes, seconds)
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_online_save_route_osm


    /**
     * Registered as a field initializer because activity-result launchers must exist before the
     * fragment starts. Only the fine-location result is checked, so coarse location alone is
     * treated as denied.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        var fineLocationGranted = granted[Manifest.permission.ACCESS_FINE_LOCATION] ?: false

        checkIfFragmentAttached {
            if (fineLocationGranted) {
                // Each fix goes to SharedState, which animateToCurrentLocation reads, and to the
                // view model, whose observer records points. The camera is then re-centred.
                locationTracker.startLocationUpdates(
                    onLocationReceived = { location ->
                        SharedState.lastLocation = location
                        routeViewModel.lastLocation.value = location
                        animateToCurrentLocation()
                    },
                    onFailure = {
                        checkIfFragmentAttached { showErrorSnackbar(it) }
                    }
                )
            } else {
                // Location updates are not started in this branch.
                showWarningSnackbar("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0635\u062d\u06cc\u062d \u0627\u0632 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648\u06cc\u060c \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u0645\u062c\u0648\u0632 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0634\u0645\u0627 \u0645\u06cc\u0628\u0627\u0634\u062f")
            }
        }

    }

    // Requested again whenever the location tracker asks for it while resumed
    private val retryLocationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        var fineLocationGranted = granted[Manifest.permission.ACCESS_FINE_LOCATION] ?: false

        checkIfFragmentAttached {
            if (fineLocationGranted) {
                locationTracker.startLocationUpdates(
                    onLocationReceived = { location ->
                        SharedState.lastLocation = location
                        routeViewModel.lastLocation.value = location
                        animateToCurrentLocation()
                    },
                    onFailure = {
                        checkIfFragmentAttached { showErrorSnackbar(it) }
                    }
                )
            } else {
                showWarningSnackbar("\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0635\u062d\u06cc\u062d \u0627\u0632 \u0645\u0633\u06cc\u0631\u06cc\u0627\u0628 \u0648\u06cc\u060c \u0646\u06cc\u0627\u0632\u0645\u0646\u062f \u0645\u062c\u0648\u0632 \u0645\u06a9\u0627\u0646 \u06cc\u0627\u0628 \u0634\u0645\u0627 \u0645\u06cc\u0628\u0627\u0634\u062f")
            }
        }

    }

    /**
     * A save needs at least two points. The dialog receives the duration, the points and an
     * OnlineSaveFinishAction built from this fragment and its binding.
     */
    private fun finishRoute() {
        val binding = binding
        if (routePoints.size > 1) {
            SaveRouteDialogFragment(
                "OnlineSaveRouteOsmFragment",
                elapsedSeconds,
                routePoints,
                OnlineSaveFinishAction(this, binding),
                {})
                .show(childFragmentManager, "saveRoute")
        }else{
            // With one point or none, the idle UI is restored: the tab and location button
            // reappear, the keep-screen-on flag is released, and points and polyline are cleared.
            val binding = binding
            SaveRouteOsmMainFragment.tab?.visibility = View.VISIBLE
            binding.fabLocation.visibility = View.VISIBLE
            binding.recordButton.text = "شروع"
            checkIfFragmentAttachedInActivity {
                keepScreenOn = false
            }
            showWarningSnackbar("مسیری رسم نشده")
            checkIfFragmentAttached { resetButton(binding) }

        }

        // The stop sound plays in both branches.
        playSound(this, STOP)
    }


    /**
     * Returning true marks the tap as handled without doing anything with it.
     */
    override fun singleTapConfirmedHelper(p: GeoPoint): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        // Updates pause with the fragment; onResume registers with the tracker again.
        locationTracker.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        checkIfFragmentAttached {
            // The callback relaunches the permission request, and its result restarts updates
            // through retryLocationPermissionLauncher.
            locationTracker.observeLocation(requireContext()){
                checkIfFragmentAttached {
                    retryLocationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        checkIfFragmentAttached {
            // Asks the tracker to check whether location services are on; the result callback is
            // empty.
            locationTracker.checkLocationEnabled(requireContext()) { }
        }
    }

    /**
     * Long presses are likewise consumed with no action.
     */
    override fun longPressHelper(ep: GeoPoint): Boolean {
        return true
    }

    override fun setupViews() {
        checkIfFragmentAttached {
            // The first permission request on view setup; its result is handled by
            // locationPermissionLauncher.
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }

        checkIfFragmentAttachedInActivity {
            // Bound to viewLifecycleOwner so the callback is removed with the view. It is
            // re-enabled because handleOnBackPressed disables it before it re-dispatches.
            onBackPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                onBackPressedCallback
            )
        }


        checkIfFragmentAttached {
            // osmdroid is initialised off the main thread once per process, guarded by
            // isOsmEnabled. The map views are then configured back on the main thread.
            GlobalScope.launch(Dispatchers.Default) {
                if (isOsmEnabled.not()) {

                    initializeOsmdroid(requireContext())
                    isOsmEnabled = true
                }
                withContext(Dispatchers.Main) {
                    binding.mapOnLine.setTileSource(TileSourceFactory.OpenTopo)

                    binding.mapOnLine.apply {
                        setMultiTouchControls(true)
                        setFlingEnabled(true)
                        zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                        setMaxZoomLevel(19.0)
                        setMinZoomLevel(10.0)

                        controller.setZoom(17.0)
                        // These assignments replace the 10 to 19 limits set just above, so the map
                        // opens at zoom 17 within a 12 to 21 range.
                        minZoomLevel = 12.0
                        maxZoomLevel = 21.0



                        // Routes single taps and long presses to this fragment's MapEventsReceiver
                        // handlers.
                        val mapEventsOverlay = MapEventsOverlay(
                            this@OnlineSaveRouteOsmFragment
                        )
                        overlays.add(mapEventsOverlay)
                        addAdvancedFeatures()
                        lifecycleScope.launch(Dispatchers.Default) {
                            // Updates start one second after the map has been configured.
                            delay(1000)
                            locationTracker.startLocationUpdates(onLocationReceived = { location ->
                                SharedState.lastLocation = location
                                routeViewModel.lastLocation.value = location
                                animateToCurrentLocation()
                            }, onFailure = { })
                        }
                    }
                }
            }
        }



        with(binding) {
            fabLocation.setOnClickListener {

                checkIfFragmentAttached {
                    animateToCurrentLocation()
                }

            }
            with(recordButton) {
                this.setOnClickListener {
                    // Starting a recording blinks the dot, plays a sound, starts the timer, hides
                    // the tab and location button, and keeps the screen on.
                    if (!isRecording) {
                        isRecording = true

                        blinkView(recordingDot)
                        playSound(this@OnlineSaveRouteOsmFragment, PLAY)
                        routeTimer.start()
                        val binding = binding
                        binding.timeText.visibility = View.VISIBLE
                        SaveRouteOsmMainFragment.tab?.visibility = View.GONE
                        binding.fabLocation.visibility = View.GONE
                        checkIfFragmentAttachedInActivity { keepScreenOn = true }
                        checkIfFragmentAttached {
                            showSuccessSnackbar(
                                "ضبط مسیر شروع شد."
                            )
                        }
                        recordButton.text = "توقف"


                        // Clearing here means a new recording never continues the previous one's
                        // points.
                        routePoints.clear()

                    } else {
                        isRecording = false

                        // finishRoute runs before the timer is cancelled, so it uses the last
                        // elapsedSeconds value that was reported.
                        finishRoute()
                        routeTimer.cancel()
                        recordingDot.clearAnimation()
                        binding.timeText.visibility = View.GONE

                    }
                }
            }
            // The observer is empty.
            routeViewModel.eventSubject.observe(viewLifecycleOwner) { }
            // Every fix updates the view model, but a point is stored and drawn only while
            // isRecording is true.
            routeViewModel.lastLocation.observe(viewLifecycleOwner) { location: Location ->
                val geoPoint = GeoPoint(location.latitude, location.longitude)
                if (isRecording) {
                    // Points are stamped with wall-clock milliseconds at the moment they arrive
                    // here.
                    routePoints.add(GeoPointWithTime(MyGeoPoint(geoPoint.latitude, geoPoint.longitude), System.currentTimeMillis()))
                    updatePolyline(geoPoint)
                }
            }
        }
    }
    /**
     * While recording, back asks for confirmation first. Confirming stops the timer, runs
     * finishRoute, selects tab index 2 and then passes the back press on. When not recording, it
     * does the same without the dialog or finishRoute.
     */
    private var onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isRecording) {
                val dialog = StatusDialog(
                    true,
                    5,
                    "شما در حال ذخیره مسیر هستید، آیا میخواهید خارج شوید؟"
                ) {
                    isRecording = false
                    routeTimer.cancel()
                    finishRoute()
                    binding.timeText.visibility = View.GONE
                    // Disabling before calling onBackPressed stops this callback from catching the
                    // re-dispatched event, so the default back handling runs.
                    isEnabled = false
                    SaveRouteOsmMainFragment.tab?.getTabAt(2)?.select()
                    checkIfFragmentAttachedInActivity {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
                dialog.show(childFragmentManager, "OnlineSaveRouteOsmFragment")
            } else {
                isEnabled = false
                SaveRouteOsmMainFragment.tab?.getTabAt(2)?.select()
                checkIfFragmentAttachedInActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }

            }
        }
    }

    private fun animateToCurrentLocation() {
            // Depends on a fix already stored in SharedState. Before the first fix, the locating
            // message is shown and the camera stays put.
            if (SharedState.lastLocation != null) {
                val point = GeoPoint(
                    SharedState.lastLocation!!.latitude,
                    SharedState.lastLocation!!.longitude
                )

                // Animates to the point at zoom 17 over 1000 ms.
                binding.mapOnLine.controller?.animateTo(point , 17.0, 1000L)
                Log.i("TAG", "animateToLocation: point $point")

            } else {

                    checkIfFragmentAttached { this@OnlineSaveRouteOsmFragment.showErrorSnackbar(LOCATING_MESSAGE) }

        }
    }

    /**
     * Fades over 400 ms and back again, repeating until clearAnimation is called when recording
     * stops.
     */
    private fun blinkView(view: View) {
        blinkAnimation.duration = 400
        blinkAnimation.repeatCount = Animation.INFINITE
        blinkAnimation.repeatMode = Animation.REVERSE
        view.startAnimation(blinkAnimation)
    }


    private fun resetButton(binding: RouteMapBaseBinding) {
        // Removing the overlay and then invalidating erases the drawn route from the map.
        routePoints.clear()
        // Remove the previous polyline if exists
        routePolyline?.let {
            binding.mapOnLine.overlays.remove(it)
            routePolyline = null
        }

        binding.mapOnLine.invalidate()
    }

    private fun updatePolyline(newPoint: GeoPoint) {
        // The line is rebuilt from every recorded point on each fix, so the work grows with the
        // route's length.
        val points = routePoints.map { GeoPoint(it.point.mLatitude, it.point.mLongitude) }

        // A line needs two points, so the first fix of a recording draws nothing; the second draws
        // the first segment.
        if (points.size < 2) {
            return
        }

        // Create a new polyline
        val newPolyline = Polyline().apply {
            outlinePaint.apply {
                color = ContextCompat.getColor(context!!, R.color.red_300)
                strokeWidth = 6f  // Thicker line
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
                isAntiAlias = true
                isDither = true
            }
            setColor(ContextCompat.getColor(context!!, R.color.red_300))

            setPoints(points.toList())
        }

        // One line per route: the new line takes the previous one's place
        routePolyline?.let { binding.mapOnLine.overlays.remove(it) }
        binding.mapOnLine.overlays.add(newPolyline)
        binding.mapOnLine.invalidate()

        // Update reference
        routePolyline = newPolyline
    }

}
