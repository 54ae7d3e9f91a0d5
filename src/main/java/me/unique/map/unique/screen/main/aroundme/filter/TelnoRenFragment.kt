/*
 * Shows a list of places chosen by the navigation arguments the fragment was opened with: a
 * favorites flag, a widget category, a single category with or without group tags, a search text,
 * or one place passed in directly. onCreate copies those arguments into fields, and setupViews
 * then starts the matching view-model searches. When the shared last location has a non-zero
 * latitude, that location is added to the search. Results come back through two LiveData streams,
 * state and searchResults, which switch the list between a loading skeleton, the widget adapter
 * and the search adapter. Tapping an item opens the place screen with its id and name.
 */
package me.unique.map.unique.screen.main.aroundme.filter

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.binding.ListScreenBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.image.buildBoundingBox
import app.image.withFragmentActivity
import app.image.withFragmentContext
import telnoren.TelnoRenFragmentArgs
import telnoren.PlaceFilterAdapter
import telnoren.PlaceSearchViewModel.PlaceSearchState
import telnoren.PlaceSearchViewModel
import telnoren.PlaceWidgetAdapter
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceSearchModel

class TelnoRenFragment :
    BaseFragment<ListScreenBinding, PlaceSearchViewModel>() {

    /**
     * catId, singleCatId and favorite come from Bundle getters that return 0 or false for a
     * missing key, so when arguments exist they are never null; the zero checks in setupViews are
     * what tell an absent value apart.
     */
    private var catId: Int? = null
    private var searchText: String? = null
    private var groupTags: String? = null
    private var favorite: Boolean? = null
    private var places: ArrayList<PlaceSearchModel>? = null
    /**
     * Set only by the favorites branch of setupViews; placeSearchAdapter reads it at tap time to
     * choose the global navigation action.
     */
    private var isDeepLink = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_around_me_filter
    }

    /**
     * Skeleton built over binding.listView with placeWidgetAdapter as the real adapter: show swaps
     * in placeholder rows and hide puts placeWidgetAdapter back.
     */
    private var shimmerAdapter: RecyclerViewSkeletonScreen? = null
    private var catTitle: String? = null
    private var singleCatId: Int? = null
    /**
     * Click handler for search results: builds an id/name bundle and, when the screen was opened
     * for favorites, adds isDeepLink=true and navigates with the global action instead of the
     * local one.
     */
    private val placeSearchAdapter = PlaceFilterAdapter { place ->
        val bundle = Bundle().apply {
            putInt("id", place.id)
            putString("name", place.name)
        }
        Log.i("filterAroundMeFragment", "onPlacedClicked: PlaceSearchModel")

        if (isDeepLink) {
            bundle.putBoolean("isDeepLink", true)
            findNavController(this)?.navigate(R.id.action_global_aroundMePlaceFragment_InMain, bundle)


        } else {
            findNavController(this)?.navigate(
                R.id.action_telnoRenFragment2_to_aroundMePlaceFragment,
                bundle
            )
        }

    }

    override fun setupViews() {
        Log.i("filterAroundMeFragment", "init: shown")
        // The skeleton is shown before any search starts, so the list shows placeholders until the
        // first state arrives.
        shimmerAdapter =
            RecyclerViewSkeletonScreen.Builder(binding.listView).adapter(placeWidgetAdapter)
                .load(R.layout.shimmer_place_filter_list).show()
        withFragmentActivity {
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
            // recreated view does not stack duplicate callbacks.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }

        binding.titleText.setOnClickListener { }
        withFragmentContext {

            binding.statusText.text = catTitle
            // favorite is false rather than null when the key is missing, so only an explicit true
            // takes this branch and replaces the category title with a fixed one.
            if (favorite == true) {
                isDeepLink = true
                viewModel.getFavoritePlaces()
                binding.statusText.text = "مکان های منتخب"
            }


            // Widget-category search; 0, which getInt yields when cat_id_widget is missing, means
            // no category. With a location whose latitude is not exactly 0.0, the search is
            // narrowed to a bounding box with type 3; otherwise only the id is sent. Example:
            // lastLocation (0.0, 51.4) takes the plain searchPlaces(id) path.
            catId?.let { categories ->
                if (categories == 0) return@let
                val lastLocation = app.navigation.SharedState.lastLocation
                if (lastLocation != null) {
                    if (lastLocation.latitude != 0.0) {
                        // Bounding box around the current location
                        val boundingBox = buildBoundingBox(
                            lastLocation.latitude,
                            lastLocation.longitude,
                            0.5f
                        )

                        viewModel.searchPlaces(
                            id = categories,
                            query = boundingBox,
                            type = 3,
                            latitude = lastLocation.latitude,
                            longitude = lastLocation.longitude
                        )
                    } else {
                        viewModel.searchPlaces(id = categories)
                    }
                } else {
                    viewModel.searchPlaces(id = categories)
                }
            }
            // Untagged single-category search; when groupTags is set this block is skipped and the
            // tagged search further down handles the same id, so at most one of the two runs.
            singleCatId?.let { categories ->

                if (groupTags != null) return@let
                if (categories == 0) return@let
                val lastLocation = app.navigation.SharedState.lastLocation
                if (lastLocation != null) {
                    if (lastLocation.latitude != 0.0) {

                        viewModel.searchPlacesByCategoryNearby(
                            categories,
                            lastLocation.latitude.toString(),
                            lastLocation.longitude.toString()
                        )
                    } else {
                        viewModel.searchPlacesByCategory(categories)
                    }
                } else {
                    viewModel.searchPlacesByCategory(categories)
                }
            }
            // Name search runs whenever search_text was passed, independent of the category
            // blocks. Several searches can therefore start on one view creation, and since each
            // emission replaces the list, the last to arrive is what is shown.
            searchText?.let { search ->

                val lastLocation = app.navigation.SharedState.lastLocation
                if (lastLocation != null) {
                    if (lastLocation.latitude != 0.0) {
                        viewModel.searchPlacesByNameNearby(
                            search,
                            lastLocation.latitude.toString(),
                            lastLocation.longitude.toString()
                        )
                    } else {
                        viewModel.searchPlacesByName(search)

                    }
                } else {
                    viewModel.searchPlacesByName(search)

                }
                binding.statusText.text = "جستجوی $searchText"
            }
            // A single place passed as a Parcelable is handed to the view model directly as a
            // one-item result, without starting a search.
            places?.let { place ->
                viewModel.setSearchResults(place)
            }
            // Tagged category search: runs whenever group_tags is present, using singleCatId
            // exactly as given.
            singleCatId?.let { catId ->
                groupTags?.let { tags ->
                    val lastLocation = app.navigation.SharedState.lastLocation
                    if (lastLocation != null) {

                        if (lastLocation.latitude != 0.0) {
                            val boundingBox = buildBoundingBox(
                                lastLocation.latitude,
                                lastLocation.longitude,
                                0.5f
                            )
                            viewModel.searchPlacesByCategoryAndQueryNearby(catId, tags, boundingBox)

                        } else {
                            viewModel.searchPlacesByCategoryAndQuery(catId,tags)
                        }
                    } else {
                        viewModel.searchPlacesByCategoryAndQuery(catId,tags)
                    }
                }
            }


        }

        binding.backButton.setOnClickListener {
            withFragmentActivity {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        // Loading shows the skeleton and disables the list. SearchDone and PlaceWidgetItemsLoaded
        // hide it and attach the adapter that fits the data. Error only re-enables the list and
        // leaves the skeleton as it is.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->

            when (state) {

                is PlaceSearchState.Loading -> {

                    shimmerAdapter?.show()
                    binding.listView.isEnabled = false


                }

                is PlaceSearchState.Error -> {

                    binding.listView.isEnabled = true

                }

                is PlaceSearchState.SearchDone -> {
                    // Hiding the skeleton puts its own adapter back, so the results list goes on after it.
                    shimmerAdapter?.hide()
                    binding.listView.adapter = placeSearchAdapter
                    binding.listView.isEnabled = true
                }

                is PlaceSearchState.PlaceWidgetItemsLoaded -> {
                    shimmerAdapter?.hide()
                    // toMutableList hands the differ a new list instance; AsyncListDiffer ignores
                    // a resubmission of the same instance.
                    placeWidgetAdapter.differ.submitList(state.widgets.toMutableList())
                    binding.listView.adapter = placeWidgetAdapter
                    binding.listView.isEnabled = true
                }

                else -> {
                    shimmerAdapter?.hide()
                    binding.listView.isEnabled = true
                }

            }

        })
        // Every emission attaches placeSearchAdapter regardless of the current state; toList makes
        // each submission a fresh instance for the differ.
        viewModel.searchResults.observe(viewLifecycleOwner) { places ->

            binding.listView.adapter =
                run {
                    placeSearchAdapter.differ.submitList(places.toList())
                    placeSearchAdapter
                }
            binding.listView.isEnabled = true

        }
    }

    /**
     * Click handler for widget rows; unlike placeSearchAdapter, it always uses the local action
     * and never adds isDeepLink. Though declared below setupViews, it is initialized when the
     * fragment is constructed, so it exists before the skeleton is built.
     */
    private val placeWidgetAdapter =
        PlaceWidgetAdapter { place ->
            Log.i("filterAroundMeFragment", "onPlacedClicked: PlaceModelWidgetItem")
            val bundle = Bundle().apply {
                putInt("id", place.id)
                putString("name", place.name)
            }
            findNavController(this)?.navigate(
                R.id.action_telnoRenFragment2_to_aroundMePlaceFragment,
                bundle
            )
        }

    private val navArgs: TelnoRenFragmentArgs by navArgs()

    /**
     * Resolved through Koin on first access; NONE skips synchronization, so it must only be
     * touched from the main thread.
     */
    val viewModel: PlaceSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PlaceSearchViewModel>()
    }


    /**
     * Enabled from the start so it receives back presses while this view is shown. On a press it
     * disables itself and dispatches again, letting the next callback or the activity default
     * perform the actual back. If the fragment is detached or its state is saved, the press is
     * consumed and nothing happens.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isAdded && !isStateSaved) {
                this.isEnabled = false
                withFragmentActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    /**
     * Runs before setupViews, so every field read there is filled here; with null arguments every
     * field stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        catTitle = arguments?.getString("cat_title")
        singleCatId = arguments?.getInt("single_cat_id")
        catId = arguments?.getInt("cat_id_widget")
        searchText = arguments?.getString("search_text")
        // getParcelable returns one object, so places holds at most one item; the cast throws if
        // the parcelable is of another type.
        places = arguments?.getParcelable<Parcelable>("places")?.let { arrayListOf(it as PlaceSearchModel) }
        groupTags = arguments?.getString("group_tags")
        favorite = arguments?.getBoolean("favorite")
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
