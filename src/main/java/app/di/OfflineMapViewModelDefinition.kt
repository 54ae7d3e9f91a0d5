/*
 * Provides OfflineMapViewModel with a new ApiRepository built around a dependency that Koin
 * resolves by type, so each ViewModel gets its own repository.
 */
package app.di

import app.offlinemap.OfflineMapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.ApiRepository

val offlineMapViewModel :Module = module {
    viewModel { OfflineMapViewModel(ApiRepository(get())) }
}
