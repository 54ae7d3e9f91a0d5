/*
 * Shows one saved route on an osmdroid map inside a dialog and can replay it point by point.
 * onViewCreated reads the raster tile URL on the IO dispatcher, sets up the map on the main
 * thread, and only then calls loadSavedRoute, back off the main thread. PlaybackThread walks
 * pathPoints on its own thread and hands each step to the UI through runWhenFragmentAttached;
 * onDestroyView interrupts it before the map views are recycled. Tapping the loading view
 * dismisses the dialog and, when a destination point is set, navigates to SaveRouteDirections with
 * a copy of it.
 */
package me.unique.map.unique.screen.main.save_route

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.base.BaseDialogFragment
import app.click.ClickDispatcher
import app.binding.MapLoadingBaseBinding
import app.dialog.SwitchingClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.model.GeoPointWithTime
import app.navigation.SaveRouteDirections
import org.osmdroid.events.DelayedMapListener
import org.osmdroid.events.MapEventsReceiver
import androidx.core.view.ViewCompat
import org.koin.android.ext.android.get
import org.osmdroid.util.GeoPoint
import org.osmdroid.tileprovider.tilesource.XYTileSource
import app.route.save.AcceptAllFilter
import app.route.save.RequestLocationPermissionLambda
import app.route.save.SaveRouteOsmViewModel
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.image.checkIfFragmentAttachedInActivity
import common.findNavControllerOrNull
import app.image.recycleViewTree
import app.image.AppUtils.runWhenFragmentAttached
import app.image.AppUtils.runWithExceptionLogging
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline

/** The route travels in the arguments, so a dialog the system recreates shows the same one. */
class ShowRouteMapDialog() :
    BaseDialogFragment(), MapEventsReceiver {
    /**
     * Fails if the dialog was created without arguments or if "route" holds anything other than a
     * RouteItem.
     */
    val route get() = requireArguments().getSerializable("route") as RouteCategoriesEntity.RouteItem

    constructor(route: RouteCategoriesEntity.RouteItem) : this() {
        arguments = bundleOf("route" to route)
    }

    /**
     * Resolved from Koin on first access, which happens inside the IO coroutine started in
     * onViewCreated.
     */
    private val serviceLazy =
        lazy(LazyThreadSafetyMode.NONE) { get<SaveRouteOsmViewModel>() }
    private var _binding: MapLoadingBaseBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout.
     */
    val binding get() = _binding!!
    /**
     * Filled from the view model before the tile source is built; the XYTileSource uses it as its
     * only base URL.
     */
    var tileUrl: String? = null
    var originPoint: GeoPoint? = null
    var destinationPoint: GeoPoint? = null

    var routeLayer: Polyline? = null
    @JvmField var playbackListener: Marker? = null
    /**
     * Interrupted in onDestroyView, which breaks it out of its sleeps.
     */
    @JvmField var playbackThread: PlaybackThread? = null

    /**
     * Read by PlaybackThread from its own thread; each entry becomes one playback step of about
     * one second.
     */
    @JvmField var pathPoints = ArrayList<GeoPointWithTime>()

    companion object {
        const val INITIAL_STATE = 0
    }

    enum class RouteEndpoint {
        ORIGIN, DESTINATION
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_map, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.mapView.run {
            // Interrupting first makes a sleeping playback thread throw InterruptedException and
            // leave its loop, so it also skips its final reset block.
            playbackThread?.interrupt()
            recycleViewTree(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog's window exists, so the window settings are applied
        // each time the dialog starts.
        setupDialogWindow(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Forces left-to-right layout for the loading container whatever the device locale.
        ViewCompat.setLayoutDirection(binding.loadingContainer, ViewCompat.LAYOUT_DIRECTION_LTR)
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.isVisible = true
        checkIfFragmentAttached {
            lifecycleScope.launch(Dispatchers.IO) {
                // Read on Dispatchers.IO; the map setup below waits for this value because the
                // tile source needs it.
                tileUrl = serviceLazy.value.readRasterTileSource(
                    requireContext(),
                    DataStoreKeys.RASTER_TILE_SOURCE
                )
                withContext(Dispatchers.Main) {
                    binding.mapView.run {
                        // The overlay sends taps and long presses to the two helper overrides
                        // below, which consume them.
                        val overlay = MapEventsOverlay(this@ShowRouteMapDialog)
                        overlayManager.add(overlay)
                        setMultiTouchControls(true)
                        getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                        // Zoom 1 to 200 and 512-pixel .png tiles are declared here, but
                        // setMinZoomLevel and setMaxZoomLevel below keep the view between 5 and
                        // 19.
                        setTileSource(
                            XYTileSource(
                                "way",
                                1,
                                200,
                                512,
                                ".png",
                                arrayOf(tileUrl),
                                "examplemaps"
                            )
                        )
                        setHorizontalMapRepetitionEnabled(false)
                        setVerticalMapRepetitionEnabled(false)
                        // Web Mercator latitude bounds
                        setScrollableAreaLimitLatitude(85.05112877980658, -85.05112877980658, 0)
                        setMinZoomLevel(5.0)
                        setMaxZoomLevel(19.0)
                        // Opens at the minimum zoom of 5 over a fixed point.
                        controller?.setZoom(5.0)
                        controller?.setCenter(GeoPoint(32.4920887, 52.1408099))
                        // Scroll and zoom events reach the wrapped listener only after 400 ms pass
                        // without another one, so a fling yields one callback instead of many.
                        val events = DelayedMapListener(AcceptAllFilter(), 400)
                        addMapListener(events)
                        runWithExceptionLogging(
                            "ShowRouteMapBottomSheet",
                            RequestLocationPermissionLambda(this@ShowRouteMapDialog)
                        )
                    }
                }
                // withContext suspends until the map setup above finishes, so loadSavedRoute
                // starts on a configured map; it runs on the IO dispatcher.
                loadSavedRoute(this@ShowRouteMapDialog)
            }
        }
        binding.run {
            startIcon.setOnClickListener(ClickDispatcher(this@ShowRouteMapDialog))
            endIcon.setOnClickListener(SwitchingClickListener(this@ShowRouteMapDialog, endIcon))
        }

        binding.loadingListener.setOnClick {
            dismiss()
            checkIfFragmentAttachedInActivity {
                // If destinationPoint is still null, the dialog just closes and no navigation
                // happens.
                destinationPoint?.let {
                    // Copies the coordinates into a fresh GeoPoint for the navigation arguments.
                    val point = GeoPoint(it.latitude, it.longitude)
                    findNavControllerOrNull()?.navigate(SaveRouteDirections(point))
                }
            }
        }
    }

    /**
     * Returning true marks the event as handled, so taps and long presses on the map go no
     * further.
     */
    override fun singleTapConfirmedHelper(point: GeoPoint?) = true

    override fun longPressHelper(point: GeoPoint?) = true

    /**
     * Replays pathPoints at one point per second on a background thread.
     */
    inner class PlaybackThread : Thread() {
        // Playback waits while this is set
        @JvmField var running = false

        override fun run() {
            runWithExceptionLogging("showRouteDialog") {
                // For example, 5 points take about 5 seconds plus any paused time; the pause is
                // polled every 200 ms, so resuming can lag by up to that much.
                pathPoints.forEachIndexed { i, point ->
                    while (running) {
                        Thread.sleep(200)
                    }
                    runWhenFragmentAttached(this@ShowRouteMapDialog,
                        PlayRouteAction(binding, i, this@ShowRouteMapDialog, point)
                    )
                    Thread.sleep(1000)
                }
                // Reached only if every point played without an interrupt or exception; resets the
                // seek bar, removes the marker from the map and restores the play icon.
                runWhenFragmentAttached(this@ShowRouteMapDialog) {
                    binding.seekBar.progress = 0
                    playbackListener?.remove(binding.mapView)
                    binding.endIcon.setImageResource(R.drawable.play_route)
                }
            }
        }
    }
}
