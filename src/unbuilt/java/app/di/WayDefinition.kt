/*
 * Binds a singleton from DirectionsRepositoryProvider.provide, with configRepo resolved under the
 * Koin string qualifier "way".
 */
package app.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wayDefinition: Module
    get() = module {
        single {
            DirectionsRepositoryProvider.provide(configRepo = get(named("way")))
        }
    }
