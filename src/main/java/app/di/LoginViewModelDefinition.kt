/*
 * Registers ResetPasswordViewModel for Koin ViewModel injection and fills its single dependency
 * from the graph.
 */
package app.di

import me.unique.map.unique.screen.login.ResetPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val loginViewModel: Module = module {
    viewModel { ResetPasswordViewModel(get()) }
}
