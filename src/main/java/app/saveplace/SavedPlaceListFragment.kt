/*
 * Presents the user's saved places in a bottom dialog and keeps the list in step with
 * PersonalPlaceVM. When the view is created it requests a load and observes the view model's
 * state. A loading state shows the progress bar, and a list state hides it, toggles the empty view
 * and submits the list to the adapter. Successful delete or update states trigger a fresh load and
 * show a success snackbar naming the place. Adapter clicks come back to the fragment: a plain row
 * tap reports the place to itemListener and closes the dialog, while delete and rename open child
 * dialogs whose callbacks call the view model.
 */
package app.saveplace

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.base.BaseDialogFragment
import app.binding.SavedPlaceListBinding
import app.dialog.StatusDialog
import app.dialog.UpdateNameDialog
import app.image.showSuccessSnackbar
import app.image.showWarningSnackbar
import app.navigation2.PersonalPlaceVM
import me.unique.map.unique.data.model.PersonalPlaceData
import org.koin.androidx.viewmodel.ext.android.viewModel

class SavedPlaceListFragment : BaseDialogFragment() {

    companion object {
        const val REQUEST_CODE = 0
    }

    private val viewModel: PersonalPlaceVM by viewModel()
    private var _binding: SavedPlaceListBinding? = null
    /**
     * Valid only while the view exists, from onCreateView until the view is torn down; reading it
     * outside that span throws.
     */
    private val binding get() = _binding!!
    var itemListener: PlaceCallback? = null
    /**
     * Built once per fragment instance, so it outlives individual views; its lambdas route row
     * clicks into the handlers below.
     */
    private val adapter = SavedPlaceAdapter(
        onItemClick = { m -> onItemClicked(m) },
        onRemoveClick = { m -> onRemoveClicked(m) },
        onRenameClick = { m -> onRenameClicked(m) },
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SavedPlaceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and asks for full-width layout anchored to the screen's bottom
        // edge.
        setupDialogWindow(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer registered below still receives the result, because LiveData passes its
        // latest value to an observer once it becomes active.
        viewModel.loadPlaces()

        binding.apply {
            rvSavedRoute.adapter = adapter
            imgSavePlaceListBack.setOnClickListener { dismiss() }
            floatAddLocation.setOnClickListener {

            }
        }

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed,
        // before binding would throw.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is PersonalPlaceVM.State.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                }

                is PersonalPlaceVM.State.ListPersonalPlace -> {
                    binding.progressBar.visibility = View.GONE

                    // With zero places the empty view is shown, and the empty list is still
                    // submitted so any old rows are cleared.
                    if (state.listPersonalPlace.isEmpty()) binding.emptyView.visibility = View.VISIBLE
                    else binding.emptyView.visibility = View.GONE

                    adapter.differ.submitList(state.listPersonalPlace)
                }

                is PersonalPlaceVM.State.ErrorApiState -> {
                    binding.progressBar.visibility = View.GONE
                    showWarningSnackbar(
                        state.message
                    )
                }

                is PersonalPlaceVM.State.DeletePersonalPlace -> {
                    // The adapter is not edited here; the reload yields a new list state, and the
                    // id-based diff then removes the deleted row.
                    viewModel.loadPlaces()
                    showSuccessSnackbar(
                        " مکان ${state.personalPlace.data.name} با موفقیت حذف شد "
                    )
                }

                is PersonalPlaceVM.State.UpdatePersonalPlace -> {
                    viewModel.loadPlaces()
                    showSuccessSnackbar(
                        " مکان ${state.personalPlace.data.name} با موفقیت بروزرسانی شد "
                    )
                }

                else -> {
                    binding.progressBar.visibility = View.GONE
                }
            }
        })


    }

    private fun onItemClicked(data: PersonalPlaceData) {
        // If no listener is set, a tap only closes the dialog.
        itemListener?.onPlaceSelected(data)
        dismiss()
    }

    private fun onRemoveClicked(data: PersonalPlaceData) {
        // Only the lambda given to StatusDialog calls deletePlace, so tapping delete alone removes
        // nothing.
        StatusDialog(true, 3, "آیا از حذف این مکان مطمئن هستید؟") {
            viewModel.deletePlace(data.id)
        }.show(childFragmentManager, "listPlace")

    }


    private fun onRenameClicked(data: PersonalPlaceData) {
        // The lambda receives the name entered in the dialog and sends it with the place's id.
        UpdateNameDialog(true, data.name) {
            viewModel.updatePlace(data.id, it)
        }.show(childFragmentManager, "listPlace")
    }

}
