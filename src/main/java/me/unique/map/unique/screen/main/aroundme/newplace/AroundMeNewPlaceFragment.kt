/*
 * A form screen built around a map, dropdowns, an image picker and a save button. setupViews sets
 * up the map with osmdroid's MAPNIK tiles and sends map taps to MapTapListener. It observes the
 * view model's events, categories, provinces and cities through ObserverWrapper. Each of these is
 * handled by a callback that holds this fragment and its binding. A back press selects the tab
 * layout's fourth tab and then passes the press on to the activity.
 */
package me.unique.map.unique.screen.main.aroundme.newplace

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.aroundme.map.AroundMeClickListener
import app.aroundme.map.AroundMeNewPlaceVM
import app.aroundme.map.CategoryListCallback
import app.aroundme.map.CityListCallback
import app.aroundme.listeners.DropdownTouchListener
import app.aroundme.map.SubmitStateListener
import app.aroundme.map.MapTapListener
import app.aroundme.map.ProvinceListCallback
import app.base.BaseFragment
import app.binding.SearchFormBaseBinding
import app.callbacks.DispatchingCallback
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.withFragmentActivity
import app.image.withFragmentContext
import app.map.fragment.MapFragment
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

class AroundMeNewPlaceFragment : BaseFragment<SearchFormBaseBinding, AroundMeNewPlaceVM>() {

    companion object {
        const val defaultValue: Int = 0
    }

    /**
     * Must be set before FullScreenMapLifecycle resumes. That class dereferences this with !! and
     * adds its button to this fragment's view.
     */
    var mapFragment: MapFragment? = null

    var locationOverlay: Marker? = null

    /**
     * Read by setNationalCardImage and ImageUploadAction. It stays null until something assigns
     * it.
     */
    var imageUri: Uri? = null

    val viewModel: AroundMeNewPlaceVM by viewModel()

    /**
     * Starts enabled and turns itself off on its first press. Because of that, sending the press
     * back to the dispatcher reaches the next callback instead of calling this one again.
     */
    var backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEnabled) {
                isEnabled = false
                // Index 3 is the fourth tab of the tab layout that AroundMeMainFragment holds in
                // its companion.
                val tabLayout= AroundMeMainFragment.tab
                // Nothing is selected once the around-me view, and its tabs, are gone.
                tabLayout?.getTabAt(3)?.select()
                this@AroundMeNewPlaceFragment.withFragmentActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_around_me_new_place

    /**
     * Registered while the fragment is being constructed, because the Activity Result API must be
     * registered before the fragment is created. Results go to DispatchingCallback.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        DispatchingCallback(this)
    )

    override fun setupViews() {
        binding.mapView.setMinZoomLevel(5.0)
        binding.mapView.setMultiTouchControls(true)
        binding.mapView.getZoomController().setVisibility(CustomZoomButtonsController.Visibility.NEVER)

        // Uses the fixed MAPNIK tiles, not the source that setupTileSource reads from the data
        // store.
        binding.mapView.setTileSource(TileSourceFactory.MAPNIK)

        binding.mapView.setHorizontalMapRepetitionEnabled(false)
        binding.mapView.setVerticalMapRepetitionEnabled(false)

        val mapView = binding.mapView
        mapView.setScrollableAreaLimitLatitude(MapView.getTileSystem().getMaxLatitude(), MapView.getTileSystem().getMinLatitude(), 0)

        val controller = binding.mapView.getController()
        // Starts at zoom 16 on the same fixed point that setupTileSource uses.
        controller.setZoom(16.0)
        val controller2 = binding.mapView.getController()
        controller2.setCenter(
            GeoPoint(
                35.6892,
                51.389
            )
        )

        val eventsOverlay = MapEventsOverlay(MapTapListener(this@AroundMeNewPlaceFragment, binding))
        binding.mapView.getOverlays().add(eventsOverlay)
        binding.mapView.invalidate()

        // The events callback is cast to (Any?) -> Unit so it fits ObserverWrapper. All four
        // observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.events.observe(viewLifecycleOwner, ObserverWrapper(SubmitStateListener(this@AroundMeNewPlaceFragment,binding) as (Any?) -> Unit))

        viewModel.categories.observe(viewLifecycleOwner, ObserverWrapper(CategoryListCallback(this@AroundMeNewPlaceFragment,binding)))
        viewModel.provinces.observe(viewLifecycleOwner, ObserverWrapper(ProvinceListCallback(this@AroundMeNewPlaceFragment,binding)))
        viewModel.cities.observe(viewLifecycleOwner, ObserverWrapper(CityListCallback(this@AroundMeNewPlaceFragment,binding)))

        // Turned back on every time the views are set up, because the callback turns itself off
        // after a press. It is registered with viewLifecycleOwner, so it goes away with the view.
        backPressedCallback.isEnabled = true
        this@AroundMeNewPlaceFragment.withFragmentActivity {
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }

        // One listener class handles several clicks, told apart by an int code: 0 here, 1 for the
        // search icon, and 2 for FullScreenMapLifecycle's button.
        binding.locationIcon.setOnClickListener(
            AroundMeClickListener(
                this@AroundMeNewPlaceFragment,
                0
            )
        )

        binding.searchButton.setOnClick {
            this@AroundMeNewPlaceFragment.withFragmentContext(
                SaveNewPlaceAction(binding, this@AroundMeNewPlaceFragment)
            )
        }
        binding.searchIcon.setOnClickListener(
            AroundMeClickListener(
                this@AroundMeNewPlaceFragment,
                1
            )
        )

        // Each dropdown gets its own DropdownTouchListener, told apart by code 0, 1 or 2.
        binding.categoryDropdown.setOnTouchListener(
            DropdownTouchListener(
                this@AroundMeNewPlaceFragment,
                binding,
                0
            ))
        binding.sortDropdown.setOnTouchListener(
            DropdownTouchListener(
                this@AroundMeNewPlaceFragment,
                binding,
                1
            )
        )
        binding.typeDropdown.setOnTouchListener(
            DropdownTouchListener(
                this@AroundMeNewPlaceFragment,
                binding,
                2
            )
        )


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated binding is cast to SearchFormBaseBinding, and the cast throws if the layout
        // produces another binding type. The result is stored in the inherited binding property
        // before the root is returned.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            getLayoutId(),
            container,
            false
        ) as SearchFormBaseBinding
        this.binding = binding
        return binding.root
    }
}
