package app.di

import app.offlinemap.OfflineMapService
import app.offlinemap.OfflineMapVtmViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val offlineMapVtmDefinition: Module = module {
    viewModel { OfflineMapVtmViewModel() }
    single { OfflineMapService(androidContext()) }
}
