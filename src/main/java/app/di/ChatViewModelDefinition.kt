/*
 * Registers a Koin ViewModel factory for ChatViewModel, with its wayService resolved from the
 * container.
 */
package app.di

import chat.ChatViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val chatViewModelDefinition: Module
    get() = module {
        viewModel {
            ChatViewModel(wayService = get())
        }
    }
