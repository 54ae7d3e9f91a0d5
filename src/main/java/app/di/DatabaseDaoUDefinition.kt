/*
 * Exposes the result of AppDatabase.daoU() as one shared instance, so an AppDatabase binding must
 * exist.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoUDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoU()
        }
    }
