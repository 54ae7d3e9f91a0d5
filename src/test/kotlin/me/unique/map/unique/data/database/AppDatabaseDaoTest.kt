package me.unique.map.unique.data.database

import android.app.Application
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.room.EmptyResultSetException
import app.data.repository.CitiesCategoryRepository
import app.data.repository.FavoritePlaceRepository
import app.data.repository.RouteCategoriesRepository
import app.data.repository.SearchSuggestionsRepository
import app.data.repository.UpdateAppRepository
import app.di.appDatabaseDefinition
import app.di.databaseDaoSDefinition
import app.di.databaseDaoTDefinition
import app.di.databaseDaoUDefinition
import app.di.databaseDaoVDefinition
import app.di.databaseDaoWDefinition
import app.di.databaseDaoXDefinition
import kotlinx.coroutines.runBlocking
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.database.entity.SearchSuggestions
import me.unique.map.unique.data.database.entity.UpdateApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Round trips through AppDatabase.getDatabase and the hand-kept DAO implementations, on a real
 * SQLite file. Room's background and main-thread work runs inline so LiveData results are
 * delivered before the next statement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseDaoTest {
    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = true
        })
        forgetDatabase()
        db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        forgetDatabase()
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /** The process-wide singleton would otherwise outlive this test's application and files. */
    private fun forgetDatabase() {
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun favoritePlaceIsStoredFlaggedAndDeleted() {
        val dao = db.daoS()
        val cafe = FavoritePlaceEntity(7, 3, "Cafe", "Main St 1", "Old town", 35.7, 51.4, "http://img/7.png")
        val park = FavoritePlaceEntity(9, 4, "Park", "", "", null, null, "")
        val flags = mutableListOf<Int?>()
        dao.observeIsFavorite(7).observeForever { flags.add(it) }
        assertEquals(listOf(0), flags)

        dao.insert(cafe).blockingAwait()
        dao.insert(park).blockingAwait()
        assertEquals(listOf(cafe, park), dao.observeAll().blockingGet())
        assertEquals(1, flags.last())

        dao.deleteById(7).blockingAwait()
        assertEquals(listOf(park), dao.observeAll().blockingGet())
        assertEquals(0, flags.last())
    }

    @Test
    fun favoriteInsertedTwiceOverwritesItsRow() {
        val dao = db.daoS()
        dao.insert(FavoritePlaceEntity(7, 3, "Cafe", "a", "v", 1.0, 2.0, "")).blockingAwait()
        dao.insert(FavoritePlaceEntity(7, 3, "Cafe renamed", "a", "v", 1.0, 2.0, "")).blockingAwait()
        assertEquals(listOf("Cafe renamed"), dao.observeAll().blockingGet().map { it.name })
    }

    @Test
    fun routeCategoryKeepsItsTrailsAsJsonAndUpdatesByCategory() {
        val dao = db.daoV()
        val walk = RouteCategoriesEntity.RouteItem(1, 40, "Walk", null, 1, 100, 200)
        val ride = RouteCategoriesEntity.RouteItem(2, 40, "Ride", 3600L, 0, 101, 201)
        dao.insert(RouteCategoriesEntity(0, 40, "Mountains", 0, listOf(walk))).blockingAwait()
        dao.insert(RouteCategoriesEntity(0, 41, "Lakes", 0)).blockingAwait()

        val stored = dao.observeAll().blockingGet()
        assertEquals(listOf(40, 41), stored.map { it.idCategory })
        assertTrue(stored.all { it.id > 0 })
        assertEquals(listOf(walk), stored[0].trails)
        assertEquals(emptyList<RouteCategoriesEntity.RouteItem>(), stored[1].trails)
        assertEquals(2, dao.getSelectedCategory())

        dao.insertRoutes(listOf(walk, ride), 40).blockingAwait()
        assertEquals(listOf(walk, ride), dao.observeAll().blockingGet()[0].trails)
        dao.updateRoutes(1, listOf(ride), 40).blockingAwait()
        val updated = dao.observeAll().blockingGet()[0]
        assertEquals(1, updated.status)
        assertEquals(listOf(ride), updated.trails)

        assertTrue(runBlocking { dao.hasRoute(40) })
        dao.delete(40).blockingAwait()
        assertFalse(runBlocking { dao.hasRoute(40) })
        assertEquals(listOf(41), dao.observeAll().blockingGet().map { it.idCategory })
    }

    @Test
    fun routeCountFollowsInsertsAndDeletes() {
        val dao = db.daoV()
        val counts = mutableListOf<Int?>()
        dao.observeCount().observeForever { counts.add(it) }
        dao.insert(RouteCategoriesEntity(0, 40, "Mountains", 0)).blockingAwait()
        dao.delete(40).blockingAwait()
        assertEquals(listOf(0, 1, 0), counts)
    }

    @Test
    fun searchSuggestionsReturnTheFiveNewestOfOneType() {
        val dao = db.daoX()
        (1..7).forEach { dao.insert(SearchSuggestions("place $it", 1)).blockingAwait() }
        dao.insert(SearchSuggestions("route", 2)).blockingAwait()

        val places = dao.get(1).blockingGet()
        assertEquals(listOf("place 7", "place 6", "place 5", "place 4", "place 3"), places.map { it.name })
        assertEquals(listOf(7, 6, 5, 4, 3), places.map { it.id })
        assertEquals(listOf(SearchSuggestions("route", 2)), dao.get(2).blockingGet())
        assertEquals(emptyList<SearchSuggestions>(), dao.get(3).blockingGet())
    }

    @Test
    fun citiesCategoryKeepsItsOfflineMapsAndCountsRows() {
        val dao = db.daoU()
        val counts = mutableListOf<Int?>()
        dao.observeCount().observeForever { counts.add(it) }
        val tehran = CitiesCategoryEntity.CitiesEntity(5, "Tehran", "51.2,35.5,51.6,35.8", "maps/tehran.map", 2_500_000L, 9)
        val category = CitiesCategoryEntity(0, 9, "Capital", 1, listOf(tehran))

        dao.insert(category).blockingAwait()
        val stored = dao.observeAll().blockingGet().single()
        assertTrue(stored.id > 0)
        assertEquals(category.copy(id = stored.id), stored)
        assertEquals("tehran.map", stored.offlineMaps.single().fileName)
        assertEquals(listOf(0, 1), counts)
    }

    @Test
    fun updateNoticeIsInsertedOnceAndThenSavedOverItsVersion() {
        val dao = db.daoW()
        val counts = mutableListOf<Int?>()
        dao.observeStatus().observeForever { counts.add(it) }
        assertFalse(runBlocking { dao.isUpdateAvailable(200) })

        dao.insert(UpdateApp(false, 200, "4.7.0", "bug fixes")).blockingAwait()
        assertTrue(runBlocking { dao.isUpdateAvailable(200) })
        dao.save(true, 200, "4.7.1", "please update").blockingAwait()

        assertEquals(UpdateApp(true, 200, "4.7.1", "please update"), dao.observe().blockingGet())
        assertEquals(listOf(0, 1), counts.distinct())
    }

    @Test(expected = EmptyResultSetException::class)
    fun readingTheUpdateNoticeOfAnEmptyTableFails() {
        db.daoW().observe().blockingGet()
    }

    @Test
    fun koinDefinitionsHandOutTheDaosOfOneDatabase() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                appDatabaseDefinition, databaseDaoSDefinition, databaseDaoTDefinition, databaseDaoUDefinition,
                databaseDaoVDefinition, databaseDaoWDefinition, databaseDaoXDefinition
            )
        }.koin
        val database = koin.get<AppDatabase>()
        try {
            assertSame(database.daoS(), koin.get<FavoritePlaceRepository>())
            assertSame(database.daoU(), koin.get<CitiesCategoryRepository>())
            assertSame(database.daoV(), koin.get<RouteCategoriesRepository>())
            assertSame(database.daoW(), koin.get<UpdateAppRepository>())
            assertSame(database.daoX(), koin.get<SearchSuggestionsRepository>())
            koin.get<SearchSuggestionsRepository>().insert(SearchSuggestions("home", 1)).blockingAwait()
            assertEquals(listOf("home"), koin.get<SearchSuggestionsRepository>().get(1).blockingGet().map { it.name })
        } finally {
            database.close()
        }
    }
}
