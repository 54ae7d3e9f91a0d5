/*
 * Registers a Koin ViewModel factory for AllCategoriesViewModel; its wayService is resolved from
 * the container by type.
 */
package app.di

import app.allcategories.AllCategoriesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val allCategoriesViewModelDefinition: Module
    get() = module {
        viewModel {
            AllCategoriesViewModel(wayService = get())
        }
    }
