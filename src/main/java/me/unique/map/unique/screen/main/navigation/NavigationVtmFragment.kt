package me.unique.map.unique.screen.main.navigation

import android.widget.Toast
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
    var currentRoute: WayRoutes? = null
    var routePolyline: PathLayer? = null
    var destinationMarker: MarkerItem? = null
    var destinationMarkerLayer: ItemizedLayer? = null
    var isNavigating = false
    var isLoading = false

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
        val symbol = MarkerSymbol(
            AndroidGraphics.drawableToBitmap(ContextCompat.getDrawable(requireContext(), R.drawable.ic_marker_24)),
            MarkerSymbol.HotspotPlace.BOTTOM_CENTER
        )
        destinationMarkerLayer = ItemizedLayer(map, symbol)
        map.layers().add(destinationMarkerLayer)

        viewModel.routesLiveData.observe(viewLifecycleOwner, LiveDataObserverWrapper<List<WayRoutes>> {
            routeList = it
            RoutesResultHandler(this).invoke(it)
            showRoute()
        })
        binding.searchInput.setOnEditorActionListener(EditorActionListener(this))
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

    /** Puts the destination marker at the point and asks for routes to it. */
    fun setDestination(point: org.osmdroid.util.GeoPoint) {
        onMapClick(GeoPointConverter.toLatLng(point))
        viewModel.lastLocation = SharedState.lastLocation
        viewModel.startNavigation(
            endLatLng = GeoPointConverter.toLatLng(point),
            forceRefresh = false,
            mode = if (mapProvider == "way") RouteMode.WAY_CAR else RouteMode.NESHAN,
        )
    }

    /** Moves the destination marker to the tapped (or found) point. */
    fun onMapClick(latLng: LatLng) {
        val layer = destinationMarkerLayer ?: return
        layer.removeAllItems()
        destinationMarker = MarkerItem("destination", "", GeoPoint(latLng.latitude, latLng.longitude))
        layer.addItem(destinationMarker)
        binding.mapView.map().updateMap(true)
    }

    /** Draws the chosen route (the first of routeList unless one was picked) and zooms to it. */
    fun showRoute() {
        val route = currentRoute ?: routeList.firstOrNull() ?: return
        currentRoute = route
        drawDirection(route)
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
    override fun onInstructionChanged(index: Int, instruction: String) {}
    override fun onCameraUpdate(location: LatLng, bearing: Float, zoomLevel: Int) {}
    override fun onInitialCamera(d0: LatLng, initialBearing: Float) {}
    override fun onInfoUpdate(distanceText: String, distanceRemaining: String, timeRemaining: String, arrivalTime: String) {}
    override fun onArrived() {
        isNavigating = false
    }
    override fun onLocationUpdate(snappedPosition: LatLng, bearing: Float, speed: Float) {}
    override fun onReNavigationStart() {}
    override fun getSpeed(): Float = SharedState.lastLocation?.speed ?: 0f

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
