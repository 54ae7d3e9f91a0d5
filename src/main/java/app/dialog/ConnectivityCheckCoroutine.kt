package app.dialog

import app.image.AppUtils
import app.image.createStoreIntent
import app.image.showToast
import me.unique.map.unique.R

/**
 * Confirming the update: with a network the store page of the app opens (the store of the build's
 * flavour), without one the user is told a connection is needed and the dialog stays.
 */
suspend fun ConnectivityCheckCoroutine(dialog: UpdateVersionAppDialog2) {
    if (!AppUtils.isNetworkAvailable(dialog.requireContext())) {
        showToast(dialog, dialog.getString(R.string.login_need_internet_connection))
        return
    }
    val intent = createStoreIntent()
    if (intent.resolveActivity(dialog.requireContext().packageManager) != null)
        dialog.startActivity(intent)
    dialog.dismiss()
}
