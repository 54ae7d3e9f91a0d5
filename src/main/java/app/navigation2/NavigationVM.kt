/*
 * Requests routes for car, foot, bicycle or a default mode and reports each outcome to the screen
 * as a NavigationState event, next to LiveData for route lists and search suggestions.
 * startNavigation builds an origin from lastLocation, pushes it ahead along the heading when
 * rerouting, formats both ends as coordinate strings and picks the endpoint by RouteMode. Each Rx
 * request here runs on the io scheduler, delivers on the main thread and is added to disposables,
 * which onCleared disposes. reverseSearch, loadSuggestionById and the startup route-choice query
 * follow the same pattern, and setLastDataStore writes one double preference from a coroutine.
 */
package app.navigation2

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.api.NeshanApi
import app.api.TrafficService
import app.base.ApiErrorViewModel
import app.data.repository.SearchSuggestionsRepository
import app.image.DataStoreKeys
import app.navigation.SharedState
import app.util.LiveDataEvent
import map.location.PhoneNumberFormatter
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.model.NeshanDirectionResponse
import me.unique.map.unique.data.model.NeshanSearchResponse
import me.unique.map.unique.data.model.ReverseSearchModel
import me.unique.map.unique.data.model.TrafficRahResponse
import me.unique.map.unique.data.model.WayNavResponse
import me.unique.map.unique.data.model.WayRoutes
import me.unique.map.unique.screen.main.navigation.RouteMode

/**
 * ViewModel that receives its API clients and suggestion repository through the constructor; it
 * holds no Context, so setLastDataStore takes one on each call.
 */
class NavigationVM(
    var trafficService: TrafficService,
    private val wayService: MapService,
    val wayServerService:NeshanApi,
    val searchSuggestionDao: SearchSuggestionsRepository
    ) : ApiErrorViewModel() {
    /**
     * Collects every subscription made here so onCleared can cancel them together, and a request
     * still in flight then never delivers to the LiveData.
     */
    val disposables = CompositeDisposable()
    /**
     * Origin source for startNavigation, read from SharedState at construction and public so
     * callers can replace it with newer fixes. When it is null, the coordinate strings built later
     * contain the text null in place of both numbers.
     */
    var lastLocation: Location? = null
    /**
     * Set only by the default branch of startNavigation on success; the car, foot and bicycle
     * branches leave it unchanged.
     */
    var lastDirectionResponse: NeshanDirectionResponse? = null
    var trafficLiveData = MutableLiveData<ArrayList<TrafficRahResponse>>()
    /**
     * Set by the car, foot and bicycle branches with the routes list, before the matching state
     * event is sent.
     */
    var routesLiveData = MutableLiveData<List<WayRoutes>>()
    /**
     * Filled by loadSuggestionById with a fresh ArrayList copy of the repository result.
     */
    val suggestionsLiveData = MutableLiveData<ArrayList<SearchSuggestions>>()
    init {
        lastLocation = SharedState.lastLocation
        val parsedGroup = ArrayList<List<String>>()
        // navigationState is declared below this block, so it is only assigned after init
        // finishes; it is first read in a callback that fires after the 300 ms delay and a network
        // response.
        viewModelScope.launch {
            delay(300)
            // Asks the map service which routing backend to use and forwards its name as
            // UseRouting. Errors go to ErrorLogger rather than to handleApiError.
            disposables += wayService.getUseRoute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { it1 ->
                        navigationState.value = NavigationState.UseRouting(it1.name)
                    },
                    ErrorLogger(this@NavigationVM)
                )
        }

    }
    /**
     * Events the screen reacts to. The four route results carry reNavigation and destination, so
     * the observer can tell a reroute from a first request and knows where the route ends.
     */
    sealed class NavigationState {
        object Idle : NavigationState()
        object Loading : NavigationState()
        data class SearchReceived(val search: NeshanSearchResponse) : NavigationState()
        data class ReverseSearch(val reverseSearch: ReverseSearchModel) : NavigationState()
        data class ErrorApiState(val message: String, val code: Int) :
            NavigationState()
        data class NeshanNavigation(val neshanResponse: NeshanDirectionResponse,val reNavigation:Boolean,val destination: LatLng) : NavigationState()
        data class NavigationResFoot(val wayNavResponse:WayNavResponse,val reNavigation:Boolean,val destination: LatLng) : NavigationState()
        data class NavigationResCar(val wayRoutes: List<WayRoutes>,val reNavigation:Boolean,val destination: LatLng) : NavigationState()
        data class NavigationResBicycle(val wayNavResponse: WayNavResponse,val reNavigation:Boolean,val destination: LatLng) : NavigationState()
        data class UseRouting(val useRoute: String) : NavigationState()
    }
    val navigationState = LiveDataEvent<NavigationState>()
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Emits Loading at once. On success it then emits exactly one route state for the chosen mode;
     * on failure it hands the error to handleApiError, and the default branch also emits Idle
     * first.
     */
    fun startNavigation(endLatLng: LatLng, forceRefresh: Boolean, mode: RouteMode) {
        val destination = endLatLng
        val reNavigation = forceRefresh
        val routeMode = mode
        navigationState.value = NavigationState.Loading

        var originLatLng = lastLocation?.let { LatLng(it.latitude, it.longitude) }
        // A reroute starts from a point projected ahead of the last fix, not from the fix itself.
        // With no lastLocation the origin stays null.
        if (reNavigation) {
            lastLocation?.let {
                // Speed in m/s is rounded and clamped to at least 1, so a stopped phone still
                // moves the origin: 0.4 m/s gives 1, then 10 m, then 0.01 km; 13.6 m/s gives 14,
                // then 140 m, then 0.14 km.
                val metersPerSecond = it.speed.roundToInt().let { x ->
                    if (x < 1) 1 else x
                }
                // This is an integer count of metres covered in ten seconds. Dividing by 1000.0
                // turns it into kilometres as a Double.
                val metersFor10Seconds = metersPerSecond * 10
                val distanceInKm = metersFor10Seconds / 1000.0
                // The returned point is computed from the position, Location.bearing in degrees
                // and the ten-second distance, and it replaces the origin.
                var movedLocation =
                    PhoneNumberFormatter.destinationFromOriginBearingDistance(
                        LatLng(it.latitude, it.longitude),
                        it.bearing.toDouble(),distanceInKm)
                originLatLng = movedLocation
            }
        }

        // The way-server calls take longitude,latitude order, for example 51.4,35.7 for a point at
        // latitude 35.7. The default branch rebuilds both strings in the opposite order.
        val origin ="${originLatLng?.longitude},${originLatLng?.latitude}"
        val destinations="${destination.longitude},${destination.latitude}"
        // The three way modes call getWayNavRoute with a profile string. Any other RouteMode falls
        // through to getRoute.
        when (routeMode) {
            RouteMode.WAY_CAR -> {
                // Car results are published as the routes list inside NavigationResCar, while the
                // foot and bicycle branches pass the whole response object.
                disposables += wayServerService.getWayNavRoute(
                    SharedState.hashKey,
                    SharedState.groupTags.orEmpty(),
                    "driving",
                    origin,
                    destinations,
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { route->
                            routesLiveData.value = route.routes
                            route.routes.map { onRoute->
                                onRoute.legs.map { onLeg->
                                    onLeg.steps.filter {
                                        it.maneuver.type != "rotary"
                                    }
                                }
                            }
                            navigationState.value =
                                NavigationState.NavigationResCar(
                                    route.routes,
                                    reNavigation,
                                    destination
                                )
                        },{
                            // Only the car branch passes an ErrorHandler bound to this ViewModel
                            // into handleApiError.
                            handleApiError(it,ErrorHandler(this@NavigationVM))
                        }
                    )
            }
            RouteMode.WAY_FOOT -> {
                disposables += wayServerService.getWayNavRoute(
                    SharedState.hashKey,
                    SharedState.groupTags.orEmpty(),
                    "foot",
                    origin,
                    destinations,
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {it ->
                            Log.d("Direction Api Response:", it.toString())
                            // Routes are published before the state event, so an observer reacting
                            // to NavigationResFoot can already read routesLiveData.
                            routesLiveData.value = it.routes
                            Log.i("TAG", "doDirection: routes ${it.routes.size}")
                            // Walks every route, leg and step only to log route and step geometry.
                            it.routes.map { route ->
                                route.legs.map {
                                    it.steps.map {
                                        Log.i("TAG", "doDirection: it geometry ${route.geometry}")
                                        Log.i("TAG", "doDirection: step geometry ${it.geometry}")
                                        Log.i("TAG", "doDirection: ----------------------------------------")
                                    }
                                }
                            }
                            navigationState.value =
                                NavigationState.NavigationResFoot(
                                    it,
                                    reNavigation,
                                    destination
                                )
                        },{
                            handleApiError(it)
                        }
                    )
            }
            // Follows the same flow as the foot branch, but with the bicycle profile and ending in
            // NavigationResBicycle.
            RouteMode.WAY_BICYCLE -> {
                disposables += wayServerService.getWayNavRoute(
                    SharedState.hashKey,
                    SharedState.groupTags.orEmpty(),
                    "bicycle",
                    origin,
                    destinations,
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {it ->
                            Log.d("Direction Api Response:", it.toString())
                            routesLiveData.value = it.routes
                            Log.i("TAG", "doDirection: routes ${it.routes.size}")
                            it.routes.map { route ->
                                route.legs.map {
                                    it.steps.map {
                                        Log.i("TAG", "doDirection: it geometry ${route.geometry}")
                                        Log.i("TAG", "doDirection: step geometry ${it.geometry}")
                                        Log.i("TAG", "doDirection: ----------------------------------------")
                                    }
                                }
                            }
                            navigationState.value =
                                NavigationState.NavigationResBicycle(
                                    it,
                                    reNavigation,
                                    destination
                                )
                        },{
                            handleApiError(it)
                        }
                    )
            }
            else -> {
                // Shadows the outer strings with latitude,longitude order for getRoute, for
                // example 35.7,51.4.
                val origin = "${originLatLng?.latitude},${originLatLng?.longitude}"
                val destinations="${destination.latitude},${destination.longitude}"
                // The last argument is passed as false. On success the response is kept in
                // lastDirectionResponse before the NeshanNavigation event is sent.
                disposables += wayServerService.getRoute(
                    SharedState.hashKey,
                    SharedState.groupTags.orEmpty(),
                    origin,
                    destinations,
                    false
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            lastDirectionResponse = it
                            it.routes.map {
                                it.legs.map {
                                    it.steps.map {
                                        // Logs each step's instruction and maneuver; nothing else
                                        // is done with the steps here.
                                        Log.i("TAG", "doDirection: instruction ${it.instruction}")
                                        Log.i("TAG", "doDirection: maneuver ${it.maneuver}")
                                    }
                                }
                            }
                            navigationState.value =
                                NavigationState.NeshanNavigation(
                                    it,
                                    reNavigation,
                                    destination
                                )
                        },{
                            // Unlike the way modes, a failure first resets the state to Idle, so
                            // the screen leaves Loading before handleApiError runs.
                            navigationState.value = NavigationState.Idle
                            handleApiError(it)
                        }
                    )
            }
        }


    }
    /** Names the tapped point (reverse-search); the answer reaches the screen as ReverseSearch. */
    fun reverseSearch(latitude: Double, longitude: Double) {
        // Fixed query arguments come first. Latitude and longitude then follow as two separate
        // Doubles in that order, not as a joined string.
        disposables += wayServerService.reverseGeocode(
            SharedState.hashKey,
            SharedState.groupTags.orEmpty(),
            "nominatim",
            "fa",
            "json",
            latitude,
            longitude
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { navigationState.value = NavigationState.ReverseSearch(it) },
                ErrorLogger(this@NavigationVM)
            )
    }

    fun loadSuggestionById(id: Int) {
        // A null result posts nothing and leaves the previous suggestions in place; otherwise the
        // items are copied into a new ArrayList.
        disposables += searchSuggestionDao.get(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it?.let {
                    suggestionsLiveData.postValue(ArrayList(it))
                }
            }
    }
    /**
     * Must be called from a coroutine. DataStore's edit applies the write as one transaction to
     * the store returned by getDataStore2, under the caller's Double key.
     */
    suspend fun setLastDataStore(context: Context, key: Preferences.Key<Double>, data: Double) {
        DataStoreKeys.getDataStore2(context).edit { settings ->
            settings[key] = data
        }
    }
}
