/*
 * Registers a Koin ViewModel factory for AroundMeMapVM, with its wayService supplied from the
 * container by type.
 */
package app.di

import app.map.popup.AroundMeMapVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val aroundMeMapViewModelDefinition: Module
    get() = module {
        viewModel {
            AroundMeMapVM(wayService = get())
        }
    }
