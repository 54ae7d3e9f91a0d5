/*
 * Registers PlaceViewModel as a Koin ViewModel. Creation fails unless both the wayService and
 * favoritePlaceDao types have bindings.
 */
package app.di

import app.aroundme.place.PlaceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val placeViewModelDefinition: Module
    get() = module {
        viewModel {
            PlaceViewModel(wayService = get(), favoritePlaceDao = get())
        }
    }
