/*
 * Builds the around-me home screen. It shows skeleton placeholders over the image slider and two
 * lists until data arrives, wires the search field and buttons to listener classes, and observes
 * the view model's live data through handler objects that each receive this fragment. Category,
 * tag-group, place and "more" clicks become navigation actions with arguments. The scroll
 * container's state is kept in the view model across view recreation. Speech results and typed
 * queries both end in performSearch.
 */
package me.unique.map.unique.screen.main.aroundme.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.aroundme.listeners.AroundMeClickListener
import app.aroundme.listeners.AroundMeHomeVM
import app.aroundme.listeners.CategoriesLoadedHandler
import app.aroundme.listeners.ActionToAllCategoriesFragment
import app.aroundme.listeners.ActionToTelnoRenFragment
import app.aroundme.listeners.CategoryAdapter
import app.aroundme.listeners.DropdownTouchListener
import app.aroundme.listeners.FirstListAdapterObserver
import app.aroundme.listeners.FragmentNavigationHandler
import app.aroundme.listeners.MainOccasionAdapter
import app.aroundme.listeners.ParentPlacesAdapter
import app.aroundme.listeners.SearchEditorActionListener
import app.aroundme.listeners.SearchSuggestionsObserver
import app.aroundme.listeners.SecondListAdapterObserver
import app.aroundme.listeners.SliderImagesObserver
import app.base.BaseFragment
import app.binding.AbstractSearchBinding
import me.unique.map.unique.R
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.ViewSkeletonScreen
import app.dialog.SwitchingClickListener
import app.image.AppUtils
import app.image.checkIfFragmentAttached
import app.image.showToast

class AroundMeHomeFragment : BaseFragment<AbstractSearchBinding, AroundMeHomeVM>() {

    val viewModel: AroundMeHomeVM by viewModel()

    /**
     * A category click passes the whole loaded category list as an array, along with the clicked
     * item's title and id. The !! throws if allCategories holds no value yet.
     */
    var adapter = CategoryAdapter {
        findNavController(this)?.let { navController ->
            val places = viewModel.allCategories.value!!.toTypedArray<CategoryModel?>()
            val bundle =
                ActionToAllCategoriesFragment(
                    places, null, it.title, it.id
                )
            navController.navigate(bundle)
        }
    }

    /**
     * A tag-group click joins its tags with commas into one id string through
     * AppUtils.joinOrFirst. It sends an empty category array and DEFAULT_INDEX in place of a
     * category list.
     */
    var tagsAdapter = MainOccasionAdapter {
        val idArrayString = AppUtils.joinOrFirst(it.tags, ",")
        findNavController(this)?.let { navController ->
            val bundle =
                ActionToAllCategoriesFragment(
                    arrayOf(), idArrayString, it.title, DEFAULT_INDEX
                )
            navController.navigate(bundle)
        }
    }

    /**
     * Both callbacks are passed as function references, so the adapter triggers this fragment's
     * navigation without owning it.
     */
    val placesAdapter = ParentPlacesAdapter(::onPlaceClicked, ::onMoreClicked)

    /**
     * These are assigned in setupViews for each new view, so reading them before setupViews runs
     * throws.
     */
    lateinit var shimmerAdapter: ViewSkeletonScreen
    lateinit var shimmerAdapter2: RecyclerViewSkeletonScreen
    lateinit var shimmerAdapter3: RecyclerViewSkeletonScreen

    /**
     * This is registered during construction because the activity result API requires registration
     * before the fragment is started.
     */
    val speechRecorder: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                it.data?.let { data ->
                    checkIfFragmentAttached {
                        val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        result?.let { text ->
                            val recognizedText = text[0]
                            binding.etCategory.setText(recognizedText)
                            performSearch(recognizedText)
                        }
                    }
                }
            } else {
                // Any result other than RESULT_OK, including a user cancel, shows a toast message.
                checkIfFragmentAttached {
                    requireContext().showToast(
                        "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0635\u062f\u0627 \u067e\u06cc\u0634 \u0622\u0645\u062f\u0647 \u0627\u0633\u062a"
                    )
                }
            }
        }

    override fun getLayoutId(): Int = R.layout.fragment_around_me_home

    companion object {
        /**
         * This value 0 is passed as the index argument of both generated navigation actions.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun setupViews() {
        val binding = binding
        // This restores the scroll position saved in onDestroyView. The state is null the first
        // time the screen is built.
        if (viewModel.recyclerState != null) {
            binding.scrollViewContainer.onRestoreInstanceState(viewModel.recyclerState)
        }
        // Both callbacks are empty, so only the connection check itself runs here.
        checkNetworkConnection({}, {})

        shimmerAdapter = ViewSkeletonScreen.Builder(binding.imageSlider)
            .load(R.layout.shimmer_slide_around)
            .show()

        // The skeleton builder receives the real adapter, which the skeleton library puts back
        // when the placeholder is hidden.
        shimmerAdapter2 = RecyclerViewSkeletonScreen.Builder(binding.rvListData)
            .adapter(this@AroundMeHomeFragment.adapter)
            .load(R.layout.item_main_cattegory_shimmer)
            .show()

        shimmerAdapter3 = RecyclerViewSkeletonScreen.Builder(binding.rvCategoryList)
            .adapter(placesAdapter)
            .load(R.layout.shimmer_aroundme_main_place)
            .show()


        // One listener class serves three views, which it tells apart by the codes 0, 1 and 2.
        binding.txtDiscount.setOnClickListener(AroundMeClickListener(this, 0))
        binding.btnSearch.setOnClickListener(AroundMeClickListener(this, 1))
        binding.etCategory.setOnTouchListener(DropdownTouchListener(this, binding))
        binding.etCategory.setOnEditorActionListener(SearchEditorActionListener(this, binding))
        binding.imgFilter.setOnClickListener(SwitchingClickListener(this, binding))
        binding.imgResetDisc.setOnClickListener(AroundMeClickListener(this, 2))


        // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener
        // is already set, so it is cleared first. The try block swallows any remaining failure.
        binding.rvListLocationFirst.onFlingListener = null

        val snapHelper = PagerSnapHelper()
        try {
            snapHelper.attachToRecyclerView(binding.rvListLocationFirst)
        } catch (ignored: java.lang.Exception) {
        }

        binding.rvListLocationFirst.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The snapped item's position is looked up only once scrolling settles. A null
                // snap view or layout manager throws inside runWithExceptionLogging instead of
                // crashing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AppUtils.runWithExceptionLogging("AroundMeHomeFragment") {
                        val snapView: View = snapHelper.findSnapView(binding.rvListLocationFirst.layoutManager)!!
                        binding.rvListLocationFirst.layoutManager!!.getPosition(snapView)
                    }
                }

            }

        })



        // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
        // Each setupViews call can therefore add fresh ones without duplicates.
        with(viewModel) {


            state.observe(viewLifecycleOwner, FragmentNavigationHandler(this@AroundMeHomeFragment))

            places.observe(viewLifecycleOwner, CategoriesLoadedHandler(this@AroundMeHomeFragment))

            sliders.observe(viewLifecycleOwner, Observer(SliderImagesObserver(this@AroundMeHomeFragment)))
            topCategories.observe(
                viewLifecycleOwner,
                Observer(FirstListAdapterObserver(this@AroundMeHomeFragment))
            )
            groupTags.observe(
                viewLifecycleOwner, Observer(SecondListAdapterObserver(
                    this@AroundMeHomeFragment
                ))
            )
            searchSuggestions.observe(
                viewLifecycleOwner,
                Observer(SearchSuggestionsObserver(this@AroundMeHomeFragment))
            )


        }
    }

    /**
     * The image view is paired with the place's url as its shared-element transition name. The
     * place must not be null, because of the !!.
     */
    private fun onPlaceClicked(place: PlaceWidgetModelItem.Place?, imageView: ImageView) {
        val extras = FragmentNavigatorExtras(imageView to place!!.url)
        val args = Bundle().apply {
            putInt("id", place.id)
            putString("name", place.name)
        }
        findNavController(this)?.navigate(
            R.id.action_aroundMeHomeFragment_to_aroundMePlaceFragment,
            args,
            null,
            extras
        )
    }

    /**
     * Only the title and category id reach the generated action. The other fields are null,
     * DEFAULT_INDEX and false.
     */
    private fun onMoreClicked(catId: Int, title: String) {
        val args = Bundle().apply {
            putString("cat_title", title)
            putInt("cat_id_widget", catId)
        }
        findNavController(this)?.navigate(
            ActionToTelnoRenFragment(
                title, null, null, null, DEFAULT_INDEX, catId, false
            )
        )
    }

    /**
     * The query is stored as a suggestion with the same value 1 that prepareDropDown uses to load
     * suggestions. Then the results screen opens with search_text.
     */
    fun performSearch(text: String) {
        viewModel.insert(SearchSuggestions(text, 1))
        val args = Bundle().apply {
            putString("search_text", text)
        }
        findNavController(this)?.navigate(
            R.id.action_aroundMeHomeFragment_to_telnoRenFragment_InAroundMe,
            args,
            null,
            null
        )
    }

    /**
     * The state goes into the view model, which outlives this view, so the next setupViews can
     * restore the scroll position.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.recyclerState = binding.scrollViewContainer.onSaveInstanceState()
    }

    /**
     * Refreshes the stored search suggestions before the dropdown opens, so queries searched since
     * the screen was built are offered too.
     */
    fun prepareDropDown() {
        viewModel.loadSearchSuggestions(1)
    }
}
