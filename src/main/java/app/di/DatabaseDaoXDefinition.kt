/*
 * Exposes AppDatabase.daoX()'s result as one shared instance, which requires the AppDatabase
 * definition to be loaded.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoXDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoX()
        }
    }
