/*
 * Provides RouteServiceViewModel, whose one dependency Koin resolves by its parameter type.
 */
package app.di

import app.navigation2.RouteServiceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val homeViewModel: Module = module {
    viewModel { RouteServiceViewModel(get()) }
}
