/*
 * Provides AroundMeNewPlaceVM through Koin, resolving its one dependency from the graph.
 */
package app.di

import app.aroundme.map.AroundMeNewPlaceVM
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val notification: Module = module {
    viewModel {
        AroundMeNewPlaceVM(get()) }
}
