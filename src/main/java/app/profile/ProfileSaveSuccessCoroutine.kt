/*
 * Handles an UploadSuccess state: stores uploadImage under DataStoreKeys.photo, shows the done
 * button, hides the main overlay and toasts on the given context. It then shows fragment.avatarUri
 * in the avatar image, using fragment.binding rather than the binding passed in.
 */
package app.profile

import android.content.Context
import app.binding.ProfileBindingBase
import app.image.DataStoreKeys
import app.image.showToast
import me.unique.map.unique.screen.main.profile.ProfileFragment

suspend fun ProfileSaveSuccessCoroutine(
    fragment: ProfileFragment,
    event: ProfileViewModel.ProfileState,
    binding: ProfileBindingBase,
    context: Context
) {
    // Any event that is not UploadSuccess throws here, before anything is stored or shown.
    fragment.viewModel.setStringDataStore(
        fragment.requireContext(),
        DataStoreKeys.photo,
        (event as ProfileViewModel.ProfileState.UploadSuccess).uploadImage
    )
    binding.passwordSection.run {
        doneButton.showButton()
        fragment.hideMainActivityOverlay()
    }
    context.showToast("عکس پروفایل با موفقیت بارگزاری شد")

    // When avatarUri is null the avatar image is left unchanged.
    if (fragment.avatarUri != null) {
        fragment.binding.profileSection.avatarImage.setImageURI(fragment.avatarUri)
    }
}
