/*
 * Registers ElviLixMainVM as a Koin ViewModel, resolving wayService and wayServerJs from the
 * container by type.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import elvilix.ElviLixMainVM

val groupViewModelDefinition: Module
    get() = module {
        viewModel {
            ElviLixMainVM(wayService = get(), wayServerJs = get())
        }
    }
