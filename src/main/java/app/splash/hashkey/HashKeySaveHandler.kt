/*
 * Function object that stores each received hash key model in the splash view model's hashKey
 * holder.
 */
package app.splash.hashkey

import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.screen.splash.SplashViewModel

class HashKeySaveHandler(private val viewModel: SplashViewModel) : (HashKeyModel) -> Unit {
    override fun invoke(key: HashKeyModel) {
        viewModel.hashKey.value = key
    }
}
