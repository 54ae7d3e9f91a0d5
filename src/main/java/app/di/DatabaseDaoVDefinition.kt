/*
 * Binds AppDatabase.daoV()'s result as a container singleton, which depends on
 * appDatabaseDefinition being loaded.
 */
package app.di

import me.unique.map.unique.data.database.AppDatabase
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseDaoVDefinition: Module
    get() = module {
        single {
            get<AppDatabase>().daoV()
        }
    }
