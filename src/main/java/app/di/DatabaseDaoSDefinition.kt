/*
 * Binds the result of AppDatabase.daoS() as a container singleton, so appDatabaseDefinition must
 * also be loaded.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoSDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoS()
        }
    }
