/*
 * Declares access to stored favorite places: list, insert and delete-by-id go through RxJava
 * types, while the favorite status of one id is observed as LiveData of Int.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity

interface FavoritePlaceRepository {
    fun observeAll(): Single<List<FavoritePlaceEntity>>
    fun insert(data: FavoritePlaceEntity): Completable
    fun deleteById(id: Int): Completable
    fun observeIsFavorite(id: Int): LiveData<Int>
}
