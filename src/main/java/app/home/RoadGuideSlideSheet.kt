/*
 * Shows a bottom sheet listing road-guide slides from HomeVm, under a title kept in the fragment
 * arguments. On view creation it builds the adapter, starts the slide load only when a network is
 * available, and observes both the view model's state and its slide items. Each slide update hides
 * the progress bar and hands the list to the adapter's differ, which works out the row changes.
 */
package app.home

import navmodel.HomeVM as HomeVm

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.lifecycle.viewModelScope
import app.base.BaseBottomSheetFragment
import app.binding.SlideListBaseBinding
import app.image.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The title travels in the arguments, so a sheet the system recreates keeps it. */
class RoadGuideSlideSheet() : BaseBottomSheetFragment(){
    /**
     * Throws if the sheet has no arguments, as with the bare constructor, or if the title key is
     * missing.
     */
    private val title get() = requireArguments().getString("title")!!

    constructor(title: String) : this() {
        arguments = bundleOf("title" to title)
    }

    /**
     * Set in onCreateView; reading it any earlier throws.
     */
    private lateinit var binding: SlideListBaseBinding
    private val viewModel: HomeVm by viewModel()
    private var slideAdapter: SlideAdapter? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(this@RoadGuideSlideSheet))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SlideListBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The main layout stays left-to-right whatever the locale's direction.
        ViewCompat.setLayoutDirection(
            binding.mainLayout,
            ViewCompat.LAYOUT_DIRECTION_LTR
        )
        slideAdapter = SlideAdapter( SlideClickHandler(this))
        binding.titleText.text=title
        if (AppUtils.isNetworkAvailable(requireContext()))
            // The load runs in the view model's scope, so closing this sheet does not cancel it,
            // and its errors go to the view model's exception handler.
            viewModel.viewModelScope.launch(viewModel.coroutineExceptionHandler) { viewModel.loadRoadGuideSlides() }
        viewModel.stateLiveData.observe(viewLifecycleOwner, EmptyStateObserver)
        observeState()
        binding.slideList.adapter = slideAdapter

    }
    private fun observeState() {
        // Observe the slide items using LiveData
        viewModel.slideItemsLiveData.observe(viewLifecycleOwner) {
            // The bar hides on every emission, an empty list included; with no network and no
            // value ever emitted, it stays visible.
            binding.progressBarSlide.isGone =true
            Log.i("TAG", "observeState: slides $it")
            slideAdapter?.differ?.submitList(it)
        }
    }

}
