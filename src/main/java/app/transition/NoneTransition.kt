/*
 * Routes a Coil ImageResult to its target by subtype. A SuccessResult's drawable goes to onSuccess
 * and an ErrorResult's drawable goes to onError.
 */
package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.transition.TransitionTarget

/**
 * A [Transition] that immediately displays the result on the target.
 */
object NoneTransition : Transition {

    override suspend fun apply(target: TransitionTarget, result: ImageResult) {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    override fun toString(): String = "coil.transition.NoneTransition"
}
