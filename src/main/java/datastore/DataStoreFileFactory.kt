/*
 * Gives DataStore the path of its backing file under the app's files directory, reading the
 * delegate's fileName on each call.
 */
package datastore

import android.content.Context
import java.io.File

internal class DataStoreFileFactory(
    private val context : Context,
    private val store : DataStoreDelegate
):() -> File {
    override fun invoke():  File {
        val applicationContext = context
        val name = store.fileName+".preferences_pb"
        // For fileName "settings" the path is filesDir/datastore/settings.preferences_pb.
        return File(applicationContext.applicationContext.filesDir, "datastore/$name")
    }
}
