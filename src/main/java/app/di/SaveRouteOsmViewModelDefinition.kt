/*
 * Registers SaveRouteOsmViewModel as a Koin ViewModel. Both constructor parameters are filled by
 * position, each resolved by its type.
 */
package app.di

import app.route.save.SaveRouteOsmViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val saveRouteOsmViewModelDefinition: Module
    get() = module {
        viewModel {
            SaveRouteOsmViewModel(get(), get())
        }
    }
