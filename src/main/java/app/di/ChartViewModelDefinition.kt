/*
 * Provides AuthViewModel to screens, and Koin resolves both of its constructor arguments by type.
 */
package app.di

import app.main.AuthViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val chartViewModel: Module = module {
    viewModel {
        AuthViewModel(get(),get())
    }
}
