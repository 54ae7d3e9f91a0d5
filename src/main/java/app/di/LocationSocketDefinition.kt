/*
 * Holds one LocationSocketIOManager per Koin container. It is created without arguments when first
 * requested.
 */
package app.di

import me.unique.map.unique.data.socket.LocationSocketIOManager
import org.koin.core.module.Module
import org.koin.dsl.module

val locationSocketDefinition: Module
    get() = module {
        single {
            LocationSocketIOManager()
        }
    }
