/*
 * Stores a received hash key and the values derived from it once the home fragment is attached.
 * One coroutine in the fragment's lifecycleScope writes, in order: the key into SharedState, the
 * key into DataStore, the encoded key into SharedState.groupTags and DataStore, and the year and
 * day numbers from HashKeyGenerator into DataStore. Each DataStore write goes through the
 * fragment's viewModel. Each write uses requireContext.
 */
package app.home

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.navigation.SharedState
import app.util.HashKeyGenerator
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.screen.main.home.HomeFragment

class HashKeyAttachAction(private val fragment: HomeFragment, private val hashKey: HashKeyModel) :
    () -> Unit {
    override fun invoke() {
        // requireContext below throws IllegalStateException if the fragment is no longer attached,
        // so the work runs inside this attachment check.
        fragment.checkIfFragmentAttached {
            with(fragment.lifecycleScope) {
                // The coroutine belongs to the fragment's lifecycleScope; if that lifecycle is
                // destroyed first, the remaining writes do not run.
                launch {
                    // Must be set before encoding, because the encoded key is derived from
                    // SharedState.hashKey.
                    SharedState.hashKey = hashKey.key
                    with(fragment.viewModel) {
                        // 1- save hash key at DataStore.
                        setStringDataStore(
                            fragment.requireContext(),
                            dataStoreKey = DataStoreKeys.hashKey,
                            dataStoreInput = hashKey.key
                        )
                        // 2- save verification key at DataStore.
                        val encodedKey = HashKeyGenerator.encode(SharedState.hashKey)
                        // groupTags and the stored verification key receive the same encoded
                        // value.
                        SharedState.groupTags = encodedKey
                        setStringDataStore(
                            fragment.requireContext(),
                            dataStoreKey = DataStoreKeys.verificationKey,
                            dataStoreInput = encodedKey
                        )
                        // The year and day values are saved together with the key they belong to.
                        val savedYear = HashKeyGenerator.year()
                        setIntDataStore(
                            fragment.requireContext(),
                            dataStoreKey = DataStoreKeys.savedYear,
                            dataStoreInput = savedYear
                        )
                        val savedDay = HashKeyGenerator.day()
                        setIntDataStore(
                            fragment.requireContext(),
                            dataStoreKey = DataStoreKeys.savedDay,
                            dataStoreInput = savedDay
                        )

                        Log.i("splashFragment", "hashKeyLiveData: hashKey ${SharedState.hashKey}")
                        Log.i("splashFragment", "hashKeyLiveData: encode $encodedKey")
                    }
                }
            }
        }
    }
}
