/*
 * Binds a singleton from DirectionsRepositoryProvider.provide using configRepo named
 * "WayServerJs". The qualifier must match its registration exactly, including case.
 */
package app.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wayServerJsDefinition: Module
    get() = module {
        single {
            DirectionsRepositoryProvider.provide(configRepo = get(named("WayServerJs")))
        }
    }
