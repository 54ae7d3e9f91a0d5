/*
 * Provides ProfileViewModel and passes its three dependencies by name, so the order of the
 * arguments does not matter.
 */
package app.di

import app.profile.ProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val profileViewModel: Module = module {
    viewModel {
        ProfileViewModel(wayService = get(), preferenceHelper = get(), updateAppDao = get())
    }
}
