/*
 * Provides the single Room AppDatabase for the container, built from the Application that Koin
 * holds.
 */
package app.di

import android.app.Application
import androidx.room.Room
import me.unique.map.unique.data.database.AppDatabase
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.module.Module
import org.koin.dsl.module

val appDatabaseDefinition: Module
    get() = module {
        single {
            // Any failure to resolve Application is rethrown as MissingAndroidContextException, so
            // startup must call androidContext() before this database is first requested.
            val application = try {
                get<Application>()
            } catch (exception: Exception) {
                throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
            }
            Room.databaseBuilder(
                application,
                AppDatabase::class.java,
                "app-database"
            ).apply {
                // If a version change has no matching migration, Room wipes and rebuilds the
                // tables instead of throwing.
                fallbackToDestructiveMigration()
                allowMainThreadQueries()
            }.build()
        }
    }
