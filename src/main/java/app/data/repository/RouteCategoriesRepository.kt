/*
 * Declares access to stored route categories and the route items within each category, with the
 * list read and the writes as RxJava types and the count as LiveData.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

interface RouteCategoriesRepository {
    fun observeAll(): Single<List<RouteCategoriesEntity>>
    fun insert(data: RouteCategoriesEntity): Completable
    fun delete(categoryId: Int): Completable
    fun observeCount(): LiveData<Int>
    fun insertRoutes(data: List<RouteCategoriesEntity.RouteItem>, categoryId: Int): Completable
    fun updateRoutes(categoryId: Int, data: List<RouteCategoriesEntity.RouteItem>, count: Int): Completable
    /**
     * Unlike the other members, this returns a plain Int directly, with no RxJava or LiveData
     * wrapper.
     */
    fun getSelectedCategory(): Int
    /**
     * A suspend function, so it can only be called from a coroutine.
     */
    suspend fun hasRoute(categoryId: Int): Boolean
}
