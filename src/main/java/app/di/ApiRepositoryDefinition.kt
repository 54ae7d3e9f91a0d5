/*
 * Binds one lazily built ApiRepository per Koin container, with its api resolved by type.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module
import repository.ApiRepository

val apiRepositoryDefinition: Module
    get() = module {
        single {
            ApiRepository(api = get())
        }
    }
