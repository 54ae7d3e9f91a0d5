/*
 * Stores fragment.currentUsername under DataStoreKeys.password, then resets the password section:
 * it shows the done button, clears the three inputs and toasts the ChangePass message. The store
 * call finishes before any view changes.
 */
package app.profile

import app.binding.ProfileBindingBase
import app.image.DataStoreKeys
import app.image.showToast
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * event must be ChangePass, or the cast throws.
 */
suspend fun EmailChangeClearCoroutine(
    fragment: ProfileFragment,
    binding: ProfileBindingBase,
    event: ProfileViewModel.ProfileState
) {
    fragment.viewModel.setStringDataStore(
        fragment.requireContext(),
        DataStoreKeys.password,
        fragment.currentUsername
    )

    binding.passwordSection.run {
        doneButton.showButton()
        nameInput.text?.clear()
        categoryInput.text?.clear()
        addressInput.text?.clear()
    }
    showToast(
        fragment,
        (event as ProfileViewModel.ProfileState.ChangePass).message
    )
}
