package startup

import android.content.Context
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer

/**
 * Runs the androidx.startup initializers that the libraries' manifests would register through
 * InitializationProvider (WorkManager), once per process.
 */
object LibraryInitializer {
    fun initialize(context: Context) {
        AppInitializer.getInstance(context.applicationContext)
            .initializeComponent(WorkManagerInitializer::class.java)
    }
}
