/*
 * Declares access to stored city categories: the full list is read once as an RxJava Single, one
 * entity is inserted as a Completable, and the count is observed as LiveData.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity

interface CitiesCategoryRepository {
    fun observeAll(): Single<List<CitiesCategoryEntity>>
    fun insert(data: CitiesCategoryEntity): Completable
    fun observeCount(): LiveData<Int>
}
