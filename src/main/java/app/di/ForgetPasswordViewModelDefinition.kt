/*
 * Provides ForgetPasswordViewModel, and Koin resolves its single constructor argument by type.
 */
package app.di

import app.ui.listeners.ForgetPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val forgetPasswordViewModel: Module = module {
    viewModel { ForgetPasswordViewModel(get()) }
}
