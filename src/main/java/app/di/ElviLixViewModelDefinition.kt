/*
 * Registers ElviLixViewModelImpl as a Koin ViewModel. It takes no constructor arguments, so no
 * dependencies are resolved.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import elvilix.ElviLixViewModelImpl

val elviLixViewModelDefinition: Module
    get() = module {
        viewModel {
            ElviLixViewModelImpl()
        }
    }
