/*
 * Provides BlogViewModel through Koin, resolving its one constructor argument from the graph.
 */
package app.di

import app.home.BlogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val searchViewModel: Module = module {
    viewModel { BlogViewModel(get()) }
}
