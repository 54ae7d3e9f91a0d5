/*
 * Provides ChatListViewModel through Koin's ViewModel factory; it is built with no constructor
 * arguments.
 */
package app.di

import app.chat.ChatListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val favorite: Module = module {
    viewModel {
        ChatListViewModel()
    }
}
