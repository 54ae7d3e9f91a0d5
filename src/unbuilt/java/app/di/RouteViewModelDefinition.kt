/*
 * Provides NavigationVM, and Koin resolves all four of its constructor arguments by type.
 */
package app.di

import app.navigation2.NavigationVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val routeViewModel: Module = module {
    viewModel { NavigationVM(get(),get(),get(),get()) }
}
