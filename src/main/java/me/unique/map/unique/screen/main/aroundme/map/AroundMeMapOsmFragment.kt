/*
 * Shows an osmdroid map under three horizontal lists: categories in listOne, tag groups in listTwo
 * and places in listThree. setupViews requests location permission, arms the back callback, loads
 * the tile source, wires the click handlers, snap helpers and adapters, and feeds each view-model
 * LiveData to its observer. When listThree settles on a card, the map animates to that place.
 * centerOnCurrentLocation moves the map to SharedState.lastLocation, loads images for a box around
 * it or around a fixed fallback point, and stops refreshTimer. Location updates start in onStart
 * through the injected LocationTracker, which helper classes in this package reach through
 * getRouteService.
 */
package me.unique.map.unique.screen.main.aroundme.map

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.allcategories.CategoryAdapter
import app.aroundme.listeners.MainOccasionAdapter
import app.base.BaseFragment
import app.binding.MapListBaseBinding
import app.click.ClickDispatcher
import app.image.AppUtils
import app.image.IntervalTimer
import app.image.LocationTracker
import app.image.buildBoundingBox
import app.image.withFragmentActivity
import app.image.withFragmentContext
import app.map.popup.ActionAroundMeMapOsmFragmentToAllCategoriesFragment
import app.map.popup.ActionAroundMeMapOsmFragmentToAroundMePlaceFragment
import app.map.popup.AroundMeMapVM
import app.map.popup.CategoriesObserver
import app.map.popup.GroupTagsObserver
import app.map.popup.ListLayoutObserver
import app.map.popup.MapActionClickListener
import app.map.popup.MapEventObserver
import app.map.popup.PermissionResultListener
import app.map.popup.PlaceSearchAdapter
import app.map.popup.PlacesObserver
import app.map.popup.SubCategoryPopup
import app.navigation.SharedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Marker
import me.unique.map.unique.data.model.PlaceSearchModel
import java.util.concurrent.TimeUnit

class AroundMeMapOsmFragment : BaseFragment<MapListBaseBinding, AroundMeMapVM>() {

    /**
     * ToggleOverlayListener reads and flips this flag; while it is false, the next theme toggle
     * inverts the tile colors.
     */
    var overlayHidden = false
    var tileBaseUrl: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_around_me_map

    /**
     * This Koin-provided view model is the one the observers and helper classes read, through
     * their fragment reference.
     */
    val mapViewModel: AroundMeMapVM by viewModel()

    val overlayItems = ArrayList<Marker>()
    /**
     * Lazy with LazyThreadSafetyMode.NONE, so it is not synchronized and must be first touched
     * from a single thread.
     */
    private val routeService: LocationTracker by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * This callback handles back once per view. It disables itself before selecting tab 3 and
     * re-dispatching back, so the re-dispatched press reaches the next handler instead of coming
     * here again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                isEnabled = false
                AroundMeMainFragment.tab?.getTabAt(3)?.select()
                withFragmentActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * The tapped category's children are those in subCategories whose parent_id equals its id. The
     * popup is anchored to listOne, and its margin is listThree's y minus listOne's height. For
     * example, y 900 and height 120 give a margin of 780.
     */
    val categoryAdapter = CategoryAdapter(onCategoryClick = { category ->
        val filtered = mapViewModel.subCategories.value?.filter { it.parent_id == category.id } as ArrayList<CategoryModel>
        val margin = binding.listThree.y - binding.listOne.height
        SubCategoryPopup().show(binding.rootLayout, binding.listOne, filtered, margin.toInt(), PermissionResultListener(this, 1))
    })

    /**
     * The tag string and title go to the all-categories screen, along with an empty array and
     * NONE_INDEX.
     */
    val tagAdapter = MainOccasionAdapter(onItemClick = {
        val tag = AppUtils.joinOrFirst(it.tags, ",")
        val title = it.title
        findNavController(this)?.navigate(ActionAroundMeMapOsmFragmentToAllCategoriesFragment(arrayOf(), tag, title, NONE_INDEX))
    })

    /**
     * Only the place id is passed on; the other navigation arguments are an empty string and
     * false.
     */
    val placeAdapter = PlaceSearchAdapter(onItemClick = { id ->
        Bundle().putInt("id", id)
        findNavController(this)?.navigate(ActionAroundMeMapOsmFragmentToAroundMePlaceFragment(id, "", false))
    })

    /**
     * This is registered as a field initializer because registerForActivityResult must be called
     * before the fragment is created. Its results go to PermissionResultListener with code 0,
     * while the category popup uses code 1.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultListener(this, 0))

    /**
     * Each tick posts ContextAttachedAction to the front of the main queue.
     * centerOnCurrentLocation cancels the timer, so ticks stop once the map has been centered.
     */
    val refreshTimer = object : IntervalTimer(2, 1, TimeUnit.SECONDS) {
        @SuppressLint("DefaultLocale")
        override fun onTick(millisUntilFinished: Long) {
            AppUtils.runAtFrontOfQueue {
                withFragmentContext(ContextAttachedAction(this@AroundMeMapOsmFragment))
            }
        }
    }

    override fun setupViews() {
        // This runs on every view setup, so returning to the fragment asks for permission again.
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

        withFragmentActivity {
            // The callback disables itself after one press, so each new view re-arms it. Binding
            // it to viewLifecycleOwner removes it when the view is destroyed.
            backPressedCallback.isEnabled = true
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }

        withFragmentContext {
            lifecycleScope.launch(Dispatchers.Main) { setupTileSource() }
        }

        binding.fabTwo.setOnClickListener(ClickDispatcher(this))
        binding.cardView.setOnClickListener(MapActionClickListener(binding, this))
        binding.fabOne.setOnClickListener(MapActionClickListener(this, binding))

        // attachToRecyclerView throws if the list already has a fling listener, so the listener is
        // cleared first. If attaching still fails, the exception is swallowed and the list simply
        // scrolls without snapping.
        binding.listThree.onFlingListener = null
        val snapHelperOne = PagerSnapHelper()
        try {
            snapHelperOne.attachToRecyclerView(binding.listThree)
        } catch (e: Exception) {
        }

        binding.listTwo.onFlingListener = null
        val snapHelperTwo = PagerSnapHelper()
        try {
            snapHelperTwo.attachToRecyclerView(binding.listTwo)
        } catch (e: Exception) {
        }

        binding.listOne.adapter = categoryAdapter
        binding.listTwo.adapter = tagAdapter

        binding.listTwo.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE. The snapped tag position is only logged.
                if (newState == 0) {
                    try {
                        val view = snapHelperTwo.findSnapView(binding.listTwo.layoutManager)
                        val position = binding.listTwo.layoutManager!!.getPosition(view!!)
                        Log.i("mapAroundMeOsmfragment", "rv_occasion_map: pos $position")
                    } catch (e: Exception) {
                    }
                }
            }
        })

        binding.listThree.adapter = placeAdapter

        binding.listThree.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The snapped card's position is used as an index into the places LiveData list,
                // so it relies on the adapter keeping the same order. A missing view, place or
                // coordinate throws, the exception is swallowed, and the map stays where it is.
                if (newState == 0) {
                    try {
                        val view = snapHelperOne.findSnapView(binding.listThree.layoutManager)
                        val position = binding.listThree.layoutManager!!.getPosition(view!!)
                        val place = mapViewModel.places.value?.get(position)
                        (binding.mapView.controller as MapController).animateTo(
                            GeoPoint(place!!.latitude!!, place.longitude!!),
                            16.0, 1500L
                        )
                    } catch (e: Exception) {
                    }
                }
            }
        })

        // Each observer is bound to viewLifecycleOwner, so it stops receiving updates when this
        // view is destroyed.
        val eventObserver = MapEventObserver(this)
        mapViewModel.state.observe(viewLifecycleOwner) { eventObserver(it) }
        val categoriesObserver = CategoriesObserver(this, binding)
        mapViewModel.categories.observe(viewLifecycleOwner) { categoriesObserver.invoke(it) }
        val placesObserver = PlacesObserver(this, binding)
        mapViewModel.places.observe(viewLifecycleOwner) { placesObserver(it) }
        val groupTagsObserver = GroupTagsObserver(this, binding)
        mapViewModel.groupTags.observe(viewLifecycleOwner) { groupTagsObserver.invoke(it) }
        val listLayoutObserver = ListLayoutObserver(binding, this)
        mapViewModel.selectedCategories.observe(viewLifecycleOwner) { listLayoutObserver.invoke(it) }
    }

    fun centerOnCurrentLocation() {
        (binding.mapView.controller as MapController).apply {
            // Without a known location, this animates to 0,0. zoomTo is issued right after the
            // animation starts, not after it ends.
            animateTo(
                GeoPoint(SharedState.lastLocation?.latitude ?: 0.0, SharedState.lastLocation?.longitude ?: 0.0),
                16.0, 1500L
            )
            zoomTo(14.0, null)
        }
        hideMainActivityOverlay()

        // A latitude of exactly 0.0 is treated the same as having no fix, so both cases load
        // images around the fixed fallback point.
        if (SharedState.lastLocation != null && SharedState.lastLocation!!.latitude != 0.0) {
            val action = buildBoundingBox(SharedState.lastLocation!!.latitude, SharedState.lastLocation!!.longitude, 0.5f)
            mapViewModel.loadImages(action, null)
        } else {
            val action = buildBoundingBox(35.6892, 51.389, 0.5f)
            mapViewModel.loadImages(action, null)
        }

        refreshTimer.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The result is stored in binding before anything else reads it; setupViews and every
        // observer depend on this.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_around_me_map, container, false)
        return binding.rootLayout
    }

    override fun onStart() {
        super.onStart()
        withFragmentContext {
            // Updates restart on every onStart, with EmptyAction as the callback.
            routeService.startLocationUpdates(requireContext(), EmptyAction)
        }
    }

    /** A tapped marker brings its place's card into view in the place list. */
    fun onPlaceLocationBottom(place: PlaceSearchModel) {
        // indexOf matches by equals against the adapter's current list. A place that is not in the
        // list gives -1, and nothing scrolls.
        val position = placeAdapter.differ.currentList.indexOf(place)
        if (position >= 0) binding.listThree.smoothScrollToPosition(position)
    }

    /** The user's position as a marker on the map. */
    fun createMarker() {
        // Markers are never removed here, so each call adds another marker on top of the earlier
        // ones.
        val location = SharedState.lastLocation ?: return
        val marker = Marker(binding.mapView)
        marker.position = GeoPoint(location.latitude, location.longitude)
        binding.mapView.overlays.add(marker)
        binding.mapView.invalidate()
    }

    companion object {
        /**
         * Passed as the index argument when navigating to all categories from a tag.
         */
        const val NONE_INDEX = 0

        /**
         * This exposes the private routeService to helpers such as LocationFetchAction.
         */
        fun getRouteService(fragment: AroundMeMapOsmFragment): LocationTracker {
            return fragment.routeService
        }
    }
}
