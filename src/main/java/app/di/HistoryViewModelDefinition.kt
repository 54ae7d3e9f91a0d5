/*
 * Provides AroundMeMainViewModel through Koin; it is built with no constructor arguments.
 */
package app.di

import app.aroundme.AroundMeMainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val history: Module = module {
    viewModel {
        AroundMeMainViewModel()
    }
}
