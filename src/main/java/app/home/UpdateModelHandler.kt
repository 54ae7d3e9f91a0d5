/*
 * Reacts to a fetched app-version model whose last_version_code is above 191. If
 * force_update_activate is set, it builds an UpdateApp and passes it to checkUpdateApp in the view
 * model scope. Separately, while the fragment is attached, it reads the updateApp flag from the
 * data store and shows the update dialog when the flag is true. The two coroutines are not ordered
 * against each other.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialog.UpdateVersionAppDialog2
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.unique.map.unique.data.database.entity.UpdateApp
import me.unique.map.unique.data.model.UpdateAppVersionModel
import me.unique.map.unique.screen.main.home.HomeFragment

class UpdateModelHandler(private val fragment: HomeFragment): (UpdateAppVersionModel?) ->Unit {
    override fun invoke(model: UpdateAppVersionModel?) {
        model?.let {
            // Only versions newer than 191 start the update flow
            if (it.last_version_code  != null && it.last_version_code !=0 && it.last_version_code > 191){
                // Without force_update_activate no UpdateApp is built and checkUpdateApp is
                // skipped, but the dialog check below still runs.
                val updateApp : UpdateApp?=it.force_update_activate?.let {state->
                    UpdateApp(
                        force_update_activate = state,
                        last_version_code = model.last_version_code ?: 0,
                        latest_version_name = model.latest_version_name,
                        force_update_message = model.force_update_message
                    )
                }
                updateApp?.let {
                    fragment.viewModel.viewModelScope.launch { checkUpdateApp(fragment.viewModel, it) }
                }
                fragment.checkIfFragmentAttached {
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        if (fragment.viewModel.getBooleanDataStore(fragment.requireContext(),DataStoreKeys.updateApp))
                            // The dialog receives the raw model and opens on the parent fragment
                            // manager.
                            UpdateVersionAppDialog2(model).show(
                            fragment.parentFragmentManager, "homeFragment"
                        )
                    }
                }
            }

        }
    }
}
