/*
 * Binds a singleton from DirectionsRepositoryProvider.provide with configRepo passed as null, so
 * no config lookup happens.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val nullRepositoryDefinition: Module
    get() = module {
        single {
            DirectionsRepositoryProvider.provide(configRepo = null)
        }
    }
