/*
 * Binds what AppDatabase.daoW() returns as a singleton, so the AppDatabase binding must also be
 * loaded.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoWDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoW()
        }
    }
