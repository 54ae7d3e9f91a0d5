package app.di

import telnoren.PlaceSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val placeSearchViewModelDefinition: Module
    get() = module {
        viewModel {
            // If placesDao has no binding, creating this ViewModel fails.
            PlaceSearchViewModel(mapService = get(), placesDao = get())
        }
    }
