package app.transition

import app.request.ErrorResult
import app.request.ImageResult
import app.request.SuccessResult

/**
 * A [Transition] that immediately displays the result on the target.
 */
object NoneTransition : Transition {

    /**
     * Hands the drawable straight to the target with no animation, routing success and error to
     * their own callbacks.
     */
    override suspend fun apply(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
