/*
 * Shows the around-me discount screen, made of an image slider, a category list and a list of
 * place sections, each behind a skeleton placeholder until data arrives. setupViews restores the
 * scroll position kept in the view model, shows the placeholders, registers the back-press
 * callback and starts observing the view model. Once a non-empty places list arrives, sections
 * that have places are sorted and submitted, and only then are root categories and sliders
 * observed. onDestroyView stores the scroll position back in the view model so it outlives the
 * view, and clicks on places, "more" and categories navigate away.
 */
package me.unique.map.unique.screen.main.aroundme.discount

import app.allcategories.CategoryAdapter
import app.aroundme.listeners.ParentPlacesAdapter
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.base.BaseFragment
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.ViewSkeletonScreen
import app.binding.SavedMapsBase
import app.aroundme.discount.ActionAroundMeDiscountFragmentToAllCategoriesFragment
import app.aroundme.discount.ActionAroundMeDiscountFragmentToTelnoRenFragmentInAroundMe
import app.aroundme.discount.AroundMeDiscountViewModel
import app.aroundme.discount.CategoriesListObserver
import app.aroundme.discount.DiscountEventLambda
import app.aroundme.discount.ItemOrderComparator
import app.aroundme.discount.SliderImagesObserver
import app.image.checkIfFragmentAttachedInActivity
import me.unique.map.unique.R
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import me.unique.map.unique.screen.main.aroundme.AroundMeMainFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class AroundMeDiscountFragment :
    BaseFragment<SavedMapsBase, AroundMeDiscountViewModel>(

    ) {

    val viewModel: AroundMeDiscountViewModel by viewModel()
    var placesAdapter: RecyclerViewSkeletonScreen? = null
    var categoriesAdapter: RecyclerViewSkeletonScreen? = null
    var sliderShimmer: ViewSkeletonScreen? = null

    /**
     * Created with the fragment rather than the view, so the same adapter instance is reattached
     * each time the view is set up again.
     */
    val placeAdapter = ParentPlacesAdapter(::onPlaceClicked, ::onMoreClicked)
    /**
     * Passes the whole allCategories list as an array plus the clicked item's title and id; the !!
     * throws if allCategories has no value when a category is tapped.
     */
    val categoryAdapter = CategoryAdapter {
        findNavController(this)?.navigate(
            ActionAroundMeDiscountFragmentToAllCategoriesFragment(
                viewModel.allCategories.value!!.toTypedArray(),
                null,
                it.title,
                it.id
            )
        )
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun setupViews() {
        with(binding) {
            // Restores the scroll position that onDestroyView stored in the view model.
            viewModel.savedState?.let { state ->
                scrollView.onRestoreInstanceState(state)
            }

            // Each placeholder is shown before any data is observed; the places one is hidden in
            // the places observer below.
            sliderShimmer =
                ViewSkeletonScreen.Builder(imageSlider).load(R.layout.shimmer_slide_around).show()
            categoriesAdapter = RecyclerViewSkeletonScreen.Builder(categoryList).adapter(categoryAdapter)
                .load(R.layout.item_main_cattegory_shimmer).show()
            placesAdapter = RecyclerViewSkeletonScreen.Builder(
                nearbyList
            )
                .adapter(placeAdapter)
                .load(R.layout.shimmer_aroundme_main_place).show()

            checkIfFragmentAttachedInActivity {
                onBackPressedCallback.isEnabled = true
                requireActivity().onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    onBackPressedCallback
                )
            }


            viewModel.uiState.observe(viewLifecycleOwner, DiscountEventLambda)
            // The placeholder is hidden on every emission, but an empty list submits nothing and
            // leaves categories and sliders unobserved.
            viewModel.places.observe(viewLifecycleOwner) {
                placesAdapter?.hide()
                it.takeIf {
                    it.isNotEmpty()
                }?.apply {
                    // Sections with no places are dropped before sorting, so sections A with 2
                    // places and B with 0 give a submitted list of just A, ordered by
                    // ItemOrderComparator.
                    placeAdapter.sectionDiffer.submitList(this.filter { city ->
                        city.places.isNotEmpty()
                    }
                        .sortedWith(ItemOrderComparator))
                    // Puts the real adapter back on nearbyList once the placeholder is hidden.
                    nearbyList.adapter = placeAdapter;

                    viewModel.rootCategories.observe(
                        viewLifecycleOwner,
                        CategoriesListObserver(this@AroundMeDiscountFragment, this@with)
                    )

                    viewModel.sliders.observe(
                        viewLifecycleOwner,
                        SliderImagesObserver(this@AroundMeDiscountFragment)
                    )

                }

            }

        }
    }

    private val onBackPressedCallback = (object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Guards against a second call while disabled, so the tab switch and the forwarded
            // back press happen once.
            if (!isEnabled) return
            isEnabled = false
            AroundMeMainFragment.tab?.run {
                // Throws if the tab layout has fewer than four tabs. The callback is turned back
                // on only when the view is set up again, so this tab switch runs at most once per
                // view.
                getTabAt(3)!!.select()
            }
            // This callback is now disabled, so the re-dispatched back press goes to the next
            // enabled handler instead of coming back here.
            checkIfFragmentAttachedInActivity {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

        }
    })

    // Keeps the scroll position in the view model so it can be restored in setupViews
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.savedState = binding.scrollView.onSaveInstanceState()
    }

    override fun getLayoutId(): Int = R.layout.fragment_around_me_discount


    /**
     * The clicked image is mapped to the shared element name "large_image" for the transition.
     */
    private fun onPlaceClicked(place: PlaceWidgetModelItem.Place?, view: ImageView) {
        val extras = FragmentNavigatorExtras(view to "large_image")
        val bundle = Bundle()
        // "id" is put only for a non-null place, while "name" is always put and may be null.
        if (place != null) {
            bundle.putInt("id", place.id)
        }
        bundle.putString("name", place?.name)
        findNavController(this)?.navigate(
            R.id.action_aroundMeDiscountFragment_to_aroundMePlaceFragment,
            bundle,
            null,
            extras
        )
    }

    /**
     * Navigates with the category title and id, passing null for three arguments, 0 and false for
     * the rest.
     */
    private fun onMoreClicked(catId: Int, catTitle: String) {
        val bundle = Bundle()
        bundle.putString("cat_title", catTitle)
        bundle.putInt("cat_id_widget", catId)
        findNavController(this)?.navigate(
            ActionAroundMeDiscountFragmentToTelnoRenFragmentInAroundMe(
                catTitle,
                null,
                null,
                null,
                0,
                catId,
                false
            )
        )
    }
}
