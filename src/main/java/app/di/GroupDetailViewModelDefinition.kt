/*
 * Registers GroupDetailViewModel as a Koin ViewModel, with wayService and preferenceHelper each
 * resolved by its parameter type from the container.
 */
package app.di

import app.elvilix.group2.GroupDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val groupDetailViewModelDefinition: Module
    get() = module {
        viewModel {
            GroupDetailViewModel(wayService = get(), preferenceHelper = get())
        }
    }
