/*
 * Reacts to a hash key result. On a "success" status it waits until the splash fragment is
 * attached, then in the fragment's lifecycle scope publishes the key to shared state and writes
 * the key, its encoded form and the current year and day to the data store. It then hides the main
 * activity overlay and navigates home after a delay. Any other status is only logged.
 */
package app.splash.hashkey

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.util.HashKeyGenerator
import app.image.AppUtils
import app.image.DataStoreKeys
import app.image.checkIfFragmentAttached
import app.navigation.SharedState
import kotlinx.coroutines.launch
import me.unique.map.unique.R
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.screen.splash.SplashFragment

class HashKeyStatusHandler(private val fragment: SplashFragment) : (HashKeyModel) -> Unit {
    override fun invoke(key: HashKeyModel) {
        // The status is compared exactly, so any other value, including a different letter case,
        // takes the logging branch.
        if (key.status == "success") {
            fragment.runOnceAttached(fragment) {
                fragment.checkIfFragmentAttached {
                    // The writes and navigation run in a coroutine that is cancelled when the
                    // fragment's lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        SharedState.hashKey = key.key
                        fragment.viewModel.setStringDataStore(
                            fragment.requireContext(),
                            DataStoreKeys.hashKey,
                            key.key
                        )

                        // encode reads SharedState.hashKey, so it must run after
                        // setHashKey above.
                        val encode = HashKeyGenerator.encode(SharedState.hashKey)
                        SharedState.groupTags = encode
                        fragment.viewModel.setStringDataStore(
                            fragment.requireContext(),
                            DataStoreKeys.verificationKey, encode
                        )

                        val numYear = HashKeyGenerator.currentYear()
                        fragment.viewModel.setIntDataStore(
                            fragment.requireContext(), DataStoreKeys.savedYear, numYear
                        )

                        val numDay = HashKeyGenerator.currentDay()
                        fragment.viewModel.setIntDataStore(
                            fragment.requireContext(), DataStoreKeys.savedDay, numDay
                        )
                        Log.i("splashFragment", "hashKeyLiveData: hashKey saved")
                        Log.i("splashFragment", "hashKeyLiveData: encode saved")
                        fragment.hideMainActivityOverlay()
                        // Navigation waits 2000 ms after the overlay is hidden. If
                        // findNavController returns null, the safe call skips navigation.
                        AppUtils.runDelayed(2000) {
                            fragment.findNavController(fragment)?.navigate(
                                R.id.action_global_homeFragment
                            )
                        }
                    }
                }
            }
        } else {
            Log.i("splashFragment", "hashKeyLiveData: error ")
        }
    }
}
