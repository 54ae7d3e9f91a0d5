/*
 * Callback that passes any Throwable it receives to the view model's handleApiError.
 */
package app.map.popup

import kotlin.jvm.internal.Lambda

class ErrorHandlerLambda(
    val viewModel: AroundMeMapVM
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }

}
