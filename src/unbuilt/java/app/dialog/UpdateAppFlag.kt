/*
 * Stores true under DataStoreKeys.updateApp via the HomeVm from the dialog's serviceLazy.
 */
package app.dialog

import app.image.DataStoreKeys
import app.home.HomeVm

suspend fun saveUpdateAppFlag(myself: UpdateVersionAppDialog) {
    val vm: HomeVm = myself.serviceLazy.value
    vm.savePreference(myself.requireContext(), DataStoreKeys.updateApp, true)
}
