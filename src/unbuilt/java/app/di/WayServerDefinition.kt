/*
 * Binds a singleton from DirectionsRepositoryProvider.provide, with configRepo looked up under the
 * Koin qualifier "wayServer".
 */
package app.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val wayServerDefinition: Module
    get() = module {
        single {
            DirectionsRepositoryProvider.provide(configRepo = get(named("wayServer")))
        }
    }
