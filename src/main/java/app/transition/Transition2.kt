package app.transition

import coil.request.ImageResult
import coil.transition.TransitionTarget

/**
 * Implementations decide how a finished request result is handed to the target.
 */
interface Transition {

    /**
     * Apply the image request result to the [target].
     */
    suspend fun apply(target: TransitionTarget, result: ImageResult)

    companion object {

        const val defaultDuration = 0
    }
}
