/*
 * Registers ElviLixListVM as a Koin ViewModel, resolving both wayService and wayServerJs from the
 * container by their parameter types.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import elvilix.ElviLixListVM

val elviLixListViewModelDefinition: Module
    get() = module {
        viewModel {
            ElviLixListVM(wayService = get(), wayServerJs = get())
        }
    }
