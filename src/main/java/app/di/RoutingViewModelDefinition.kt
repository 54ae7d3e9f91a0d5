/*
 * Provides navmodel.HomeVM, imported as HomeVm, and Koin resolves all five of its dependencies by
 * type.
 */
package app.di

import navmodel.HomeVM as HomeVm
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val routingViewModel: Module = module {
    viewModel { HomeVm(get(), get(),get(),get(),get()) }
}
