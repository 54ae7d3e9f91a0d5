package app.offlinemap

import android.util.Log
import androidx.lifecycle.Observer

/** Logs the offline map viewer's events (OfflineMapVtmViewModel.event). */
object OfflineMapEventHandler : Observer<String> {
    override fun onChanged(value: String) {
        Log.i("offlineMapVtmFragment", "event: $value")
    }
}
