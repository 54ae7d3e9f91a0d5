package me.unique.map.unique.screen.main.navigation

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.CountDownTimer
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation2.InstructionAdapter
import app.navigation2.NavigationResultHandler
import app.navigation2.ShowNavVtmDialog
import app.navigation2.TrafficOverlayBuilder
import app.navigation2.NavigationStateObserver
import app.navigation2.NeshanRouteAdapter
import app.navigation2.SearchSuggestionsHandler
import app.navigation2.NavigationClickListener
import app.navigation2.NavigationMapClickListener
import app.navigation2.ShowTrackingNotificationAction
import app.navigation2.WayRoutesAdapter
import app.sound.NavigationHandler
import app.sound.WayNavigationModel
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.binding.AbstractMapNavigationBinding
import app.navigation.SharedState
import app.navigation2.EditorActionListener
import app.navigation2.RoutesResultHandler
import app.navigation2.NavigationVM
import app.navigation2.RouteSearchAction
import app.sound.NavigationCallback
import com.google.android.gms.maps.model.LatLng
import geometry.PolylineDecoder
import map.location.GeoPointConverter
import me.unique.map.unique.R
import me.unique.map.unique.data.model.GeoPointWithTime
import me.unique.map.unique.data.model.SearchPlace
import me.unique.map.unique.data.model.WayRoutes
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.oscim.android.canvas.AndroidGraphics
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerItem
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.layers.tile.buildings.BuildingLayer
import org.oscim.layers.tile.vector.VectorTileLayer

/**
 * The navigation screen: a VTM map with a search bar, the route alternatives (speedList), the
 * drawn route with its destination marker, and turn-by-turn guidance. Its listeners and actions
 * live in app/navigation2 and in this package; they reach the screen through the members below.
 */
class NavigationVtmFragment : BaseFragment<AbstractMapNavigationBinding, NavigationVM>(), NavigationCallback {

    val viewModel: NavigationVM by viewModel()

    /** Routing engine named by /use-routing: "way" picks the way-v2 engine, anything else Neshan. */
    var mapProvider: String? = null
    var lastSearchText = ""
    var searchPlaces: ArrayList<SearchPlace>? = null
    val geoPointsHistory = ArrayList<GeoPointWithTime>()
    var routeList: List<WayRoutes> = emptyList()
    @JvmField var currentRoute: WayRoutes? = null
    @JvmField var routePolyline: PathLayer? = null
    @JvmField var destinationMarker: MarkerItem? = null
    var destinationMarkerLayer: ItemizedLayer? = null
    var isNavigating = false
    var isLoading = false
    /** The map settings' night theme (MapThemeToggleListener flips it). */
    var isNightMode = false
    /** The base vector layer the theme and the building layer hang on (this build names no tile source for it). */
    var layerManager: VectorTileLayer? = null
    /** The building layer, while the map settings have it on. */
    @JvmField var mapMarkerManager: BuildingLayer? = null
    @JvmField var navigationManager: NavigationHandler? = null
    @JvmField var stepsAdapter: InstructionAdapter? = null
    var userMarkerLayer: ItemizedLayer? = null
    val mapViewModel by lazy { NavigationMapViewModel(requireContext()) }
    /** The way engine's alternatives in the speedList: a tap picks one, its button starts guidance. */
    val routeCallback = WayRoutesAdapter({ handleRouteSelection(it) }, NavigationClickListener(this, 1))
    /** The app-routing engine's routes in the speedList (their guidance reads viewModel.lastDirectionResponse). */
    val errorCallback = NeshanRouteAdapter({ handleRouteSelection(null) }, NavigationClickListener(this, 1))
    var serviceIntent: Intent? = null
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }
    /** Each fix of ForegroundOnlyLocationService (stored in SharedState before the broadcast) is stored as the last position and goes to the guidance. */
    val foregroundOnlyBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val location = SharedState.lastLocation ?: return
            viewModel.lastLocation = location
            LaunchSaveLocationAction(this@NavigationVtmFragment).invoke(context)
            navigationManager?.updateLocation(location)
        }
    }
    /** The location permission request (kind 9) and the speech recognizer (kind 10), answered by NavigationResultHandler. */
    @Suppress("UNCHECKED_CAST")
    @JvmField val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), NavigationResultHandler(this, 0) as ActivityResultCallback<Map<String, Boolean>>
    )
    @Suppress("UNCHECKED_CAST")
    @JvmField val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), NavigationResultHandler(this, 2) as ActivityResultCallback<ActivityResult>
    )
    /** Waits for a first fix after the location settings were asked for, then centres on it. */
    val countdownTimer: CountDownTimer by lazy {
        object : CountDownTimer(10_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (SharedState.lastLocation != null) centerOnCurrentLocation()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_navigation_vtm

    override fun setupViews() {
        val map = binding.mapView.map()
        val start = arguments?.let { NavigationVtmFragmentArgs.fromBundle(it).geoPoint }
        val last = SharedState.lastLocation
        val center = when {
            start != null -> GeoPoint(start.latitude, start.longitude)
            last != null -> GeoPoint(last.latitude, last.longitude)
            else -> GeoPoint(35.6997, 51.3380)
        }
        map.setMapPosition(MapPosition(center.latitude, center.longitude, (1 shl 15).toDouble()))
        layerManager = VectorTileLayer(map, 150)
        map.layers().add(layerManager)
        map.layers().add(NavigationMapTapLayer(this, map))
        val symbol = MarkerSymbol(
            AndroidGraphics.drawableToBitmap(ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_24)),
            MarkerSymbol.HotspotPlace.BOTTOM_CENTER
        )
        destinationMarkerLayer = ItemizedLayer(map, symbol)
        map.layers().add(destinationMarkerLayer)
        userMarkerLayer = ItemizedLayer(map, symbol)
        map.layers().add(userMarkerLayer)
        navigationManager = NavigationHandler(requireActivity().applicationContext, this)

        viewModel.routesLiveData.observe(viewLifecycleOwner, LiveDataObserverWrapper<List<WayRoutes>> {
            routeList = it
            if (it.isEmpty()) return@LiveDataObserverWrapper
            RoutesResultHandler(this).invoke(it)
            showRoute()
        })
        viewModel.navigationState.observe(viewLifecycleOwner, LiveDataObserverWrapper(NavigationStateObserver(binding, this)))
        viewModel.suggestionsLiveData.observe(viewLifecycleOwner, LiveDataObserverWrapper(SearchSuggestionsHandler(this)))
        viewModel.loadSuggestionById(0)
        binding.searchInput.setOnEditorActionListener(EditorActionListener(this))
        // MapScreenBinding fills the base's icon fields by its own slots: voiceIcon holds img_search,
        // searchIcon img_sound, moreRoutingIcon img_voice, soundIcon img_star, starIcon img_more_routing;
        // in the detail box txtDistance holds btn_share_place (btn_save_place has no field).
        binding.voiceIcon.setOnClickListener(NavigationClickListener(this, 11))
        binding.searchIcon.setOnClickListener(NavigationClickListener(this, 2))
        binding.starIcon.setOnClickListener(NavigationClickListener(this, 8))
        binding.navDetailBox.txtDistance.setOnClickListener(NavigationClickListener(this, 4))
        binding.navDetailBox.root.findViewById<View>(R.id.btn_save_place).setOnClickListener(NavigationClickListener(this, 6))
        binding.moreRoutingIcon.setOnClickListener(NavigationClickListener(this, 10))
        binding.myLocationButton.setOnClickListener(NavigationClickListener(this, 9))
        binding.soundIcon.setOnClickListener(NavigationClickListener(this, 12))
        binding.layerButton.setOnClickListener(NavigationMapClickListener(this, binding, 1))
        binding.root.findViewById<View>(R.id.img_vtm_menu).setOnClickListener(NavigationMapClickListener(this, binding, 1))
        viewModel.trafficLiveData.observe(viewLifecycleOwner, LiveDataObserverWrapper(TrafficOverlayBuilder(binding)))
        if (start != null) setDestination(org.osmdroid.util.GeoPoint(start.latitude, start.longitude))
    }

    /** Searches the text of the search field; an empty field only shows a hint. */
    fun performSearch() {
        lastSearchText = binding.searchInput.text.toString().trim()
        if (lastSearchText.isEmpty()) {
            Toast.makeText(requireContext(), R.string.nav_search_empty, Toast.LENGTH_SHORT).show()
            return
        }
        RouteSearchAction(this).invoke(requireContext())
    }

    /** Puts the destination marker at the point and, once the current fix is known, asks for routes to it from there. */
    fun setDestination(point: org.osmdroid.util.GeoPoint) {
        onMapClick(GeoPointConverter.toLatLng(point))
        RouteRequestWhenAttached(this, binding, point).invoke(requireContext())
    }

    /** True (and the sign-in prompt shown) when no member is signed in; saving places needs one. */
    fun navigateToSignIn(): Boolean {
        if (SharedState.token.isNotBlank()) return false
        showLoginPrompt(callbackTo = {})
        return true
    }

    /** Moves the destination marker to the tapped (or found) point. */
    fun onMapClick(latLng: LatLng) {
        val layer = destinationMarkerLayer ?: return
        layer.removeAllItems()
        destinationMarker = MarkerItem("destination", "", GeoPoint(latLng.latitude, latLng.longitude))
        layer.addItem(destinationMarker)
        binding.mapView.map().updateMap(true)
        viewModel.reverseSearch(latLng.latitude, latLng.longitude)
    }

    /** Draws the chosen route (the first of routeList unless one was picked) and zooms to it; under guidance a new route (a reroute) is followed at once. */
    fun showRoute() {
        val neshan = viewModel.lastDirectionResponse
        if (neshan != null) return handleRouteSelection(null)
        val route = currentRoute ?: routeList.firstOrNull() ?: return
        currentRoute = route
        if (isNavigating) {
            val model = WayNavigationModel.fromWayRoutes(route)
            stepsAdapter = InstructionAdapter(model)
            drawDirection(model.directionPoints, model.arrowPoints)
            navigationManager?.firstInitiate(model, false)
            return
        }
        drawDirection(route)
    }

    /** A route picked in the speedList becomes the current one and is drawn. */
    fun handleRouteSelection(route: WayRoutes?) {
        val neshan = viewModel.lastDirectionResponse
        if (route == null && neshan != null) {
            val model = WayNavigationModel.fromNeshanResponse(neshan)
            drawDirection(model.directionPoints, model.arrowPoints)
            if (isNavigating) navigationManager?.firstInitiate(model, false) else zoomToBounds(model.directionPoints)
            return
        }
        currentRoute = route ?: return
        drawDirection(route)
    }

    /**
     * Starts guidance along the route: the handler follows it from the first fix, the location
     * service runs in the foreground feeding fixes, and the ongoing notification shows.
     */
    fun startNavigation(route: WayRoutes?) {
        val handler = navigationManager ?: return
        val model = viewModel.lastDirectionResponse?.let { WayNavigationModel.fromNeshanResponse(it) }
            ?: WayNavigationModel.fromWayRoutes(route ?: return)
        currentRoute = route
        stepsAdapter = InstructionAdapter(model)
        isNavigating = true
        binding.speedList.isVisible = false
        binding.navTopInstruction.root.isVisible = true
        handler.firstInitiate(model, true)
        val context = requireContext()
        RegisterForegroundReceiver(this).invoke(context)
        CreateLocationServiceIntent(this).invoke(context)
        StartAndBindLocationService(this).invoke(requireActivity())
        ShowTrackingNotificationAction(this).invoke(context)
    }

    /** Ends guidance: the service stops with its notification, fixes are no longer followed. */
    fun stopNavigation() {
        if (!isNavigating) return
        isNavigating = false
        UnregisterReceiverAction(this).invoke(requireContext())
        UnbindServiceAction(this).invoke(requireActivity())
        requireActivity().startService(Intent(requireContext(), ForegroundOnlyLocationService::class.java)
            .putExtra(ForegroundOnlyLocationService.EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION, true))
        NotificationManagerCompat.from(requireContext()).cancel(ForegroundOnlyLocationService.NOTIFICATION_ID)
    }

    override fun onDestroyView() {
        stopNavigation()
        super.onDestroyView()
    }

    /** The camera stops following the user (NavigationTask's default kind turns it back on). */
    fun resetCamera() {
        navigationManager?.navigationActive = false
    }

    fun centerOnCurrentLocation() {
        val last = SharedState.lastLocation ?: return
        LaunchSaveLocationAction(this).invoke(requireContext())
        val map = binding.mapView.map()
        val position = map.mapPosition
        position.setPosition(last.latitude, last.longitude)
        map.setMapPosition(position)
    }

    /** The route under guidance, with its turn arrows, in place of the plain route line. */
    fun drawDirection(points: List<LatLng>, arrows: List<List<LatLng>>) {
        val map = binding.mapView.map()
        routePolyline?.let { map.layers().remove(it) }
        routePolyline = PathLayer(map, ContextCompat.getColor(requireContext(), R.color.blueGray200), 14f)
        routePolyline!!.setPoints(points.map { GeoPoint(it.latitude, it.longitude) })
        map.layers().add(routePolyline)
        map.layers().remove(destinationMarkerLayer)
        map.layers().add(destinationMarkerLayer)
    }

    fun zoomToBounds(points: List<LatLng>) {
        if (points.size > 1) zoomToBounds(BoundingBox(points.map { GeoPoint(it.latitude, it.longitude) }))
    }

    fun drawDirection(route: WayRoutes) {
        val map = binding.mapView.map()
        routePolyline?.let { map.layers().remove(it) }
        routePolyline = PathLayer(map, ContextCompat.getColor(requireContext(), R.color.blueGray200), 14f)
        val points = PolylineDecoder.decode(route.geometry).map { GeoPoint(it.latitude, it.longitude) }
        routePolyline!!.setPoints(points)
        map.layers().add(routePolyline)
        map.layers().remove(destinationMarkerLayer)
        map.layers().add(destinationMarkerLayer)
        if (points.size > 1) zoomToBounds(BoundingBox(points))
        binding.speedList.isVisible = true
    }

    fun zoomToBounds(bounds: BoundingBox) {
        val map = binding.mapView.map()
        val position = map.mapPosition
        position.setByBoundingBox(bounds, maxOf(map.width, 1), maxOf(map.height, 1))
        map.setMapPosition(position)
    }

    override fun onSpeak(text: String) {}
    override fun onInstructionChanged(index: Int, instruction: String) {
        binding.navTopInstruction.destinationAddress.text = instruction
    }
    override fun onCameraUpdate(location: LatLng, bearing: Float, zoomLevel: Int) {
        val map = binding.mapView.map()
        map.setMapPosition(MapPosition(location.latitude, location.longitude, (1 shl zoomLevel).toDouble()).setBearing(-bearing))
    }
    override fun onInitialCamera(d0: LatLng, initialBearing: Float) = onCameraUpdate(d0, initialBearing, 18)
    override fun onInfoUpdate(distanceText: String, distanceRemaining: String, timeRemaining: String, arrivalTime: String) {
        binding.navTopInstruction.doDirectionButton.text = distanceText
        binding.durationDistanceText.text = "$timeRemaining - $distanceRemaining"
        binding.arriveTimeText.text = arrivalTime
    }
    override fun onArrived() {
        if (!isNavigating) return
        stopNavigation()
        binding.navTopInstruction.destinationAddress.setText(R.string.nav_arrived)
    }
    /** The user marker at the position snapped onto the route (or the raw fix when off the route). */
    override fun onLocationUpdate(snappedPosition: LatLng, bearing: Float, speed: Float) {
        val layer = userMarkerLayer ?: return
        layer.removeAllItems()
        layer.addItem(MarkerItem("me", "", GeoPoint(snappedPosition.latitude, snappedPosition.longitude)))
        binding.speedTrackerText.text = "${(speed * 3.6f).toInt()}"
    }
    /** Off the route: routes are asked again from the current fix (forceRefresh), with the same engine. */
    override fun onReNavigationStart() {
        val destination = destinationMarker?.geoPoint ?: return
        viewModel.lastLocation = SharedState.lastLocation
        viewModel.startNavigation(
            endLatLng = LatLng(destination.latitude, destination.longitude),
            forceRefresh = true,
            mode = if (mapProvider == "way") RouteMode.WAY_CAR else RouteMode.NESHAN,
        )
    }
    override fun getSpeed(): Float = SharedState.lastLocation?.speed ?: 0f

    /** Location granted and GPS on: the map centres on the user. */
    class LocationGrantedAction(private val fragment: NavigationVtmFragment) : () -> Unit {
        override fun invoke() = fragment.centerOnCurrentLocation()
    }

    /** Location granted but GPS off: the dialog asking to turn it on. */
    class ShowLocationDialogAction(private val fragment: NavigationVtmFragment) : () -> Unit {
        override fun invoke() = ShowNavVtmDialog(fragment).invoke()
    }

    /** Same as LocationGrantedAction, for the recentre request. */
    class RecenterMapAction(private val fragment: NavigationVtmFragment) : () -> Unit {
        override fun invoke() = fragment.centerOnCurrentLocation()
    }

    /** Same as ShowLocationDialogAction, for the recentre request. */
    class ShowAlertDialogAction(private val fragment: NavigationVtmFragment) : () -> Unit {
        override fun invoke() = ShowNavVtmDialog(fragment).invoke()
    }

    /** Hands each LiveData value to a plain Kotlin function (used by the Java listeners). */
    class LiveDataObserverWrapper<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = block(value)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun getBinding(fragment: NavigationVtmFragment): AbstractMapNavigationBinding = fragment.binding
    }
}
