package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import profile.ProfileViewModel

val profileViewModel: Module = module {
    // Has no dependencies; Koin creates it per view model owner.
    viewModel { ProfileViewModel() }
}
