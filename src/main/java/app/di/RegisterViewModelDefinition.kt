/*
 * Registers RegisterViewModel as a Koin ViewModel, with wayService and preferenceHelper resolved
 * from the container by parameter type.
 */
package app.di

import app.ui.listeners.RegisterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val registerViewModelDefinition: Module
    get() = module {
        viewModel {
            RegisterViewModel(wayService = get(), preferenceHelper = get())
        }
    }
