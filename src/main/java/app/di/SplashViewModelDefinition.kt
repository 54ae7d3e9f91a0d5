/*
 * Provides SplashViewModel, and Koin resolves its three constructor dependencies by type.
 */
package app.di

import me.unique.map.unique.screen.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val splashViewModel: Module = module {
    viewModel { SplashViewModel(get(), get(),get()) }

}
