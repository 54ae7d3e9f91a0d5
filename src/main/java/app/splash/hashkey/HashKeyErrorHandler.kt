/*
 * Function object that forwards each error to the splash view model's API error handling.
 */
package app.splash.hashkey

import me.unique.map.unique.screen.splash.SplashViewModel

class HashKeyErrorHandler(private val viewModel: SplashViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
