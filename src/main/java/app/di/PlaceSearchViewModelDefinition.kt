package app.di

import telnoren.PlaceSearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val placeSearchViewModelDefinition: Module
    get() = module {
        viewModel {
            // If the favourites dao has no binding, creating this ViewModel fails.
            PlaceSearchViewModel(wayService = get(), dao = get())
        }
    }
