/*
 * Provides LoginViewModel, and Koin resolves its single dependency from the graph.
 */
package app.di

import app.ui.listeners.LoginViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val navViewModel: Module = module {
    viewModel { LoginViewModel(get()) }
}
