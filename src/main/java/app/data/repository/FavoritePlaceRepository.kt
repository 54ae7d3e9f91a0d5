package app.data.repository

import androidx.lifecycle.LiveData
import ad.Completable
import ad.j_2
import me.unique.map.unique.data.database.entity.FavoritePlaceEntity

interface FavoritePlaceRepository {
    fun observeAll(): j_2<List<FavoritePlaceEntity>>
    fun insert(data: FavoritePlaceEntity): Completable
    fun deleteById(id: Int): Completable
    /**
     * The result is an Int, not a Boolean, so callers must read the number themselves.
     */
    fun observeIsFavorite(id: Int): LiveData<Int>
}
