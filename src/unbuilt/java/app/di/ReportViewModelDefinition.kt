/*
 * Provides PersonalPlaceVM, whose one constructor argument Koin resolves by type.
 */
package app.di

import app.navigation2.PersonalPlaceVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val reportViewModel: Module = module {
    viewModel { PersonalPlaceVM(get()) }
}
