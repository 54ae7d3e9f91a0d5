/*
 * Binds what AppDatabase.daoT() returns as a singleton, which requires the AppDatabase binding to
 * be loaded.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoTDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoT()
        }
    }
