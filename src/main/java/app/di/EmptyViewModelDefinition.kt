/*
 * The ViewModel registered here is MetroStation. It is built with no constructor arguments, so
 * nothing is resolved.
 */
package app.di

import app.metro.MetroStation
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val emptyViewModelDefinition: Module
    get() = module {
        viewModel {
            MetroStation()
        }
    }
