/*
 * Provides AroundMeHomeVM, and Koin resolves both of its constructor dependencies by type.
 */
package app.di

import app.aroundme.listeners.AroundMeHomeVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val mapViewModel: Module = module {
    viewModel { AroundMeHomeVM(get(), get()) }
}
