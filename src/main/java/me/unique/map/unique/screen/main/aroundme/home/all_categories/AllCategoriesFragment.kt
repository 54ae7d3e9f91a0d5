/*
 * Shows a category list built from navigation arguments: a title, a preset category list, a parent
 * id and a tag query. onCreate copies those arguments into fields that setupViews reads to seed
 * the view model. setupViews puts a skeleton over the list and hands each view-model live value to
 * an observer class bound to the layout. Tapping a top-level category (null parent_id) opens its
 * children in place, while tapping a child, or the entry with id -1, navigates onward with
 * ActionToTelnoRen.
 */
package me.unique.map.unique.screen.main.aroundme.home.all_categories

import app.allcategories.ActionToTelnoRen
import app.allcategories.AllCategoriesFragmentArgs
import app.allcategories.AllCategoriesViewModel
import app.allcategories.ArrayListLoadedObserver
import app.allcategories.CategoriesLoadedObserver
import app.allcategories.CategoryAdapter
import app.allcategories.ShowTitleOnStart
import app.allcategories.SliderObserver
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.binding.AroundMeBase
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import app.click.ClickDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.CategoryModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllCategoriesFragment : BaseFragment<AroundMeBase, AllCategoriesViewModel>() {
    lateinit var shimmerAdapter: RecyclerViewSkeletonScreen
    var categories: List<CategoryModel>? = null
    var parentId: Int? = null
    var query: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_around_me_all_categories

    var title:String ? = null

    private val args: AllCategoriesFragmentArgs by navArgs()

    override fun setupViews() {
        // The skeleton wraps categoryAdapter and shows placeholder rows from the shimmer layout in
        // place of the list while data loads.
        shimmerAdapter = RecyclerViewSkeletonScreen.Builder(binding.categoryList)
            .adapter(categoryAdapter)
            .load(R.layout.shimmer_who_where_list)
            .show()

        binding.backButton.setOnClickListener(ClickDispatcher(this))
        binding.titleText.text = title


        // With a parent id such as 5, the children of category 5 are loaded and filtered. A null
        // or 0 parent id takes the else branch, which keeps only entries whose parent_id is null.
        categories?.let {
            viewModel.categories.value = it as ArrayList<CategoryModel>
            if (parentId != null && parentId != 0) {
                viewModel.loadCategories(parentId!!)
                viewModel.filterCategoriesByParent(parentId!!)
            } else {
                viewModel.filteredCategories.postValue((categories!! as ArrayList<CategoryModel>).filter { cat ->
                    cat.parent_id == null
                })
            }
        }

        // The state is set to Loading on the calling thread before the IO coroutine starts, so the
        // state observer sees Loading before any results from getPlaceCategories arrive.
        query?.let {
            viewModel.let { vm ->
                vm.state.value = AllCategoriesViewModel.ViewState.Loading
                CoroutineScope(Dispatchers.IO).launch {
                    vm.getPlaceCategories(it)
                }
            }
        }

        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates when the
        // fragment's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ShowTitleOnStart(this))
        viewModel.sliders.observe(viewLifecycleOwner, Observer(SliderObserver(binding,this)))
        viewModel.filteredCategories.observe(viewLifecycleOwner, Observer(CategoriesLoadedObserver(this,binding)))
        viewModel.placeCategories.observe(viewLifecycleOwner, Observer(ArrayListLoadedObserver(this,binding)))
    }


    val viewModel: AllCategoriesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = args.titleCat
        categories = args.cats?.toMutableList()
        parentId = args.parentId
        query = args.tags
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    /**
     * The adapter is built when the fragment is constructed, but its lambda reads viewModel and
     * binding only when an item is tapped.
     */
    var categoryAdapter = CategoryAdapter {
        // An id of -1 marks the entry that opens the filter for the nearest places
        if (it.id == -1) {
            findNavController(this)?.navigate(ActionToTelnoRen(null, null, null, null, 0, 0, true))
        } else {
            // For a top-level tap, the same load-and-filter pair runs as in setupViews, the slider
            // is shown, and the tapped id is stored in parentId.
            if (it.parent_id == null) {
                viewModel.loadCategories(it.id)
                binding.slider.visibility = View.VISIBLE
                binding.titleText.text = it.title
                parentId = it.id
                viewModel.filterCategoriesByParent(it.id)
            }
            else findNavController(this)?.navigate(
                ActionToTelnoRen(it.title, null, query, null, it.id, 0, false)
            )
        }
    }


    /**
     * Calling this triggers a back press on the fragment's host activity; the activity passed as
     * the argument is not used.
     */
    class ActivityAttachedAction(private val fragment: AllCategoriesFragment) : (Activity) -> Unit {
        override fun invoke(activity: Activity) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
