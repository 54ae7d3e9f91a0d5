/*
 * Provides SettingsViewModel through Koin; it is built without any dependencies.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import settings.SettingsViewModel

val settingsViewModel: Module = module {
    viewModel { SettingsViewModel() }
}
