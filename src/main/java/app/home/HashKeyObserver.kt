/*
 * Observes hash-key results. On a "success" status it queues a HashKeyAttachAction to run once the
 * fragment is attached; any other status is only logged.
 */
package app.home

import android.util.Log
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.screen.main.home.HomeFragment

class HashKeyObserver(private val fragment: HomeFragment) : (HashKeyModel) -> Unit {

    override fun invoke(model: HashKeyModel) {
        if (model.status == "success") {
            fragment.runOnceAttached(fragment, HashKeyAttachAction(fragment, model))
        } else {
            Log.i("splashFragment", "hashKeyLiveData: error ")
        }
    }

}
