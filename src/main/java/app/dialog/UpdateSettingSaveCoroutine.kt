package app.dialog

import app.image.DataStoreKeys

/**
 * Records that the update was declined, then closes the dialog. The dialog must still be attached.
 */
suspend fun UpdateSettingSaveCoroutine(dialog: UpdateVersionAppDialog2) {
    dialog.serviceLazy.value.setUpdateDataStore(
        dialog.requireContext(),
        DataStoreKeys.updateApp,
        false
    )
    dialog.dismiss()
}
