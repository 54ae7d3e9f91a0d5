package app.di

import offlinemap.OfflineMapViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val offlineMapViewModel :Module = module {
    // Creation fails if its one dependency has no definition.
    viewModel { OfflineMapViewModel(get()) }
}
