/*
 * Registers ChatMessage2 as a Koin ViewModel built with no arguments.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import share.ChatMessage2

val shareViewModel: Module = module {
    viewModel { ChatMessage2() }
}
