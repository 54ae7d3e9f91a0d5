/*
 * Writes true under DataStoreKeys.updateApp through the profile view model. The write runs in a
 * GlobalScope coroutine on the main dispatcher, so invoke returns before the write finishes and
 * the write is not tied to the fragment's lifecycle.
 */
package app.profile

import android.content.Context
import app.image.DataStoreKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.unique.map.unique.screen.main.profile.ProfileFragment

/**
 * Launches a coroutine that sets the update app flag in the DataStore.
 */
class LaunchStoreFlagLambda(
    private val fragment: ProfileFragment
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        GlobalScope.launch(
            Dispatchers.Main
        ) {
            val viewModel = fragment.viewModel
            val fragmentContext = fragment.requireContext()
            viewModel.setUpdateDataStore(fragmentContext, DataStoreKeys.updateApp, true)
        }
    }
}
