/*
 * Provides AroundMeDiscountViewModel, whose single dependency Koin resolves by its parameter type.
 */
package app.di

import app.aroundme.discount.AroundMeDiscountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val places: Module = module {
    viewModel { AroundMeDiscountViewModel(get()) }
}
