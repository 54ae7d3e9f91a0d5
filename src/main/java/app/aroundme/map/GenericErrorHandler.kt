/*
 * Adapts handleApiError to a plain function so any Throwable reaches the view model.
 */
package app.aroundme.map

@Suppress("NAME_SHADOWING")
class GenericErrorHandler(private val viewModel: AroundMeNewPlaceVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)

    }
}
