/*
 * Handles an EditEmail state: stores its email under DataStoreKeys.email and writes it into
 * secondEditText as editable text. It then hides the input layout, the primary button and the main
 * activity overlay, and shows a fixed toast.
 */
package app.profile

import android.view.View
import android.widget.TextView
import app.binding.ProfileBindingBase
import app.image.DataStoreKeys
import app.image.showToast
import me.unique.map.unique.screen.main.profile.ProfileFragment

suspend fun  EmailConfirmedCoroutine(
    fragment: ProfileFragment,
    event: ProfileViewModel.ProfileState,
    binding: ProfileBindingBase
) {
    // Any event that is not EditEmail throws here, before anything is stored.
    fragment.viewModel.setStringDataStore(
        fragment.requireContext(),
        DataStoreKeys.email,
        (event as ProfileViewModel.ProfileState.EditEmail).email
    )

    binding.profileSection.run {
        secondEditText.setText(
            (event as ProfileViewModel.ProfileState.EditEmail).email,
            TextView.BufferType.EDITABLE
        )
        inputLayout.visibility = View.GONE
        primaryButton.visibility = View.GONE
        fragment.hideMainActivityOverlay()
    }

    showToast(fragment, "ایمیل جدید با موفقیت ثبت شد")
}
