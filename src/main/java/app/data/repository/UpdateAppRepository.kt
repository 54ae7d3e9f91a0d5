/*
 * Declares access to stored app-update data: the status is observed as LiveData, and the record is
 * read and written through RxJava.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import me.unique.map.unique.data.database.entity.UpdateApp

interface UpdateAppRepository {
    fun observeStatus(): LiveData<Int>
    fun observe(): Single<UpdateApp>
    fun insert(data: UpdateApp): Completable
    /**
     * Unlike insert, this takes the update fields one by one rather than as a built UpdateApp
     * entity.
     */
    fun save(_isHardUpgrade: Boolean, _versionCodeFromServer: Int, _linkToGooglePlay: String, _miniHistoryUpdate: String): Completable
    suspend fun isUpdateAvailable(currentVersionCode: Int): Boolean
}
