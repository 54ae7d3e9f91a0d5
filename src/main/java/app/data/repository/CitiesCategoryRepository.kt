package app.data.repository

import androidx.lifecycle.LiveData
import ad.Completable
import ad.j_2
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity

/**
 * Exposes the stored cities categories and their count as observable data.
 */
interface CitiesCategoryRepository {
    fun observeAll(): j_2<List<CitiesCategoryEntity>>
    fun insert(data: CitiesCategoryEntity): Completable
    fun observeCount(): LiveData<Int>
}
