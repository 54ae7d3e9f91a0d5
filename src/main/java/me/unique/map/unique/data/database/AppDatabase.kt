package me.unique.map.unique.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.repository.CitiesCategoryRepository
import app.data.repository.FavoritePlaceRepository
import app.data.repository.RouteCategoriesRepository
import app.data.repository.SavedPlaceDao
import app.data.repository.SearchSuggestionsRepository
import app.data.repository.UpdateAppRepository

/**
 * The app's Room database "app-database" (version 1). Its implementation, AppDatabase_Impl, is kept
 * by hand beside it, as are the DAO implementations in app.data.repository.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun daoS(): FavoritePlaceRepository
    abstract fun daoT(): SavedPlaceDao
    abstract fun daoU(): CitiesCategoryRepository
    abstract fun daoV(): RouteCategoriesRepository
    abstract fun daoW(): UpdateAppRepository
    abstract fun daoX(): SearchSuggestionsRepository

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * One database for the whole process. A schema change without a migration drops and
         * recreates the tables, and queries may run on the main thread.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app-database"
                ).fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
