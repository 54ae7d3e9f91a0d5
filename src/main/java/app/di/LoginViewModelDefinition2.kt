/*
 * Registers LoginVM as a Koin ViewModel, with wayService and preferenceHelper resolved from the
 * container by parameter type.
 */
package app.di

import me.unique.map.unique.screen.login.LoginVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val loginViewModelDefinition: Module
    get() = module {
        viewModel {
            LoginVM(wayService = get(), preferenceHelper = get())
        }
    }
