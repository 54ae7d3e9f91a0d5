/*
 * Registers CitiesViewModel as a Koin ViewModel; wayService, preferenceHelper and categoryDao all
 * need bindings, or creation fails.
 */
package app.di

import app.offlinemap.CitiesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val citiesViewModelDefinition: Module
    get() = module {
        viewModel {
            CitiesViewModel(wayService = get(), preferenceHelper = get(), categoryDao = get())
        }
    }
