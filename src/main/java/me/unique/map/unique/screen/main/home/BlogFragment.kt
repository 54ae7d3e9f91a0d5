/*
 * Shows a category list and a blog list, with the chosen category fed back to the view model.
 * setupViews sets the loading state, starts category loading on the IO dispatcher and selects
 * category 1, then wires the snap helper, scroll listener, LiveData observers and adapters. A
 * category gets selected either by tapping it or by scrolling until it snaps into place. The
 * back-press callback disables itself and dispatches the press again.
 */
package me.unique.map.unique.screen.main.home

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.base.BaseFragment
import app.binding.RecyclerBindingBase
import app.home.BlogAdapter
import app.home.loadBlogCategories
import app.home.BlogErrorHandler
import app.home.BlogViewModel
import app.home.BlogsChangedHandler
import app.home.CategoriesChangedHandler
import app.home.CategoryBlogAdapter
import app.image.withFragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import me.unique.map.unique.R

class BlogFragment : BaseFragment<RecyclerBindingBase, BlogViewModel>() {
    /**
     * Tapping a category passes its id to selectCategory.
     */
    var categoryAdapter: CategoryBlogAdapter = CategoryBlogAdapter(arrayListOf()) { item ->
        viewModel.selectCategory(item.id)
    }

    var blogAdapter: BlogAdapter = BlogAdapter(arrayListOf()) {
        val blogDetailsArgs = Bundle().apply {
            putInt("id", it.id)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_blog

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so this delegate is only suited to single-thread
     * access.
     */
    val viewModel by lazy<BlogViewModel>(LazyThreadSafetyMode.NONE) {
        getViewModel<BlogViewModel>()
    }

    override fun setupViews() {
        Log.i("blogFragment", "init: shown")

        withFragmentActivity {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        }

        viewModel.run {
            state.value = BlogViewModel.ViewState.LoadingState
            // The fetch runs in a new coroutine that is not tied to the view lifecycle, and
            // selectCategory(1) does not wait for it.
            CoroutineScope(Dispatchers.IO).launch { loadBlogCategories() }
            selectCategory(1)
        }

        val categoryList = binding.primaryList
        categoryList.apply {
            // PagerSnapHelper.attachToRecyclerView throws IllegalStateException when an
            // onFlingListener is already set, so the listener is cleared first.
            onFlingListener = null
        }
        runOnceAttached(this) {
            snapHelper.attachToRecyclerView(categoryList)
        }

        categoryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the selection updates only after
                // scrolling stops.
                if (newState == 0) {
                    runOnceAttached(this@BlogFragment) {
                        // This requires a snapped child and a layout manager, because the !!
                        // asserts throw otherwise. The snapped adapter position indexes the
                        // categories response body, and a null response, body or item leaves the
                        // selection unchanged.
                        val snappedView = snapHelper.findSnapView(categoryList.layoutManager)!!
                        val layoutManager = categoryList.layoutManager!!
                        val pos = layoutManager.getPosition(snappedView)
                        val selectedItem =
                            viewModel.categories.value?.body()?.get(pos)
                        if (selectedItem != null)
                            viewModel.selectCategory(selectedItem.id)
                    }
                }
            }
        })

        viewModel.run {
            viewModel.state.observe(viewLifecycleOwner, ObserverWrapper(CategoriesChangedHandler(this@BlogFragment)))
            viewModel.categories.observe(viewLifecycleOwner, ObserverWrapper(BlogsChangedHandler(this@BlogFragment)))
            viewModel.error.observe(viewLifecycleOwner, ObserverWrapper(BlogErrorHandler(this@BlogFragment)))
        }

        binding.primaryList.setAdapter(categoryAdapter)
        binding.secondaryList.setAdapter(blogAdapter)
    }

    /**
     * The initial attach and the idle-scroll lookup both use this same helper.
     */
    val snapHelper = PagerSnapHelper()

    var backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabling itself before calling onBackPressed stops the dispatcher from routing the
            // press back here, so the next handler or the default action receives it.
            if (isAdded && !isDetached) {
                isEnabled = false
                withFragmentActivity {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FILTER = 0
    }
}
