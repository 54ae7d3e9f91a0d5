/*
 * Registers GroupStateViewModel as a Koin ViewModel whose only dependency, wayService, is resolved
 * by type.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import elvilix.GroupStateViewModel

val groupStateViewModelDefinition: Module
    get() = module {
        viewModel {
            GroupStateViewModel(wayService = get())
        }
    }
