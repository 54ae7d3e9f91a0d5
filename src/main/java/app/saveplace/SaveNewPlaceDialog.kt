/*
 * Shows a bottom dialog with a name field, prefilled from placeName, and on confirm asks
 * PersonalPlaceVM to save the trimmed name with the latitude and longitude of initialPos. The view
 * model's state LiveData then drives the confirm button between progress and normal and shows
 * error messages. On success it dismisses the dialog and calls onSaved. binding must be assigned
 * in onCreateView before onViewCreated reads it.
 */
package app.saveplace

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.base.BaseDialogFragment
import app.binding.DialogSaveNewPlaceBinding
import app.click.ClickDispatcher
import app.dialog.TrimmedTextHelper.getTrimmedText
import app.image.showWarningSnackbar
import app.navigation2.PersonalPlaceVM
import app.navigation2.PersonalPlaceVM.State
import com.google.android.gms.maps.model.LatLng
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Dialog that asks for a name and saves [initialPos] as a personal place.
 */
class SaveNewPlaceDialog(
    val placeName: String? = null,
    val initialPos: LatLng? = null,
    val onSaved: (() -> Unit)? = null
) : BaseDialogFragment() {
    /**
     * Resolved through Koin on first use; NONE skips synchronization.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PersonalPlaceVM>()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogSaveNewPlaceBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogSaveNewPlaceBinding

    override fun onStart() {
        super.onStart()
        // Applied on each onStart, after the base class has run.
        setupBottomDialogWindow()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = true

        placeName?.let { binding.etName.setText(it) }
        binding.btnConfirm.setOnClick {
            // Whitespace-only input trims to empty and shows a warning instead of saving.
            val name = getTrimmedText(binding.etName)
            if (name.isEmpty()) {
                showWarningSnackbar("لطفا نام مکان را وارد کنید")
            } else {
                // Progress shows at once; only a later state emission restores the button.
                if (initialPos != null) {
                    binding.btnConfirm.showProgress()
                    viewModel.savePersonalPlace(name, initialPos.latitude, initialPos.longitude)
                }
                // A null position never reaches the view model and only shows a warning.
                if (initialPos == null) {
                    showWarningSnackbar("موقعیت به درستی دریافت نشده است")
                }
            }
        }
        binding.btnCancel.setOnClickListener(ClickDispatcher(this))
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is State.Loading -> {
                    binding.btnConfirm.showProgress()
                }

                is State.ErrorApiState -> {
                    binding.btnConfirm.showButton()
                    showWarningSnackbar(state.message)
                }

                is State.SavePersonalPlace -> {
                    // On success it dismisses first, then calls onSaved, then resets the button.
                    dismiss()
                    onSaved?.invoke()
                    binding.btnConfirm.showButton()
                }

                else -> {
                    binding.btnConfirm.showButton()
                }
            }
        })

    }

    companion object {
        const val ZERO_FLAG = 0
    }
}
