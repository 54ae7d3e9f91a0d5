/*
 * Binds one PreferenceHelper per Koin container, built from the Context that Koin resolves.
 */
package app.di

import app.preference.PreferenceHelper
import org.koin.core.module.Module
import org.koin.dsl.module

val contextBridgeDefinition: Module
    get() = module {
        single {
            PreferenceHelper(context = get())
        }
    }
