package app.profile

/**
 * Handles API errors and pushes the error state.
 */
class UpdateErrorLambda(
    private val viewModel: ProfileViewModel
) : Function1<Throwable, Unit> {
    /**
     * handleApiError supplies a message and code, and both are pushed to stateEvents as a route.
     */
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error) { message, code ->
            ShowRouteMapDialog.pushRoute(
                message,
                code,
                viewModel.stateEvents
            )
        }
    }
}
