package me.unique.map.unique.screen.main.save_route

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import nn.a_2
import nn.c_2
import androidx.core.view.ViewCompat
import org.koin.android.ext.android.get
import org.osmdroid.util.GeoPoint
import rn.g_2
import app.route.save.PassAllFilter
import app.route.save.RequestLocationPermissionLambda
import app.route.save.SaveRouteOsmViewModel
import app.image.DataStoreKeys
import utils.checkIfFragmentAttached
import utils.checkIfFragmentAttachedInActivity
import utils.findNavControllerOrNull
import utils.recycleViewTree
import utils.runWhenFragmentAttached
import utils.runWithExceptionLogging
import vn.e_2
import vn.f_2
import vn.l_2

class ShowRouteMapDialog(val route: RouteCategoriesEntity.RouteItem) :
    BaseDialogFragment(), c_2 {

    private val serviceLazy =
        lazy(LazyThreadSafetyMode.NONE) { get<SaveRouteOsmViewModel>() }
    private var _binding: MapLoadingBaseBinding? = null
    /**
     * Reading this before onCreateView assigns _binding throws NullPointerException.
     */
    val binding get() = _binding!!
    var tileUrl: String? = null
    var originPoint: GeoPoint? = null
    var destinationPoint: GeoPoint? = null

    var routeLayer: l_2? = null
    var playbackListener: f_2? = null
    var playbackThread: PlaybackThread? = null

    var pathPoints = ArrayList<GeoPointWithTime>()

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
        _binding = MapLoadingBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun T() {
        super.T()
        binding.map.run {
            // Interrupting makes a pending sleep throw InterruptedException, which ends the
            // playback loop before the map views are recycled.
            playbackThread?.interrupt()
            recycleViewTree()
        }
    }

    override fun c0() {
        super.c0()
        setupDialogWindow(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.e_2.j(binding.loadingContainer, 0)
        super.onViewCreated(view, savedInstanceState)
        binding.pbShowRouteMapLoading.isVisible = true
        checkIfFragmentAttached {
            // The tile URL is read off the main thread, and the map is configured afterwards on
            // Main, because views may only be touched there.
            lifecycleScope.launch(Dispatchers.IO) {
                tileUrl = serviceLazy.value.readRasterTileSource(
                    o0(),
                    DataStoreKeys.RASTER_TILE_SOURCE
                )
                withContext(Dispatchers.Main) {
                    binding.map.run {
                        val overlay = e_2(this@ShowRouteMapDialog)
                        overlayManager.add(overlay)
                        setMultiTouchControls(true)
                        getZoomController().d(2)
                        setTileSource(
                            g_2(
                                "way",
                                1,
                                200,
                                512,
                                ".png",
                                arrayOf(tileUrl),
                                "examplemaps"
                            )
                        )
                        // Without repetition the map shows one copy of the world instead of tiling
                        // it sideways and vertically.
                        setHorizontalMapRepetitionEnabled(false)
                        setVerticalMapRepetitionEnabled(false)
                        // Web Mercator latitude bounds
                        j(85.05112877980658, -85.05112877980658, 0)
                        setMinZoomLevel(5.0)
                        setMaxZoomLevel(19.0)
                        // The map opens at zoom 5, which is also the lowest zoom the map allows.
                        controller?.let { (it as org.osmdroid.views.b_2).g(5.0) }
                        controller?.let {
                            (it as org.osmdroid.views.b_2).f(GeoPoint(32.4920887, 52.1408099))
                        }
                        val events = a_2(PassAllFilter(), 400)
                        e0.add(events)
                        runWithExceptionLogging(
                            "ShowRouteMapBottomSheet",
                            RequestLocationPermissionLambda(this@ShowRouteMapDialog)
                        )
                    }
                }
            }
        }
        binding.run {
            startIcon.setOnClickListener(ClickDispatcher(this@ShowRouteMapDialog))
            endIcon.setOnClickListener(SwitchingClickListener(this@ShowRouteMapDialog, endIcon))
        }

        binding.loadingListener.setOnClick {
            z0(false, false, false)
            checkIfFragmentAttachedInActivity {
                // Navigation happens only once a destination point is set; without one, the click
                // does nothing beyond the z0 call.
                destinationPoint?.let {
                    val point = GeoPoint(it.latitude, it.longitude)
                    findNavControllerOrNull()?.o(SaveRouteDirections(point))
                }
            }
        }
    }

    override fun e(point: GeoPoint?) = true

    override fun f(point: GeoPoint?) = true

    inner class PlaybackThread : Thread() {
        // Playback waits while this is set
        var running = false

        override fun run() {
            runWithExceptionLogging("showRouteDialog") {
                pathPoints.forEachIndexed { i, point ->
                    while (running) {
                        // The pause flag is polled every 200 ms, so a pause takes effect before
                        // the next point is shown, and resuming can lag by up to 200 ms.
                        sleep(200)
                    }
                    runWhenFragmentAttached(
                        PlayRouteAction(binding, i, this@ShowRouteMapDialog, point)
                    )
                    // Each point stays on screen for about one second, so a 60-point route plays
                    // for roughly a minute plus any paused time.
                    sleep(1000)
                }
                // This runs only after every point has played: it rewinds the seek bar to 0 and
                // switches the button back to the play icon.
                runWhenFragmentAttached {
                    binding.seekBar.progress = 0
                    playbackListener?.n(binding.map)
                    binding.endIcon.setImageResource(R.drawable.play_route)
                }
            }
        }
    }
}
